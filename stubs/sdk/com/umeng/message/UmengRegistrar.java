// Stand-in for the Umeng push SDK (not served by any registry): whether PushAgent.enable() has registered this device.
package com.umeng.message;

import android.content.Context;

public class UmengRegistrar {

	public static boolean isRegistered(Context context) {
		return context.getApplicationContext().getSharedPreferences(PushAgent.PREFS, Context.MODE_PRIVATE)
				.getString("registration_id", "").length() > 0;
	}
}
