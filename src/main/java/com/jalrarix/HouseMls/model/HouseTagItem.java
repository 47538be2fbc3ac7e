package com.jalrarix.HouseMls.model;

import com.jalrarix.core.bean.BaseBean;

/** House tag and whether the house has it. */
public class HouseTagItem extends BaseBean {

	private static final long serialVersionUID = 1L;

	private String name;
	private boolean checked;

	public String getName() {
		return name;
	}

	public boolean isChecked() {
		return checked;
	}
}
