/*
 * Carries the detail fields of one house listing as plain strings and ints. These include map
 * coordinates, prices, areas, location names, descriptive attributes, video data, tags and
 * cooperation and commission settings. Most string getters, and every int getter, pass the stored
 * value through CommonUtils.getString or CommonUtils.getInt before returning it. block_name,
 * video_id, video_pic, m_house_url, the two tag lists and commission_ratio_arr are returned as
 * stored. Setters store values unchanged, so any conversion happens only when a value is read.
 */
package com.jalrarix.HouseMls.ui.manage.model;

import com.jalrarix.HouseMls.model.CommissionRatioArrModel;
import com.jalrarix.HouseMls.model.HouseTagItem;
import com.jalrarix.HouseMls.ui.util.CommonUtils;
import com.jalrarix.core.bean.BaseBean;

import java.util.List;

public class HouseDetail extends BaseBean {
	private static final long serialVersionUID = 2900652897764347470L;
	private String b_map_x; // 百度坐标
	private String b_map_y; // 百度坐标
	private String avgprice; // 单价
	private String price; // 总价
	private String entrust; // 交易状态
	private String nature; // 产权性质
	private String taxes; // 付款方式
	private String bewrite; // 房屋描述
	private String buildarea; // 建筑面积
	private String buildyear; // 建造年份
	private String district_name; // 区县
	private String block_name; // 商圈
	private String street_name; // 路名
	private String fitment;// 装修情况
	private String title; // 标题
	private String status; // 房源状态
	private String forward; // 朝向
	private String createtime;// 创建时间
	private String updatetime; // 更新时间
	private String keys; // 核验
	private String sell_type; // 类型
	/**
	 * No inline note here. It is read through getHall_type, which wraps it in
	 * CommonUtils.getString like the other text fields.
	 */
	private String hall_type;
	private String video_id;// 视频id
	private String video_pic;// 视频封面
	/**
	 * Stored as an int; while unset it stays at Java's default of 0.
	 */
	private int my_house; // 是否是自己的房源
	private String is_share; // 合租

	private String floor_info; // 楼层信息
	/**
	 * The only string field whose getter returns the raw value without CommonUtils.getString.
	 */
	private String m_house_url;
	private String cooperate_reward;
	/**
	 * 房源等级
	 */
	private int house_degree;
	/**
	 * Read through CommonUtils.getInt, like the other int flags in this class.
	 */
	private int is_applay_coop;
	
	/**
	 * Both tag lists are returned as stored, so they are null until their setters run.
	 */
	private List<HouseTagItem> sell_tag_result;
	private List<HouseTagItem> rent_tag_result;
	//外地
	private int is_outside;
	//回佣类型
	private int reward_type;
	//是否真佣
	private int is_cooperate_true;
	/**
	 * The getter returns this object as stored, with no wrapping, so it can be null.
	 */
	private CommissionRatioArrModel commission_ratio_arr;
	
	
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

	/**
	 * Returns the raw field, unlike most neighbouring string getters, which go through
	 * CommonUtils.getString.
	 */
	public String getBlock_name() {
		return block_name;
	}

	public void setBlock_name(String block_name) {
		this.block_name = block_name;
	}

	/**
	 * Reads through CommonUtils.getString instead of returning the field directly. Most string
	 * getters below use the same wrapping, so changing that helper changes what all of them
	 * return.
	 */
	public String getKeys() {
		return CommonUtils.getString(keys);
	}

	public void setKeys(String keys) {
		this.keys = keys;
	}

	public String getStatus() {
		return CommonUtils.getString(status);
	}

	public void setStatus(String status) {
		this.status = status;
	}
	public String getSell_type() {
		return CommonUtils.getString(sell_type);
	}

	public void setSell_type(String sell_type) {
		this.sell_type = sell_type;
	}

