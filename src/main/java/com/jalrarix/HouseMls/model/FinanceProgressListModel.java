/*
 * Wraps a list of finance progress entries; the package-private field stays null until setList is
 * called.
 */
package com.jalrarix.HouseMls.model;

import com.jalrarix.core.bean.BaseBean;

import java.util.List;

public class FinanceProgressListModel extends BaseBean {
	List<FinanceProgressModel> list;

	public void setList(List<FinanceProgressModel> list) {
		this.list = list;
	}

	public List<FinanceProgressModel> getList() {
		return list;
	}
}
