package com.jalrarix.sdk.util;

import android.content.Context;

public class DensityUtil {

	private static float density = 1f;

	/** Keeps the display density for the context-free conversions. */
	public static void init(Context context) {
		density = context.getResources().getDisplayMetrics().density;
	}

	public static int dip2px(float dpValue) {
		return (int) (dpValue * density + 0.5f);
	}
}
