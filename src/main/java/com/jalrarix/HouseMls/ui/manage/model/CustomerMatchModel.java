/*
 * Groups a CustomerInfo, a list of HouseListItem entries, a MatchParam and two boolean flags into
 * one bean. Fields start null or false, and the accessors store and return references unchanged.
 */
package com.jalrarix.HouseMls.ui.manage.model;

import com.jalrarix.core.bean.BaseBean;

import java.util.List;

public class CustomerMatchModel extends BaseBean {
    private static final long serialVersionUID = 2179393402439250888L;
    private CustomerInfo customer_info;
    /**
     * Package access and no lazy default, so house_list is null until set and needs a null check
     * before iteration.
     */
    List<HouseListItem> house_list;
    private MatchParam post_param;
    private boolean view_share_per;
    private boolean view_other_per;
    public boolean isView_share_per() {
        return view_share_per;
    }

    public void setView_share_per(boolean view_share_per) {
        this.view_share_per = view_share_per;
    }

    public boolean isView_other_per() {
        return view_other_per;
    }

    public void setView_other_per(boolean view_other_per) {
        this.view_other_per = view_other_per;
    }

    public CustomerInfo getCustomer_info() {
        return customer_info;
    }

    public void setCustomer_info(CustomerInfo customer_info) {
        this.customer_info = customer_info;
    }

    public List<HouseListItem> getHouse_list() {
        return house_list;
    }

    public void setHouse_list(List<HouseListItem> house_list) {
        this.house_list = house_list;
    }

    public MatchParam getPost_param() {
        return post_param;
    }

    public void setPost_param(MatchParam post_param) {
        this.post_param = post_param;
    }

}
