package com.jalrarix.HouseMls.model;

import com.jalrarix.core.bean.BaseBean;

/** Step of a loan application (is_now 1 = current step, steptime in seconds). */
public class FinanceProgressModel extends BaseBean {

	private static final long serialVersionUID = 1L;

	private int is_now;
	private String step_str;
	private String status;
	private String steptime;

	public int getIs_now() {
		return is_now;
	}

	public String getStep_str() {
		return step_str;
	}

	public String getStatus() {
		return status;
	}

	public String getSteptime() {
		return steptime;
	}
}
