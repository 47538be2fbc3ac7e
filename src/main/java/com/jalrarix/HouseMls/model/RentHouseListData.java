/*
 * Holds one list of BaseCenterCooperModel in the field sell_list, explicitly null until
 * setSell_list is called.
 */
package com.jalrarix.HouseMls.model;

import java.util.List;

public class RentHouseListData {
	private List<BaseCenterCooperModel> sell_list = null;

	public List<BaseCenterCooperModel> getSell_list() {
		return sell_list;
	}

	public void setSell_list(List<BaseCenterCooperModel> sell_list) {
		this.sell_list = sell_list;
	}
}
