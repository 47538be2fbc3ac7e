package com.jalrarix.HouseMls.ui.manage.model;

import java.util.List;

import com.jalrarix.core.bean.BaseBean;

/** The follow-up ways (看房, 电话, 带看, 磋商, 其他) with their keys. */
public class FollowUpType extends BaseBean {

	private static final long serialVersionUID = 1L;

	private List<KeyValue> list;

	public List<KeyValue> getList() {
		return list;
	}
}
