/*
 * Read-only name and phone of the master, both strings and null until filled; the phone is not
 * validated here.
 */
package com.jalrarix.HouseMls.model;

import com.jalrarix.core.bean.BaseBean;

/** Broker's master (mentor). */
public class MasterModel extends BaseBean {

	private static final long serialVersionUID = 1L;

	private String master_name;
	private String master_telno;

	public String getMaster_name() {
		return master_name;
	}

	public String getMaster_telno() {
		return master_telno;
	}
}
