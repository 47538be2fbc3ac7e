/*
 * Holds a list of MyIntegralModel entries together with an integer total, exposed through plain
 * getters and setters that store and return values without checks.
 */
package com.jalrarix.HouseMls.model;

import com.jalrarix.core.bean.BaseBean;

import java.util.List;

public class MyIntegralListModel extends BaseBean {

	private static final long serialVersionUID = 1L;
	/**
	 * Starts null, so callers must check it before iterating unless setCredit has already run.
	 */
	private List<MyIntegralModel> credit;
	private int credit_total;
	
	
	
	public int getCredit_total() {
		return credit_total;
	}



	public void setCredit_total(int credit_total) {
		this.credit_total = credit_total;
	}



	public List<MyIntegralModel> getCredit() {
		return credit;
	}



	public void setCredit(List<MyIntegralModel> credit) {
		this.credit = credit;
	}



	
}
