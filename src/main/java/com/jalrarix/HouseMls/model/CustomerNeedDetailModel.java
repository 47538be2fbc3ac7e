/*
 * Read-only need record; every field, prices and counts included, is a String, so callers parse
 * before comparing.
 */
package com.jalrarix.HouseMls.model;

import com.jalrarix.core.bean.BaseBean;

/** Detail of a customer's house need (type: property type code). */
public class CustomerNeedDetailModel extends BaseBean {

	private static final long serialVersionUID = 1L;

	private String realname;
	private String phone;
	/**
	 * lprice and hprice bound the price range as text; nothing here checks that lprice is not
	 * above hprice.
	 */
	private String lprice;
	private String hprice;
	private String room;
	private String hall;
	private String toilet;
	private String remark;
	private String type;

	public String getRealname() {
		return realname;
	}

	public String getPhone() {
		return phone;
	}

	public String getLprice() {
		return lprice;
	}

	public String getHprice() {
		return hprice;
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

	public String getType() {
		return type;
	}
}
