/*
 * Wraps one list of KeyValue pairs, moreArgu, which is null until set and is returned as the same
 * list that was stored.
 */
package com.jalrarix.HouseMls.ui.manage.model;

import com.jalrarix.core.bean.BaseBean;

import java.util.List;

public class MoreArguments extends BaseBean {


	private static final long serialVersionUID = 2447708004904143951L;
	List<KeyValue> moreArgu;

	public List<KeyValue> getMoreArgu() {
		return moreArgu;
	}

	public void setMoreArgu(List<KeyValue> moreArgu) {
		this.moreArgu = moreArgu;
	}
	
}
