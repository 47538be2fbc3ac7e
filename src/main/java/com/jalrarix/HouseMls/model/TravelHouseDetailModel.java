/*
 * Wraps one TravelHouseModel, a list of HuXingModel entries and an estate_tel string. Unlike
 * OverseasHouseDetailModel, its wrapped model starts null, so callers must check getList before
 * use.
 */
package com.jalrarix.HouseMls.model;

import java.util.List;

public class TravelHouseDetailModel extends BaseModel{
	private TravelHouseModel list;
	/**
	 * Null until setHuxing_list is called; the setter keeps the given list reference rather than a
	 * copy.
	 */
	private List<HuXingModel> huxing_list;
	private String estate_tel;

	public void setList(TravelHouseModel list) {
		this.list = list;
	}

	public TravelHouseModel getList() {
		return list;
	}

	public void setHuxing_list(List<HuXingModel> huxing_list) {
		this.huxing_list = huxing_list;
	}

	public List<HuXingModel> getHuxing_list() {
		return huxing_list;
	}

	public String getEstate_tel() {
		return estate_tel;
	}

	public void setEstate_tel(String estate_tel) {
		this.estate_tel = estate_tel;
	}

}
