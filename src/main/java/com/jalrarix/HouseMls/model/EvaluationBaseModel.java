/*
 * Holds one evaluation entry in public string fields; trust_level starts as a fresh
 * TrustLevelModel, so it stays non-null unless reassigned.
 */
package com.jalrarix.HouseMls.model;

public class EvaluationBaseModel {
	private static final String TAG = "EvaluationModel";
	public String trust_name;
	public String photo;
	public String truename;
	public String create_time;
	public String content;
	public String business;
	public String attitude;
	public String infomation;
	public TrustLevelModel trust_level=new TrustLevelModel();
}
