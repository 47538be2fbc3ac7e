/*
 * Pairs a list of KeyValue groups with a list of Street details; nothing here links entries in one
 * list to the other, and both are null until set.
 */
package com.jalrarix.HouseMls.ui.manage.model;

import com.jalrarix.core.bean.BaseBean;

import java.util.List;

public class MultiChoiceModel extends BaseBean {
	private static final long serialVersionUID = 2220477138402061674L;
	private List<KeyValue> groups;
	private List<Street> details;
	
	public List<KeyValue> getGroups() {
		return groups;
	}
	public void setGroups(List<KeyValue> groups) {
		this.groups = groups;
	}
	
	public List<Street> getDetails() {
		return details;
	}
	public void setDetails(List<Street> details) {
		this.details = details;
	}
	
	
}
