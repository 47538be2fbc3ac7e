/*
 * Public mutable identity fields with defaults. Every String starts empty, type starts at 1 and
 * status at 0, so a fresh instance holds no null String.
 */
package com.jalrarix.HouseMls.model;

public class IdentInfoBaseModel {
	private static final String TAG = "IdentInfoBaseModel";
	public String photo = "";
	public String photo2 = ""; 
	public String photo3 = ""; 
	public int type = 1; 
	public int status =0;
	public String reason= ""; 
	public String remark= ""; 
	public String updatetime= "";
	public String idcard = "";
}
