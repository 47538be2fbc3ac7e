/*
 * Wraps a cmt_status string and one HouseListModel. Both getters return the stored values
 * unchanged, so either is null until its setter runs.
 */
package com.jalrarix.HouseMls.model;

import com.jalrarix.core.bean.BaseBean;

public class ImportHouseInfoModel extends BaseBean {

	private static final long serialVersionUID = -5011325356328987548L;
	private String cmt_status;
	
	/**
	 * Holds a single HouseListModel, not a list, and is returned by reference.
	 */
	private HouseListModel house_list;

	public String getCmt_status() {
		return cmt_status;
	}

	public void setCmt_status(String cmt_status) {
		this.cmt_status = cmt_status;
	}

	public HouseListModel getHouse_list() {
		return house_list;
	}

	public void setHouse_list(HouseListModel house_list) {
		this.house_list = house_list;
	}
	
	
}
