/*
 * Wraps one IdentInfoBaseModel in a public field that starts as a new instance rather than null.
 */
package com.jalrarix.HouseMls.model;

public class QualiInfoModel {

	private final static String TAG = "IdentInfoModel";
	/**
	 * 执业证认证信息
	 */
	public IdentInfoBaseModel quali_info = new IdentInfoBaseModel();
}
