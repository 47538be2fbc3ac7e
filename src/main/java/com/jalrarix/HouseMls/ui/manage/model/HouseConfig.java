/*
 * Holds the option lists that a house-management screen picks from. These cover sale and rent
 * price and area ranges, property attributes, districts and streets, listing tags, cooperation and
 * reward flags, overseas and tourism filters, and the reasons a listing was lost. Most getters
 * replace a null field with a new empty ArrayList and keep it, so later calls return that same
 * instance. A few accessors work differently: time and cj_street get their empty-list default in
 * the setter, while source_from, valid_time, country, province and the two remark lists are
 * returned as stored and can be null. The fields are package-private, so they are filled through
 * the setters or by code in the same package.
 */
package com.jalrarix.HouseMls.ui.manage.model;

import com.jalrarix.HouseMls.model.AbroadCityModel;
import com.jalrarix.HouseMls.model.HouseTagItem;
import com.jalrarix.HouseMls.model.TourismCityModel;
import com.jalrarix.core.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class HouseConfig extends BaseBean{
	private static final long serialVersionUID = -2557115253326499181L;
	//出售行情
	List<KeyValue> sell_price;
	//面积行情
	List<KeyValue> sell_area;
	//出租行情
	List<KeyValue> rent_price;
	//租赁面积
	List<KeyValue> rent_area;
	//租赁价格单位
	List<KeyValue> price_danwei;
	//性质
	List<KeyValue> nature;
	//付款方式
	List<KeyValue> taxes;
	//房屋状态
	List<KeyValue> status;
	//是否合租
	List<KeyValue> is_share;
	//经纪人公司
	List<KeyValue> agency_list;
	//时间
	List<KeyValue> time;
	//朝向
	List<KeyValue> forward;
	//钥匙
	List<KeyValue> keys;
	//装修情况
	List<KeyValue> fitment;
	//交易状态
	List<KeyValue> entrust;
	//内部标签1
	List<HouseTagItem> sell_tag;
	/**
	 * Tag options for rental listings, alongside sell_tag above; both hold HouseTagItem entries
	 * rather than KeyValue pairs.
	 */
	List<HouseTagItem> rent_tag;
	//是否协作房源
	List<KeyValue> is_cooperate_reward;
	//是否来自其他城市
	List<KeyValue> is_outside;
	//是否真佣
	List<KeyValue> is_cooperate_true;
	//奖励类型
	List<KeyValue> reward_type;
	//区域
	List<KeyValue> district;
	//租赁区域
	List<KeyValue> cj_district;
	
	//上午下周
	List<KeyValue> apnt_time;
	//房源等级
	List<KeyValue> house_degree;
	
	//国外城市地图
	List<AbroadCityModel> abroad_city;
	
	//旅游城市地图
	List<TourismCityModel> tourism_city;
	
	//国外价格
	List<KeyValue> abroad_price;
	
	//旅游价格
	List<KeyValue> tourism_price;
	
	//国外房源类型
	List<KeyValue> abroad_house_type;
	
	//旅游房源特色
	List<KeyValue> tourism_house_feature;
	
	//国外排序
	List<KeyValue> abroad_order;
	
	//旅游排序
	List<KeyValue> tourism_order;
	
	//国外国家
	List<KeyValue> country;
	
	//国外省份
	List<KeyValue> province;
	//楼层规模
	List<KeyValue> floor_scale;
	
	//房源来源
	List<KeyValue> source_from;
	//有效期
	List<KeyValue> valid_time;
	//物业类型
	List<KeyValue> property_type;
	//二级区域街道
	List<Street> street;
	
	//租赁街道
	List<Street> cj_street;
	//协作回佣比
	List<KeyValue> commission_ratio;
	//出售房源源的丢失原因
	List<String> sell_remark_module;
	//出租房源源的丢失原因
	List<String> rent_remark_module;
	
	//营业时间
	List<KeyValue> work_time;
	//成立时间
	List<KeyValue> create_time_range;


	/**
	 * Returns the stored list as it is, with no empty-list fallback, so this gives null until
	 * setSource_from has stored a list.
	 */
	public List<KeyValue> getSource_from() {
		return source_from;
	}
	public void setSource_from(List<KeyValue> source_from) {
		this.source_from = source_from;
	}

	/**
	 * Like getSource_from, this returns the raw field and can be null.
	 */
	public List<KeyValue> getValid_time() {
		return valid_time;
	}
	public void setValid_time(List<KeyValue> valid_time) {
		this.valid_time = valid_time;
	}
	/**
	 * Replaces a null field with a new empty list and keeps it. Calls made before any set
	 * therefore share one instance, and items a caller adds to it persist. Most getters below
	 * repeat this pattern.
	 */
	public List<KeyValue> getProperty_type() {
		if(property_type==null){
			property_type=new ArrayList<KeyValue>();
		}
		return property_type;
	}
	/**
	 * Stores the reference directly, even null. A null stored here becomes a fresh empty list on
	 * the next getProperty_type call.
	 */
	public void setProperty_type(List<KeyValue> property_type) {
		this.property_type = property_type;
	}
	public List<KeyValue> getFitment() {
		if(fitment==null){
			fitment=new ArrayList<KeyValue>();
		}
		return fitment;
	}
	public void setFitment(List<KeyValue> fitment) {
		this.fitment = fitment;
	}
	public List<KeyValue> getForward() {
		if(forward==null){
			forward=new ArrayList<KeyValue>();
		}
		return forward;
	}
	public void setForward(List<KeyValue> forward) {
		this.forward = forward;
	}
	public List<KeyValue> getNature() {
		if(nature==null){
			nature=new ArrayList<KeyValue>();
		}
		return nature;
	}
	public void setNature(List<KeyValue> nature) {
		this.nature = nature;
	}
	public List<KeyValue> getStatus() {
		if(status==null){
			status=new ArrayList<KeyValue>();
		}
		return status;
	}
	public void setStatus(List<KeyValue> status) {
		this.status = status;
	}
	public List<KeyValue> getIs_share() {
		if(is_share==null){
			is_share=new ArrayList<KeyValue>();
		}
		return is_share;
	}
	public void setIs_share(List<KeyValue> is_share) {
		this.is_share = is_share;
	}
	public List<KeyValue> getKeys() {
		if(keys==null){
			keys=new ArrayList<KeyValue>();
		}
		return keys;
	}
	public void setKeys(List<KeyValue> keys) {
		this.keys = keys;
	}
	public List<KeyValue> getDistrict() {
		if(district==null){
			district=new ArrayList<KeyValue>();
		}
		return district;
	}
	public void setDistrict(List<KeyValue> district) {
		this.district = district;
	}
	/**
	 * Same lazy empty-list default, but the list holds Street objects rather than KeyValue pairs.
	 */
	public List<Street> getStreet() {
		if(street==null){
			street=new ArrayList<Street>();
		}
		return street;
	}
	public void setStreet(List<Street> street) {
		this.street = street;
	}
	public List<KeyValue> getTaxes() {
		if(taxes==null){
			taxes=new ArrayList<KeyValue>();
		}
		return taxes;
	}
	public void setTaxes(List<KeyValue> taxes) {
		this.taxes = taxes;
	}
	public List<KeyValue> getEntrust() {
		if(entrust==null){
			entrust=new ArrayList<KeyValue>();
		}
		return entrust;
	}
	public void setEntrust(List<KeyValue> entrust) {
		this.entrust = entrust;
	}
	public List<KeyValue> getSell_price() {
		if(sell_price==null){
			sell_price=new ArrayList<KeyValue>();
		}
		return sell_price;
	}
	public void setSell_price(List<KeyValue> sell_price) {
		this.sell_price = sell_price;
	}
	public List<KeyValue> getSell_area() {
		if(sell_area==null){
			sell_area=new ArrayList<KeyValue>();
		}
		return sell_area;
	}
	public void setSell_area(List<KeyValue> sell_area) {
		this.sell_area = sell_area;
	}
	public List<KeyValue> getRent_price() {
		if(rent_price==null){
			rent_price=new ArrayList<KeyValue>();
		}
		return rent_price;
	}
	public void setRent_price(List<KeyValue> rent_price) {
		this.rent_price = rent_price;
	}
	
	public List<KeyValue> getRent_area() {
		if(rent_area==null){
			rent_area=new ArrayList<KeyValue>();
		}
		return rent_area;
	}
	public void setRent_area(List<KeyValue> rent_area) {
		this.rent_area = rent_area;
	}
	
	public List<KeyValue> getPrice_danwei() {
		if(price_danwei==null){
			price_danwei=new ArrayList<KeyValue>();
		}
		return price_danwei;
	}
	public void setPrice_danwei(List<KeyValue> price_danwei) {
		this.price_danwei = price_danwei;
	}
	public List<KeyValue> getAgency_list() {
		if(agency_list==null){
			agency_list=new ArrayList<KeyValue>();
		}
		return agency_list;
	}
	public void setAgency_list(List<KeyValue> agency_list) {
		this.agency_list = agency_list;
	}
	/**
	 * Returns null if setTime was never called, because this field gets its null replacement in
	 * the setter rather than here.
	 */
	public List<KeyValue> getTime() {
		return time;
	}
	/**
	 * Turns a null argument into a new empty list before storing it. After any setTime call,
	 * getTime therefore never returns null.
	 */
	public void setTime(List<KeyValue> time) {
		if(time==null){
			time=new ArrayList<KeyValue>();
		}
		this.time = time;
	}
	/**
	 * Uses the room field, which is declared near the end of the class rather than with the other
	 * fields.
	 */
	public List<KeyValue> getRoom() {
		if(room==null){
			room=new ArrayList<KeyValue>();
		}
		return room;
	}
	public void setRoom(List<KeyValue> room) {
		this.room = room;
	}
	/**
	 * Uses orderby_id, which is also declared near the end of the class. It gets the same lazy
	 * empty-list default.
	 */
	public List<KeyValue> getOrderby_id() {
		if(orderby_id==null){
			orderby_id=new ArrayList<KeyValue>();
		}
		return orderby_id;
	}
	public void setOrderby_id(List<KeyValue> orderby_id) {
		this.orderby_id = orderby_id;
	}
	public List<KeyValue> getIs_cooperate_reward() {
		if(is_cooperate_reward==null){
			is_cooperate_reward=new ArrayList<KeyValue>();
		}
		return is_cooperate_reward;
	}
	public void setIs_cooperate_reward(List<KeyValue> is_cooperate_reward) {
		this.is_cooperate_reward = is_cooperate_reward;
	}
	public List<KeyValue> getCj_district() {
		if(cj_district==null){
			cj_district=new ArrayList<KeyValue>();
		}
		return cj_district;
	}
	public void setCj_district(List<KeyValue> cj_district) {
		this.cj_district = cj_district;
	}
	/**
	 * Lazily creates an empty HouseTagItem list, so callers can iterate the sale tags without a
	 * null check.
	 */
	public List<HouseTagItem> getSell_tag() {
		if(sell_tag==null){
			sell_tag=new ArrayList<HouseTagItem>();
		}
		return sell_tag;
	}
	public void setSell_tag(List<HouseTagItem> sell_tag) {
		this.sell_tag = sell_tag;
	}
	public List<HouseTagItem> getRent_tag() {
		if(rent_tag==null){
			rent_tag=new ArrayList<HouseTagItem>();
		}
		return rent_tag;
	}
	public void setRent_tag(List<HouseTagItem> rent_tag) {
		this.rent_tag = rent_tag;
	}
	/**
	 * @return the is_outside
	 */
	public List<KeyValue> getIs_outside() {
		if(is_outside==null){
			is_outside=new ArrayList<KeyValue>();
		}
		return is_outside;
	}
	/**
	 * @param is_outside the is_outside to set
	 */
	public void setIs_outside(List<KeyValue> is_outside) {
		this.is_outside = is_outside;
	}
	public List<KeyValue> getApnt_time() {
		if(apnt_time==null){
			apnt_time=new ArrayList<KeyValue>();
		}
		return apnt_time;
	}
	public void setApnt_time(List<KeyValue> apnt_time) {
		this.apnt_time = apnt_time;
	}
	/**
	 * @return the is_cooperate_true
	 */
	public List<KeyValue> getIs_cooperate_true() {
		if(is_cooperate_true==null){
			is_cooperate_true=new ArrayList<KeyValue>();
		}
		return is_cooperate_true;
	}
	/**
	 * @param is_cooperate_true the is_cooperate_true to set
	 */
	public void setIs_cooperate_true(List<KeyValue> is_cooperate_true) {
		this.is_cooperate_true = is_cooperate_true;
	}
	/**
	 * @return the reward_type
	 */
	public List<KeyValue> getReward_type() {
		if(reward_type==null){
			reward_type=new ArrayList<KeyValue>();
		}
		return reward_type;
	}
	/**
	 * @param reward_type the reward_type to set
	 */
	public void setReward_type(List<KeyValue> reward_type) {
		this.reward_type = reward_type;
	}
	public List<KeyValue> getHouse_degree() {
		if(house_degree==null){
			house_degree=new ArrayList<KeyValue>();
		}
		return house_degree;
	}
	public void setHouse_degree(List<KeyValue> house_degree) {
		this.house_degree = house_degree;
	}
	/**
	 * Same lazy default for the AbroadCityModel list. Each getter builds its own typed ArrayList.
	 */
	public List<AbroadCityModel> getAbroad_city() {
		if(abroad_city==null){
			abroad_city=new ArrayList<AbroadCityModel>();
		}
		return abroad_city;
	}
	
	public void setAbroad_city(List<AbroadCityModel> abroad_city) {
		this.abroad_city = abroad_city;
	}
	public List<TourismCityModel> getTourism_city() {
		if(tourism_city==null){
			tourism_city=new ArrayList<TourismCityModel>();
		}
		return tourism_city;
	}
	public void setTourism_city(List<TourismCityModel> tourism_city) {
		this.tourism_city = tourism_city;
	}
	public List<KeyValue> getAbroad_price() {
		if(abroad_price==null){
			abroad_price=new ArrayList<KeyValue>();
		}
		return abroad_price;
	}
	public void setAbroad_price(List<KeyValue> abroad_price) {
		this.abroad_price = abroad_price;
	}
	public List<KeyValue> getTourism_price() {
		if(tourism_price==null){
			tourism_price=new ArrayList<KeyValue>();
		}
		return tourism_price;
	}
	public void setTourism_price(List<KeyValue> tourism_price) {
		this.tourism_price = tourism_price;
	}
	public List<KeyValue> getAbroad_house_type() {
		if(abroad_house_type==null){
			abroad_house_type=new ArrayList<KeyValue>();
		}
		return abroad_house_type;
	}
	public void setAbroad_house_type(List<KeyValue> abroad_house_type) {
		this.abroad_house_type = abroad_house_type;
	}
	public List<KeyValue> getTourism_house_feature() {
		if(tourism_house_feature==null){
			tourism_house_feature=new ArrayList<KeyValue>();
		}
		return tourism_house_feature;
	}
	public void setTourism_house_feature(List<KeyValue> tourism_house_feature) {
		this.tourism_house_feature = tourism_house_feature;
	}
	public List<KeyValue> getAbroad_order() {
		if(abroad_order==null){
			abroad_order=new ArrayList<KeyValue>();
		}
		return abroad_order;
	}
	public void setAbroad_order(List<KeyValue> abroad_order) {
		this.abroad_order = abroad_order;
	}
	public List<KeyValue> getTourism_order() {
		if(tourism_order==null){
			tourism_order=new ArrayList<KeyValue>();
		}
		return tourism_order;
	}
	public void setTourism_order(List<KeyValue> tourism_order) {
		this.tourism_order = tourism_order;
	}
	/**
	 * Returns the raw field with no default, so this is null until setCountry stores a list.
	 */
	public List<KeyValue> getCountry() {
		return country;
	}
	public void setCountry(List<KeyValue> country) {
		this.country = country;
	}
	/**
	 * Like getCountry, this returns the raw field and can be null.
	 */
	public List<KeyValue> getProvince() {
		return province;
	}
	public void setProvince(List<KeyValue> province) {
		this.province = province;
	}
	/**
	 * @return the floor_scale
	 */
	public List<KeyValue> getFloor_scale() {
		if(floor_scale==null){
			floor_scale=new ArrayList<KeyValue>();
		}
		return floor_scale;
	}
	/**
	 * @param floor_scale the floor_scale to set
	 */
	public void setFloor_scale(List<KeyValue> floor_scale) {
		this.floor_scale = floor_scale;
	}
	/**
	 * Returns the stored value unchanged; it is null until setCj_street has been called once.
	 */
	public List<Street> getCj_street() {
		return cj_street;
	}
	/**
	 * Substitutes an empty Street list for null, as setTime does, so the getter only sees null
	 * before the first set.
	 */
	public void setCj_street(List<Street> cj_street) {
		if(cj_street == null){
			cj_street = new ArrayList<Street>();
		}
		this.cj_street = cj_street;
	}
	/**
	 * Java allows fields to be declared after the methods, so getOrderby_id and getRoom above can
	 * use these two.
	 */
	List<KeyValue> orderby_id;
	List<KeyValue> room;
	
	
	/**
	 * Plain store, including null. getWork_time below replaces a stored null with an empty list
	 * when it is read.
	 */
	public void setWork_time(List<KeyValue> work_time) {
		this.work_time = work_time;
	}
	public List<KeyValue> getWork_time() {
		if(work_time==null){
			work_time=new ArrayList<KeyValue>();
		}
		return work_time;
	}
	public void setCreate_time_range(List<KeyValue> create_time_range) {
		this.create_time_range = create_time_range;
	}
	public List<KeyValue> getCreate_time_range() {
		if(create_time_range==null){
			create_time_range=new ArrayList<KeyValue>();
		}
		return create_time_range;
	}
	/**
	 * Returns the String list as stored, with no empty-list default, so this can be null.
	 */
	public List<String> getSell_remark_module() {
		return sell_remark_module;
	}
	public void setSell_remark_module(List<String> sell_remark_module) {
		this.sell_remark_module = sell_remark_module;
	}
	/**
	 * Returns the rent-side String list as stored; like the sale-side list, it can be null.
	 */
	public List<String> getRent_remark_module() {
		return rent_remark_module;
	}
	public void setRent_remark_module(List<String> rent_remark_module) {
		this.rent_remark_module = rent_remark_module;
	}
	
	public void setCommission_ratio(List<KeyValue> commission_ratio) {
		this.commission_ratio = commission_ratio;
	}
	/**
	 * Replaces a null field with an empty list, like most getters in this class, so callers never
	 * get null here.
	 */
	public List<KeyValue> getCommission_ratio() {
		if(commission_ratio == null){
			commission_ratio = new ArrayList<KeyValue>();
		}
		return commission_ratio;
	}
}
