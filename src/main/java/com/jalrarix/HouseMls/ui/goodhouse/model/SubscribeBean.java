/*
 * Holds one saved good-house subscription as text fields with getters only. Each filter appears
 * both as an id or raw value and as a display name or _str text. house_num holds the count of
 * matching houses as text.
 */
package com.jalrarix.HouseMls.ui.goodhouse.model;

import com.jalrarix.core.bean.BaseBean;

/**
 * One good-house subscription: the saved search (district/street, price, rooms, estate) with its
 * display texts and the count of new houses matching it.
 */
public class SubscribeBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	private String site_id;
	private String blockname;
	private String district;
	private String dist_id;
	private String streetname;
	private String street_id;
	/**
	 * Raw filter value, paired with price_str for display. The same pairing holds for room and
	 * room_str.
	 */
	private String price;
	private String price_str;
	private String room;
	private String room_str;
	private String house_num;

	public String getSite_id() {
		return site_id;
	}

	public String getBlockname() {
		return blockname;
	}

	public String getDistrict() {
		return district;
	}

	public String getDist_id() {
		return dist_id;
	}

	public String getStreetname() {
		return streetname;
	}

	public String getStreet_id() {
		return street_id;
	}

	public String getPrice() {
		return price;
	}

	public String getPrice_str() {
		return price_str;
	}

	public String getRoom() {
		return room;
	}

	public String getRoom_str() {
		return room_str;
	}

	public String getHouse_num() {
		return house_num;
	}
}
