/*
 * One entry of HouseDetail.h_type: a name and a thumbnail string, both read-only.
 */
package com.jalrarix.HouseMls.housebutler.bean.house;

import com.jalrarix.HouseMls.housebutler.bean.BaseBean;

public class HouseTypeBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	private String h_name;
	private String h_thumb;

	public String getH_name() {
		return h_name;
	}

	public String getH_thumb() {
		return h_thumb;
	}
}
