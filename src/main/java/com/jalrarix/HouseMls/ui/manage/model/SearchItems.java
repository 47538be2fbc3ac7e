/*
 * Wraps the option list passed to a picker. setKv keeps the caller's list by reference, so later
 * changes to it show through getKv.
 */
package com.jalrarix.HouseMls.ui.manage.model;

import java.util.List;

import com.jalrarix.core.bean.BaseBean;

/** The options handed to a picker screen. */
public class SearchItems extends BaseBean {

	private static final long serialVersionUID = 1L;

	private List<KeyValue> kv;

	public List<KeyValue> getKv() {
		return kv;
	}

	public void setKv(List<KeyValue> kv) {
		this.kv = kv;
	}
}
