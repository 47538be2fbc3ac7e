/*
 * Holds one house record as plain fields: unit, dong, door, owner, telno1, title, price, layout
 * counts, floor and area values, cmt_info_name, buildyear and remark. It also holds a nested
 * community record, four BaseModel attributes, a picture list, and sell and rent tag lists. Every
 * String getter passes its field through CommonUtils.getString before returning it. The BaseModel,
 * CommunityInfoModel and List getters return the stored reference unchanged. Setters store what
 * they receive with no checks, and no call has to come before another.
 */
package com.jalrarix.HouseMls.model;

import com.jalrarix.HouseMls.ui.goodhouse.model.PicUrl;
import com.jalrarix.HouseMls.ui.util.CommonUtils;
import com.jalrarix.core.bean.BaseBean;

import java.util.List;

public class HouseListModel extends BaseBean {

	/**
	 * Java serialization compares this id when reading a serialized instance back, so changing it
	 * stops older serialized forms of this class from loading.
	 */
	private static final long serialVersionUID = 6644275183508280997L;

	private String id;
	private String unit;
	private String dong;
	private String door;
	private String owner;
	private String telno1;
	private String title;
	/**
	 * Price, room, hall, toilet, totalfloor, buildarea and buildyear are all Strings, and nothing
	 * here checks that they hold digits. A caller that needs a number must parse the text and
	 * handle input that does not parse.
	 */
	private String price;
	private String room;
	private String hall;
	private String toilet;
	private String floor_arr;
	private String totalfloor;
	private String buildarea;
	private String subfloor;
	private String cmt_info_name;
	private String buildyear;
	private String remark;

	/**
	 * getCommunity_info returns this reference as stored, so it stays null until setCommunity_info
	 * is given a value.
	 */
	private CommunityInfoModel community_info;

	/**
	 * These four BaseModel attributes bypass CommonUtils.getString. Their getters return the field
	 * directly, so each reads null until its setter runs.
	 */
	private BaseModel sell_type;
	private BaseModel rentnature;
	private BaseModel forward;
	private BaseModel serverco;
	/**
	 * The lists are kept by reference. A setter keeps the caller's list and the getter returns
	 * that same list, so a change made through either side is seen by the other.
	 */
	private List<PicUrl> pic;
	private List<HouseTagItem> sell_tag_result;
	private List<HouseTagItem> rent_tag_result;

	public List<PicUrl> getPic() {
		return pic;
	}

	public void setPic(List<PicUrl> pic) {
		this.pic = pic;
	}

	public String getRemark() {
		// Like every String getter in this class, this returns the result of CommonUtils.getString
		// rather than the raw field. A caller sees whatever that helper produces for a null or
		// empty remark.
		return CommonUtils.getString(remark);
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public BaseModel getServerco() {
		return serverco;
	}

	public void setServerco(BaseModel serverco) {
		this.serverco = serverco;
	}
	
	
	public String getId() {
		return CommonUtils.getString(id);
	}

	public void setId(String id) {
		this.id = id;
	}

	public BaseModel getSell_type() {
		return sell_type;
	}

	public void setSell_type(BaseModel sell_type) {
		this.sell_type = sell_type;
	}

	public String getDong() {
		return CommonUtils.getString(dong);
	}

	public void setDong(String dong) {
		this.dong = dong;
	}

	public String getUnit() {
		return CommonUtils.getString(unit);
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getDoor() {
		return CommonUtils.getString(door);
	}

	public void setDoor(String door) {
		this.door = door;
	}

	public String getOwner() {
		return CommonUtils.getString(owner);
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public String getTelno1() {
		return CommonUtils.getString(telno1);
	}

	public void setTelno1(String telno1) {
		this.telno1 = telno1;
	}

	public String getTitle() {
		return CommonUtils.getString(title);
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPrice() {
		return CommonUtils.getString(price);
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getRoom() {
		return CommonUtils.getString(room);
	}

	public void setRoom(String room) {
		this.room = room;
	}

	public String getHall() {
		return CommonUtils.getString(hall);
	}

	public void setHall(String hall) {
		this.hall = hall;
	}

	public String getToilet() {
		return CommonUtils.getString(toilet);
	}

	public void setToilet(String toilet) {
		this.toilet = toilet;
	}

	public String getFloor_arr() {
		return CommonUtils.getString(floor_arr);
	}

	public void setFloor_arr(String floor_arr) {
		this.floor_arr = floor_arr;
	}

	public String getTotalfloor() {
		return CommonUtils.getString(totalfloor);
	}

	public void setTotalfloor(String totalfloor) {
		this.totalfloor = totalfloor;
	}

	public String getBuildarea() {
		return CommonUtils.getString(buildarea);
	}

	public void setBuildarea(String buildarea) {
		this.buildarea = buildarea;
	}

	public String getSubfloor() {
		return CommonUtils.getString(subfloor);
	}

	public void setSubfloor(String subfloor) {
		this.subfloor = subfloor;
	}

	public BaseModel getRentnature() {
		return rentnature;
	}

	public void setRentnature(BaseModel rentnature) {
		this.rentnature = rentnature;
	}

	public BaseModel getForward() {
		return forward;
	}

	public void setForward(BaseModel forward) {
		this.forward = forward;
	}

	public String getBuildyear() {
		return CommonUtils.getString(buildyear);
	}

	public void setBuildyear(String buildyear) {
		this.buildyear = buildyear;
	}

	public String getCmt_info_name() {
		return CommonUtils.getString(cmt_info_name);
	}

	public void setCmt_info_name(String cmt_info_name) {
		this.cmt_info_name = cmt_info_name;
	}

	public CommunityInfoModel getCommunity_info() {
		return community_info;
	}

	public void setCommunity_info(CommunityInfoModel community_info) {
		this.community_info = community_info;
	}

	public List<HouseTagItem> getSell_tag_result() {
		return sell_tag_result;
	}

	public void setSell_tag_result(List<HouseTagItem> sell_tag_result) {
		this.sell_tag_result = sell_tag_result;
	}

	public List<HouseTagItem> getRent_tag_result() {
		return rent_tag_result;
	}

	public void setRent_tag_result(List<HouseTagItem> rent_tag_result) {
		this.rent_tag_result = rent_tag_result;
	}

}
