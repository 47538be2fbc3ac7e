/*
 * Read-only points entry; score is a string, so summing records means parsing each one, and
 * create_time, remark and credit_way are returned as stored.
 */
package com.jalrarix.HouseMls.model;

import com.jalrarix.core.bean.BaseBean;

/** Points record. */
public class MyIntegralModel extends BaseBean {

	private static final long serialVersionUID = 1L;

	private String score;
	private String create_time;
	private String remark;
	private String credit_way;

	public String getScore() {
		return score;
	}

	public String getCreate_time() {
		return create_time;
	}

	public String getRemark() {
		return remark;
	}

	public String getCredit_way() {
		return credit_way;
	}
}
