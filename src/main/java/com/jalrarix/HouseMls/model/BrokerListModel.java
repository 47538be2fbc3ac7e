/*
 * Bean for one broker list entry. Its string getters return the stored value passed through
 * CommonUtils.getString, while trust_level and appraise_info are returned raw. Setters store
 * values unchanged, so any adjustment happens only on read.
 */
package com.jalrarix.HouseMls.model;

import com.jalrarix.HouseMls.ui.util.CommonUtils;
import com.jalrarix.core.bean.BaseBean;

/**
 * 经纪人库列表实体类
 * 
 */
public class BrokerListModel extends BaseBean {
	private static final long serialVersionUID = 1L;

	private String cop_suc_ratio;
	private String broker_name;
	private String photo;
	private String good_rate;
	private String differ_suc_ratio;
	private String differ_good_rate;
	private AppraiseInfoModel appraise_info;
	private TrustLevelModel trust_level;

	/**
	 * Each string getter applies CommonUtils.getString to the stored field. Code that reads the
	 * fields needs the getters to see that treatment.
	 */
	public String getCop_suc_ratio() {
		return CommonUtils.getString(cop_suc_ratio);
	}

	public void setCop_suc_ratio(String cop_suc_ratio) {
		this.cop_suc_ratio = cop_suc_ratio;
	}

	public String getBroker_name() {
		return CommonUtils.getString(broker_name);
	}

	public void setBroker_name(String broker_name) {
		this.broker_name = broker_name;
	}

	public String getPhoto() {
		return CommonUtils.getString(photo);
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public String getGood_rate() {
		return CommonUtils.getString(good_rate);
	}

	public void setGood_rate(String good_rate) {
		this.good_rate = good_rate;
	}

	/**
	 * Skips the CommonUtils.getString step used by the string getters. It returns null until
	 * setTrust_level runs, so callers must check for null.
	 */
	public TrustLevelModel getTrust_level() {
		return trust_level;
	}

	public void setTrust_level(TrustLevelModel trust_level) {
		this.trust_level = trust_level;
	}

	/**
	 * Returned raw like trust_level. The AppraiseInfoModel constructor fills its parts, but this
	 * field stays null until set.
	 */
	public AppraiseInfoModel getAppraise_info() {
		return appraise_info;
	}

	public void setAppraise_info(AppraiseInfoModel appraise_info) {
		this.appraise_info = appraise_info;
	}

	public String getDiffer_suc_ratio() {
		return CommonUtils.getString(differ_suc_ratio);
	}

	public void setDiffer_suc_ratio(String differ_suc_ratio) {
		this.differ_suc_ratio = differ_suc_ratio;
	}

	public String getDiffer_good_rate() {
		return CommonUtils.getString(differ_good_rate);
	}

	public void setDiffer_good_rate(String differ_good_rate) {
		this.differ_good_rate = differ_good_rate;
	}

}
