/*
 * Reads the ANDROID_ID secure setting through the context's content resolver.
 */
package com.jalrarix.sdk.util;

import android.content.Context;
import android.provider.Settings;

public class AppUtils {

	/** The device's ANDROID_ID. */
	public static String getDeviceId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}
}
