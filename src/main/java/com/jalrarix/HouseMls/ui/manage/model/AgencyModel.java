/*
 * Read-only holder of an agency's numeric id and name, exposed through getters only.
 */
package com.jalrarix.HouseMls.ui.manage.model;

import com.jalrarix.core.bean.BaseBean;

/** Agency (store) of the company. */
public class AgencyModel extends BaseBean {

	private static final long serialVersionUID = 1L;

	private int agency_id;
	private String agency_name;

	public int getAgency_id() {
		return agency_id;
	}

	public String getAgency_name() {
		return agency_name;
	}
}
