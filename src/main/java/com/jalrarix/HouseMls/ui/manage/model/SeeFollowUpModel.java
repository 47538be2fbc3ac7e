/*
 * Stores one follow-up record as six String fields covering its value, way and time and the
 * broker, customer and block names. Each accessor returns or stores the field directly, so unset
 * fields read as null.
 */
package com.jalrarix.HouseMls.ui.manage.model;

import com.jalrarix.core.bean.BaseBean;

public class SeeFollowUpModel extends BaseBean {
	private static final long serialVersionUID = -6053465863196979087L;
	private String follow_value, follow_way, follow_time,follow_broker_name,follow_customer_name,follow_block_name;
	
	public String getFollow_block_name() {
		return follow_block_name;
	}
	public void setFollow_block_name(String follow_block_name) {
		this.follow_block_name = follow_block_name;
	}
	public String getFollow_way() {
		return follow_way;
	}
	public void setFollow_way(String follow_way) {
		this.follow_way = follow_way;
	}
	/**
	 * follow_time is kept as a String, so no date parsing or format check happens here, and
	 * comparing two values as Strings compares text, not times.
	 */
	public String getFollow_time() {
		return follow_time;
	}
	public void setFollow_time(String follow_time) {
		this.follow_time = follow_time;
	}
	public String getFollow_value() {
		return follow_value;
	}
	public void setFollow_value(String follow_value) {
		this.follow_value = follow_value;
	}
	public String getFollow_broker_name() {
		return follow_broker_name;
	}
	public void setFollow_broker_name(String follow_broker_name) {
		this.follow_broker_name = follow_broker_name;
	}
	public String getFollow_customer_name() {
		return follow_customer_name;
	}
	public void setFollow_customer_name(String follow_customer_name) {
		this.follow_customer_name = follow_customer_name;
	}
	
}
