package com.jalrarix.HouseMls.model;

import com.jalrarix.core.bean.BaseBean;

/** Department of the company contacts; the app reads none of its fields. */
public class Company extends BaseBean {

	private static final long serialVersionUID = 1L;
}
