package com.jalrarix.HouseMls.model;

import com.jalrarix.core.bean.BaseBean;

/** Broker counters of the personal info; the app reads none of its fields. */
public class CountInfoModel extends BaseBean {

	private static final long serialVersionUID = 1L;
}
