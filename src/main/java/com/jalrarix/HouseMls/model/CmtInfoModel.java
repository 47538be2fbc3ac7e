package com.jalrarix.HouseMls.model;

import com.jalrarix.core.bean.BaseBean;

/** Community of a house being entered: name, district and street ids. */
public class CmtInfoModel extends BaseBean {

	private static final long serialVersionUID = 1L;

	private String cmt_name;
	private String dist_id;
	private String streetid;

	public String getCmt_name() {
		return cmt_name;
	}

	public String getDist_id() {
		return dist_id;
	}

	public String getStreetid() {
		return streetid;
	}
}
