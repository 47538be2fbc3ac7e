/*
 * Wraps a list of SeeFollowUpModel records, follow_lists, with a plain getter and setter; the list
 * is null until set.
 */
package com.jalrarix.HouseMls.ui.manage.model;

import com.jalrarix.core.bean.BaseBean;

import java.util.List;

public class SeeFollowUpTaskModel extends BaseBean {
	private static final long serialVersionUID = 2692485515478332277L;
	List<SeeFollowUpModel> follow_lists;

	public List<SeeFollowUpModel> getFollow_lists() {
		return follow_lists;
	}

	public void setFollow_lists(List<SeeFollowUpModel> follow_lists) {
		this.follow_lists = follow_lists;
	} 
	
}
