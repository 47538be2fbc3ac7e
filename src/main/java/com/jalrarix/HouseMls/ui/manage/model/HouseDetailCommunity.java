/*
 * Holds the community name, address and district and street text for a listing, stored and
 * returned unchanged through plain accessors.
 */
package com.jalrarix.HouseMls.ui.manage.model;

import com.jalrarix.core.bean.BaseBean;

public class HouseDetailCommunity extends BaseBean{
	private static final long serialVersionUID = 8233460012997651964L;
	private String cmt_name;
	private String address;
	private String dis_street;
	
	public String getCmt_name() {
		return cmt_name;
	}
	public void setCmt_name(String cmt_name) {
		this.cmt_name = cmt_name;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getDis_street() {
		return dis_street;
	}
	public void setDis_street(String dis_street) {
		this.dis_street = dis_street;
	}
	
	
}
