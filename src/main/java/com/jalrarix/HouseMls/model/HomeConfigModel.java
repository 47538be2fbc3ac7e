/*
 * Groups option lists for house and rental attributes into one object with plain accessors. Each
 * list holds BaseModel entries, except street, which holds StreetModel entries. Each getter
 * returns the stored list itself rather than a copy. A caller that adds or removes items therefore
 * changes what every other holder of this model sees. All lists are null until their setters run.
 */
package com.jalrarix.HouseMls.model;

import com.jalrarix.core.bean.BaseBean;

import java.util.List;

public class HomeConfigModel extends BaseBean {
	/**
	 * An explicit version id keeps previously serialized forms readable while it stays unchanged;
	 * editing it makes them fail to load.
	 */
	private static final long serialVersionUID = -3090965567638151141L;
	private List<BaseModel> property_type;// 物业类型
	private List<BaseModel> fitment;// 精装修程度
	private List<BaseModel> forward;// 朝向
	private List<BaseModel> nature;// 产权性质
	private List<BaseModel> status;// 房屋情况
	private List<BaseModel> is_share;// 公摊类型
	private List<BaseModel> keys;// 房钥匙
	private List<BaseModel> entrust;// 委托类型
	private List<BaseModel> taxes;// 税费说明
	private List<BaseModel> district;// 区域
	/**
	 * Java generics are invariant, so this List<StreetModel> cannot be passed where a
	 * List<BaseModel> is expected, even alongside the other lists.
	 */
	private List<StreetModel> street;// 板块
	private List<BaseModel> sell_price;// 售价
	private List<BaseModel> sell_area;// 售房建筑面积
	private List<BaseModel> rent_price;// 租价
	private List<BaseModel> rent_area;// 租房建筑面积
	/**
	 * This is a separate list from entrust; setting one does not change the other.
	 */
	private List<BaseModel> rent_entrust;// 委托类型
	private List<BaseModel> price_danwei;// 计价单位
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

	public List<BaseModel> getNature() {
		return nature;
	}

	public void setNature(List<BaseModel> nature) {
		this.nature = nature;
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

	public List<BaseModel> getKeys() {
		return keys;
	}

	public void setKeys(List<BaseModel> keys) {
		this.keys = keys;
	}

	public List<BaseModel> getEntrust() {
		return entrust;
	}

	public void setEntrust(List<BaseModel> entrust) {
		this.entrust = entrust;
	}

	public List<BaseModel> getTaxes() {
		return taxes;
	}

	public void setTaxes(List<BaseModel> taxes) {
		this.taxes = taxes;
	}

	public List<BaseModel> getDistrict() {
		return district;
	}

	public void setDistrict(List<BaseModel> district) {
		this.district = district;
	}

	public List<StreetModel> getStreet() {
		return street;
	}

	public void setStreet(List<StreetModel> street) {
		this.street = street;
	}

	public List<BaseModel> getSell_price() {
		return sell_price;
	}

	public void setSell_price(List<BaseModel> sell_price) {
		this.sell_price = sell_price;
	}

	public List<BaseModel> getSell_area() {
		return sell_area;
	}

	public void setSell_area(List<BaseModel> sell_area) {
		this.sell_area = sell_area;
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

	public List<BaseModel> getRent_entrust() {
		return rent_entrust;
	}

	public void setRent_entrust(List<BaseModel> rent_entrust) {
		this.rent_entrust = rent_entrust;
	}

	public List<BaseModel> getPrice_danwei() {
		return price_danwei;
	}

	public void setPrice_danwei(List<BaseModel> price_danwei) {
		this.price_danwei = price_danwei;
	}



}
