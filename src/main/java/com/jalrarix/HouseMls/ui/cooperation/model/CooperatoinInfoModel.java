/*
 * Holds one cooperation record as plain data: broker and agency identity, order number, photo,
 * listing details such as block name, fitment, layout, price and area, the two brokers' ratios, a
 * numeric state with its display text, reward settings, trust level, appraisal, status, deal
 * confirmation and a nested CommissionRatioArrModel. Every method is a bare getter or setter with
 * no checks or conversion, so values come back exactly as stored. Unset int fields read as 0, and
 * unset strings and the nested model read as null.
 */
package com.jalrarix.HouseMls.ui.cooperation.model;

import com.jalrarix.HouseMls.model.CommissionRatioArrModel;
import com.jalrarix.core.bean.BaseBean;

public class CooperatoinInfoModel extends BaseBean {

	private static final String TAG = "CooperatoinInfoModel";
	private String  broker_id;
	private String c_id;
	private String agency_name;
	private String order_sn;
	private String photo_url;
	private String block_name;
	private String broker_name;
	private String fitment;
	private String room_hall;
	/**
	 * Price, area and both ratios are stored as strings, so any arithmetic on them needs parsing
	 * by the caller.
	 */
	private String price;
	private String area;
	private String broker_a_ratio;
	private String broker_b_ratio;
	/**
	 * esta and esta_str are set by separate setters, so nothing here keeps the number and its text
	 * in step.
	 */
	private int esta;
	private String esta_str;
	private int reward_type;
	/**
	 * reward_money is an int while cooperate_reward is a string; the two are independent fields
	 * with separate accessors.
	 */
	private int reward_money;
	private String cooperate_reward;
	private int trust_level;
	private String appraise;
	private int status;
	private int comfirm_deal;
	
	/**
	 * Stays null until setCommission_ratio_arr is called, so readers of getCommission_ratio_arr
	 * must handle null.
	 */
	private CommissionRatioArrModel commission_ratio_arr;

	
	public String getBroker_id() {
		return broker_id;
	}

	
	
	public void setBroker_id(String broker_id) {
		this.broker_id = broker_id;
	}

	/**
	 * The accessor name differs from the field: getPartner_agency_name and setPartner_agency_name
	 * read and write agency_name.
	 */
	public String getPartner_agency_name() {
		return agency_name;
	}

	public void setPartner_agency_name(String partner_agency_name) {
		this.agency_name = partner_agency_name;
	}

	public String getOrder_sn() {
		return order_sn;
	}

	public void setOrder_sn(String order_sn) {
		this.order_sn = order_sn;
	}

	public String getC_id() {
		return c_id;
	}

	public void setC_id(String c_id) {
		this.c_id = c_id;
	}

	public int getEsta() {
		return esta;
	}
	
	public String getEsta_str() {
		return esta_str;
	}
	
	public void setEsta_str(String esta_str) {
		this.esta_str = esta_str;
	}

	public void setEsta(int esta) {
		this.esta = esta;
	}

	

	public String getBroker_name() {
		return broker_name;
	}

	public String getPhoto_url() {
		return photo_url;
	}

	public void setPhoto_url(String photo_url) {
		this.photo_url = photo_url;
	}

	public void setBroker_name(String broker_name) {
		this.broker_name = broker_name;
	}

	public String getBlock_name() {
		return block_name;
	}

	public void setBlock_name(String block_name) {
		this.block_name = block_name;
	}

	public String getFitment() {
		return fitment;
	}

	public void setFitment(String fitment) {
		this.fitment = fitment;
	}

	public String getRoom_hall() {
		return room_hall;
	}

	public void setRoom_hall(String room_hall) {
		this.room_hall = room_hall;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	/**
	 * getBuildarea and setBuildarea map onto the field named area, not a field called buildarea.
	 */
	public String getBuildarea() {
		return area;
	}

	public void setBuildarea(String buildarea) {
		this.area = buildarea;
	}

	public String getBroker_a_ratio() {
		return broker_a_ratio;
	}

	public void setBroker_a_ratio(String broker_a_ratio) {
		this.broker_a_ratio = broker_a_ratio;
	}

	public String getBroker_b_ratio() {
		return broker_b_ratio;
	}

	public void setBroker_b_ratio(String broker_b_ratio) {
		this.broker_b_ratio = broker_b_ratio;
	}

	/**
	 * getLevel and setLevel map onto trust_level.
	 */
	public int getLevel() {
		return trust_level;
	}

	public void setLevel(int level) {
		this.trust_level = level;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getAppraise() {
		return appraise;
	}

	public void setAppraise(String appraise) {
		this.appraise = appraise;
	}



	public int getComfirm_deal() {
		return comfirm_deal;
	}



	public void setComfirm_deal(int comfirm_deal) {
		this.comfirm_deal = comfirm_deal;
	}



	public String getCooperate_reward() {
		return cooperate_reward;
	}



	public void setCooperate_reward(String cooperate_reward) {
		this.cooperate_reward = cooperate_reward;
	}



	public int getReward_type() {
		return reward_type;
	}



	public void setReward_type(int reward_type) {
		this.reward_type = reward_type;
	}



	public int getReward_money() {
		return reward_money;
	}



	public void setReward_money(int reward_money) {
		this.reward_money = reward_money;
	}



	public void setCommission_ratio_arr(
			CommissionRatioArrModel commission_ratio_arr) {
		this.commission_ratio_arr = commission_ratio_arr;
	}



	public CommissionRatioArrModel getCommission_ratio_arr() {
		return commission_ratio_arr;
	}
}
