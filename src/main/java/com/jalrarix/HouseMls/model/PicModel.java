package com.jalrarix.HouseMls.model;

import com.jalrarix.core.bean.BaseBean;

/** Picture of a house being entered (type code, url). */
public class PicModel extends BaseBean {

	private static final long serialVersionUID = 1L;

	private String type;
	private String url;

	public String getType() {
		return type;
	}

	public String getUrl() {
		return url;
	}
}
