package com.jalrarix.HouseMls.model;

import com.jalrarix.core.bean.BaseBean;

/** Broker summary in cooperation lists; the app reads none of its fields. */
public class BroderModel extends BaseBean {

	private static final long serialVersionUID = 1L;
}
