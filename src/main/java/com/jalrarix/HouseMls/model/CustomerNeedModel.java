package com.jalrarix.HouseMls.model;

import com.jalrarix.core.bean.BaseBean;

/** Customer need of a list (Intent extra). */
public class CustomerNeedModel extends BaseBean {

	private static final long serialVersionUID = 1L;

	private String id;

	public String getId() {
		return id;
	}
}
