// Stand-in for the Baidu location SDK (not served by any registry): start() answers the city of the JVM system property mls.city (default 北京) to every registered listener.
package com.baidu.location;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private boolean started;

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void start() {
		started = true;
		BDLocation location = new BDLocation(System.getProperty("mls.city", "北京"));
		for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) {
			if (started) l.onReceiveLocation(location);
		}
	}

	public void stop() {
		started = false;
	}
}
