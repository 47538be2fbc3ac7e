/*
 * Holds a single url string on a BaseBean, exposed through a plain getter and setter.
 */
package com.jalrarix.HouseMls.ui.goodhouse.model;

import com.jalrarix.core.bean.BaseBean;

public class PicUrl extends BaseBean {

    private static final long serialVersionUID = -6604555992302820806L;

    String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
