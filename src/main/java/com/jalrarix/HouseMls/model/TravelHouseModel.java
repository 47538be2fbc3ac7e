/*
 * Holds one out-of-town property listing as a flat data bean. It keeps scalar attributes such as
 * location ids, average price, areas and ratios. It also keeps several lists of picture ids, one
 * list per picture category, plus a separate first picture for each category. Each field declared
 * here is private and reached only through a getter/setter pair that stores or returns the value
 * unchanged, with no validation, defaulting or derived values. Nothing requires the calls in any
 * order; unset numeric fields read as zero and unset object fields as null.
 */
package com.jalrarix.HouseMls.model;

import com.jalrarix.core.bean.BaseBean;

import java.util.List;

/**
 * 异地房源信息实体类
 * 
 */
public class TravelHouseModel extends BaseBean {

	/**
	 * id is a primitive int, so a bean filled without it reads 0, and this class cannot tell "no
	 * id" from an id of 0.
	 */
	private int id; // 房源ID
	/**
	 * province_id and city_id are kept apart from province_name and city_name further down;
	 * nothing here checks that an id and its name agree, so whoever fills the bean must set both.
	 */
	private int province_id; // 房源省份ID
	private int city_id; // 房源cityid
	private String block_name; // 楼盘名称
	private String house_type; // 户型
	/**
	 * avg_price is a double, while the total price bounds further down are Strings, so comparing
	 * them first needs those strings parsed.
	 */
	private double avg_price; // 均价
	private String fitment; // 装修状况
	private String builde_type; // 建筑类型
	/**
	 * open_dateline and deliver_dateline are free-form Strings, unlike creat_dateline and
	 * update_dateline, which are longs, so no date format or ordering is enforced for them.
	 */
	private String open_dateline; // 开盘时间
	private String deliver_dateline; // 交房时间
	/**
	 * coverarea and buildarea are ints, so this bean cannot hold a fractional area.
	 */
	private int coverarea; //占地面积
	private int buildarea; // 建筑面积
	private int total_room; // 总户数
	private String property_year; // 产权年限
	/**
	 * green_rate and plot_ratio are plain doubles with no range check; when unset they read 0.0.
	 */
	private double green_rate; // 绿化率
	private double plot_ratio; // 容积率
	private String developers; // 开发商
	private String property_company; // 物管公司
	/**
	 * Like every List field in this class, feature is held by reference: setFeature keeps the
	 * caller's list and getFeature returns that same object, so changes made on either side show
	 * in the bean, and the value may be null.
	 */
	private List<String> feature; // 楼盘特色
	private String brokerage; // 解佣
	private String pic;
	private String address;
	private String sell_house_address;
	/**
	 * The map coordinates default to 0.0, so an unset pair reads as the point (0, 0); no field
	 * records whether coordinates were supplied.
	 */
	private double b_map_x; // Baidu地图经度
	private double b_map_y; // Baidu地图纬度
	private String traffic_info; // 交通信息
	private String house_info; // 楼盘信息
	/**
	 * Each *_pic_ids list holds the ids of one picture category as Strings; a list stays null
	 * until set, and duplicates are not filtered.
	 */
	private List<String> effect_pic_ids; // 效果图id集合
	private List<String> real_pic_ids; // 实景图id集合
	private List<String> outdoor_pic_ids; // 楼盘外观id集合
	private List<String> traffic_pic_ids; // 交通位置图id集合
	private List<String> template_pic_ids; // 样板间id集合
	private List<String> support_pic_ids; // 楼盘配套id集合
	private List<String> apartment_ids; // 户型id集合
	private String status;// 楼盘状态
	/**
	 * The first_* pictures are stored on their own and are never derived from the id lists above,
	 * so replacing a list leaves its first picture unchanged. For example, after
	 * setEffect_pic_ids(newList), first_effect_pic still holds the old value until
	 * setFirst_effect_pic is also called.
	 */
	private String first_effect_pic; // 第一张效果图
	private String first_real_pic; // 第一张实景图
	private String first_outdoor_pic; // 第一张楼盘外观
	private String first_traffic_pic; // 第一张交通位置图
	private String first_template_pic; // 第一张样板间
	private String first_support_pic; // 第一张配套图
	private String first_apartment_pic; // 第一张户型图
	/**
	 * pics is a separate list that is not assembled from the per-category id lists, so it must be
	 * filled and kept current by whoever builds the bean.
	 */
	private List<String> pics; // 所有图片
	/**
	 * Both timestamps are longs defaulting to 0 when unset; this class does not fix their unit.
	 */
	private long creat_dateline; // 创建时间
	private long update_dateline; // 更新时间
	private String province_name; // 省份名称
	private String city_name; // 城市名称
	/**
	 * The area and total price bounds are Strings with no check that small is at most big, and
	 * comparing them as strings misorders numbers: "90".compareTo("120") is positive, so they must
	 * be parsed before any range test.
	 */
	private String small_area; // 最小面积
	private String big_area; // 最大面积
	private String small_total_price; // 最小总价
	private String big_total_price; // 最大总价
	private String estate_tel; // 楼盘电话

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	/**
	 * The underscore in getProvince_id/setProvince_id makes the JavaBeans property name
	 * province_id, matching the field; renaming a method changes the property name seen by any
	 * code that looks properties up by name.
	 */
	public int getProvince_id() {
		return province_id;
	}

	public void setProvince_id(int province_id) {
		this.province_id = province_id;
	}

	public int getCity_id() {
		return city_id;
	}

