package com.jalrarix.HouseMls.ui.manage.model;

import java.util.ArrayList;
import java.util.List;

import com.jalrarix.core.bean.BaseBean;

/** A district with its plates (streets), as the config lists hold it. */
public class Street extends BaseBean {

	private static final long serialVersionUID = 1L;

	private String name;
	private List<KeyValue> list;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<KeyValue> getList() {
		if (list == null) {
			list = new ArrayList<KeyValue>();
		}
		return list;
	}

	public void setList(List<KeyValue> list) {
		this.list = list;
	}
}
