package com.jalrarix.HouseMls.model;

import com.jalrarix.core.bean.common.CommonResultInfo;

/**
 * Reply envelope {"result","msg","data"}: data keeps the JSON text of the payload (object, array
 * or string) for the tasks to copy into their own beans; isok is the blacklist check's flag.
 */
public class HasHeadResult extends CommonResultInfo {

	private static final long serialVersionUID = 1L;

	private String data;
	private int isok;

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public int getIsok() {
		return isok;
	}
}
