/*
 * Holds one score entry: an int score plus creation time, alias name and id as Strings;
 * MyScoreModel keeps a list of these.
 */
package com.jalrarix.HouseMls.model;

public class ScoreBaseModel {

	private final static String TAG = "ScoreBaseMode";
	
	public int score;
	public String create_time;
	public String alias_name;
	public String id;
	
}
