/*
 * Wraps one Baidu LocationClient per instance: newInstance builds it on the application context
 * and registers a listener that turns each non-null location into a CityLocation holding only the
 * city name. startLocate and stopLocate start and stop the client, and results arrive through the
 * given OnLocationReceiveListener.
 */
package com.jalrarix.HouseMls.housebutler.utils;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;

/** Locates the phone's city through the Baidu location client. */
public class BaiduMapLocate {

	public interface OnLocationReceiveListener {
		void onReceiveLocation(CityLocation location);
	}

	public static class CityLocation {
		private final String cityName;

		public CityLocation(String cityName) {
			this.cityName = cityName;
		}

		public String getCityName() {
			return cityName;
		}
	}

	private final LocationClient mClient;

	private BaiduMapLocate(Context context, final OnLocationReceiveListener listener) {
		mClient = new LocationClient(context.getApplicationContext());
		mClient.registerLocationListener(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				// A null location is dropped, so the listener hears nothing for that fix.
				if (location != null) {
					listener.onReceiveLocation(new CityLocation(location.getCity()));
				}
			}
		});
	}

	public static BaiduMapLocate newInstance(Context context, OnLocationReceiveListener listener) {
		return new BaiduMapLocate(context, listener);
	}

	public void startLocate() {
		mClient.start();
	}

	public void stopLocate() {
		mClient.stop();
	}
}
