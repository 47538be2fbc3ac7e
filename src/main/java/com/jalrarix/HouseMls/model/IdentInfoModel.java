/*
 * Pairs an ident_info record with a head_auth record, both created at construction, so neither is
 * null on a new instance.
 */
package com.jalrarix.HouseMls.model;

public class IdentInfoModel {
	private static final String TAG = "IdentInfoModel";
	
	public IdentInfoBaseModel ident_info= new IdentInfoBaseModel();
	public HeadAuthModel head_auth = new HeadAuthModel();
}
