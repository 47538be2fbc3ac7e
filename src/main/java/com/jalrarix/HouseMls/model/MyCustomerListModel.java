/*
 * Wraps one list of ReportCustomerModel items, stored and returned by reference and null until
 * setList is called.
 */
package com.jalrarix.HouseMls.model;

import com.jalrarix.core.bean.BaseBean;

import java.util.List;

public class MyCustomerListModel extends BaseBean {
	private List<ReportCustomerModel> list;

	public void setList(List<ReportCustomerModel> list) {
		this.list = list;
	}

	public List<ReportCustomerModel> getList() {
		return list;
	}
}
