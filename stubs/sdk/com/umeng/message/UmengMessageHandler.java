// Stand-in for the Umeng push SDK (not served by any registry): the app's handler of arriving push messages.
package com.umeng.message;

import android.app.Notification;
import android.content.Context;
import android.support.v4.app.NotificationCompat;

import com.umeng.message.entity.UMessage;

public abstract class UmengMessageHandler {

	public abstract void dealWithCustomMessage(Context context, UMessage msg);

	/** The plain notification of a message: its title and text under the app icon. */
	public Notification getNotification(Context context, UMessage msg) {
		return new NotificationCompat.Builder(context).setSmallIcon(context.getApplicationInfo().icon)
				.setContentTitle(msg.title).setContentText(msg.text).setAutoCancel(true).build();
	}
}
