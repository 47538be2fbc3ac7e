/*
 * Holds an id, a rowid and four ratio values, all as Strings with plain getters and setters.
 */
package com.jalrarix.HouseMls.model;

import com.jalrarix.core.bean.BaseBean;

public class RatioInfoModel extends BaseBean {

	private String id;
	private String rowid;
	/**
	 * Nothing here relates the four ratios to one another or checks their range; callers doing
	 * arithmetic on them must parse the text and handle null.
	 */
	private String buyer_ratio;
	private String seller_ratio;
	private String a_ratio;
	private String b_ratio;
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getRowid() {
		return rowid;
	}
	public void setRowid(String rowid) {
		this.rowid = rowid;
	}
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
	
}
