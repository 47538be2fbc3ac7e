/*
 * Read-only record of a reported customer: name, phone, report status and house description, all
 * kept as strings with getters and no setters.
 */
package com.jalrarix.HouseMls.model;

import com.jalrarix.core.bean.BaseBean;

/** Customer reported to a project. */
public class ReportCustomerModel extends BaseBean {

	private static final long serialVersionUID = 1L;

	private String user_name;
	private String user_phone;
	private String status;
	private String house_info;

	public String getUser_name() {
		return user_name;
	}

	public String getUser_phone() {
		return user_phone;
	}

	public String getStatus() {
		return status;
	}

	public String getHouse_info() {
		return house_info;
	}
}
