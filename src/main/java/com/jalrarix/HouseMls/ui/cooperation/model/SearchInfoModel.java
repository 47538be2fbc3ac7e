/*
 * Holds one community search result: its id, name, district and street ids and names, average
 * price, address, status and build date, all as strings. The accessors store and return values
 * unchanged. The id is reached through getKey and setKey rather than through methods named after
 * cmt_id.
 */
package com.jalrarix.HouseMls.ui.cooperation.model;

import com.jalrarix.core.bean.BaseBean;

public class SearchInfoModel extends BaseBean {

	/**
	 * Keeping this number fixed lets Java serialization read instances written before compatible
	 * field changes; altering it makes earlier serialized data unreadable.
	 */
	private static final long serialVersionUID = -2237474816332999670L;

	private static final String TAG = "SearchInfoModel";

	private String cmt_id;

	private String cmt_name;

	private String dist_id;

	private String streetid;

	private String averprice;

	private String address;

	private String status;

	private String build_date;

	private String districtname;

	private String streetname;



	/**
	 * getKey returns cmt_id and setKey writes it, so the key and cmt_id are always the same value.
	 */
	public String getKey() {
		return cmt_id;
	}

	public void setKey(String key) {
		this.cmt_id = key;
	}

	public String getCmt_name() {
		return cmt_name;
	}

	public void setCmt_name(String cmt_name) {
		this.cmt_name = cmt_name;
	}

	public String getDist_id() {
		return dist_id;
	}

	public void setDist_id(String dist_id) {
		this.dist_id = dist_id;
	}

	public String getStreetid() {
		return streetid;
	}

	public void setStreetid(String streetid) {
		this.streetid = streetid;
	}

	public String getAverprice() {
		return averprice;
	}

	public void setAverprice(String averprice) {
		this.averprice = averprice;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getBuild_date() {
		return build_date;
	}

	public void setBuild_date(String build_date) {
		this.build_date = build_date;
	}

	public String getDistrictname() {
		return districtname;
	}

	public void setDistrictname(String districtname) {
		this.districtname = districtname;
	}

	public String getStreetname() {
		return streetname;
	}

	public void setStreetname(String streetname) {
		this.streetname = streetname;
	}
}
