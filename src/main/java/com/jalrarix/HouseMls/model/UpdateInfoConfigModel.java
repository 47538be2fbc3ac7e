/*
 * Holds the values for updating a house listing. Option-style fields (nature, status, district_id,
 * fitment, forward, rententrust, entrust, taxes and sell_type) are each a BaseModel, while most
 * inputs such as room, floor, area and price are plain Strings. Richer parts are nested objects: a
 * CmtInfoModel, a RatioInfoModel, a KeyValue for commission_ratio, and lists of PicModel and
 * HouseTagItem. Each field has a getter/setter pair that stores or returns it unchanged, with no
 * validation or cross-field logic, so consistency between fields is left to the caller.
 */
package com.jalrarix.HouseMls.model;

import com.jalrarix.HouseMls.ui.manage.model.KeyValue;
import com.jalrarix.core.bean.BaseBean;

import java.util.List;

/**
 * Extends BaseBean directly, unlike the option fields it holds, which are BaseModel instances.
 */
public class UpdateInfoConfigModel  extends BaseBean{
	private static final long serialVersionUID = 2323613664752351617L;
	private BaseModel nature;//物业类型
	private BaseModel status;//房源状态
	/**
	 * Despite its _id suffix, district_id is a whole BaseModel option, while street_id and
	 * block_id are plain Strings, so the three location levels are read in different ways.
	 */
	private BaseModel district_id;//区划
	private BaseModel fitment;//装修情况
	private BaseModel forward;//朝向
	private BaseModel rententrust;//出租优先级
	private BaseModel entrust;//委托级别
	private BaseModel taxes;//税费
	private CmtInfoModel cmt_info;//小区信息
	/**
	 * picinfo is held by reference and stays null until set, so callers must check for null before
	 * iterating it.
	 */
	private List<PicModel> picinfo;//更新图片集合
	private BaseModel sell_type;
	private String unit;
	private String owner;
	private String title;
	private String address;
	private String isshare;
	/**
	 * buildarea, price, room, hall and toilet are Strings with no numeric check, so any arithmetic
	 * needs parsing, and non-numeric text is accepted.
	 */
	private String buildarea;
	private String price;
	private String bewrite;
	private String street_id;
	private String block_id;
	private String telno1;
	private String block_name;
	private String room;
	private String hall;
	private String toilet;
	/**
	 * floor, subfloor, totalfloor and floor_arr are independent Strings; nothing derives one from
	 * another or checks them, so a floor of "5" with a totalfloor of "3" is stored unchanged.
	 */
	private String floor;
	private String totalfloor;
	private String createtime;
	private String pic;
	private String floor_type;
	private String buildyear;
	private String keys;
	private String door;
	private String subfloor;
	private String dong;
	private String price_danwei;
	private String is_outside;
	/**
	 * cooperate_reward is a String, while cooperate_check and house_share_per are ints that read 0
	 * when absent, so an unset value looks the same as an explicit 0.
	 */
	private String cooperate_reward;//带看抽佣
	private RatioInfoModel ratio_info;//抽佣信息
	/**
	 * sell_tag_result and rent_tag_result are separate lists returned by reference; filling one
	 * leaves the other null.
	 */
	private List<HouseTagItem> sell_tag_result;//售房特色标签
	private int cooperate_check;//是否接受跨三级合作
	private int house_share_per;//房源推广费百分比
	/**
	 * video_id and video_pic are independent Strings; setting one does not clear or update the
	 * other.
	 */
	private String video_id;
	
	private List<HouseTagItem> rent_tag_result;//租房特色标签
	
	private String floor_arr;//楼层
	
	/**
	 * KeyValue is imported from the ui.manage.model package, so this model depends on that type's
	 * package and class name.
	 */
	private KeyValue commission_ratio;//租赁佣金百分比
	
	private String video_pic;
	
