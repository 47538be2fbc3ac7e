/*
 * Read-only appointment record whose fields, numbers and times included, are all kept as strings,
 * so callers parse them if they need numbers.
 */
package com.jalrarix.HouseMls.model;

import com.jalrarix.core.bean.BaseBean;

/** Customer appointment to see a house. */
public class AppointModel extends BaseBean {

	private static final long serialVersionUID = 1L;

	/**
	 * house_id is a string key, so comparisons must use equals, not ==.
	 */
	private String house_id;
	private String uname;
	private String phone;
	private String block_name;
	private String room;
	private String hall;
	private String toilet;
	private String buildarea;
	private String price;
	private String sdate;
	private String stime;
	private String ctime;

	public String getHouse_id() {
		return house_id;
	}

	public String getUname() {
		return uname;
	}

	public String getPhone() {
		return phone;
	}

	public String getBlock_name() {
		return block_name;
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

	public String getBuildarea() {
		return buildarea;
	}

	public String getPrice() {
		return price;
	}

	public String getSdate() {
		return sdate;
	}

	public String getStime() {
		return stime;
	}

	public String getCtime() {
		return ctime;
	}
}
