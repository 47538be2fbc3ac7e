/*
 * Wraps a single BuyDetail as data_info. The getter returns null until setData_info runs, and it
 * returns the stored reference itself.
 */
package com.jalrarix.HouseMls.ui.manage.model;

import com.jalrarix.core.bean.BaseBean;

public class BuyDetails extends BaseBean {
    private static final long serialVersionUID = 1416225810419425206L;
    private BuyDetail data_info;

    /**
     * @return the data_info
     */
    public BuyDetail getData_info() {
        return data_info;
    }

    /**
     * @param data_info
     *            the data_info to set
     */
    public void setData_info(BuyDetail data_info) {
        this.data_info = data_info;
    }

}
