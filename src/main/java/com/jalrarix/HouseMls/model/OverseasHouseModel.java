/*
 * Describes one overseas listing: ids, location names, price and payment strings, map coordinates,
 * descriptive text and many lists of picture ids. Each field is reached through a getter and
 * setter pair that stores or returns it as is. It extends BaseModel, unlike the list and detail
 * wrappers that hold it, which extend BaseBean. No field is initialised, so every String and List
 * starts null and the numeric fields start at zero until a setter runs.
 */
package com.jalrarix.HouseMls.model;

import java.util.List;

public class OverseasHouseModel extends BaseModel{
	/**
	 * id and country_id are ints while city_id is a String, so code that compares or joins on
	 * these ids must convert one side first.
	 */
	private int id;
	private int country_id;
	private String country_name;
	private String city_id;
	private String city_name;
	private String block_name;
	private String house_type;
	private String room;
	private String area;
	private String fitment;
	/**
	 * Price, first payment, area and brokerage are all kept as Strings, so any arithmetic or
	 * sorting on them needs parsing and must cope with null or non-numeric text.
	 */
	private String price;
	private String first_pay;
	private String pay_dateline;
	private String architects;
	private String feature;
	private String brokerage;
	private String pic;
	
	/**
	 * pic holds a single String, separate from the pics list and the per-category id lists
	 * declared below.
	 */
	public String getPic() {
		return pic;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
	private String address;
	/**
	 * Both coordinates default to 0.0, which looks the same as a real value of zero, so these
	 * fields alone cannot tell an unset position from one at 0,0.
	 */
	private double b_map_x;
	private double b_map_y;
	private String house_info;
	private String house_support;
	/**
	 * None of these picture-id lists is created here, so each getter returns null until its setter
	 * runs, and each setter keeps the caller's list reference rather than a copy.
	 */
	private List<String> effect_pic_ids;
	private List<String> real_pic_ids;
	private List<String> outdoor_pic_ids;
	private List<String> traffic_pic_ids;
	private List<String> template_pic_ids;
	private List<String> support_pic_ids;
	private List<String> house_pic_ids;
	private List<String> city_pic_ids;
	/**
	 * Timestamps are stored as Strings in whatever form they are set; nothing here parses or
	 * checks them.
	 */
	private String creat_dateline;
	private String update_dateline;
	private List<String> project_pic_ids;
	private List<String> pics;
	private String city_info;
	/**
	 * Independent of the estate_tel fields on the wrapper models that hold this listing.
	 */
	private String estate_tel;
	private String money_unit;
	
	
	public String getMoney_unit() {
		return money_unit;
	}
	public void setMoney_unit(String money_unit) {
		this.money_unit = money_unit;
	}
	public String getEstate_tel() {
		return estate_tel;
	}
	public void setEstate_tel(String estate_tel) {
		this.estate_tel = estate_tel;
	}
	public String getCity_info() {
		return city_info;
	}
	public void setCity_info(String city_info) {
		this.city_info = city_info;
	}
	/**
	 * Returns the stored list itself, so changes the caller makes to it alter this model's state.
	 */
	public List<String> getPics() {
		return pics;
	}
	public void setPics(List<String> pics) {
		this.pics = pics;
	}	
	public String getCountry_name() {
		return country_name;
	}
	public void setCountry_name(String country_name) {
		this.country_name = country_name;
	}
	public String getCity_name() {
		return city_name;
	}
	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}
	public List<String> getProject_pic_ids() {
		return project_pic_ids;
	}
	public void setProject_pic_ids(List<String> project_pic_ids) {
		this.project_pic_ids = project_pic_ids;
	}
	public List<String> getCity_pic_ids() {
		return city_pic_ids;
	}
	public void setCity_pic_ids(List<String> city_pic_ids) {
		this.city_pic_ids = city_pic_ids;
	}
	/**
	 * Returns 0 when never set, which callers cannot tell apart from a real id of 0.
	 */
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getCountry_id() {
		return country_id;
	}
	public void setCountry_id(int country_id) {
		this.country_id = country_id;
	}
	public String getCity_id() {
		return city_id;
	}
	public void setCity_id(String city_id) {
		this.city_id = city_id;
	}
	public String getBlock_name() {
		return block_name;
	}
	public void setBlock_name(String block_name) {
		this.block_name = block_name;
	}
	public String getHouse_type() {
		return house_type;
	}
	public void setHouse_type(String house_type) {
		this.house_type = house_type;
	}
	
