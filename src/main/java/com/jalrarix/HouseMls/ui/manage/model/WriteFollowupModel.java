/*
 * Mutable bean whose six text fields are set and read one by one. Nothing is checked or converted,
 * so price, room and area come back exactly as set. Any field never set reads as null. The id
 * field keeps its customer_id name whether the subject written about is a customer or a house, so
 * callers must know which one they stored.
 */
package com.jalrarix.HouseMls.ui.manage.model;

import com.jalrarix.core.bean.BaseBean;

/** What the follow-up screens show of the house or customer written about; customer_id holds its id. */
public class WriteFollowupModel extends BaseBean {

	private static final long serialVersionUID = 1L;

	private String customer_id;
	private String name;
	private String price;
	private String room;
	private String area;
	private String danwei;

	public String getCustomer_id() {
		return customer_id;
	}

	public void setCustomer_id(String customer_id) {
		this.customer_id = customer_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getRoom() {
		return room;
	}

	public void setRoom(String room) {
		this.room = room;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getDanwei() {
		return danwei;
	}

	public void setDanwei(String danwei) {
		this.danwei = danwei;
	}
}
