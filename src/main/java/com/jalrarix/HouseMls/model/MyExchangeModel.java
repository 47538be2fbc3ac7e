/*
 * Same shape as IntergralStoreModel: credit_total reads 0 until set, and gift_data holds
 * ExchangeOrderItem entries by reference.
 */
package com.jalrarix.HouseMls.model;

import com.jalrarix.core.bean.BaseBean;

import java.util.List;

public class MyExchangeModel extends BaseBean {

	private static final long serialVersionUID = 1L;
	
	private int credit_total;
	private List<ExchangeOrderItem> gift_data;
	
	public int getCredit_total() {
		return credit_total;
	}
	public void setCredit_total(int credit_total) {
		this.credit_total = credit_total;
	}
	public List<ExchangeOrderItem> getGift_data() {
		return gift_data;
	}
	public void setGift_data(List<ExchangeOrderItem> gift_data) {
		this.gift_data = gift_data;
	}

}
