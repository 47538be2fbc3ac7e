/*
 * Read-only id and name pair of a community; both are strings and null until filled.
 */
package com.jalrarix.HouseMls.model;

import com.jalrarix.core.bean.BaseBean;

/** Residential community (search result). */
public class CmtModel extends BaseBean {

	private static final long serialVersionUID = 1L;

	private String cmt_id;
	private String cmt_name;

	public String getCmt_id() {
		return cmt_id;
	}

	public String getCmt_name() {
		return cmt_name;
	}
}
