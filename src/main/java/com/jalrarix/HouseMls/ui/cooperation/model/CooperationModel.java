/*
 * Wraps one page of cooperation entries together with estas_num counts and a broker_list.
 * MyCooperFargment's GetListTask reads getList from it and passes that list on to setList.
 */
package com.jalrarix.HouseMls.ui.cooperation.model;

import com.jalrarix.HouseMls.model.BroderModel;
import com.jalrarix.core.bean.BaseBean;

import java.util.List;

public class CooperationModel extends BaseBean {
    private static final String TAG = "CooperationModel";
    /**
     * Stays null until it is set; this class does no null-to-empty conversion.
     */
    private List<CooperatoinInfoModel> list;
    private EstasNumModel estas_num;

    private List<BroderModel> broker_list;

    public List<BroderModel> getBroker_list() {
        return broker_list;
    }

    public void setBroker_list(List<BroderModel> broker_list) {
        this.broker_list = broker_list;
    }

    public EstasNumModel getEstas_num() {
        return estas_num;
    }

    public void setEstas_num(EstasNumModel estas_num) {
        this.estas_num = estas_num;
    }

    public List<CooperatoinInfoModel> getList() {
        return list;
    }

    public void setList(List<CooperatoinInfoModel> list) {
        this.list = list;
    }
}
