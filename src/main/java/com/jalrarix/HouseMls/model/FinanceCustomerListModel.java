/*
 * Wraps a list of finance customers; the package-private field stays null until setList stores a
 * list.
 */
package com.jalrarix.HouseMls.model;

import com.jalrarix.core.bean.BaseBean;

import java.util.List;

public class FinanceCustomerListModel extends BaseBean {
	List<FinanceCustomerModel> list;

	public void setList(List<FinanceCustomerModel> list) {
		this.list = list;
	}

	public List<FinanceCustomerModel> getList() {
		return list;
	}
}
