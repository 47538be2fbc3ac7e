/*
 * A named group of HousePic entries. a_photos is null when never filled, so test it before
 * iterating.
 */
package com.jalrarix.HouseMls.housebutler.bean.house;

import com.jalrarix.HouseMls.housebutler.bean.BaseBean;
import java.util.List;

public class HousePics extends BaseBean {

	private static final long serialVersionUID = 1L;

	private String a_name;
	private List<HousePic> a_photos;

	public String getA_name() {
		return a_name;
	}

	public List<HousePic> getA_photos() {
		return a_photos;
	}
}
