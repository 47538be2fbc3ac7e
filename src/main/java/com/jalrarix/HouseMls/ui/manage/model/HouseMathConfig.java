/*
 * Holds two lists of KeyValue pairs, agency_list and time_list, behind plain accessors; each is
 * null until set and is returned as the same list object that was stored.
 */
package com.jalrarix.HouseMls.ui.manage.model;

import com.jalrarix.core.bean.BaseBean;

import java.util.List;

public class HouseMathConfig extends BaseBean {
	private static final long serialVersionUID = -5612118334914521948L;
	private List<KeyValue> agency_list;
	private List<KeyValue> time_list;
	public List<KeyValue> getAgency_list() {
		return agency_list;
	}
	public void setAgency_list(List<KeyValue> agency_list) {
		this.agency_list = agency_list;
	}
	public List<KeyValue> getTime_list() {
		return time_list;
	}
	public void setTime_list(List<KeyValue> time_list) {
		this.time_list = time_list;
	}
	
}
