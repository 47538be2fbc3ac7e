/*
 * Carries one trust level for a sale listing. level_id and trust are public fields that can be
 * read directly or through their getters and setters, while level is private and reached only
 * through its pair.
 */
package com.jalrarix.HouseMls.model;

import com.jalrarix.core.bean.BaseBean;

/**
 * 出售房源委托级别实体类
 * 
 */
public class TrustLevelModel extends BaseBean {
	private static final long serialVersionUID = 1L;
	public int level_id;
	public String trust;

	private int level;

	public String getTrust() {
		return trust;
	}

	public void setTrust(String trust) {
		this.trust = trust;
	}

	public int getLevel_id() {
		return level_id;
	}

	public void setLevel_id(int level_id) {
		this.level_id = level_id;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

}
