/*
 * The account UserProfile stores as Gson JSON. updateLoginAcct fills it from a User on each login,
 * and needLogin reads is_logout back.
 */
package com.jalrarix.HouseMls.housebutler.bean;

public class UserAccount extends BaseBean {

	private static final long serialVersionUID = 1L;

	/**
	 * Gson writes each field under its own name, so renaming a field makes accounts saved earlier
	 * lose that value.
	 */
	private String userid;
	private String realname;
	private String phone;
	/**
	 * updateLoginAcct never sets password. Because it reuses the stored account, a saved password
	 * survives each new login.
	 */
	private String password;
	private String avater;
	private int state;
	private String storeName;
	private String companyCode;
	/**
	 * Set to System.currentTimeMillis() on each login.
	 */
	private long login_time;
	/**
	 * true makes needLogin return true; each login sets it back to false.
	 */
	private boolean is_logout;
	/**
	 * Set to true by updateLoginAcct on each login.
	 */
	private boolean keep_login;

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getRealname() {
		return realname;
	}

	public void setRealname(String realname) {
		this.realname = realname;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getAvater() {
		return avater;
	}

	public void setAvater(String avater) {
		this.avater = avater;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getStoreName() {
		return storeName;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}

	public String getCompanyCode() {
		return companyCode;
	}

	public void setCompanyCode(String companyCode) {
		this.companyCode = companyCode;
	}

	public void setLogin_time(long login_time) {
		this.login_time = login_time;
	}

	public boolean isIs_logout() {
		return is_logout;
	}

	public void setIs_logout(boolean is_logout) {
		this.is_logout = is_logout;
	}

	public boolean isKeep_login() {
		return keep_login;
	}

	public void setKeep_login(boolean keep_login) {
		this.keep_login = keep_login;
	}
}
