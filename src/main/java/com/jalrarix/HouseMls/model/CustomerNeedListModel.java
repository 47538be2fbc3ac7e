/*
 * Wraps a list of customer needs behind a getter and setter; the list is null until setList is
 * called.
 */
package com.jalrarix.HouseMls.model;

import com.jalrarix.core.bean.BaseBean;

import java.util.List;

public class CustomerNeedListModel extends BaseBean {
	private static final long serialVersionUID = 1L;
	private List<CustomerNeedModel> list;

	public List<CustomerNeedModel> getList() {
		return list;
	}

	public void setList(List<CustomerNeedModel> list) {
		this.list = list;
	}

}
