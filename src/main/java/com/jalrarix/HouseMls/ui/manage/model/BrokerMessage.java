/*
 * Holds one broker's id, name, phone, agency and company names, four rate figures and nested
 * trust-level and appraisal models in a plain mutable bean. Each getter returns the stored field
 * and each setter overwrites it, with no checking, conversion or defaulting. Every String and
 * model field therefore stays null, and broker_id stays 0, until its setter runs.
 */
package com.jalrarix.HouseMls.ui.manage.model;

import com.jalrarix.HouseMls.model.AppraiseInfoModel;
import com.jalrarix.HouseMls.model.TrustLevelModel;
import com.jalrarix.core.bean.BaseBean;

public class BrokerMessage extends BaseBean {
    private static final long serialVersionUID = -2489685480300081564L;
    /**
     * Kept as an int, while BuyDetail holds broker_id as a String, so code moving ids between the
     * two types must convert them.
     */
    private int broker_id;
    private String broker_name;
    private String agency_name;
    private String company_name;
    private String broker_tel;
    /**
     * The rate fields are Strings, so any text that is set, such as "85%" or an empty string,
     * comes back unchanged. Callers parse it themselves if they need a number.
     */
    private String cop_suc_ratio;
    private String avg_cop_suc_ratio;
    private String good_rate;
    private String good_avg_rate;
    /**
     * Nested models are held by reference, and the getter returns the same instance that was set,
     * so a caller's changes to that object show up here.
     */
    private TrustLevelModel trust_level;
    private AppraiseInfoModel appraise_info;


    public int getBroker_id() {
        return broker_id;
    }

    public void setBroker_id(int broker_id) {
        this.broker_id = broker_id;
    }

    public String getBroker_name() {
        return broker_name;
    }

    public void setBroker_name(String broker_name) {
        this.broker_name = broker_name;
    }

    public String getAgency_name() {
        return agency_name;
    }

    public void setAgency_name(String agency_name) {
        this.agency_name = agency_name;
    }

    public String getBroker_tel() {
        return broker_tel;
    }

    public void setBroker_tel(String broker_tel) {
        this.broker_tel = broker_tel;
    }

    public String getCop_suc_ratio() {
        return cop_suc_ratio;
    }

    public void setCop_suc_ratio(String cop_suc_ratio) {
        this.cop_suc_ratio = cop_suc_ratio;
    }

    public String getAvg_cop_suc_ratio() {
        return avg_cop_suc_ratio;
    }

    public void setAvg_cop_suc_ratio(String avg_cop_suc_ratio) {
        this.avg_cop_suc_ratio = avg_cop_suc_ratio;
    }

    public String getGood_rate() {
        return good_rate;
    }

    public void setGood_rate(String good_rate) {
        this.good_rate = good_rate;
    }

    public String getGood_avg_rate() {
        return good_avg_rate;
    }

    public void setGood_avg_rate(String good_avg_rate) {
        this.good_avg_rate = good_avg_rate;
    }

    public TrustLevelModel getTrust_level() {
        return trust_level;
    }

    public void setTrust_level(TrustLevelModel trust_level) {
        this.trust_level = trust_level;
    }

    public AppraiseInfoModel getAppraise_info() {
        return appraise_info;
    }

    public void setAppraise_info(AppraiseInfoModel appraise_info) {
        this.appraise_info = appraise_info;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

}
