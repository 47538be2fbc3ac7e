/*
 * Pairs an id with a house string, read-only; these sit in CoustomerName_Num_House's list.
 */
package com.jalrarix.HouseMls.housebutler.bean;

public class CoustomerHouse extends BaseBean {

	private static final long serialVersionUID = 1L;

	private String id;
	private String house;

	public String getId() {
		return id;
	}

	public String getHouse() {
		return house;
	}
}
