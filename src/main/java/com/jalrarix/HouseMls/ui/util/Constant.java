package com.jalrarix.HouseMls.ui.util;

/** Preference keys and broadcast actions shared by the start-up and login code. */
public class Constant {

	/** Preference: false once the first-run guide has been shown. */
	public static final String IS_NOT_FIRST = "is_not_first";

	/** Broadcast sent when a user is saved (logged in). */
	public static final String LOGINSUCCESS = "com.jalrarix.HouseMls.action.LOGINSUCCESS";

	/** Broadcast sent when the user is cleared (logged out). */
	public static final String MYLOGOUT = "com.jalrarix.HouseMls.action.MYLOGOUT";
}
