/*
 * Pairs one customer record with a list of houses and an int count; unlike most of these models,
 * it does not extend BaseBean.
 */
package com.jalrarix.HouseMls.model;

import com.jalrarix.HouseMls.ui.manage.model.HouseModel;

import java.util.List;

public class HouseApplyCustomerData {
	private CustomerModel customer_info;
	private List<HouseModel> house_list;
	/**
	 * Nothing here checks the size of house_list against this value; it defaults to 0 when unset.
	 */
	private int house_num;//限定

	public int getHouse_num() {
		return house_num;
	}

	public void setHouse_num(int house_num) {
		this.house_num = house_num;
	}

	public CustomerModel getCustomer_info() {
		return customer_info;
	}

	public void setCustomer_info(CustomerModel customer_info) {
		this.customer_info = customer_info;
	}

	public List<HouseModel> getHouse_list() {
		return house_list;
	}

	public void setHouse_list(List<HouseModel> house_list) {
		this.house_list = house_list;
	}
}
