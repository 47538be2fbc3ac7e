package com.jalrarix.HouseMls.ui.manage.model;

import com.jalrarix.core.bean.BaseBean;

/** A customer (or house) picked to go with a follow-up: id, name and price. */
public class HouseCustom extends BaseBean {

	private static final long serialVersionUID = 1L;

	private String customer_id;
	private String customer_name;
	private String customer_price;

	public String getCustomer_id() {
		return customer_id;
	}

	public void setCustomer_id(String customer_id) {
		this.customer_id = customer_id;
	}

	public String getCustomer_name() {
		return customer_name;
	}

	public void setCustomer_name(String customer_name) {
		this.customer_name = customer_name;
	}

	public String getCustomer_price() {
		return customer_price;
	}
}
