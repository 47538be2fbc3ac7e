/*
 * Carries three score values as Strings plus a list of ScoreBaseModel details, all in public
 * fields.
 */
package com.jalrarix.HouseMls.model;

import com.jalrarix.core.bean.BaseBean;

import java.util.ArrayList;

public class MyScoreModel extends BaseBean {

	private final static String TAG = "MyScoreModel";

	public String all_score;
	public String get_score;
	public String lose_score;
	/**
	 * Created empty, so reading details never yields null unless a caller assigns null to it.
	 */
	public ArrayList<ScoreBaseModel> details = new ArrayList<ScoreBaseModel>();
	
}
