/*
 * Extends SellHouseListData with an AgencyModel and a BroderModel. Both are null by default and
 * passed through their accessors unchanged.
 */
package com.jalrarix.HouseMls.model;

import com.jalrarix.HouseMls.ui.manage.model.AgencyModel;

/**
 * 合作房源(搜索后的列表或自己合作的)模型
 */
public class CooperHouseListData extends SellHouseListData {
	/**
	 * 登陆用户所在经纪公司
	 */
	private AgencyModel agency_list = null;

	/**
	 * 登陆用户所在经纪公司下的所有经纪人
	 */
	private BroderModel broker_list = null;

	public AgencyModel getAgency_list() {
		return agency_list;
	}

	public void setAgency_list(AgencyModel agency_list) {
		this.agency_list = agency_list;
	}

	public BroderModel getBroker_list() {
		return broker_list;
	}

	public void setBroker_list(BroderModel broker_list) {
		this.broker_list = broker_list;
	}

}
