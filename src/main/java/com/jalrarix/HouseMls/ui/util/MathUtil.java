/*
 * Number helpers: rounding a double to a fixed count of decimals, formatting with thousands
 * separators, and converting pixels to scaled-pixel units.
 */
package com.jalrarix.HouseMls.ui.util;

import android.content.Context;

import com.jalrarix.core.constant.CorePreferences;

import java.text.DecimalFormat;

public class MathUtil {
	public static double convertDouble(double value, int dec) {
		CorePreferences.DEBUG("befor:" + value);
		// Rounds by scaling up, rounding and scaling back: 3.14159 with dec 2 gives 314.159, then
		// 314, then 3.14; if value times 10^dec exceeds long range, Math.round clamps to
		// Long.MAX_VALUE.
		long temp = Math.round(value * Math.pow(10, dec));
		double ret = temp / Math.pow(10, dec);
		CorePreferences.DEBUG("after:" + ret);
		return ret;
	}

	public static String d2StrWith2Dec(double value) {
		// Always two decimals with grouping, e.g. 1234567.891 becomes "1,234,567.89".
		DecimalFormat dformat = new DecimalFormat("#,##0.00");
		return dformat.format(value);
	}

	public static String d2StrWith2Dec(double value, int dec) {
		String dStr = "#,##0";
		if (dec > 0) {
			for (int i = 1; i < dec; i++) {
				if (i == 1)
					dStr = dStr + ".";
				dStr = dStr + "0";
			}
		}
		DecimalFormat dformat = new DecimalFormat(dStr);
		return dformat.format(value);
	}

	public static int px2sp(Context context, float pxValue) {
		final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
		// Adding 0.5 before the int cast rounds to nearest for positive input: 45 px at
		// scaledDensity 3 gives 15.0 + 0.5, so 15.
		return (int) (pxValue / fontScale + 0.5f);
	}
}
