/*
 * Holds one score entry with all four fields as Strings, whereas ScoreBaseModel keeps its score as
 * an int.
 */
package com.jalrarix.HouseMls.model;

public class ScoreBaseMode {
	
	private final static String TAG = "ScoreBaseMode";
	
	public String score;
	public String create_time;
	public String alias_name;
	public String id;
}
