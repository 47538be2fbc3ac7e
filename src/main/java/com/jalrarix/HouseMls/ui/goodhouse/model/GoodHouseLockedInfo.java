/*
 * Holds an owner name and a telno1 string, with a TAG constant naming the class; both fields are
 * plain get/set properties on a BaseBean.
 */
package com.jalrarix.HouseMls.ui.goodhouse.model;

import com.jalrarix.core.bean.BaseBean;

public class GoodHouseLockedInfo extends BaseBean {
    private static final long serialVersionUID = -6486394386900807214L;

    public static final String TAG = "GoodHouseLockedInfo";
    private String owner;
    private String telno1;


    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getTelno1() {
        return telno1;
    }

    public void setTelno1(String telno1) {
        this.telno1 = telno1;
    }

}
