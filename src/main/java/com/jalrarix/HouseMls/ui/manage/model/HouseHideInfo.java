package com.jalrarix.HouseMls.ui.manage.model;

import com.jalrarix.core.bean.BaseBean;

/** A house's hidden part: house number, owner and phone. */
public class HouseHideInfo extends BaseBean {

	private static final long serialVersionUID = 1L;

	private String house_mess;
	private String owner;
	private String tel;

	public String getHouse_mess() {
		return house_mess;
	}

	public String getOwner() {
		return owner;
	}

	public String getTel() {
		return tel;
	}
}