	public String getRoom() {
		return room;
	}
	public void setRoom(String room) {
		this.room = room;
	}
	public String getArea() {
		return area;
	}
	public void setArea(String area) {
		this.area = area;
	}
	public String getFitment() {
		return fitment;
	}
	public void setFitment(String fitment) {
		this.fitment = fitment;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getFirst_pay() {
		return first_pay;
	}
	public void setFirst_pay(String first_pay) {
		this.first_pay = first_pay;
	}
	public String getPay_dateline() {
		return pay_dateline;
	}
	public void setPay_dateline(String pay_dateline) {
		this.pay_dateline = pay_dateline;
	}
	public String getArchitects() {
		return architects;
	}
	public void setArchitects(String architects) {
		this.architects = architects;
	}
	public String getFeature() {
		return feature;
	}
	public void setFeature(String feature) {
		this.feature = feature;
	}
	public String getBrokerage() {
		return brokerage;
	}
	public void setBrokerage(String brokerage) {
		this.brokerage = brokerage;
	}
	
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	/**
	 * Returns 0.0 if setB_map_x was never called.
	 */
	public double getB_map_x() {
		return b_map_x;
	}
	public void setB_map_x(double b_map_x) {
		this.b_map_x = b_map_x;
	}
	public double getB_map_y() {
		return b_map_y;
	}
	public void setB_map_y(double b_map_y) {
		this.b_map_y = b_map_y;
	}
	public String getHouse_info() {
		return house_info;
	}
	public void setHouse_info(String house_info) {
		this.house_info = house_info;
	}
	public String getHouse_support() {
		return house_support;
	}
	public void setHouse_support(String house_support) {
		this.house_support = house_support;
	}
	public List<String> getEffect_pic_ids() {
		return effect_pic_ids;
	}
	public void setEffect_pic_ids(List<String> effect_pic_ids) {
		this.effect_pic_ids = effect_pic_ids;
	}
	public List<String> getReal_pic_ids() {
		return real_pic_ids;
	}
	public void setReal_pic_ids(List<String> real_pic_ids) {
		this.real_pic_ids = real_pic_ids;
	}
	public List<String> getOutdoor_pic_ids() {
		return outdoor_pic_ids;
	}
	public void setOutdoor_pic_ids(List<String> outdoor_pic_ids) {
		this.outdoor_pic_ids = outdoor_pic_ids;
	}
	public List<String> getTraffic_pic_ids() {
		return traffic_pic_ids;
	}
	public void setTraffic_pic_ids(List<String> traffic_pic_ids) {
		this.traffic_pic_ids = traffic_pic_ids;
	}
	public List<String> getTemplate_pic_ids() {
		return template_pic_ids;
	}
	public void setTemplate_pic_ids(List<String> template_pic_ids) {
		this.template_pic_ids = template_pic_ids;
	}
	public List<String> getSupport_pic_ids() {
		return support_pic_ids;
	}
	public void setSupport_pic_ids(List<String> support_pic_ids) {
		this.support_pic_ids = support_pic_ids;
	}
	public List<String> getHouse_pic_ids() {
		return house_pic_ids;
	}
	public void setHouse_pic_ids(List<String> house_pic_ids) {
		this.house_pic_ids = house_pic_ids;
	}
	
	public String getCreat_dateline() {
		return creat_dateline;
	}
	public void setCreat_dateline(String creat_dateline) {
		this.creat_dateline = creat_dateline;
	}
	public String getUpdate_dateline() {
		return update_dateline;
	}
	public void setUpdate_dateline(String update_dateline) {
		this.update_dateline = update_dateline;
	}



}
