/*
 * Holds one list of KeyValue entries under type; it is null until setType runs, and the getter
 * returns that same list.
 */
package com.jalrarix.HouseMls.model;

import com.jalrarix.HouseMls.ui.manage.model.KeyValue;
import com.jalrarix.core.bean.BaseBean;

import java.util.List;

public class House100Config extends BaseBean {
	private static final long serialVersionUID = 1L;

	private List<KeyValue> type;

	public List<KeyValue> getType() {
		return type;
	}

	public void setType(List<KeyValue> type) {
		this.type = type;
	}

}
