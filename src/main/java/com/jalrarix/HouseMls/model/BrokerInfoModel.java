/*
 * Read-only broker identity for a contact row; the id is a string, and photo is returned as
 * stored, null when absent.
 */
package com.jalrarix.HouseMls.model;

import com.jalrarix.core.bean.BaseBean;

/** Broker of the contact list (IM). */
public class BrokerInfoModel extends BaseBean {

	private static final long serialVersionUID = 1L;

	private String broker_id;
	private String broker_name;
	private String photo;

	public String getBroker_id() {
		return broker_id;
	}

	public String getBroker_name() {
		return broker_name;
	}

	public String getPhoto() {
		return photo;
	}
}
