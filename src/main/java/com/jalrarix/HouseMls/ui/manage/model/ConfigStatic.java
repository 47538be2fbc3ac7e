package com.jalrarix.HouseMls.ui.manage.model;

import java.util.List;

import com.jalrarix.HouseMls.model.AdModel;

/** App-wide switches and session flags, and the follow-up time helpers ("yyyy-MM-dd HH:mm:ss" text). */
public class ConfigStatic {

	/** Houses: true = sale (sell/...), false = rent (rent/...). */
	public static boolean houseIsBuy = true;
	/** Customers: true = buy (customer/...), false = rent (rent_customer/...). */
	public static boolean isBuy = true;
	public static boolean showTool;
	/** Travel (true) or overseas (false) reported customers. */
	public static boolean isTravel;
	public static boolean isShowLogoutDialog;
	public static boolean refresh;
	/** Check for a new version when the app starts. */
	public static boolean openUpdate = true;
	public static boolean open_abroad;
	public static boolean open_tourism;
	public static boolean open_shoujiang;
	public static boolean open_overseas_travel;
	public static boolean show_brokerage;
	public static boolean showNewMsg;
	public static boolean showFinanceAd;

	public static int agency_id;
	public static int open_cooperate;
	public static int open_blacklist;

	public static String video_id;
	public static FollowUpType followupConfig;
	public static List<AdModel> ads;

	/** The day part of a time. */
	public static String getDate(String time) {
		if (time == null) {
			return "";
		}
		time = time.trim();
		int i = time.indexOf(' ');
		return i < 0 ? time : time.substring(0, i);
	}

	/** The hour and minute of a time. */
	public static String getTime(String time) {
		if (time == null) {
			return "";
		}
		time = time.trim();
		int i = time.indexOf(' ');
		if (i < 0) {
			return "";
		}
		String t = time.substring(i + 1).trim();
		return t.length() > 5 ? t.substring(0, 5) : t;
	}

	public static boolean isSameDay(String a, String b) {
		return getDate(a).equals(getDate(b));
	}
}
