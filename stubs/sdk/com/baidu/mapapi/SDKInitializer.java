// Stand-in for the Baidu map SDK (not served by any registry): remembers the application context the map SDK was initialised with.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

	private static Context context;

	public static void initialize(Context appContext) {
		context = appContext.getApplicationContext();
	}
}
