/*
 * Holds one matching customer's fields, every one of them text, price and area included, with no
 * number parsing. Nothing in the class assigns a field: there is no setter or constructor. Each
 * getter therefore returns null unless something outside the class fills the field. Instances are
 * read, never changed, through this type.
 */
package com.jalrarix.HouseMls.ui.manage.model;

import com.jalrarix.core.bean.BaseBean;

/** A customer matching a house. */
public class HouseMathCustomerModel extends BaseBean {

	/**
	 * Serialization checks this fixed version number when reading an instance back.
	 */
	private static final long serialVersionUID = 1L;

	private String customer_id;
	private String customer_name;
	private String customer_type;
	private String customer_status;
	private String customer_district;
	private String customer_cmt;
	private String price;
	private String area;
	private String isshare;

	public String getCustomer_id() {
		return customer_id;
	}

	public String getCustomer_name() {
		return customer_name;
	}

	public String getCustomer_type() {
		return customer_type;
	}

	public String getCustomer_status() {
		return customer_status;
	}

	public String getCustomer_district() {
		return customer_district;
	}

	public String getCustomer_cmt() {
		return customer_cmt;
	}

	public String getPrice() {
		return price;
	}

	public String getArea() {
		return area;
	}

	public String getIsshare() {
		return isshare;
	}
}
