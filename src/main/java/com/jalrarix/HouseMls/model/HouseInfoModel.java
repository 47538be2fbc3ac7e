/*
 * Holds block, city and first-pay text, plus an average price.
 */
package com.jalrarix.HouseMls.model;

import com.jalrarix.HouseMls.ui.util.CommonUtils;
import com.jalrarix.core.bean.BaseBean;

public class HouseInfoModel extends BaseBean {
	private String block_name;// 板块信息
	private String city_info;// 待售数据
	private String first_pay;// 首付

	/**
	 * The three string getters return the value after CommonUtils.getString, not the raw field,
	 * while the setters store input as given. avg_price is returned unchanged and defaults to 0.0.
	 */
	public String getBlock_name() {
		return CommonUtils.getString(block_name);
	}

	public void setBlock_name(String block_name) {
		this.block_name = block_name;
	}

	public String getCity_info() {
		return CommonUtils.getString(city_info);
	}

	public void setCity_info(String city_info) {
		this.city_info = city_info;
	}

	public String getFirst_pay() {
		return CommonUtils.getString(first_pay);
	}

	public void setFirst_pay(String first_pay) {
		this.first_pay = first_pay;
	}

	public void setAvg_price(double avg_price) {
		this.avg_price = avg_price;
	}

	public double getAvg_price() {
		return avg_price;
	}

	private double avg_price;
}
