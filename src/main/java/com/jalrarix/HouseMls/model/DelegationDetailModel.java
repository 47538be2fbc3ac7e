/*
 * Read-only detail record with all values as strings, so numbers such as area, price and floors
 * need parsing by the caller.
 */
package com.jalrarix.HouseMls.model;

import com.jalrarix.core.bean.BaseBean;

/** Detail of a house delegated by its owner (type: property type code). */
public class DelegationDetailModel extends BaseBean {

	private static final long serialVersionUID = 1L;

	private String comt_name;
	private String hprice;
	private String area;
	private String realname;
	private String phone;
	private String room;
	private String hall;
	private String toilet;
	private String remark;
	/**
	 * floor and tfloor are kept apart as text; this class relates them in no way.
	 */
	private String floor;
	private String tfloor;
	/**
	 * type is a code string, compared as text.
	 */
	private String type;

	public String getComt_name() {
		return comt_name;
	}

	public String getHprice() {
		return hprice;
	}

	public String getArea() {
		return area;
	}

	public String getRealname() {
		return realname;
	}

	public String getPhone() {
		return phone;
	}

	public String getRoom() {
		return room;
	}

	public String getHall() {
		return hall;
	}

	public String getToilet() {
		return toilet;
	}

	public String getRemark() {
		return remark;
	}

	public String getFloor() {
		return floor;
	}

	public String getTfloor() {
		return tfloor;
	}

	public String getType() {
		return type;
	}
}
