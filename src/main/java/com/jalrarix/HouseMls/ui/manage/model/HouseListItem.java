/*
 * Holds one row of a house listing as plain fields, with a getter and setter per field and no
 * logic of its own. Every value except house_id is kept as a String, so numbers such as price and
 * area are stored as text exactly as set, and nothing is parsed or checked.
 */
package com.jalrarix.HouseMls.ui.manage.model;

import com.jalrarix.core.bean.BaseBean;

public class HouseListItem extends BaseBean {
	/**
	 * Fixed serialization id; if instances are serialized, changing it stops earlier serialized
	 * forms from deserializing.
	 */
	private static final long serialVersionUID = 672281113748062072L;
	private String price, block_name, dist_street, fitment,area,room_hall,floor_info,nature,property_type,is_share;
	/**
	 * Starts at 0 until setHouse_id is called, because it is a primitive int.
	 */
	private int house_id;
	/**
	 * is_share is a String here, while HouseModel keeps a field of the same name as an int.
	 */
	public String getIs_share() {
		return is_share;
	}
	public void setIs_share(String is_share) {
		this.is_share = is_share;
	}
	public String getBlock_name() {
		return block_name;
	}
	public void setBlock_name(String block_name) {
		this.block_name = block_name;
	}
	public String getNature() {
		return nature;
	}
	public void setNature(String nature) {
		this.nature = nature;
	}
	public String getDist_street() {
		return dist_street;
	}
	public void setDist_street(String dist_street) {
		this.dist_street = dist_street;
	}
	public String getFloor_info() {
		return floor_info;
	}
	public void setFloor_info(String floor_info) {
		this.floor_info = floor_info;
	}
	public String getRoom_hall() {
		return room_hall;
	}
	public void setRoom_hall(String room_hall) {
		this.room_hall = room_hall;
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
	
	public String getProperty_type() {
		return property_type;
	}
	public void setProperty_type(String property_type) {
		this.property_type = property_type;
	}
	public String getFitment() {
		return fitment;
	}
	public void setFitment(String fitment) {
		this.fitment = fitment;
	}
	public int getHouse_id() {
		return house_id;
	}
	public void setHouse_id(int house_id) {
		this.house_id = house_id;
	}
	
}
