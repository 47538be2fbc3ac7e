/*
 * Holds a list of TravelHouseModel items and an estate_tel string; unlike OverseasHouseListModel
 * the list is not created up front, so getList returns null until setList is called.
 */
package com.jalrarix.HouseMls.model;

import com.jalrarix.core.bean.BaseBean;

import java.util.List;

public class TravelHouseListModel extends BaseBean{

	private List<TravelHouseModel> list;
	
	private String estate_tel;

	public void setList(List<TravelHouseModel> list) {
		this.list = list;
	}

	public List<TravelHouseModel> getList() {
		return list;
	}

	public String getEstate_tel() {
		return estate_tel;
	}

	public void setEstate_tel(String estate_tel) {
		this.estate_tel = estate_tel;
	}
	
}
