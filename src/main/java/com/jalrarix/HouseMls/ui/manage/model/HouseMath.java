/*
 * Groups one HouseModel with a list of customer models, a list of key-value pairs and two boolean
 * flags, storing and returning each unchanged.
 */
package com.jalrarix.HouseMls.ui.manage.model;

import com.jalrarix.core.bean.BaseBean;

import java.util.List;

public class HouseMath extends BaseBean {
	private static final long serialVersionUID = -2673316105577740269L;
	/**
	 * house_list holds a single HouseModel rather than a list.
	 */
	private HouseModel house_list;
	private List<HouseMathCustomerModel> customer_list;
	private List<KeyValue> dis_list;
	/**
	 * Both flags are false until set, since they are primitive booleans.
	 */
	private boolean view_other_per,view_share_per;
	
	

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
	/**
	 * The getters return the stored references themselves, so changes made to a returned list show
	 * up in this object.
	 */
	public List<KeyValue> getDis_list() {
		return dis_list;
	}
	public void setDis_list(List<KeyValue> dis_list) {
		this.dis_list = dis_list;
	}
	public List<HouseMathCustomerModel> getCustomer_list() {
		return customer_list;
	}
	public void setCustomer_list(List<HouseMathCustomerModel> customer_list) {
		this.customer_list = customer_list;
	}
	public HouseModel getHouse_list() {
		return house_list;
	}
	public void setHouse_list(HouseModel house_list) {
		this.house_list = house_list;
	}

}
