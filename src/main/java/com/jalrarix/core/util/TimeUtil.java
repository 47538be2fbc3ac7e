package com.jalrarix.core.util;

import com.jalrarix.HouseMls.tool.DateUtils;

/** Time labels. */
public class TimeUtil {

	/** "yyyy-MM-dd HH:mm" of a time in seconds. */
	public static String toDateAndTime(long seconds) {
		return DateUtils.getChooseDateTitleString(String.valueOf(seconds));
	}
}
