/*
 * Groups the parts of one house-detail record. These are the community info, the HouseDetail held
 * in house_list, the broker message, the broker list, the commission ratio, and two HuxingModel
 * picture lists, huxingpic and shineipic. The accessors store and return references with no null
 * defaults, so any part is null until its setter has been called.
 */
package com.jalrarix.HouseMls.ui.manage.model;

import com.jalrarix.HouseMls.model.BrokerListModel;
import com.jalrarix.core.bean.BaseBean;

import java.util.List;

public class HouseDetailModel extends BaseBean{
	private static final long serialVersionUID = 5701686929057653604L;

	private HouseDetailCommunity community_info;
	/**
	 * Holds a single HouseDetail object, not a list, although the field is named house_list.
	 */
	private HouseDetail house_list;
	private BrokerMessage broker_messagin;
	/**
	 * Both huxingpic and shineipic hold HuxingModel items and are returned as stored, so either
	 * can be null.
	 */
	private List<HuxingModel> huxingpic;
	private BrokerListModel broker_list;
	/**
	 * 房源回佣比
	 */
	private HouseRatio house_ratio;
	private List<HuxingModel> shineipic;
	
	public HouseDetailCommunity getCommunity_info() {
		return community_info;
	}

	public void setCommunity_info(HouseDetailCommunity community_info) {
		this.community_info = community_info;
	}

	public HouseDetail getHouse_list() {
		return house_list;
	}

	public void setHouse_list(HouseDetail house_list) {
		this.house_list = house_list;
	}

	public BrokerMessage getBroker_messagin() {
		return broker_messagin;
	}

	public void setBroker_messagin(BrokerMessage broker_messagin) {
		this.broker_messagin = broker_messagin;
	}

	public List<HuxingModel> getHuxingpic() {
		return huxingpic;
	}

	public void setHuxingpic(List<HuxingModel> huxingpic) {
		this.huxingpic = huxingpic;
	}

	public HouseRatio getHouse_ratio() {
		return house_ratio;
	}

	public void setHouse_ratio(HouseRatio house_ratio) {
		this.house_ratio = house_ratio;
	}

	

	public BrokerListModel getBroker_list() {
		return broker_list;
	}

	public void setBroker_list(BrokerListModel broker_list) {
		this.broker_list = broker_list;
	}

	public List<HuxingModel> getShineipic() {
		return shineipic;
	}

	public void setShineipic(List<HuxingModel> shineipic) {
		this.shineipic = shineipic;
	}
}
