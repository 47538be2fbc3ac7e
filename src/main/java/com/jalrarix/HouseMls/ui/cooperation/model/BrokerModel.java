package com.jalrarix.HouseMls.ui.cooperation.model;

import com.jalrarix.core.bean.BaseBean;

/**
 * Our side's broker in a cooperation detail (CooperDetailModel.our_brokerinfo); broker_id is text.
 */
public class BrokerModel extends BaseBean {

	private static final long serialVersionUID = 1L;

	private String broker_id;

	public String getBroker_id() {
		return broker_id;
	}
}
