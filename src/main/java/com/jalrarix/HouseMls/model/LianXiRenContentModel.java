package com.jalrarix.HouseMls.model;

import com.jalrarix.core.bean.BaseBean;

/** Contact of a contact group; the app reads its fields only in the contact adapter. */
public class LianXiRenContentModel extends BaseBean {

	private static final long serialVersionUID = 1L;
}
