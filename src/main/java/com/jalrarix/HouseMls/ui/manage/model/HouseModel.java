/*
 * Holds the full set of fields for one house entry: text details, numeric flags and ids, broker
 * data and commission data. Most getters pass the stored value through CommonUtils.getString or
 * CommonUtils.getInt before returning it, whereas broker_info, commission_ratio_arr,
 * commission_ratio and commission_ratio_str are returned as stored. Setters store their argument
 * without change, so any shaping of values happens on read, not on write.
 */
package com.jalrarix.HouseMls.ui.manage.model;

import com.jalrarix.HouseMls.model.BrokerListModel;
import com.jalrarix.HouseMls.model.CommissionRatioArrModel;
import com.jalrarix.HouseMls.ui.util.CommonUtils;
import com.jalrarix.core.bean.BaseBean;

public class HouseModel extends BaseBean {
	private static final long serialVersionUID = 2184314566674284173L;
	/**
	 * Each String field starts as null and is set only through its setter; what a reader sees
	 * depends on CommonUtils.getString.
	 */
	private String price, block_name, nature, pic_url, district_street,
			block_name_address, status, fitment, property_type, buildarea,
			room_hall, area,video_id,video_pic,broker_name;;
	/**
	 * These primitive ints start at 0, so an unset id or flag reads the same as one explicitly set
	 * to 0.
	 */
	private int house_id, house_degree, keys, is_share, entrust, rowid,
			is_outside, is_cooperate_true, is_applay_coop, reward_type,
			broker_id;
	private String cooperate_reward, title,storey_floor;
	/**
	 * broker_info, commission_ratio_arr and commission_ratio are object references that stay null
	 * until set, and their getters do not wrap them.
	 */
	private BrokerListModel broker_info;
	private CommissionRatioArrModel commission_ratio_arr;
	private KeyValue commission_ratio;
	/**
	 * commission_ratio_str is stored separately from commission_ratio and is not derived from it;
	 * each must be set on its own.
	 */
	private String commission_ratio_str;
	
	
	/**
	 * Reads go through CommonUtils.getString, so changing that helper changes what every wrapped
	 * String getter in this class returns.
	 */
	public String getBroker_name() {
		return CommonUtils.getString(broker_name);
	}
	public void setBroker_name(String broker_name) {
		this.broker_name = broker_name;
	}
	
	public String getVideo_id() {
		return CommonUtils.getString(video_id);
	}
	public void setVideo_id(String video_id) {
		this.video_id = video_id;
	}
	public String getVideo_pic() {
		return CommonUtils.getString(video_pic);
	}
	public void setVideo_pic(String video_pic) {
		this.video_pic = video_pic;
	}
	/**
	 * getInt receives a primitive int, so this getter never sees a null; its result depends only
	 * on CommonUtils.getInt.
	 */
	public int getIs_outside() {
		return CommonUtils.getInt(is_outside);
	}
	public void setIs_outside(int is_outside) {
		this.is_outside = is_outside;
	}
	public String getStorey_floor() {
		return CommonUtils.getString(storey_floor);
	}
	public void setStorey_floor(String storey_floor) {
		this.storey_floor = storey_floor;
	}
	public int getEntrust() {
		return CommonUtils.getInt(entrust);
	}
	public void setEntrust(int entrust) {
		this.entrust = entrust;
	}
	
