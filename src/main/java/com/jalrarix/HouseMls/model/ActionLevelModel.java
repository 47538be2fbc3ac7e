package com.jalrarix.HouseMls.model;

import com.jalrarix.core.bean.BaseBean;

/** One way of earning level points: action name, points per action, daily limit, help text. */
public class ActionLevelModel extends BaseBean {

	private static final long serialVersionUID = 1L;

	private String action;
	private int score;
	private int limit;
	private String helper;

	public String getAction() {
		return action;
	}

	public int getScore() {
		return score;
	}

	public int getLimit() {
		return limit;
	}

	public String getHelper() {
		return helper;
	}

	public void setHelper(String helper) {
		this.helper = helper;
	}
}
