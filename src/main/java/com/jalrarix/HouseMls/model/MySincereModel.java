/*
 * Groups rate values and their differences as public fields; the nested trust and appraisal models
 * are created up front, so they are non-null until reassigned.
 */
package com.jalrarix.HouseMls.model;

import com.jalrarix.core.bean.BaseBean;

public class MySincereModel extends BaseBean {
	
	public TrustLevelModel trust_level = new TrustLevelModel();
	public String good_rate; // 好评率
	public String cop_suc_ratio; //合作成功率
	/**
	 * The difference values are doubles while the matching rates above are Strings, so comparing a
	 * rate with its difference needs parsing first.
	 */
	public double differ_good_rate; //差额好评率
	public double differ_suc_ratio; //差额成功率
	public AppraiseInfoModel appraise_info = new AppraiseInfoModel();
	
}
