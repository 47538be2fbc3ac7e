/*
 * Bundles a list of sale HouseModel entries, a list of agencies and a few counters and flags, with
 * no logic beyond storing and returning them. Both lists are null until set, and the int and
 * boolean fields start at 0 and false.
 */
package com.jalrarix.HouseMls.ui.manage.model;

import com.jalrarix.core.bean.BaseBean;

import java.util.List;

public class HouseListModel extends BaseBean {
	private static final long serialVersionUID = -8672707230775637380L;
	private int  agency_id,open_cooperate,share_num;
	private List<HouseModel> sell_list;
	private List<AgencyModel> agency_list;
	private boolean view_other_per;
	public boolean isView_other_per() {
		return view_other_per;
	}
	public void setView_other_per(boolean view_other_per) {
		this.view_other_per = view_other_per;
	}
	public int getOpen_cooperate() {
		return open_cooperate;
	}
	public void setOpen_cooperate(int open_cooperate) {
		this.open_cooperate = open_cooperate;
	}
	public int getAgency_id() {
		return agency_id;
	}
	public void setAgency_id(int agency_id) {
		this.agency_id = agency_id;
	}
	public List<HouseModel> getSell_list() {
		return sell_list;
	}
	public void setSell_list(List<HouseModel> sell_list) {
		this.sell_list = sell_list;
	}
	public List<AgencyModel> getAgency_list() {
		return agency_list;
	}
	/**
	 * The setter is named setAgency_lists while the getter is getAgency_list, so code that pairs
	 * accessors by name sees them as two different properties.
	 */
	public void setAgency_lists(List<AgencyModel> agency_list) {
		this.agency_list = agency_list;
	}
	public int getShare_num() {
		return share_num;
	}
	public void setShare_num(int share_num) {
		this.share_num = share_num;
	}
}
