/*
 * Holds four counts as strings: all, waiting to process, valid cooperations and waiting for
 * appraisal. Each has a plain getter and setter with no parsing, so callers get the text exactly
 * as set, or null if it was never set.
 */
package com.jalrarix.HouseMls.ui.cooperation.model;

import com.jalrarix.core.bean.BaseBean;

public class EstasNumModel extends BaseBean {
	
	private String all;
	private String wait_process;
	private String cooperate_valid;
	private String wait_appraise;
	public String getAll() {
		return all;
	}
	public void setAll(String all) {
		this.all = all;
	}
	public String getWait_process() {
		return wait_process;
	}
	public void setWait_process(String wait_process) {
		this.wait_process = wait_process;
	}
	public String getCooperate_valid() {
		return cooperate_valid;
	}
	public void setCooperate_valid(String cooperate_valid) {
		this.cooperate_valid = cooperate_valid;
	}
	public String getWait_appraise() {
		return wait_appraise;
	}
	public void setWait_appraise(String wait_appraise) {
		this.wait_appraise = wait_appraise;
	}
	
	

}
