/*
 * Extends HouseListModel and adds its own list of SeekModel items with a plain getter and setter;
 * the list is null until set.
 */
package com.jalrarix.HouseMls.model;

import com.jalrarix.HouseMls.ui.manage.model.HouseListModel;

import java.util.List;

public class SeekListModel extends HouseListModel {

	private static final long serialVersionUID = 1L;
	private List<SeekModel> list;

	public List<SeekModel> getList() {
		return list;
	}

	public void setList(List<SeekModel> list) {
		this.list = list;
	}

}
