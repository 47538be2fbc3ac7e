/*
 * Wraps one OverseasHouseModel and a separate estate_tel string; the wrapped model starts as an
 * empty instance, so getList is non-null until setList is given null.
 */
package com.jalrarix.HouseMls.model;

import com.jalrarix.core.bean.BaseBean;

public class OverseasHouseDetailModel extends BaseBean{
	private OverseasHouseModel list = new OverseasHouseModel();
	/**
	 * Kept apart from the estate_tel inside the wrapped OverseasHouseModel, so setting one does
	 * not change the other.
	 */
	private String estate_tel;

	public void setList(OverseasHouseModel list) {
		this.list = list;
	}

	public OverseasHouseModel getList() {
		return list;
	}

	public String getEstate_tel() {
		return estate_tel;
	}

	public void setEstate_tel(String estate_tel) {
		this.estate_tel = estate_tel;
	}

}
