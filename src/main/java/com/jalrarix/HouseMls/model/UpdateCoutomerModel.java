/*
 * Carries the editable fields of a subscribing or purchase-seeking client record, extending
 * BaseModel with plain getter/setter pairs that store and return values unchanged. Several choices
 * appear twice, as a display value and a matching *_key field (property type, fitment, public
 * type, lease and status), and nothing here keeps each pair consistent. Room, area and price
 * filters are kept as min/max Strings. District/street and community choices are lists of
 * DiststreetModel and CmtModel.
 */
package com.jalrarix.HouseMls.model;

import java.util.List;

/**
 * 修改认购\求购客户信息实体类
 * 
 */
public class UpdateCoutomerModel extends BaseModel {

	private static final long serialVersionUID = -4627790898194325478L;
	/**
	 * property_type_key sits beside property_type, and setting one never updates the other, so a
	 * caller changing the choice must set both; the same holds for the fitment, public_type, lease
	 * and status pairs.
	 */
	private String property_type_key;
	private String property_type;// 物业类型
	private String fitment;// 装修 房屋户型
	private String fitment_key;
	private String public_type;// 公配
	private String public_type_key;
	/**
	 * The min/max bounds are unchecked Strings: area_min "80" with area_max "60" is stored as-is,
	 * and null and the empty string are both possible and distinct.
	 */
	private String room_min;
	private String room_max;
	private String area_min;// 面积
	private String area_max;
	private String price_min;// 价格
	private String price_max;
	/**
	 * price_danwei is the only int in this class, so it reads 0 when never set, while the price
	 * bounds beside it are Strings.
	 */
	private int price_danwei;
	private String truename;// 客户姓名
	private String telno;// 客户电话
	/**
	 * is_share and is_share_taofang are Strings rather than booleans, so how yes and no are
	 * encoded is left to the code that sets them.
	 */
	private String is_share;// 是否是合作客户产生
	private String lease;// 出租方式
	private String lease_key;
	private String is_share_taofang;// 是否导入到桃房网
	/**
	 * dist_street and cmt are stored and returned by reference with no copy, so editing a returned
	 * list changes this record, and either list may be null.
	 */
	private List<DiststreetModel> dist_street;// 区属板块
	private List<CmtModel> cmt;// 小区
	private String status;// 修改状态
	private String status_key;

	public int getPrice_danwei() {
		return price_danwei;
	}

	public void setPrice_danwei(int price_danwei) {
		this.price_danwei = price_danwei;
	}

	public String getProperty_type() {
		return property_type;
	}

	public void setProperty_type(String property_type) {
		this.property_type = property_type;
	}

	public String getProperty_type_key() {
		return property_type_key;
	}

	public void setProperty_type_key(String property_type_key) {
		this.property_type_key = property_type_key;
	}

	public String getFitment() {
		return fitment;
	}

	public void setFitment(String fitment) {
		this.fitment = fitment;
	}

	public String getFitment_key() {
		return fitment_key;
	}

	public void setFitment_key(String fitment_key) {
		this.fitment_key = fitment_key;
	}

	public String getPublic_type() {
		return public_type;
	}

	public void setPublic_type(String public_type) {
		this.public_type = public_type;
	}

	public String getPublic_type_key() {
		return public_type_key;
	}

	public void setPublic_type_key(String public_type_key) {
		this.public_type_key = public_type_key;
	}

	public String getRoom_min() {
		return room_min;
	}

	public void setRoom_min(String room_min) {
		this.room_min = room_min;
	}

	public String getRoom_max() {
		return room_max;
	}

	public void setRoom_max(String room_max) {
		this.room_max = room_max;
	}

	public String getArea_min() {
		return area_min;
	}

	public void setArea_min(String area_min) {
		this.area_min = area_min;
	}

	public String getArea_max() {
		return area_max;
	}

	public void setArea_max(String area_max) {
		this.area_max = area_max;
	}

	public String getPrice_min() {
		return price_min;
	}

	public void setPrice_min(String price_min) {
		this.price_min = price_min;
	}

	public String getPrice_max() {
		return price_max;
	}

	public void setPrice_max(String price_max) {
		this.price_max = price_max;
	}

	public String getTruename() {
		return truename;
	}

	public void setTruename(String truename) {
		this.truename = truename;
	}

	public String getTelno() {
		return telno;
	}

	public void setTelno(String telno) {
		this.telno = telno;
	}

	public String getIs_share() {
		return is_share;
	}

	public void setIs_share(String is_share) {
		this.is_share = is_share;
	}

	public String getLease() {
		return lease;
	}

	public void setLease(String lease) {
		this.lease = lease;
	}

	public String getLease_key() {
		return lease_key;
	}

	public void setLease_key(String lease_key) {
		this.lease_key = lease_key;
	}

	public String getIs_share_taofang() {
		return is_share_taofang;
	}

	public void setIs_share_taofang(String is_share_taofang) {
		this.is_share_taofang = is_share_taofang;
	}

	public List<DiststreetModel> getDist_street() {
		return dist_street;
	}

	public void setDist_street(List<DiststreetModel> dist_street) {
		this.dist_street = dist_street;
	}

	public List<CmtModel> getCmt() {
		return cmt;
	}

	public void setCmt(List<CmtModel> cmt) {
		this.cmt = cmt;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getStatus_key() {
		return status_key;
	}

	public void setStatus_key(String status_key) {
		this.status_key = status_key;
	}
}