	public String getVideo_id() {
		return video_id;
	}
	public void setVideo_id(String video_id) {
		this.video_id = video_id;
	}
	public String getVideo_pic() {
		return video_pic;
	}
	public void setVideo_pic(String video_pic) {
		this.video_pic = video_pic;
	}
	public int getHouse_share_per() {
		return house_share_per;
	}
	public void setHouse_share_per(int house_share_per) {
		this.house_share_per = house_share_per;
	}
	public String getIs_outside() {
		return is_outside;
	}
	public void setIs_outside(String is_outside) {
		this.is_outside = is_outside;
	}
	public String getPrice_danwei() {
		return price_danwei;
	}
	public void setPrice_danwei(String price_danwei) {
		this.price_danwei = price_danwei;
	}
	public BaseModel getSell_type() {
		return sell_type;
	}
	public void setSell_type(BaseModel sell_type) {
		this.sell_type = sell_type;
	}
	public BaseModel getForward() {
		return forward;
	}
	public void setForward(BaseModel forward) {
		this.forward = forward;
	}
	public BaseModel getFitment() {
		return fitment;
	}
	public void setFitment(BaseModel fitment) {
		this.fitment = fitment;
	}
	public BaseModel getNature() {
		return nature;
	}
	public void setNature(BaseModel nature) {
		this.nature = nature;
	}
	public String getBlock_id() {
		return block_id;
	}
	public void setBlock_id(String block_id) {
		this.block_id = block_id;
	}
	public BaseModel getDistrict_id() {
		return district_id;
	}
	public void setDistrict_id(BaseModel district_id) {
		this.district_id = district_id;
	}
	public BaseModel getStatus() {
		return status;
	}
	public void setStatus(BaseModel status) {
		this.status = status;
	}
	public String getStreet_id() {
		return street_id;
	}
	public void setStreet_id(String street_id) {
		this.street_id = street_id;
	}
	public BaseModel getTaxes() {
		return taxes;
	}
	public void setTaxes(BaseModel taxes) {
		this.taxes = taxes;
	}
	public BaseModel getEntrust() {
		return entrust;
	}
	public void setEntrust(BaseModel entrust) {
		this.entrust = entrust;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getDong() {
		return dong;
	}
	public void setDong(String dong) {
		this.dong = dong;
	}
	public String getUnit() {
		return unit;
	}
	public void setUnit(String unit) {
		this.unit = unit;
	}
	public String getDoor() {
		return door;
	}
	public void setDoor(String door) {
		this.door = door;
	}
	public String getOwner() {
		return owner;
	}
	public void setOwner(String owner) {
		this.owner = owner;
	}
	public String getTelno1() {
		return telno1;
	}
	public void setTelno1(String telno1) {
		this.telno1 = telno1;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getBewrite() {
		return bewrite;
	}
	public void setBewrite(String bewrite) {
		this.bewrite = bewrite;
	}
	public String getIsshare() {
		return isshare;
	}
	public void setIsshare(String isshare) {
		this.isshare = isshare;
	}
	public String getBuildarea() {
		return buildarea;
	}
	public void setBuildarea(String buildarea) {
		this.buildarea = buildarea;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getRoom() {
		return room;
	}
	public void setRoom(String room) {
		this.room = room;
	}
	public String getBlock_name() {
		return block_name;
	}
	public void setBlock_name(String block_name) {
		this.block_name = block_name;
	}
	public String getHall() {
		return hall;
	}
	public void setHall(String hall) {
		this.hall = hall;
	}
	public String getToilet() {
		return toilet;
	}
	public void setToilet(String toilet) {
		this.toilet = toilet;
	}
	public String getFloor() {
		return floor;
	}
	public void setFloor(String floor) {
		this.floor = floor;
	}
	public String getSubfloor() {
		return subfloor;
	}
	public void setSubfloor(String subfloor) {
		this.subfloor = subfloor;
	}
	public String getTotalfloor() {
		return totalfloor;
	}
	public void setTotalfloor(String totalfloor) {
		this.totalfloor = totalfloor;
	}
	public String getBuildyear() {
		return buildyear;
	}
	public void setBuildyear(String buildyear) {
		this.buildyear = buildyear;
	}
	
	public String getKeys() {
		return keys;
	}
	public void setKeys(String keys) {
		this.keys = keys;
	}
	public String getPic() {
		return pic;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
	public String getFloor_type() {
		return floor_type;
	}
	public void setFloor_type(String floor_type) {
		this.floor_type = floor_type;
	}
	public String getCreatetime() {
		return createtime;
	}
	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}
	public CmtInfoModel getCmt_info() {
		return cmt_info;
	}
	public void setCmt_info(CmtInfoModel cmt_info) {
		this.cmt_info = cmt_info;
	}
	public String getFloor_arr() {
		return floor_arr;
	}
	public void setFloor_arr(String floor_arr) {
		this.floor_arr = floor_arr;
	}
	
	public RatioInfoModel getRatio_info() {
		return ratio_info;
	}
	public void setRatio_info(RatioInfoModel ratio_info) {
		this.ratio_info = ratio_info;
	}
	
	public List<PicModel> getPicinfo() {
		return picinfo;
	}
	public void setPicinfo(List<PicModel> picinfo) {
		this.picinfo = picinfo;
	}
	public BaseModel getRententrust() {
		return rententrust;
	}
	public void setRententrust(BaseModel rententrust) {
		this.rententrust = rententrust;
	}
	public String getCooperate_reward() {
		return cooperate_reward;
	}
	public void setCooperate_reward(String cooperate_reward) {
		this.cooperate_reward = cooperate_reward;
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
	public int getCooperate_check() {
		return cooperate_check;
	}
	public void setCooperate_check(int cooperate_check) {
		this.cooperate_check = cooperate_check;
	}
	public void setCommission_ratio(KeyValue commission_ratio) {
		this.commission_ratio = commission_ratio;
	}
	
	public KeyValue getCommission_ratio() {
		return commission_ratio;
	}
	
}
