package com.jalrarix.HouseMls.model;

import com.jalrarix.core.bean.BaseBean;

/** One rating of a broker: score and how far it is above (+) or below (-) the average, in percent. */
public class InfomationModel extends BaseBean {

	private static final long serialVersionUID = 1L;

	public String score;
	public double rate;

	public String getScore() {
		return score;
	}

	public double getRate() {
		return rate;
	}
}
