/*
 * Holds only the name, read-only; null until filled.
 */
package com.jalrarix.HouseMls.model;

import com.jalrarix.core.bean.BaseBean;

/** Broker's company. */
public class CompanyInfoModel extends BaseBean {

	private static final long serialVersionUID = 1L;

	private String name;

	public String getName() {
		return name;
	}
}
