package com.jalrarix.HouseMls.housebutler.bean.house;

import com.jalrarix.HouseMls.housebutler.bean.BaseBean;

public class HouseFilter extends BaseBean {

	private static final long serialVersionUID = 1L;

	private boolean commonded;

	public boolean isCommonded() {
		return commonded;
	}
}
