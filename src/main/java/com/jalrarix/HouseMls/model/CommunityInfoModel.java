package com.jalrarix.HouseMls.model;

import com.jalrarix.core.bean.BaseBean;

/** Community of an imported house: id, name, district and street ids. */
public class CommunityInfoModel extends BaseBean {

	private static final long serialVersionUID = 1L;

	private String cmt_id;
	private String cmt_name;
	private String dist_id;
	private String streetid;

	public String getCmt_id() {
		return cmt_id;
	}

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
