/*
 * Read-only list row; unlike the text fields, grab_times and grab_times_total are ints and default
 * to 0 when unset.
 */
package com.jalrarix.HouseMls.model;

import com.jalrarix.core.bean.BaseBean;

/** House delegated by its owner, as listed; grab_times of grab_times_total used. */
public class DelegationHouseModel extends BaseBean {

	private static final long serialVersionUID = 1L;

	private String id;
	private String comt_name;
	private String district_name;
	private String street_name;
	private String area;
	private String hprice;
	private String ctime;
	private String realname;
	private String phone;
	/**
	 * With both counts at 0 a ratio of used to total would divide by zero, so callers must check
	 * grab_times_total first.
	 */
	private int grab_times;
	private int grab_times_total;

	public String getId() {
		return id;
	}

	public String getComt_name() {
		return comt_name;
	}

	public String getDistrict_name() {
		return district_name;
	}

	public String getStreet_name() {
		return street_name;
	}

	public String getArea() {
		return area;
	}

	public String getHprice() {
		return hprice;
	}

	public String getCtime() {
		return ctime;
	}

	public String getRealname() {
		return realname;
	}

	public String getPhone() {
		return phone;
	}

	public int getGrab_times() {
		return grab_times;
	}

	public int getGrab_times_total() {
		return grab_times_total;
	}
}
