/*
 * Carries the profile and rating data of the partner broker in a cooperation: name, id, agency and
 * company, phone, photo and several rating values. The rating values are kept as strings exactly
 * as stored, each paired with an int *_hot companion. The accessors are plain getters and setters,
 * except that the name is exposed as truename while it is stored in broker_name.
 */
package com.jalrarix.HouseMls.ui.cooperation.model;

import com.jalrarix.core.bean.BaseBean;

public class CooperBrokerInfoModel extends BaseBean {
    private static final String TAG = "CooperBrokerInfoModel";
    /**
     * Ratios and rates such as good_rate and cop_suc_ratio are held as text, so this class does no
     * numeric formatting or arithmetic on them.
     */
    private String  broker_name, 
                    broker_id, 
                    agency_name,
                    phone, 
                    photo, 
                    cop_suc_ratio,
                    good_rate, 
                    trust_level, 
                    infomation, 
                    attitude, 
                    business, 
                    company_name;
    /**
     * Each *_hot int pairs with the string field of the same stem; an int that is never set reads
     * as 0.
     */
    private int     good_rate_hot, 
                    cop_suc_ratio_hot,
                    infomation_hot, 
                    attitude_hot, 
                    business_hot;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getCop_suc_ratio() {
        return cop_suc_ratio;
    }

    public void setCop_suc_ratio(String cop_suc_ratio) {
        this.cop_suc_ratio = cop_suc_ratio;
    }

    /**
     * There is no getBroker_name; callers read and write broker_name only through getTruename and
     * setTruename.
     */
    public String getTruename() {
        return broker_name;
    }

    public void setTruename(String truename) {
        this.broker_name = truename;
    }

    public String getAgency_name() {
        return agency_name;
    }

    public void setAgency_name(String agency_name) {
        this.agency_name = agency_name;
    }

    public String getGood_rate() {
        return good_rate;
    }

    public void setGood_rate(String good_rate) {
        this.good_rate = good_rate;
    }

    public int getGood_rate_hot() {
        return good_rate_hot;
    }

    public void setGood_rate_hot(int good_rate_hot) {
        this.good_rate_hot = good_rate_hot;
    }

    public int getCop_suc_ratio_hot() {
        return cop_suc_ratio_hot;
    }

    public void setCop_suc_ratio_hot(int cop_suc_ratio_hot) {
        this.cop_suc_ratio_hot = cop_suc_ratio_hot;
    }

    public String getTrust_level() {
        return trust_level;
    }

    public void setTrust_level(String trust_level) {
        this.trust_level = trust_level;
    }

    public String getInfomation() {
        return infomation;
    }

    public void setInfomation(String infomation) {
        this.infomation = infomation;
    }

    public String getAttitude() {
        return attitude;
    }

    public void setAttitude(String attitude) {
        this.attitude = attitude;
    }

    public String getBusiness() {
        return business;
    }

    public void setBusiness(String business) {
        this.business = business;
    }

    public int getInfomation_hot() {
        return infomation_hot;
    }

    public void setInfomation_hot(int infomation_hot) {
        this.infomation_hot = infomation_hot;
    }

    public int getAttitude_hot() {
        return attitude_hot;
    }

    public void setAttitude_hot(int attitude_hot) {
        this.attitude_hot = attitude_hot;
    }

    public int getBusiness_hot() {
        return business_hot;
    }

    public void setBusiness_hot(int business_hot) {
        this.business_hot = business_hot;
    }

    /**
     * broker_id is a string, so ids are compared as text rather than as numbers.
     */
    public String getBroker_id() {
        return broker_id;
    }

    public void setBroker_id(String broker_id) {
        this.broker_id = broker_id;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }
}
