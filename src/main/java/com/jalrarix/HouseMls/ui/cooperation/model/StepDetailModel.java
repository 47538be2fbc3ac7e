/*
 * Describes one step of a process: a numeric state and its text, the operator time, an is_review
 * int flag and a reason string, each held as given by plain accessors.
 */
package com.jalrarix.HouseMls.ui.cooperation.model;

import com.jalrarix.core.bean.BaseBean;

public class StepDetailModel extends BaseBean {

	private static final String TAG = "StepDetailModel";

	private int esta;

	private String esta_str;

	private String operator_time;

	/**
	 * An int flag rather than a boolean; it reads 0 when never set.
	 */
	private int is_review;

	private String reason;


	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public int getIs_review() {
		return is_review;
	}

	public void setIs_review(int is_review) {
		this.is_review = is_review;
	}

	public int getEsta() {
		return esta;
	}

	public void setEsta(int esta) {
		this.esta = esta;
	}

	public String getEsta_str() {
		return esta_str;
	}

	public void setEsta_str(String esta_str) {
		this.esta_str = esta_str;
	}

	public String getOperator_time() {
		return operator_time;
	}

	public void setOperator_time(String operator_time) {
		this.operator_time = operator_time;
	}



}
