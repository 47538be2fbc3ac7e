/*
 * Carries one customer record as a flat set of fields, each with a plain getter and setter that
 * store and return the value unchanged. Nearly all values are kept as strings, including price and
 * the ratio and rate figures, so any arithmetic or comparison on them needs parsing by the caller.
 * price_danwei is the only int field. Three fields hold nested models for broker info, trust level
 * and appraisal info, and they are reached through the same kind of accessors as the strings.
 */
package com.jalrarix.HouseMls.model;

import com.jalrarix.core.bean.BaseBean;

/**
 * 客户CustomerModel
 * 
 * 
 */
public class CustomerModel extends BaseBean {
	/**
	 * A fixed stream identifier keeps serialized instances readable after edits that leave the
	 * field layout compatible; changing the value makes older serialized data fail to load.
	 */
	private static final long serialVersionUID = 7415433458593106458L;
	/**
	 * Held as text rather than a number, so callers must parse it before doing arithmetic.
	 */
	private String price;
	/**
	 * As an int this defaults to 0 when never set, so a stored 0 cannot be told apart from an
	 * unset value.
	 */
	private int price_danwei;
	private String customer_id;
	private String broker_id;
	private String broker_name;
	private String property_type;
	private String area;
	private String room;
	private String district_street;
	private String cmt_name;
	private String public_type;
	private String is_share;
	private String dist_street;
	private String truename;
	/**
	 * These rate and ratio figures are strings, so ordering them needs numeric parsing; a plain
	 * string compare sorts "10" before "9".
	 */
	private String differ_suc_ratio;
	private String good_rate;
	private String differ_good_rate;
	private String cop_suc_ratio;
	/**
	 * The nested models start as null and are filled only through their setters, so readers must
	 * check for null before following them.
	 */
	private BrokerListModel broker_info;
	private TrustLevelModel trust_level;
	private AppraiseInfoModel appraise_info;
	private String telno1;
	public String getTelno1() {
		return telno1;
	}

	public void setTelno1(String telno1) {
		this.telno1 = telno1;
	}

	public int getPrice_danwei() {
		return price_danwei;
	}

	public void setPrice_danwei(int price_danwei) {
		this.price_danwei = price_danwei;
	}

	public String getTruename() {
		return truename;
	}

	public void setTruename(String truename) {
		this.truename = truename;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getDist_street() {
		return dist_street;
	}

	public void setDist_street(String dist_street) {
		this.dist_street = dist_street;
	}

	public String getCmt_name() {
		return cmt_name;
	}

	public void setCmt_name(String cmt_name) {
		this.cmt_name = cmt_name;
	}

	public String getPublic_type() {
		return public_type;
	}

	public void setPublic_type(String public_type) {
		this.public_type = public_type;
	}

	public String getIs_share() {
		return is_share;
	}

	public void setIs_share(String is_share) {
		this.is_share = is_share;
	}

	public String getCustomer_id() {
		return customer_id;
	}

	public void setCustomer_id(String customer_id) {
		this.customer_id = customer_id;
	}

	public String getBroker_id() {
		return broker_id;
	}

	public void setBroker_id(String broker_id) {
		this.broker_id = broker_id;
	}

	public String getBroker_name() {
		return broker_name;
	}

	public void setBroker_name(String broker_name) {
		this.broker_name = broker_name;
	}

	public String getRoom() {
		return room;
	}

	public void setRoom(String room) {
		this.room = room;
	}

	public String getProperty_type() {
		return property_type;
	}

	public void setProperty_type(String property_type) {
		this.property_type = property_type;
	}

	public String getDistrict_street() {
		return district_street;
	}

	public void setDistrict_street(String district_street) {
		this.district_street = district_street;
	}

	public BrokerListModel getBroker_info() {
		return broker_info;
	}

	public void setBroker_info(BrokerListModel broker_info) {
		this.broker_info = broker_info;
	}

	public TrustLevelModel getTrust_level() {
		return trust_level;
	}

	public void setTrust_level(TrustLevelModel trust_level) {
		this.trust_level = trust_level;
	}

	public AppraiseInfoModel getAppraise_info() {
		return appraise_info;
	}

	public void setAppraise_info(AppraiseInfoModel appraise_info) {
		this.appraise_info = appraise_info;
	}

	public String getGood_rate() {
		return good_rate;
	}

	public void setGood_rate(String good_rate) {
		this.good_rate = good_rate;
	}

	public String getCop_suc_ratio() {
		return cop_suc_ratio;
	}

	public void setCop_suc_ratio(String cop_suc_ratio) {
		this.cop_suc_ratio = cop_suc_ratio;
	}

	public String getDiffer_suc_ratio() {
		return differ_suc_ratio;
	}

	public void setDiffer_suc_ratio(String differ_suc_ratio) {
		this.differ_suc_ratio = differ_suc_ratio;
	}

	public String getDiffer_good_rate() {
		return differ_good_rate;
	}

	public void setDiffer_good_rate(String differ_good_rate) {
		this.differ_good_rate = differ_good_rate;
	}
}
