// Stand-in for the Umeng push SDK (not served by any registry): the app's handler of taps on push notifications.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public abstract class UmengNotificationClickHandler {

	public abstract void launchApp(Context context, UMessage msg);

	public abstract void dealWithCustomAction(Context context, UMessage msg);

	public abstract void openActivity(Context context, UMessage msg);

	public abstract void openUrl(Context context, UMessage msg);
}
