package com.jalrarix.HouseMls.ui.goodhouse.model;

/**
 * One posted parameter of a good-house subscription (name and text value).
 */
public class Value {

	private String key;
	private String vaule;

	public Value(String key, String vaule) {
		this.key = key;
		this.vaule = vaule;
	}

	public String getKey() {
		return key;
	}

	public String getVaule() {
		return vaule;
	}
}
