/*
 * Collects a person's profile text, cooperation counters, review counts, rate values and a list of
 * EvaluationBaseModel entries as public fields; unlike most models here it extends nothing.
 */
package com.jalrarix.HouseMls.model;

import java.util.ArrayList;
import java.util.List;

public class PersonEvaluateInfo {

	private final static String TAG = "PersonEvaluateInfo";
	
	public String truename;
	public String photo;
	public String register_time;
	public String good_rate;
	public int received = 0;
	public int initiate = 0;
	public int accept = 0;
	public int accepted = 0;
	public int good_count;
	public int medium_count; 
	public int bad_count;
	public String cop_suc_ratio;
	public double differ_good_rate;
	public double differ_suc_ratio;
	public TrustLevelModel trust_level = new TrustLevelModel();
	public AppraiseInfoModel appraise_info = new AppraiseInfoModel();
	
	/**
	 * Starts as an empty ArrayList, so callers can iterate it without a null check.
	 */
	public List<EvaluationBaseModel> evaluate_list = new ArrayList<EvaluationBaseModel>();
}
