/*
 * Describes one item with its name, required score, remaining count, status, times, serial number,
 * picture, detail text and the user's own credit, each through a plain getter and setter. It is
 * Serializable with a fixed serialVersionUID of 1.
 */
package com.jalrarix.HouseMls.model;

import java.io.Serializable;

public class PresentModel implements Serializable {
	
	/**
	 * Keeping this value fixed lets serialized instances be read back after compatible field
	 * changes; changing it makes previously serialized data fail to load.
	 */
	private static final long serialVersionUID = 1L;
	private String id;
	private String product_name;		//商品名称
	/**
	 * score is the only int field; the remaining count and my_credit are Strings, so comparing
	 * my_credit with score requires parsing and handling null or non-numeric text.
	 */
	private int score; 					//所需积分
	private String over_exchange_num;	//剩余数量
	private String status; 			//状态
	private String release_time;  		//发布时间
	private String down_time;     		//下架时间
	private String order;
	private String product_serial_num; 	//商品编号
	private String product_picture; //商品图片
	private String product_detail;   	//商品描述
	private String attention_matter;
	private String my_credit;			 //我的积分
	
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	
	public String getProduct_name() {
		return product_name;
	}
	public void setProduct_name(String product_name) {
		this.product_name = product_name;
	}
	public int getScore() {
		return score;
	}
	public void setScore(int score) {
		this.score = score;
	}
	public String getOver_exchange_num() {
		return over_exchange_num;
	}
	public void setOver_exchange_num(String over_exchange_num) {
		this.over_exchange_num = over_exchange_num;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getRelease_time() {
		return release_time;
	}
	public void setRelease_time(String release_time) {
		this.release_time = release_time;
	}
	public String getDown_time() {
		return down_time;
	}
	public void setDown_time(String down_time) {
		this.down_time = down_time;
	}
	/**
	 * order is a String with no comparison logic here, so sorting on it compares text unless
	 * parsed: "10" sorts before "9".
	 */
	public String getOrder() {
		return order;
	}
	public void setOrder(String order) {
		this.order = order;
	}
	public String getProduct_serial_num() {
		return product_serial_num;
	}
	public void setProduct_serial_num(String product_serial_num) {
		this.product_serial_num = product_serial_num;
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
	public String getAttention_matter() {
		return attention_matter;
	}
	public void setAttention_matter(String attention_matter) {
		this.attention_matter = attention_matter;
	}
	public String getMy_credit() {
		return my_credit;
	}
	public void setMy_credit(String my_credit) {
		this.my_credit = my_credit;
	}
	
}
