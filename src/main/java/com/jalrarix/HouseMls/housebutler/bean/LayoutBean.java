package com.jalrarix.HouseMls.housebutler.bean;

/** A room layout of the method=getLayout dictionary (AppProfile.setLayoutList). */
public class LayoutBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
}
