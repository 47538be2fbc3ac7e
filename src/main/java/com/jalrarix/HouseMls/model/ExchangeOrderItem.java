/*
 * Describes one exchange order record as fourteen private string fields, with matching getters and
 * setters that store and return values unchanged. It implements Serializable directly instead of
 * extending BaseBean, so Java serialization handles it on its own. Values such as score and
 * create_time are plain text, so callers must parse them before any numeric or date use.
 */
package com.jalrarix.HouseMls.model;

import java.io.Serializable;

public class ExchangeOrderItem implements Serializable{

	/**
	 * An explicit version id keeps old serialized forms loadable after compatible field changes;
	 * changing the value makes them fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	
	private String id;
	private String broker_id;
	private String order;
	private String gift_id;
	/**
	 * Kept as a string, so totals need parsing first: joining "10" and "5" as strings gives "105",
	 * not 15.
	 */
	private String score;
	private String create_time;
	private String score_record;
	private String product_name;
	private String manage_id;
	private String product_picture;
	private String product_detail;
	private String product_serial_num;
	private String truename;
	private String phone;
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getBroker_id() {
		return broker_id;
	}
	public void setBroker_id(String broker_id) {
		this.broker_id = broker_id;
	}
	public String getOrder() {
		return order;
	}
	public void setOrder(String order) {
		this.order = order;
	}
	public String getGift_id() {
		return gift_id;
	}
	public void setGift_id(String gift_id) {
		this.gift_id = gift_id;
	}
	public String getScore() {
		return score;
	}
	public void setScore(String score) {
		this.score = score;
	}
	public String getCreate_time() {
		return create_time;
	}
	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
	public String getScore_record() {
		return score_record;
	}
	public void setScore_record(String score_record) {
		this.score_record = score_record;
	}
	public String getProduct_name() {
		return product_name;
	}
	public void setProduct_name(String product_name) {
		this.product_name = product_name;
	}
	public String getManage_id() {
		return manage_id;
	}
	public void setManage_id(String manage_id) {
		this.manage_id = manage_id;
	}
	public String getProduct_picture() {
		return product_picture;
	}
	public void setProduct_picture(String product_picture) {
		this.product_picture = product_picture;
	}
	public String getProduct_detail() {
		return product_detail;
	}
	public void setProduct_detail(String product_detail) {
		this.product_detail = product_detail;
	}
	public String getProduct_serial_num() {
		return product_serial_num;
	}
	public void setProduct_serial_num(String product_serial_num) {
		this.product_serial_num = product_serial_num;
	}
	public String getTruename() {
		return truename;
	}
	public void setTruename(String truename) {
		this.truename = truename;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}

}
