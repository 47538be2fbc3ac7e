/*
 * Pairs a name with its entries as BaseModel items; getList returns the stored list, which may be
 * null.
 */
package com.jalrarix.HouseMls.model;

import com.jalrarix.core.bean.BaseBean;
import java.util.List;

/** Province with its cities. */
public class BaseCityModel extends BaseBean {

	private static final long serialVersionUID = 1L;

	private String name;
	private List<BaseModel> list;

	public String getName() {
		return name;
	}

	public List<BaseModel> getList() {
		return list;
	}
}
