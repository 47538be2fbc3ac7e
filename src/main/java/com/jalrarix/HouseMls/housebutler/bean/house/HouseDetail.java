/*
 * A project's details, read through the Gson TypeToken in ReportCustomerHouse. Each field takes
 * the JSON key of the same name, so renaming a field stops it from being read. Only getters exist.
 * Keys missing from the reply leave Strings and lists null and ints 0.
 */
package com.jalrarix.HouseMls.housebutler.bean.house;

import com.jalrarix.HouseMls.housebutler.bean.BaseBean;
import java.util.ArrayList;
import java.util.List;

public class HouseDetail extends BaseBean {

	private static final long serialVersionUID = 1L;

	/**
	 * ReportCustomerHouse sends the ticked ids joined by commas as h_ids.
	 */
	private String h_id;
	/**
	 * The row label in the report list.
	 */
	private String h_title;
	private String h_price;
	/**
	 * An int, so a missing key and a real 0 look the same.
	 */
	private int h_priceType;
	private String h_dist;
	private String h_loc;
	/**
	 * h_lati and h_longti are Strings, so any numeric use needs a null check and parsing.
	 */
	private String h_lati;
	private String h_longti;
	private String h_pic;
	/**
	 * h_pics is a list kept apart from the single h_pic; either may be null.
	 */
	private List<String> h_pics;
	/**
	 * An int, 0 when the key is missing.
	 */
	private int h_fav;
	private String h_cooper_status;
	private String h_endtime;
	private String h_brokers;
	private String h_customers;
	private String h_mycustomer;
	private String h_discount;
	private String h_commision;
	private String h_reward;
	private String h_rewardInfo;
	private String h_chinfo;
	private String h_rule;
	private String h_sellPoint;
	private String h_sellPoint_date;
	private String h_news_info;
	private String h_news_date;
	private String h_tuoke;
	private String h_tuoke_date;
	private String h_detail;
	private String h_lable;
	/**
	 * A list kept beside the single string h_lable; each is read on its own.
	 */
	private List<String> h_lables;
	private String h_rNum;
	private String h_phone;
	private String h_field_contact;
	private String h_time;
	/**
	 * HouseTypeBean also extends BaseBean, so a HouseDetail with its types stays Serializable.
	 */
	private ArrayList<HouseTypeBean> h_type;

	public String getH_id() {
		return h_id;
	}

	public String getH_title() {
		return h_title;
	}

	public String getH_price() {
		return h_price;
	}

	public int getH_priceType() {
		return h_priceType;
	}

	public String getH_dist() {
		return h_dist;
	}

	public String getH_loc() {
		return h_loc;
	}

	public String getH_lati() {
		return h_lati;
	}

	public String getH_longti() {
		return h_longti;
	}

	public String getH_pic() {
		return h_pic;
	}

	public List<String> getH_pics() {
		return h_pics;
	}

	public int getH_fav() {
		return h_fav;
	}

	public String getH_cooper_status() {
		return h_cooper_status;
	}

	public String getH_endtime() {
		return h_endtime;
	}

	public String getH_brokers() {
		return h_brokers;
	}

	public String getH_customers() {
		return h_customers;
	}

	public String getH_mycustomer() {
		return h_mycustomer;
	}

	public String getH_discount() {
		return h_discount;
	}

	public String getH_commision() {
		return h_commision;
	}

	public String getH_reward() {
		return h_reward;
	}

	public String getH_rewardInfo() {
		return h_rewardInfo;
	}

	public String getH_chinfo() {
		return h_chinfo;
	}

	public String getH_rule() {
		return h_rule;
	}

	public String getH_sellPoint() {
		return h_sellPoint;
	}

	public String getH_sellPoint_date() {
		return h_sellPoint_date;
	}

	public String getH_news_info() {
		return h_news_info;
	}

	public String getH_news_date() {
		return h_news_date;
	}

	public String getH_tuoke() {
		return h_tuoke;
	}

	public String getH_tuoke_date() {
		return h_tuoke_date;
	}

	public String getH_detail() {
		return h_detail;
	}

	public String getH_lable() {
		return h_lable;
	}

	public List<String> getH_lables() {
		return h_lables;
	}

	public String getH_rNum() {
		return h_rNum;
	}

	public String getH_phone() {
		return h_phone;
	}

	public String getH_field_contact() {
		return h_field_contact;
	}

	public String getH_time() {
		return h_time;
	}

	public ArrayList<HouseTypeBean> getH_type() {
		return h_type;
	}
}
