/*
 * Wraps a single HouseHideInfo under house_list, which a plain getter and setter store and return
 * unchanged.
 */
package com.jalrarix.HouseMls.ui.manage.model;

import com.jalrarix.core.bean.BaseBean;

public class HouseInfo extends BaseBean {

	private static final long serialVersionUID = 8983970720508919888L;

	HouseHideInfo house_list;

	public HouseHideInfo getHouse_list() {
		return house_list;
	}

	public void setHouse_list(HouseHideInfo house_list) {
		this.house_list = house_list;
	}
	
	
}
