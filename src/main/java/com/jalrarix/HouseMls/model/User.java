/*
 * Holds the broker's session data: ids, scode, im_token, finance text, int feature flags, the
 * finance ad and the advert list. Only userImg and logined have setters; every other field is
 * read-only after the object is built. HomeActivity reads getFinance_ad to choose the finance
 * tab's start page. It checks both the user and the ad for null first, so either may be absent.
 */
package com.jalrarix.HouseMls.model;

import com.jalrarix.core.bean.BaseBean;

import java.util.List;

/**
 * The logged-in broker, from the login reply's data (kept in the preferences). group_id 2 =
 * verified; the open_ and show_ flags and exist_unread_message are 1 for on; logined is client-side.
 */
public class User extends BaseBean {

	private static final long serialVersionUID = 1L;

	private String broker_id;
	/**
	 * Compared as an int, for example 2 for verified, rather than parsed from text.
	 */
	private int group_id;
	private String scode;
	private String userImg;
	private String im_token;
	private String finance;
	private int cop_succ_ratio;
	private int open_abroad_tourism;
	private int open_abroad;
	private int open_tourism;
	private int open_reward;
	private int show_brokerage;
	private int exist_unread_message;
	/**
	 * May be null; HomeActivity then keeps the finance tab's usual page.
	 */
	private FinanceAdModel finance_ad;
	/**
	 * May be null like any unset reference field; callers iterating it should check first.
	 */
	private List<AdModel> advert;
	private boolean logined;

	public String getBroker_id() {
		return broker_id;
	}

	public int getGroup_id() {
		return group_id;
	}

	public String getScode() {
		return scode;
	}

	public String getUserImg() {
		return userImg;
	}

	public void setUserImg(String userImg) {
		this.userImg = userImg;
	}

	public String getIm_token() {
		return im_token;
	}

	public String getFinance() {
		return finance;
	}

	public int getCop_succ_ratio() {
		return cop_succ_ratio;
	}

	public int getOpen_abroad_tourism() {
		return open_abroad_tourism;
	}

	public int getOpen_abroad() {
		return open_abroad;
	}

	public int getOpen_tourism() {
		return open_tourism;
	}

	public int getOpen_reward() {
		return open_reward;
	}

	public int getShow_brokerage() {
		return show_brokerage;
	}

	public int getExist_unread_message() {
		return exist_unread_message;
	}

	public FinanceAdModel getFinance_ad() {
		return finance_ad;
	}

	public List<AdModel> getAdvert() {
		return advert;
	}

	public boolean isLogined() {
		return logined;
	}

	public void setLogined(boolean logined) {
		this.logined = logined;
	}
}
