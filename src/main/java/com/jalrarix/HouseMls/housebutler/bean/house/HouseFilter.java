package com.jalrarix.HouseMls.housebutler.bean.house;

import com.jalrarix.HouseMls.housebutler.bean.BaseBean;

public class HouseFilter extends BaseBean {

	private static final long serialVersionUID = 1L;

	private boolean commonded;
	/** The ids sent with method=getHouseList (plate, type, order: "default" / "commision"). */
	private String plate, type, order;
	/** What the filter shows as, e.g. "政务区 · 三室". */
	private String desc;

	public boolean isCommonded() {
		return commonded;
	}

	public String getPlate() {
		return plate;
	}

	public void setPlate(String plate) {
		this.plate = plate;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getOrder() {
		return order;
	}

	public void setOrder(String order) {
		this.order = order;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}
}
