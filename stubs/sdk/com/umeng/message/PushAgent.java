// Stand-in for the Umeng push SDK (not served by any registry): keeps the push switch and the device registration in preferences, and the app's handlers.
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushAgent {

	static final String PREFS = "umeng_push";
	private static PushAgent instance;
	private final SharedPreferences prefs;
	private UmengMessageHandler messageHandler;
	private UmengNotificationClickHandler clickHandler;

	private PushAgent(Context context) {
		prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public static synchronized PushAgent getInstance(Context context) {
		if (instance == null) instance = new PushAgent(context);
		return instance;
	}

	/** Turns push on; the first time, the device is registered under a new registration id. */
	public void enable() {
		SharedPreferences.Editor e = prefs.edit().putBoolean("enabled", true);
		if (!prefs.contains("registration_id")) e.putString("registration_id", UUID.randomUUID().toString());
		e.commit();
	}

	public void disable() {
		prefs.edit().putBoolean("enabled", false).commit();
	}

	public boolean isEnabled() {
		return prefs.getBoolean("enabled", false);
	}

	public void setMessageHandler(UmengMessageHandler handler) {
		messageHandler = handler;
	}

	public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
		clickHandler = handler;
	}

	/** The stored click handler, which the push service hands each tapped notification. */
	public UmengNotificationClickHandler getNotificationClickHandler() {
		return clickHandler;
	}
}
