package com.jalrarix.HouseMls.model;

import com.jalrarix.core.bean.BaseBean;

/** Reply of the SMS code request; the app reads none of its fields. */
public class ValidcodeCodeModel extends BaseBean {

	private static final long serialVersionUID = 1L;
}
