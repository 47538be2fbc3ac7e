/*
 * getList and setList read and write customer_list, which is also public and reachable directly.
 */
package com.jalrarix.HouseMls.model;

import java.util.List;

public class HopePayHouseData {
	public List<BaseCenterCooperModel> customer_list;

	public List<BaseCenterCooperModel> getList() {
		return customer_list;
	}

	public void setList(List<BaseCenterCooperModel> customer_list) {
		this.customer_list = customer_list;
	}
}
