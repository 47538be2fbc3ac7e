/*
 * Holds one profile as bean properties: name, agency and company ids and names, district and
 * street, contact handles, identity photos and status, and cooperation counters. It also holds
 * nested models for counts, ratio info, appraisal averages, trust level, company, master, level
 * and level_way. Getters return fields exactly as stored with no defaulting, so every String or
 * object property reads null until set. Int counters read 0, except work_time, which starts at 1.
 * Field declarations are mixed in among the accessors; Java resolves fields regardless of where
 * they are declared in the class.
 */
package com.jalrarix.HouseMls.model;

import com.jalrarix.core.bean.BaseBean;

public class MyInfoModel extends BaseBean {
	private static final long serialVersionUID = 1L;

	private String truename;
	private String agency_id;
	private String agency_name;
	private String photo;
	private String birthday;
	/**
	 * diff_good_rate and avg_cop_suc_ratio are plain ints with no range check, so a setter stores
	 * any value, including negatives.
	 */
	private int diff_good_rate;
	private String company_id;
	private String dist_id;
	private String dist_name;
	private String street_id;
	private String street_name;
	private int avg_cop_suc_ratio;
	/**
	 * initiate, accepted, accept and received are four distinct counters. accept and accepted have
	 * separate fields and getters, so using one name for the other reads a different count.
	 */
	private int initiate;
	private int accepted;
	private int accept;
	private int received;
	private String weidian_url;

	/**
	 * These accessors appear above the businesses field declaration; moving either has no effect
	 * on behaviour.
	 */
	public String getBusinesses() {
		return businesses;
	}

	public void setBusinesses(String businesses) {
		this.businesses = businesses;
	}
	private String businesses;

	/**
	 * credit is a String, not a number, so a caller must parse it before any arithmetic.
	 */
	private String weixin;
	private String credit;

	/**
	 * The nested CopInfoModel is kept apart from the int avg_cop_suc_ratio, and this class never
	 * keeps the two in step.
	 */
	public CopInfoModel getCop_succ_ratio_info() {
		return cop_succ_ratio_info;
	}
	public void setCop_succ_ratio_info(CopInfoModel cop_succ_ratio_info) {
		this.cop_succ_ratio_info = cop_succ_ratio_info;
	}
	private CopInfoModel cop_succ_ratio_info;
	
	public AppraiseInfoModel getAppraise_avg_info() {
		return appraise_avg_info;
	}
	public void setAppraise_avg_info(AppraiseInfoModel appraise_avg_info) {
		this.appraise_avg_info = appraise_avg_info;
	}
	private AppraiseInfoModel appraise_avg_info;
	
	public int getAccept() {
		return accept;
	}
	public void setAccept(int accept) {
		this.accept = accept;
	}
	public int getAccepted() {
		return accepted;
	}
	public void setAccepted(int accepted) {
		this.accepted = accepted;
	}
	public CountInfoModel getCount_info() {
		return count_info;
	}
	public void setCount_info(CountInfoModel count_info) {
		this.count_info = count_info;
	}
	/**
	 * count_info is returned by reference, so changes a caller makes to the returned
	 * CountInfoModel show up here.
	 */
	private CountInfoModel count_info;

	private TrustLevelModel trust_level;
	private CompanyInfoModel company;
	/**
	 * ident_auth_status is a String, so checks against a status must use equals, not ==.
	 */
	private String ident_auth_status;
	private String headshots_photo;
	private String idno_photo;
	/**
	 * idno and its photo fields are stored exactly as given, with no format check.
	 */
	private String idno;
	private String ident_remark;
	private String card_photo;
	private String qq;

	private String phone;
	

	public String getIdno() {
		return idno;
	}

