/*
 * Read-only holder of a customer's phone number and real name, exposed through getters only.
 */
package com.jalrarix.HouseMls.ui.manage.model;

import com.jalrarix.core.bean.BaseBean;

/** A customer's revealed name and phone. */
public class CustomerPhone extends BaseBean {

	private static final long serialVersionUID = 1L;

	private String telno;
	private String truename;

	public String getTelno() {
		return telno;
	}

	public String getTruename() {
		return truename;
	}
}
