package com.jalrarix.HouseMls.housebutler.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

	/** millis (ms since 1970) formatted with pattern. */
	public static String toDateAndTime(long millis, String pattern) {
		return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
	}

	/** seconds (a unix time in seconds, as text) formatted with pattern; the text itself when it is no number. */
	public static String toDateAndTime(String seconds, String pattern) {
		try {
			return toDateAndTime(Long.parseLong(seconds.trim()) * 1000, pattern);
		} catch (NumberFormatException e) {
			return seconds;
		}
	}
}
