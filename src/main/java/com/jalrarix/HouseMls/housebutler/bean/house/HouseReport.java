/*
 * A customer row with id, name, phone, sex, two int codes and a title; title is the only field
 * with a setter.
 */
package com.jalrarix.HouseMls.housebutler.bean.house;

import com.jalrarix.HouseMls.housebutler.bean.BaseBean;

public class HouseReport extends BaseBean {

	private static final long serialVersionUID = 1L;

	private String c_id;
	private String c_name;
	private String c_phone;
	private String c_sex;
	/**
	 * m_level and r_flag are ints, so a missing value reads as 0.
	 */
	private int m_level;
	private int r_flag;
	private String title;

	public String getC_id() {
		return c_id;
	}

	public String getC_name() {
		return c_name;
	}

	public String getC_phone() {
		return c_phone;
	}

	public String getC_sex() {
		return c_sex;
	}

	public int getM_level() {
		return m_level;
	}

	public int getR_flag() {
		return r_flag;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
