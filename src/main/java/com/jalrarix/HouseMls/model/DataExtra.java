/*
 * Holds a single work identifier string, which its accessors store and return unchanged.
 */
package com.jalrarix.HouseMls.model;

import com.jalrarix.core.bean.BaseBean;

public class DataExtra extends BaseBean {
	private static final String TAG = "DataExtra";
	String workId;

	public String getWorkId() {
		return workId;
	}

	public void setWorkId(String workId) {
		this.workId = workId;
	}

}
