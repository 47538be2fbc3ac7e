/*
 * Bean wrapping a list of BrokerInfoModel entries. The list is stored and returned as given, and
 * is null until set.
 */
package com.jalrarix.HouseMls.model;

import com.jalrarix.core.bean.BaseBean;

import java.util.List;

public class BrokerInfoListModel extends BaseBean {

	private static final long serialVersionUID = 1L;

	private List<BrokerInfoModel> data;

	public List<BrokerInfoModel> getData() {
		return data;
	}

	public void setData(List<BrokerInfoModel> data) {
		this.data = data;
	}

}
