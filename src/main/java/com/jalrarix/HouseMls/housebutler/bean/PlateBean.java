package com.jalrarix.HouseMls.housebutler.bean;

/** A plate (area) of the method=getPlate dictionary (AppProfile.setPlateList). */
public class PlateBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
}
