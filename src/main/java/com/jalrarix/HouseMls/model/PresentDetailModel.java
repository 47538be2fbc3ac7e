/*
 * Pairs a single PresentModel with an int total; the list field holds one PresentModel, not a
 * collection, and is null until setList is called.
 */
package com.jalrarix.HouseMls.model;

import com.jalrarix.core.bean.BaseBean;

public class PresentDetailModel extends BaseBean{
	
	private static final long serialVersionUID = 1L;
	private PresentModel list;
	private int credit_total;
	
	
	public int getCredit_total() {
		return credit_total;
	}
	public void setCredit_total(int credit_total) {
		this.credit_total = credit_total;
	}
	public PresentModel getList() {
		return list;
	}
	public void setList(PresentModel list) {
		this.list = list;
	}
	
}
