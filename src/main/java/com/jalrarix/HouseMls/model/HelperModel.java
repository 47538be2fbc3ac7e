/*
 * Wraps a single ProtocolModel under data, which stays null until setData is called.
 */
package com.jalrarix.HouseMls.model;

import com.jalrarix.core.bean.BaseBean;

public class HelperModel extends BaseBean {
	private static final long serialVersionUID = 1L;

	private ProtocolModel data;

	public ProtocolModel getData() {
		return data;
	}

	public void setData(ProtocolModel data) {
		this.data = data;
	}

}
