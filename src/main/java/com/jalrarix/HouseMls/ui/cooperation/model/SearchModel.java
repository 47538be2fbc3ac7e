/*
 * Wraps a list of SearchInfoModel community results under cmt_info; the list is stored and
 * returned as given, and is null until set.
 */
package com.jalrarix.HouseMls.ui.cooperation.model;

import com.jalrarix.core.bean.BaseBean;

import java.util.List;

public class SearchModel extends BaseBean {

	private List<SearchInfoModel> cmt_info;

	public List<SearchInfoModel> getCmt_info() {
		return cmt_info;
	}

	public void setCmt_info(List<SearchInfoModel> cmt_info) {
		this.cmt_info = cmt_info;
	}

}
