/*
 * One row of the good-house list: its id, read flag, price, location, layout, cover picture and
 * owner contact, plus two numeric fields. The class has getters only, and the values come from
 * outside the class. The snake_case names mirror the reply keys.
 */
package com.jalrarix.HouseMls.ui.goodhouse.model;

import com.jalrarix.core.bean.BaseBean;

/**
 * One collected owner listing in the good-house lists (GoodHouseModel.data).
 */
public class GoodHouseModelBase extends BaseBean {

	private static final long serialVersionUID = 1L;

	private String house_id;
	private String if_read;
	private String house_name;
	private String createtime;
	private String price;
	private String district;
	private String block;
	private String room;
	private String hall;
	private String toilet;
	private String buildarea;
	/**
	 * A single picture value, unlike the list that the detail model holds.
	 */
	private String pic;
	private String telno1;
	private String owner;
	/**
	 * Only these two fields are ints; all the others are text. If a value is missing they read as
	 * 0.
	 */
	private int price_change;
	private int history;

	public String getHouse_id() {
		return house_id;
	}

	public String getIf_read() {
		return if_read;
	}

	public String getHouse_name() {
		return house_name;
	}

	public String getCreatetime() {
		return createtime;
	}

	public String getPrice() {
		return price;
	}

	public String getDistrict() {
		return district;
	}

	public String getBlock() {
		return block;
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

	public String getPic() {
		return pic;
	}

	public String getTelno1() {
		return telno1;
	}

	public String getOwner() {
		return owner;
	}

	public int getPrice_change() {
		return price_change;
	}

	public int getHistory() {
		return history;
	}
}
