/*
 * Holds a list of OverseasHouseModel items and an estate_tel string; the list starts as an empty
 * ArrayList, so iterating is safe before setList is called.
 */
package com.jalrarix.HouseMls.model;

import com.jalrarix.core.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class OverseasHouseListModel extends BaseBean {

	private List<OverseasHouseModel> list = new ArrayList<OverseasHouseModel>();

	private String estate_tel;

	/**
	 * Stores the given reference rather than a copy, so later changes to the caller's list show
	 * through here, and passing null brings back the null case.
	 */
	public void setList(List<OverseasHouseModel> list) {
		this.list = list;
	}

	public List<OverseasHouseModel> getList() {
		return list;
	}

	public String getEstate_tel() {
		return estate_tel;
	}

	public void setEstate_tel(String estate_tel) {
		this.estate_tel = estate_tel;
	}

}
