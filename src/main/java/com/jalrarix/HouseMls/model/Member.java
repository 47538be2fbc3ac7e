package com.jalrarix.HouseMls.model;

import com.jalrarix.core.bean.BaseBean;

/** Member of the company contacts; the app reads none of its fields. */
public class Member extends BaseBean {

	private static final long serialVersionUID = 1L;
}
