/*
 * Gathers the full state of one cooperation in a single bean. It holds our broker, the partner
 * broker, the status with its step breakdown, the house, and several ints for step, esta, hot
 * flags, deal confirmation, appraisal and reward. The nested objects form a tree: status leads to
 * CooperStatusStep, which holds the StepDetailModel entries. A nested object that was never set
 * stays null, and an int that was never set reads as 0.
 */
package com.jalrarix.HouseMls.ui.cooperation.model;

import com.jalrarix.HouseMls.model.CommissionRatioArrModel;
import com.jalrarix.core.bean.BaseBean;

public class CooperDetailModel extends BaseBean{
    private static final String TAG = "CooperDetailModel";
    /**
     * Our side uses BrokerModel, while the partner side uses CooperBrokerInfoModel, so the two
     * brokers do not share a type.
     */
    private BrokerModel our_brokerinfo;
    private CooperBrokerInfoModel cooperate_brokerinfo;
    private CooperStatus status;
    private CooperDetailHouseModel house;
    private String secret_key;
    private String see_broker_id;
    /**
     * step and esta are ints here, whereas MyCooperFargment handles esta as a string.
     */
    private int    step;
    private int    esta;
    /**
     * These duplicate the *_hot names in CooperBrokerInfoModel, but they are stored separately at
     * this level; setting one does not change the other.
     */
    private int    good_rate_hot;
    private int    cop_suc_ratio_hot;
    private int    comfirm_deal;
    private int    appraise;
    /**
     * Both reward values are ints, so any fractional amount cannot be represented in these fields.
     */
    private int    reward_type, reward_money;
    /**
     * creattime is a String, not a Date, so the Date adapters registered in SoapService.getGson do
     * not apply to it.
     */
    private String creattime;
    
    private CommissionRatioArrModel commission_ratio_arr;
    
    public int getAppraise() {
        return appraise;
    }

    public void setAppraise(int appraise) {
        this.appraise = appraise;
    }

    public String getSecret_key() {
        return secret_key;
    }

    public void setSecret_key(String secret_key) {
        this.secret_key = secret_key;
    }

    public String getSee_broker_id() {
        return see_broker_id;
    }

    public void setSee_broker_id(String see_broker_id) {
        this.see_broker_id = see_broker_id;
    }

    public CooperDetailHouseModel getHouse() {
        return house;
    }

    public void setHouse(CooperDetailHouseModel house) {
        this.house = house;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public int getEsta() {
        return esta;
    }

    public void setEsta(int esta) {
        this.esta = esta;
    }

    public BrokerModel getOur_brokerinfo() {
        return our_brokerinfo;
    }

    public void setOur_brokerinfo(BrokerModel our_brokerinfo) {
        this.our_brokerinfo = our_brokerinfo;
    }

    public CooperBrokerInfoModel getCooperate_brokerinfo() {
        return cooperate_brokerinfo;
    }

    public void setCooperate_brokerinfo(CooperBrokerInfoModel cooperate_brokerinfo) {
        this.cooperate_brokerinfo = cooperate_brokerinfo;
    }

    public CooperStatus getStatus() {
        return status;
    }

    public void setStatus(CooperStatus status) {
        this.status = status;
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

    public int getComfirm_deal() {
        return comfirm_deal;
    }

    public void setComfirm_deal(int comfirm_deal) {
        this.comfirm_deal = comfirm_deal;
    }

    public String getCreattime() {
        return creattime;
    }

    public void setCreattime(String creattime) {
        this.creattime = creattime;
    }

    public int getReward_type() {
        return reward_type;
    }

    public void setReward_type(int reward_type) {
        this.reward_type = reward_type;
    }

    public int getReward_money() {
        return reward_money;
    }

    public void setReward_money(int reward_money) {
        this.reward_money = reward_money;
    }

    public void setCommission_ratio_arr(
            CommissionRatioArrModel commission_ratio_arr) {
        this.commission_ratio_arr = commission_ratio_arr;
    }

    public CommissionRatioArrModel getCommission_ratio_arr() {
        return commission_ratio_arr;
    }
    }