	/**
	 * house_id also goes through CommonUtils.getInt, unlike HouseListItem, which returns its
	 * house_id field directly.
	 */
	public int getHouse_id() {
		return CommonUtils.getInt(house_id);
	}
	public void setHouse_id(int house_id) {
		this.house_id = house_id;
	}
	public String getTitle() {
		return CommonUtils.getString(title);
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getNature() {
		return CommonUtils.getString(nature);
	}
	public void setNature(String nature) {
		this.nature = nature;
	}
	public int getKeys() {
		return CommonUtils.getInt(keys);
	}
	public void setKeys(int keys) {
		this.keys = keys;
	}
	/**
	 * is_share is read as an int here, while HouseListItem keeps its is_share as a String, so
	 * values move between them only with a conversion.
	 */
	public int getIs_share() {
		return CommonUtils.getInt(is_share);
	}
	public void setIs_share(int is_share) {
		this.is_share = is_share;
	}
	public String getProperty_type() {
		return CommonUtils.getString(property_type);
	}
	public void setProperty_type(String property_type) {
		this.property_type = property_type;
	}
	public String getBlock_name_address() {
		return CommonUtils.getString(block_name_address);
	}
	public void setBlock_name_address(String block_name_address) {
		this.block_name_address = block_name_address;
	}
	public String getFitment() {
		return CommonUtils.getString(fitment);
	}
	public void setFitment(String fitment) {
		this.fitment = fitment;
	}
	public String getRoom_hall() {
		return CommonUtils.getString(room_hall);
	}
	public void setRoom_hall(String room_hall) {
		this.room_hall = room_hall;
	}
	public String getBuildarea() {
		return CommonUtils.getString(buildarea);
	}
	public void setBuildarea(String buildarea) {
		this.buildarea = buildarea;
	}
	public String getPrice() {
		return CommonUtils.getString(price);
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getPic_url() {
		return CommonUtils.getString(pic_url);
	}
	public void setPic_url(String pic_url) {
		this.pic_url = pic_url;
	}
	public int getBroker_id() {
		return CommonUtils.getInt(broker_id);
	}
	public void setBroker_id(int broker_id) {
		this.broker_id = broker_id;
	}
	public String getBlock_name() {
		return CommonUtils.getString(block_name);
	}
	public void setBlock_name(String block_name) {
		this.block_name = block_name;
	}
	public String getDistrict_street() {
		return CommonUtils.getString(district_street);
	}
	public void setDistrict_street(String district_street) {
		this.district_street = district_street;
	}
	public String getArea() {
		return CommonUtils.getString(area);
	}
	public void setArea(String area) {
		this.area = area;
	}
	/**
	 * Returned as stored, without a CommonUtils wrapper, so callers get null when nothing has been
	 * set.
	 */
	public BrokerListModel getBroker_info() {
		return broker_info;
	}
	public void setBroker_info(BrokerListModel broker_info) {
		this.broker_info = broker_info;
	}
	/**
	 * rowid is read through CommonUtils.getInt; HouseRatio has its own rowid that it returns
	 * directly.
	 */
	public int getRowid() {
		return CommonUtils.getInt(rowid);
	}
	public void setRowid(int rowid) {
		this.rowid = rowid;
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
	
	public String getStatus() {
		return CommonUtils.getString(status);
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public int getIs_cooperate_true() {
		return CommonUtils.getInt(is_cooperate_true);
	}
	public void setIs_cooperate_true(int is_cooperate_true) {
		this.is_cooperate_true = is_cooperate_true;
	}
	public int getReward_type() {
		return CommonUtils.getInt(reward_type);
	}
	public void setReward_type(int reward_type) {
		this.reward_type = reward_type;
	}
	public int getHouse_degree() {
		return CommonUtils.getInt(house_degree);
	}
	public void setHouse_degree(int house_degree) {
		this.house_degree = house_degree;
	}
	/**
	 * The commission accessors list the setter before the getter and, unlike most fields above,
	 * take and return values without a CommonUtils call.
	 */
	public void setCommission_ratio_arr(CommissionRatioArrModel commission_ratio_arr) {
		this.commission_ratio_arr = commission_ratio_arr;
	}
	public CommissionRatioArrModel getCommission_ratio_arr() {
		return commission_ratio_arr;
	}
	public void setCommission_ratio(KeyValue commission_ratio) {
		this.commission_ratio = commission_ratio;
	}
	public KeyValue getCommission_ratio() {
		return commission_ratio;
	}
	/**
	 * Stores the string as given; nothing here keeps it in step with commission_ratio or
	 * commission_ratio_arr.
	 */
	public void setCommission_ratio_str(String commission_ratio_str) {
		this.commission_ratio_str = commission_ratio_str;
	}
	public String getCommission_ratio_str() {
		return commission_ratio_str;
	}
	
}
