/*
 * Bean carrying one cooperation listing's fields: text values as strings and an integer
 * public_type. The fields are public and also have plain getters and setters, so both paths read
 * and write the same values. Nothing is checked or converted. Every string starts null and
 * public_type starts at 0.
 */
package com.jalrarix.HouseMls.model;

import com.jalrarix.core.bean.BaseBean;

public class BaseCenterCooperModel extends BaseBean {

	private static final long serialVersionUID = 1L;
	public String truename;
	public int public_type;
	public String is_share;
	public String area;
	public String price;
	public String dist_street;
	public String cmt_name;

	public String getTruename() {
		return truename;
	}

	public void setTruename(String truename) {
		this.truename = truename;
	}

	public int getPublic_type() {
		return public_type;
	}

	public void setPublic_type(int public_type) {
		this.public_type = public_type;
	}

	public String getIs_share() {
		return is_share;
	}

	public void setIs_share(String is_share) {
		this.is_share = is_share;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getDist_street() {
		return dist_street;
	}

	public void setDist_street(String dist_street) {
		this.dist_street = dist_street;
	}

	public String getCmt_name() {
		return cmt_name;
	}

	public void setCmt_name(String cmt_name) {
		this.cmt_name = cmt_name;
	}

}
