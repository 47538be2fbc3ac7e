/*
 * Login data that UserProfile.updateLoginAcct copies into the stored UserAccount. The token is not
 * copied there; it goes to AppProfile's session instead.
 */
package com.jalrarix.HouseMls.housebutler.bean;

public class User extends BaseBean {

	private static final long serialVersionUID = 1L;

	private String userid;
	private String token;
	private String realname;
	private String phone;
	private String avater;
	/**
	 * An int, so a missing value reads as 0.
	 */
	private int state;
	private String storeName;
	private String companyCode;

	public String getUserid() {
		return userid;
	}

	public String getToken() {
		return token;
	}

	public String getRealname() {
		return realname;
	}

	public String getPhone() {
		return phone;
	}

	public String getAvater() {
		return avater;
	}

	public int getState() {
		return state;
	}

	public String getStoreName() {
		return storeName;
	}

	public String getCompanyCode() {
		return companyCode;
	}
}
