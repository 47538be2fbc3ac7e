package com.jalrarix.core.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/** The app's open screens, in the order they were created (BaseCommonActivity adds and removes itself). */
public class ActivityStackManager {

	private static final List<Activity> activities = new ArrayList<Activity>();

	public static synchronized void addActivity(Activity activity) {
		activities.add(activity);
	}

	public static synchronized void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	/** Finishes every open screen; each leaves the stack when it is destroyed. */
	public static synchronized void finnishAllActivity() {
		for (Activity activity : new ArrayList<Activity>(activities)) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
	}

	/** Forgets every screen at once, without finishing any. */
	public static synchronized void removeAllActivity() {
		activities.clear();
	}
}
