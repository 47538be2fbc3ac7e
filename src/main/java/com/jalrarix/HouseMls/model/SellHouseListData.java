/*
 * Same shape as RentHouseListData but holding HouseModel items; sell_list is null until
 * setSell_list is called.
 */
package com.jalrarix.HouseMls.model;

import com.jalrarix.HouseMls.ui.manage.model.HouseModel;

import java.util.List;

public class SellHouseListData {
	private List<HouseModel> sell_list = null;

	public List<HouseModel> getSell_list() {
		return sell_list;
	}

	public void setSell_list(List<HouseModel> sell_list) {
		this.sell_list = sell_list;
	}

}