	public void setIdno(String idno) {
		this.idno = idno;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getQq() {
		return qq;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getTruename() {
		return truename;
	}

	public void setTruename(String truename) {
		this.truename = truename;
	}

	public String getAgency_id() {
		return agency_id;
	}

	public void setAgency_id(String agency_id) {
		this.agency_id = agency_id;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public String getIdent_auth_status() {
		return ident_auth_status;
	}

	public void setIdent_auth_status(String ident_auth_status) {
		this.ident_auth_status = ident_auth_status;
	}

	public String getHeadshots_photo() {
		return headshots_photo;
	}

	public void setHeadshots_photo(String headshots_photo) {
		this.headshots_photo = headshots_photo;
	}

	public String getIdno_photo() {
		return idno_photo;
	}

	public void setIdno_photo(String idno_photo) {
		this.idno_photo = idno_photo;
	}

	public String getCard_photo() {
		return card_photo;
	}

	public void setCard_photo(String card_photo) {
		this.card_photo = card_photo;
	}

	public String getIdent_remark() {
		return ident_remark;
	}

	public void setIdent_remark(String ident_remark) {
		this.ident_remark = ident_remark;
	}

	public String getDist_name() {
		return dist_name;
	}

	public void setDist_name(String dist_name) {
		this.dist_name = dist_name;
	}

	public String getStreet_name() {
		return street_name;
	}

	public void setStreet_name(String street_name) {
		this.street_name = street_name;
	}

	public String getAgency_name() {
		return agency_name;
	}

	public void setAgency_name(String agency_name) {
		this.agency_name = agency_name;
	}

	public String getCompany_id() {
		return company_id;
	}

	public void setCompany_id(String company_id) {
		this.company_id = company_id;
	}

	public CompanyInfoModel getCompany() {
		return company;
	}

	public void setCompany(CompanyInfoModel company) {
		this.company = company;
	}

	public TrustLevelModel getTrust_level() {
		return trust_level;
	}

	public void setTrust_level(TrustLevelModel trust_level) {
		this.trust_level = trust_level;
	}

	public int getDiff_good_rate() {
		return diff_good_rate;
	}

	public void setDiff_good_rate(int diff_good_rate) {
		this.diff_good_rate = diff_good_rate;
	}

	public int getAvg_cop_suc_ratio() {
		return avg_cop_suc_ratio;
	}

	public void setAvg_cop_suc_ratio(int avg_cop_suc_ratio) {
		this.avg_cop_suc_ratio = avg_cop_suc_ratio;
	}

	public int getInitiate() {
		return initiate;
	}

	public void setInitiate(int initiate) {
		this.initiate = initiate;
	}

	public int getReceived() {
		return received;
	}

	public void setReceived(int received) {
		this.received = received;
	}

	public String getStreet_id() {
		return street_id;
	}

	public void setStreet_id(String street_id) {
		this.street_id = street_id;
	}

	public String getDist_id() {
		return dist_id;
	}

	public void setDist_id(String dist_id) {
		this.dist_id = dist_id;
	}

	public String getCredit() {
		return credit;
	}

	public void setCredit(String credit) {
		this.credit = credit;
	}

	public MasterModel getMaster() {
		return master;
	}

	public void setMaster(MasterModel master) {
		this.master = master;
	}

	/**
	 * master and tel400 are declared next to their accessors. The tel400 pair lists its setter
	 * before its getter.
	 */
	private MasterModel master;
	private String tel400;
	
	public void setTel400(String tel400){
		this.tel400 = tel400;
	}
	
	public String getTel400(){
		return tel400;
	}

	/**
	 * The fifteen slots of level_way may each still be null even when this reference is set, so
	 * check both levels.
	 */
	private LevelWayModel level_way;

	public LevelWayModel getLevel_way() {
		return level_way;
	}
	
	public void setLevel_way(LevelWayModel level_way) {
		this.level_way = level_way;
	}
	

	/**
	 * level is a separate LevelModel. Nothing here links it to level_way or trust_level.
	 */
	private LevelModel level;

	public LevelModel getLevel() {
		return level;
	}

	public void setLevel(LevelModel level) {
		this.level = level;
	}
	
	/**
	 * work_time starts at 1 rather than 0, so an instance whose work_time was never set reports 1.
	 * Code that treats 0 as unset will not see 0 here.
	 */
	private int work_time = 1;
	/**
	 * This field is written through setWork_time_str and read through getWork_time_string. It
	 * stays null until that setter runs and is not derived from work_time.
	 */
	private String work_time_string;
	public int getWork_time() {
		return work_time;
	}

	public void setWork_time(int work_time) {
		this.work_time = work_time;
	}

	public String getWork_time_string() {
		return work_time_string;
	}

	public void setWork_time_str(String work_time_string) {
		this.work_time_string = work_time_string;
	}
	
	public String getWeixin(){
		return weixin;
	}
	
	public void setWeixin(String weixin){
		this.weixin = weixin;
	}

	/**
	 * weidian_url is stored and returned as given, so it is null until set.
	 */
	public void setWeidian_url(String weidian_url) {
		this.weidian_url = weidian_url;
	}

	public String getWeidian_url() {
		return weidian_url;
	}
}
