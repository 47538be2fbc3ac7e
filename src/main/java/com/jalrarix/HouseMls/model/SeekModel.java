/*
 * Adds a listing's contact, place, range and timing fields to the inherited customer-need model,
 * all read-only. Price and area are each held as two string fields (lprice/hprice, larea/harea),
 * and room, hall and ctime are strings too, so callers parse them before any arithmetic.
 */
package com.jalrarix.HouseMls.model;

/** Customer need as listed (its id in CustomerNeedModel); grab_times of grab_times_total used. */
public class SeekModel extends CustomerNeedModel {

	private static final long serialVersionUID = 1L;

	private String realname;
	private String phone;
	private String district;
	private String lprice;
	private String hprice;
	private String larea;
	private String harea;
	private String room;
	private String hall;
	private String ctime;
	/**
	 * Unlike the string fields, both grab counters are ints, so grab_times can be compared with
	 * grab_times_total without parsing.
	 */
	private int grab_times;
	private int grab_times_total;

	public String getRealname() {
		return realname;
	}

	public String getPhone() {
		return phone;
	}

	public String getDistrict() {
		return district;
	}

	public String getLprice() {
		return lprice;
	}

	public String getHprice() {
		return hprice;
	}

	public String getLarea() {
		return larea;
	}

	public String getHarea() {
		return harea;
	}

	public String getRoom() {
		return room;
	}

	public String getHall() {
		return hall;
	}

	public String getCtime() {
		return ctime;
	}

	public int getGrab_times() {
		return grab_times;
	}

	public int getGrab_times_total() {
		return grab_times_total;
	}
}
