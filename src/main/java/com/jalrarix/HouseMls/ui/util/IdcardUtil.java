package com.jalrarix.HouseMls.ui.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/** Checks Chinese resident ID card numbers. */
public class IdcardUtil {

	private static final int[] WEIGHTS = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
	private static final String CHECK_CODES = "10X98765432";

	/**
	 * True for an 18-character number (17 digits, a valid birth date at 7-14 and the right check
	 * character, x in either case) or an old 15-digit one (birth date yyMMdd at 7-12, 19xx).
	 */
	public static boolean isIdcard(String idcard) {
		if (idcard == null) {
			return false;
		}
		String id = idcard.trim().toUpperCase();
		if (id.matches("\\d{15}")) {
			return isDate("19" + id.substring(6, 12));
		}
		if (!id.matches("\\d{17}[0-9X]") || !isDate(id.substring(6, 14))) {
			return false;
		}
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (id.charAt(i) - '0') * WEIGHTS[i];
		}
		return CHECK_CODES.charAt(sum % 11) == id.charAt(17);
	}

	private static boolean isDate(String yyyyMMdd) {
		SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd");
		f.setLenient(false);
		try {
			Date d = f.parse(yyyyMMdd);
			return d.before(new Date()) && yyyyMMdd.compareTo("1900") > 0;
		} catch (ParseException e) {
			return false;
		}
	}
}
