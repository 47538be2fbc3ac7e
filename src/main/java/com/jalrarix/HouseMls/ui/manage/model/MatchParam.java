/*
 * Collects filter values: KeyValue choices for mendian, time and two ranges, float bounds for
 * price and area, and a list of DistrictID entries. The accessors store and return values
 * directly, with no checks.
 */
package com.jalrarix.HouseMls.ui.manage.model;

import com.jalrarix.core.bean.BaseBean;

import java.util.List;

public class MatchParam extends BaseBean {


	private static final long serialVersionUID = -2465456137192274017L;
	private KeyValue mendian;
	private KeyValue time, range_small,range_big;
	/**
	 * The float bounds start at 0.0, and nothing here keeps min at or below max: setting price_min
	 * to 500 and price_max to 100 keeps both as given.
	 */
	private float price_min,price_max,area_min,area_max;;
	/**
	 * dids is null until setDids is called, so readers must handle null as well as an empty list.
	 */
	private List<DistrictID> dids;
	public KeyValue getMendian() {
		return mendian;
	}
	public void setMendian(KeyValue mendian) {
		this.mendian = mendian;
	}
	
	public KeyValue getTime() {
		return time;
	}
	public void setTime(KeyValue time) {
		this.time = time;
	}
	public KeyValue getRange_big() {
		return range_big;
	}
	public void setRange_big(KeyValue range_big) {
		this.range_big = range_big;
	}
	public KeyValue getRange_small() {
		return range_small;
	}
	public void setRange_small(KeyValue range_small) {
		this.range_small = range_small;
	}
	public float getPrice_min() {
		return price_min;
	}
	public void setPrice_min(float price_min) {
		this.price_min = price_min;
	}
	public float getPrice_max() {
		return price_max;
	}
	public void setPrice_max(float price_max) {
		this.price_max = price_max;
	}
	public float getArea_min() {
		return area_min;
	}
	public void setArea_min(float area_min) {
		this.area_min = area_min;
	}
	public float getArea_max() {
		return area_max;
	}
	public void setArea_max(float area_max) {
		this.area_max = area_max;
	}
	public List<DistrictID> getDids() {
		return dids;
	}
	public void setDids(List<DistrictID> dids) {
		this.dids = dids;
	}
	
}
