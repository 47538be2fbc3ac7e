/*
 * Read-only floor plan row: a picture reference plus room, hall and toilet counts, area and total
 * price, all held as strings for the caller to format or parse.
 */
package com.jalrarix.HouseMls.model;

import com.jalrarix.core.bean.BaseBean;

/** Floor plan of a travel project. */
public class HuXingModel extends BaseBean {

	private static final long serialVersionUID = 1L;

	private String huxing_pic;
	private String room;
	private String hall;
	private String toilet;
	private String area;
	private String total_price;

	public String getHuxing_pic() {
		return huxing_pic;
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

	public String getArea() {
		return area;
	}

	public String getTotal_price() {
		return total_price;
	}
}
