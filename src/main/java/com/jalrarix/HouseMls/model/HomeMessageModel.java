package com.jalrarix.HouseMls.model;

import com.jalrarix.core.bean.BaseBean;

/** Message badge of the home page; the app reads none of its fields. */
public class HomeMessageModel extends BaseBean {

	private static final long serialVersionUID = 1L;
}
