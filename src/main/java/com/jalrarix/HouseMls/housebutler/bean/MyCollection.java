package com.jalrarix.HouseMls.housebutler.bean;

/** A favourite project row of method=myCollection. */
public class MyCollection extends BaseBean {

	private static final long serialVersionUID = 1L;

	private String h_id;
	private String h_title;
	private String h_pic;
	private String h_price;
	private String h_loc;
}
