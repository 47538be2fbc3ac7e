/*
 * Pairs a credit_total integer with a gift_data list of PresentModel items. credit_total reads 0
 * if never set, while gift_data stays null and is shared by reference with callers.
 */
package com.jalrarix.HouseMls.model;

import com.jalrarix.core.bean.BaseBean;

import java.util.List;

public class IntergralStoreModel extends BaseBean{

	private static final long serialVersionUID = 1L;
	
	private int credit_total;
	private List<PresentModel> gift_data;
	
	public int getCredit_total() {
		return credit_total;
	}
	public void setCredit_total(int credit_total) {
		this.credit_total = credit_total;
	}
	public List<PresentModel> getGift_data() {
		return gift_data;
	}
	public void setGift_data(List<PresentModel> gift_data) {
		this.gift_data = gift_data;
	}
	

}