	public String getTitle() {
		return CommonUtils.getString(title);
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getFitment() {
		return CommonUtils.getString(fitment);
	}

	public void setFitment(String fitment) {
		this.fitment = fitment;
	}

	public String getForward() {
		return CommonUtils.getString(forward);
	}

	public void setForward(String forward) {
		this.forward = forward;
	}

	public String getTaxes() {
		return CommonUtils.getString(taxes);
	}

	public void setTaxes(String taxes) {
		this.taxes = taxes;
	}

	public String getUpdatetime() {
		return CommonUtils.getString(updatetime);
	}

	public void setUpdatetime(String updatetime) {
		this.updatetime = updatetime;
	}

	public String getCreatetime() {
		return CommonUtils.getString(createtime);
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public String getPrice() {
		return CommonUtils.getString(price);
	}

	public void setPrice(String price) {
		this.price = price;
	}
	public String getAvgprice() {
		return CommonUtils.getString(avgprice);
	}
	public void setAvgprice(String avgprice) {
		this.avgprice = avgprice;
	}
	
	
	public String getBuildarea() {
		return CommonUtils.getString(buildarea);
	}

	public void setBuildarea(String buildarea) {
		this.buildarea = buildarea;
	}

	public String getEntrust() {
		
		return CommonUtils.getString(entrust);
	}

	public void setEntrust(String entrust) {
		this.entrust = entrust;
	}

	public String getBewrite() {
		return CommonUtils.getString(bewrite);
	}

	public void setBewrite(String bewrite) {
		this.bewrite = bewrite;
	}

	public String getNature() {
		return CommonUtils.getString(nature);
	}

	public void setNature(String nature) {
		this.nature = nature;
	}

	public String getHall_type() {
		return CommonUtils.getString(hall_type);
	}

	public void setHall_type(String hall_type) {
		this.hall_type = hall_type;
	}
	public String getIs_share() {
		return CommonUtils.getString(is_share);
	}

	public void setIs_share(String is_share) {
		this.is_share = is_share;
	}

	public String getBuildyear() {
		return CommonUtils.getString(buildyear);
	}

	public void setBuildyear(String buildyear) {
		this.buildyear = buildyear;
	}

	public String getDistrict_name() {
		return CommonUtils.getString(district_name);
	}

	public void setDistrict_name(String district_name) {
		this.district_name = district_name;
	}

	public String getStreet_name() {
		return CommonUtils.getString(street_name);
	}

	public void setStreet_name(String street_name) {
		this.street_name = street_name;
	}

	public String getFloor_info() {
		return CommonUtils.getString(floor_info);
	}

	public void setFloor_info(String floor_info) {
		this.floor_info = floor_info;
	}
	public String getB_map_x() {
		return CommonUtils.getString(b_map_x);
	}

	public void setB_map_x(String b_map_x) {
		this.b_map_x = b_map_x;
	}

	public String getB_map_y() {
		return CommonUtils.getString(b_map_y);
	}

	public void setB_map_y(String b_map_y) {
		this.b_map_y = b_map_y;
	}
	/**
	 * Passes the int field through CommonUtils.getInt; if setMy_house was never called, the input
	 * is the default 0.
	 */
	public int getMy_house() {
		return CommonUtils.getInt(my_house);
	}

	public void setMy_house(int my_house) {
		this.my_house = my_house;
	}

	public int getIs_applay_coop() {
		return CommonUtils.getInt(is_applay_coop);
	}

	public void setIs_applay_coop(int is_applay_coop) {
		this.is_applay_coop = is_applay_coop;
	}

	public String getCooperate_reward() {
		return CommonUtils.getString(cooperate_reward);
	}

	public void setCooperate_reward(String cooperate_reward) {
		this.cooperate_reward = cooperate_reward;
	}

	/**
	 * Returns the list reference as stored, so it is null when no tags were set.
	 */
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

	
	public int getIs_outside() {
		return CommonUtils.getInt(is_outside);
	}

	public void setIs_outside(int is_outside) {
		this.is_outside = is_outside;
	}

	public int getReward_type() {
		return CommonUtils.getInt(reward_type);
	}

	public void setReward_type(int reward_type) {
		this.reward_type = reward_type;
	}

	public int getIs_cooperate_true() {
		return CommonUtils.getInt(is_cooperate_true);
	}

	public void setIs_cooperate_true(int is_cooperate_true) {
		this.is_cooperate_true = is_cooperate_true;
	}

	public void setM_house_url(String m_house_url) {
		this.m_house_url = m_house_url;
	}

	/**
	 * Returns the stored URL directly, with no CommonUtils wrapping.
	 */
	public String getM_house_url() {
		return m_house_url;
	}

	/**
	 * @return the house_degree
	 */
	public int getHouse_degree() {
		// Like the other int getters, this routes the value through CommonUtils.getInt.
		return CommonUtils.getInt(house_degree);
	}

	/**
	 * @param house_degree the house_degree to set
	 */
	public void setHouse_degree(int house_degree) {
		this.house_degree = house_degree;
	}

	/**
	 * @param commission_ratio_arr the commission_ratio_arr to set
	 */
	public void setCommission_ratio_arr(CommissionRatioArrModel commission_ratio_arr) {
		this.commission_ratio_arr = commission_ratio_arr;
	}

	/**
	 * @return the commission_ratio_arr
	 */
	public CommissionRatioArrModel getCommission_ratio_arr() {
		return commission_ratio_arr;
	}
	
	
}
