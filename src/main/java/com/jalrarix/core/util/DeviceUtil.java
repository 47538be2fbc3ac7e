/*
 * Reports connectivity by asking the system ConnectivityManager for its active network.
 */
package com.jalrarix.core.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Device state queries. */
public class DeviceUtil {

	/** Whether a network connection is up. */
	public static boolean isNetConnect(Context context) {
		// A missing service and no active network both give false.
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
