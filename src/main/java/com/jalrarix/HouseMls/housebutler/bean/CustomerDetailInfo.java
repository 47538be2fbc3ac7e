/*
 * Holds option lists such as plate, type and tag with their id lists, the selected lists and a
 * price range, all read through getters only.
 */
package com.jalrarix.HouseMls.housebutler.bean;

import java.util.ArrayList;

public class CustomerDetailInfo extends BaseBean {

	private static final long serialVersionUID = 1L;

	/**
	 * ArrayList is itself Serializable, so with BaseBean the whole bean can go through Java
	 * serialization.
	 */
	private ArrayList<String> plate;
	private ArrayList<String> plateid;
	private ArrayList<String> type;
	private ArrayList<String> typeid;
	private ArrayList<String> tag;
	private ArrayList<String> tagid;
	private ArrayList<String> selectedplate;
	private ArrayList<String> selectedtype;
	private ArrayList<String> selectedtag;
	/**
	 * Prices are Strings and null when never filled, so comparing them needs parsing first.
	 */
	private String min_price;
	private String max_price;

	public ArrayList<String> getPlate() {
		return plate;
	}

	public ArrayList<String> getPlateid() {
		return plateid;
	}

	public ArrayList<String> getType() {
		return type;
	}

	public ArrayList<String> getTypeid() {
		return typeid;
	}

	public ArrayList<String> getTag() {
		return tag;
	}

	public ArrayList<String> getTagid() {
		return tagid;
	}

	public ArrayList<String> getSelectedplate() {
		return selectedplate;
	}

	public ArrayList<String> getSelectedtype() {
		return selectedtype;
	}

	public ArrayList<String> getSelectedtag() {
		return selectedtag;
	}

	public String getMin_price() {
		return min_price;
	}

	public String getMax_price() {
		return max_price;
	}
}
