/*
 * Data holder naming an agency and listing its brokers as BrokerModel objects, with a getter and a
 * setter for each of its two fields.
 */
package com.jalrarix.HouseMls.ui.manage.model;

import java.util.List;

import com.jalrarix.core.bean.BaseBean;

/** An agency (store) by name with its brokers. */
public class AgencyInfoModel extends BaseBean {

	private static final long serialVersionUID = 1L;

	private String name;
	private List<BrokerModel> brokerlist;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<BrokerModel> getBrokerlist() {
		return brokerlist;
	}

	public void setBrokerlist(List<BrokerModel> brokerlist) {
		this.brokerlist = brokerlist;
	}
}
