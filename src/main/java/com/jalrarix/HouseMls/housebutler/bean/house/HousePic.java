/*
 * One picture's name, thumbnail and url as read-only strings; HousePics groups these in a_photos.
 */
package com.jalrarix.HouseMls.housebutler.bean.house;

import com.jalrarix.HouseMls.housebutler.bean.BaseBean;

public class HousePic extends BaseBean {

	private static final long serialVersionUID = 1L;

	private String p_name;
	private String p_thumb;
	private String p_url;

	public String getP_name() {
		return p_name;
	}

	public String getP_thumb() {
		return p_thumb;
	}

	public String getP_url() {
		return p_url;
	}
}
