package com.jalrarix.HouseMls.model;

import com.jalrarix.core.bean.BaseBean;

/** Commission split: house side (A) and customer side (B) shares. */
public class CommissionRatioArrModel extends BaseBean {

	private static final long serialVersionUID = 1L;

	private String house;
	private String customer;

	public String getHouse() {
		return house;
	}

	public String getCustomer() {
		return customer;
	}
}