	public void setCity_id(int city_id) {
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

	public double getAvg_price() {
		return avg_price;
	}

	public void setAvg_price(double avg_price) {
		this.avg_price = avg_price;
	}

	public String getFitment() {
		return fitment;
	}

	public void setFitment(String fitment) {
		this.fitment = fitment;
	}

	public String getBuilde_type() {
		return builde_type;
	}

	public void setBuilde_type(String builde_type) {
		this.builde_type = builde_type;
	}

	public String getOpen_dateline() {
		return open_dateline;
	}

	public void setOpen_dateline(String open_dateline) {
		this.open_dateline = open_dateline;
	}

	public String getDeliver_dateline() {
		return deliver_dateline;
	}

	public void setDeliver_dateline(String deliver_dateline) {
		this.deliver_dateline = deliver_dateline;
	}

	public int getCoverarea() {
		return coverarea;
	}

	public void setCoverarea(int coverarea) {
		this.coverarea = coverarea;
	}

	public int getBuildarea() {
		return buildarea;
	}

	public void setBuildarea(int buildarea) {
		this.buildarea = buildarea;
	}

	public int getTotal_room() {
		return total_room;
	}

	public void setTotal_room(int total_room) {
		this.total_room = total_room;
	}

	public String getProperty_year() {
		return property_year;
	}

	public void setProperty_year(String property_year) {
		this.property_year = property_year;
	}

	public double getGreen_rate() {
		return green_rate;
	}

	public void setGreen_rate(double green_rate) {
		this.green_rate = green_rate;
	}

	public double getPlot_ratio() {
		return plot_ratio;
	}

	public void setPlot_ratio(double plot_ratio) {
		this.plot_ratio = plot_ratio;
	}

	public String getDevelopers() {
		return developers;
	}

	public void setDevelopers(String developers) {
		this.developers = developers;
	}

	public String getProperty_company() {
		return property_company;
	}

	public void setProperty_company(String property_company) {
		this.property_company = property_company;
	}

	public List<String> getFeature() {
		return feature;
	}

	/**
	 * The setter accepts null and stores the given list without copying it.
	 */
	public void setFeature(List<String> feature) {
		this.feature = feature;
	}

	public String getBrokerage() {
		return brokerage;
	}

	public void setBrokerage(String brokerage) {
		this.brokerage = brokerage;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getSell_house_address() {
		return sell_house_address;
	}

	public void setSell_house_address(String sell_house_address) {
		this.sell_house_address = sell_house_address;
	}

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

	public String getTraffic_info() {
		return traffic_info;
	}

	public void setTraffic_info(String traffic_info) {
		this.traffic_info = traffic_info;
	}

	public String getHouse_info() {
		return house_info;
	}

	public void setHouse_info(String house_info) {
		this.house_info = house_info;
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

	public List<String> getApartment_ids() {
		return apartment_ids;
	}

	public void setApartment_ids(List<String> apartment_ids) {
		this.apartment_ids = apartment_ids;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getFirst_effect_pic() {
		return first_effect_pic;
	}

	public void setFirst_effect_pic(String first_effect_pic) {
		this.first_effect_pic = first_effect_pic;
	}

	public String getFirst_real_pic() {
		return first_real_pic;
	}

	public void setFirst_real_pic(String first_real_pic) {
		this.first_real_pic = first_real_pic;
	}

	public String getFirst_outdoor_pic() {
		return first_outdoor_pic;
	}

	public void setFirst_outdoor_pic(String first_outdoor_pic) {
		this.first_outdoor_pic = first_outdoor_pic;
	}

	public String getFirst_traffic_pic() {
		return first_traffic_pic;
	}

	public void setFirst_traffic_pic(String first_traffic_pic) {
		this.first_traffic_pic = first_traffic_pic;
	}

	public String getFirst_template_pic() {
		return first_template_pic;
	}

	public void setFirst_template_pic(String first_template_pic) {
		this.first_template_pic = first_template_pic;
	}

	public String getFirst_support_pic() {
		return first_support_pic;
	}

	public void setFirst_support_pic(String first_support_pic) {
		this.first_support_pic = first_support_pic;
	}

	public String getFirst_apartment_pic() {
		return first_apartment_pic;
	}

	public void setFirst_apartment_pic(String first_apartment_pic) {
		this.first_apartment_pic = first_apartment_pic;
	}

	public long getCreat_dateline() {
		return creat_dateline;
	}

	public void setCreat_dateline(long creat_dateline) {
		this.creat_dateline = creat_dateline;
	}

	public long getUpdate_dateline() {
		return update_dateline;
	}

	public void setUpdate_dateline(long update_dateline) {
		this.update_dateline = update_dateline;
	}

	public String getProvince_name() {
		return province_name;
	}

	public void setProvince_name(String province_name) {
		this.province_name = province_name;
	}

	public String getCity_name() {
		return city_name;
	}

	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}

	/**
	 * Returns the live pics list, so adding to the result changes this bean's contents.
	 */
	public List<String> getPics() {
		return pics;
	}

	public void setPics(List<String> pics) {
		this.pics = pics;
	}

	public String getSmall_area() {
		return small_area;
	}

	public void setSmall_area(String small_area) {
		this.small_area = small_area;
	}

	public String getBig_area() {
		return big_area;
	}

	public void setBig_area(String big_area) {
		this.big_area = big_area;
	}

	public String getSmall_total_price() {
		return small_total_price;
	}

	public void setSmall_total_price(String small_total_price) {
		this.small_total_price = small_total_price;
	}

	public String getBig_total_price() {
		return big_total_price;
	}

	public void setBig_total_price(String big_total_price) {
		this.big_total_price = big_total_price;
	}

	public String getEstate_tel() {
		return estate_tel;
	}

	public void setEstate_tel(String estate_tel) {
		this.estate_tel = estate_tel;
	}
}
