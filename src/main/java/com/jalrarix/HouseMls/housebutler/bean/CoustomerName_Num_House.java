/*
 * Carries one customer's c_id, name and number together with a list of CoustomerHouse entries; all
 * are read-only through getters.
 */
package com.jalrarix.HouseMls.housebutler.bean;

import java.util.List;

public class CoustomerName_Num_House extends BaseBean {

	private static final long serialVersionUID = 1L;

	private String c_id;
	private String coustomerName;
	private String coustomerNum;
	/**
	 * null when never filled, so test it before looping.
	 */
	private List<CoustomerHouse> listCoustomerHouse;

	public String getC_id() {
		return c_id;
	}

	public String getCoustomerName() {
		return coustomerName;
	}

	public String getCoustomerNum() {
		return coustomerNum;
	}

	public List<CoustomerHouse> getListCoustomerHouse() {
		return listCoustomerHouse;
	}
}
