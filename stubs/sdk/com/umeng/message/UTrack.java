// Stand-in for the Umeng push SDK (not served by any registry): counts clicked and dismissed push messages.
package com.umeng.message;

import android.content.Context;
import android.util.Log;

import com.umeng.message.entity.UMessage;

public class UTrack {

	private static UTrack instance;
	private int clicks, dismissals;

	public static synchronized UTrack getInstance(Context context) {
		if (instance == null) instance = new UTrack();
		return instance;
	}

	public synchronized void trackMsgClick(UMessage msg) {
		clicks++;
		Log.i("UTrack", "click " + clicks + ": " + msg.title);
	}

	public synchronized void trackMsgDismissed(UMessage msg) {
		dismissals++;
		Log.i("UTrack", "dismissed " + dismissals + ": " + msg.title);
	}
}
