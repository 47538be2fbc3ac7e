/*
 * Wraps a list of FriendModel entries; the field is null until setList stores one.
 */
package com.jalrarix.HouseMls.model;

import com.jalrarix.core.bean.BaseBean;

import java.util.List;

public class FriendListModel extends BaseBean{
	private List<FriendModel> list;

	public void setList(List<FriendModel> list) {
		this.list = list;
	}

	public List<FriendModel> getList() {
		return list;
	}
}
