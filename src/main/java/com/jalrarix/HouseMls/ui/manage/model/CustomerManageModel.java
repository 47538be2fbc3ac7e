package com.jalrarix.HouseMls.ui.manage.model;

import com.jalrarix.HouseMls.model.BrokerListModel;
import com.jalrarix.HouseMls.model.CustomerModel;
import com.jalrarix.core.bean.BaseBean;

import java.util.List;

/**
 * Result of a customer listing. The list getters return null until set, because unlike
 * CustomerConfig they do not create empty lists.
 */
public class CustomerManageModel extends BaseBean {
    private static final long serialVersionUID = 4938169541321693904L;
    private List<CustomerModel> customer_list;
    private List<AgencyModel> agencys;

    private int share_num;
    /**
     * total_count and share_num are stored as given and never checked against the size of
     * customer_list, so they can disagree with it.
     */
    private int total_count;
    private String agency_name;
    private String truename;
    /**
     * agency_id and broker_id are ints, so an unset id reads as 0 and cannot be told apart from a
     * set 0.
     */
    private int agency_id;
    private int broker_id;
    /**
     * lists_area is a plain string with no format check.
     */
    private String lists_area;
    private List<BrokerListModel> broker_info;
    /**
     * view_other_per is a boolean, while open_cooperate is an int flag that accepts any value.
     * When never set they read false and 0 respectively.
     */
    private boolean view_other_per;
    private int  open_cooperate;
    public boolean isView_other_per() {
        return view_other_per;
    }

    public void setView_other_per(boolean view_other_per) {
        this.view_other_per = view_other_per;
    }

    public int getOpen_cooperate() {
        return open_cooperate;
    }

    public void setOpen_cooperate(int open_cooperate) {
        this.open_cooperate = open_cooperate;
    }

    /**
     * @return the lists_area
     */
    public String getLists_area() {
        return lists_area;
    }

    /**
     * @param lists_area the lists_area to set
     */
    public void setLists_area(String lists_area) {
        this.lists_area = lists_area;
    }

    /**
     * @return the broker_id
     */
    public int getBroker_id() {
        return broker_id;
    }

    /**
     * @param broker_id
     *            the broker_id to set
     */
    public void setBroker_id(int broker_id) {
        this.broker_id = broker_id;
    }

    /**
     * @return the agency_id
     */
    public int getAgency_id() {
        return agency_id;
    }

    /**
     * @param agency_id
     *            the agency_id to set
     */
    public void setAgency_id(int agency_id) {
        this.agency_id = agency_id;
    }

    /**
     * @return the truename
     */
    public String getTruename() {
        return truename;
    }

    /**
     * @param truename
     *            the truename to set
     */
    public void setTruename(String truename) {
        this.truename = truename;
    }

    /**
     * @return the agency_name
     */
    public String getAgency_name() {
        return agency_name;
    }

    /**
     * @param agency_name
     *            the agency_name to set
     */
    public void setAgency_name(String agency_name) {
        this.agency_name = agency_name;
    }

    /**
     * @return the customer_list
     */
    public List<CustomerModel> getCustomer_list() {
        return customer_list;
    }

    /**
     * @param customer_list
     *            the customer_list to set
     */
    public void setCustomer_list(List<CustomerModel> customer_list) {
        this.customer_list = customer_list;
    }

    /**
     * @return the agencys
     */
    public List<AgencyModel> getAgencys() {
        return agencys;
    }

    /**
     * @param agencys
     *            the agencys to set
     */
    public void setAgencys(List<AgencyModel> agencys) {
        this.agencys = agencys;
    }

    /**
     * @return the share_num
     */
    public int getShare_num() {
        return share_num;
    }

    /**
     * @param share_num
     *            the share_num to set
     */
    public void setShare_num(int share_num) {
        this.share_num = share_num;
    }

    /**
     * @return the total_count
     */
    public int getTotal_count() {
        return total_count;
    }

    /**
     * @param total_count
     *            the total_count to set
     */
    public void setTotal_count(int total_count) {
        this.total_count = total_count;
    }

    /**
     * @return the broker_info
     */
    public List<BrokerListModel> getBroker_info() {
        return broker_info;
    }

    /**
     * @param broker_info
     *            the broker_info to set
     */
    public void setBroker_info(List<BrokerListModel> broker_info) {
        this.broker_info = broker_info;
    }

}
