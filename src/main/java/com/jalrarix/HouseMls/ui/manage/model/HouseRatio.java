/*
 * Stores four ratio values as Strings plus an int rowid, each returned exactly as set, with no
 * parsing or range check.
 */
package com.jalrarix.HouseMls.ui.manage.model;

import com.jalrarix.core.bean.BaseBean;

public class HouseRatio extends BaseBean {
	private static final long serialVersionUID = -5836709413540480811L;
	/**
	 * Because they are Strings, the ratios are never validated or combined here; any arithmetic on
	 * them must parse them first.
	 */
	private String a_ratio, b_ratio,buyer_ratio,seller_ratio;
	private int rowid;
	
	
	public String getBuyer_ratio() {
		return buyer_ratio;
	}
	public void setBuyer_ratio(String buyer_ratio) {
		this.buyer_ratio = buyer_ratio;
	}
	public String getSeller_ratio() {
		return seller_ratio;
	}
	public void setSeller_ratio(String seller_ratio) {
		this.seller_ratio = seller_ratio;
	}
	public String getA_ratio() {
		return a_ratio;
	}
	public void setA_ratio(String a_ratio) {
		this.a_ratio = a_ratio;
	}
	public String getB_ratio() {
		return b_ratio;
	}
	public void setB_ratio(String b_ratio) {
		this.b_ratio = b_ratio;
	}
	public int getRowid() {
		return rowid;
	}
	public void setRowid(int rowid) {
		this.rowid = rowid;
	}

}
