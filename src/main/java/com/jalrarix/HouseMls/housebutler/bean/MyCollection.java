/*
 * Five read-only String fields; h_price is text, not a number, so sorting or comparing prices
 * needs parsing first.
 */
package com.jalrarix.HouseMls.housebutler.bean;

/** A favourite project row of method=myCollection. */
public class MyCollection extends BaseBean {

	private static final long serialVersionUID = 1L;

	private String h_id;
	private String h_title;
	private String h_pic;
	private String h_price;
	private String h_loc;

	public String getH_id() {
		return h_id;
	}

	public String getH_title() {
		return h_title;
	}

	public String getH_pic() {
		return h_pic;
	}

	public String getH_price() {
		return h_price;
	}

	public String getH_loc() {
		return h_loc;
	}
}
