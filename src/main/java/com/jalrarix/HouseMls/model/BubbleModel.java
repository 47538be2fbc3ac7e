package com.jalrarix.HouseMls.model;

import com.jalrarix.core.bean.BaseBean;

/** Badge count entry of the home page; the app reads none of its fields. */
public class BubbleModel extends BaseBean {

	private static final long serialVersionUID = 1L;
}
