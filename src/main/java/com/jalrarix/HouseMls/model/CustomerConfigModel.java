/*
 * Bean holding option lists: thirteen List<BaseModel> lists for sale and rental attributes, price
 * and area ranges and districts, plus one List<StreetModel> for streets. Each list is null until
 * its setter runs. The code does not link any list to another, for example streets to districts.
 */
package com.jalrarix.HouseMls.model;

import com.jalrarix.core.bean.BaseBean;

import java.util.List;

public class CustomerConfigModel extends BaseBean{

	private static final long serialVersionUID = 9007223634665134474L;

	/**
	 * 在售房源:档位
	 */
	private List<BaseModel> lease;
	/**
	 * 在售房源:物业类型
	 */
	private List<BaseModel> property_type;
	/**
	 * 在售房源:装饰类型
	 */
	private List<BaseModel> fitment;
	/**
	 * 在售房源:朝向
	 */
	private List<BaseModel> forward;
	/**
	 * 在售房源:可委托方式
	 */
	private List<BaseModel> public_type;
	/**
	 * 在售房源:单位类型
	 */
	private List<BaseModel> price_danwei;

	/**
	 * 在租房源:档位
	 */
	private List<BaseModel> status;
	/**
	 * 在租房源:是否可合租
	 */
	private List<BaseModel> is_share;

	/**
	 * 城市区域
	 */
	private List<BaseModel> district;

	/**
	 * 城市板块
	 */
	private List<StreetModel> street;
	
	/**
	 * 在售房源:总价
	 */
	private List<BaseModel> buy_price;
	
	/**
	 * 在售房源:面积
	 */
	private List<BaseModel> buy_area;
	
	/**
	 * 在租房源:总价
	 */
	private List<BaseModel> rent_price;
	
	/**
	 * 在租房源:面积
	 */
	private List<BaseModel> rent_area;
	
	

	/**
	 * Each getter returns the stored list itself, not a copy. Adding or removing through it
	 * changes this bean, and null comes back until the matching setter runs.
	 */
	public List<BaseModel> getLease() {
		return lease;
	}

	public void setLease(List<BaseModel> lease) {
		this.lease = lease;
	}

	public List<BaseModel> getProperty_type() {
		return property_type;
	}

	public void setProperty_type(List<BaseModel> property_type) {
		this.property_type = property_type;
	}

	public List<BaseModel> getFitment() {
		return fitment;
	}

	public void setFitment(List<BaseModel> fitment) {
		this.fitment = fitment;
	}

	public List<BaseModel> getForward() {
		return forward;
	}

	public void setForward(List<BaseModel> forward) {
		this.forward = forward;
	}

	public List<BaseModel> getPublic_type() {
		return public_type;
	}

	public void setPublic_type(List<BaseModel> public_type) {
		this.public_type = public_type;
	}

	public List<BaseModel> getStatus() {
		return status;
	}

	public void setStatus(List<BaseModel> status) {
		this.status = status;
	}

	public List<BaseModel> getIs_share() {
		return is_share;
	}

	public void setIs_share(List<BaseModel> is_share) {
		this.is_share = is_share;
	}

	public List<BaseModel> getDistrict() {
		return district;
	}

	public void setDistrict(List<BaseModel> district) {
		this.district = district;
	}

	/**
	 * This is the only accessor pair typed List<StreetModel>. Every other list holds BaseModel
	 * entries, so street data cannot be passed where a List<BaseModel> is expected.
	 */
	public List<StreetModel> getStreet() {
		return street;
	}

	public void setStreet(List<StreetModel> street) {
		this.street = street;
	}

	/**
	 * Sale price and area options are kept apart from rent_price and rent_area, so a caller must
	 * pick the pair that matches sale or rental.
	 */
	public List<BaseModel> getBuy_price() {
		return buy_price;
	}

	public void setBuy_price(List<BaseModel> buy_price) {
		this.buy_price = buy_price;
	}

	public List<BaseModel> getBuy_area() {
		return buy_area;
	}

	public void setBuy_area(List<BaseModel> buy_area) {
		this.buy_area = buy_area;
	}

	public List<BaseModel> getRent_price() {
		return rent_price;
	}

	public void setRent_price(List<BaseModel> rent_price) {
		this.rent_price = rent_price;
	}

	public List<BaseModel> getRent_area() {
		return rent_area;
	}

	public void setRent_area(List<BaseModel> rent_area) {
		this.rent_area = rent_area;
	}

	public List<BaseModel> getPrice_danwei() {
		return price_danwei;
	}

	public void setPrice_danwei(List<BaseModel> price_danwei) {
		this.price_danwei = price_danwei;
	}

}
