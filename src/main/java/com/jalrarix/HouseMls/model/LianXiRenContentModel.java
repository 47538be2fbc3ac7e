package com.jalrarix.HouseMls.model;

import com.jalrarix.core.bean.BaseBean;

/** Contact of a contact group; the app reads its fields only in the contact adapter. */
public class LianXiRenContentModel extends BaseBean {

	private static final long serialVersionUID = 1L;

	private String broker_id;
	private String truename;
	private String photo;

	public String getBroker_id() {
		return broker_id;
	}

	public String getTruename() {
		return truename;
	}

	public String getPhoto() {
		return photo;
	}
}
