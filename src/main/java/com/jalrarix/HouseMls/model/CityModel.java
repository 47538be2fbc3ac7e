/*
 * Top-level holder of the province list; getCitys returns the stored list or null.
 */
package com.jalrarix.HouseMls.model;

import com.jalrarix.core.bean.BaseBean;
import java.util.List;

/** Selectable cities grouped by province. */
public class CityModel extends BaseBean {

	private static final long serialVersionUID = 1L;

	private List<BaseCityModel> citys;

	public List<BaseCityModel> getCitys() {
		return citys;
	}
}
