/*
 * BroadcastReceiver whose onReceive ignores every delivered intent and keeps no state. The public
 * no-argument constructor lets Android create it when it is declared in a manifest.
 */
package com.jalrarix.HouseMls.interfaces;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 新消息广播接收者
 */
public class MsgListener extends BroadcastReceiver {
	private static final String TAG = "MsgListener";

	public MsgListener() {

	}

	@Override
	public void onReceive(Context context, Intent intent) {
	}
}
