package com.jalrarix.HouseMls.ui.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AbsListView;

/** Small shared helpers of the screens and beans. */
public class CommonUtils {

	/** Text for display: "" for null or the JSON "null". */
	public static String getString(String value) {
		return value == null || "null".equals(value) ? "" : value;
	}

	/** 0 for null. */
	public static int getInt(Integer value) {
		return value == null ? 0 : value;
	}

	/** Opens the dialer with phone filled in. */
	public static void dialAction(Context context, String phone) {
		context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
	}

	/** Pixels scrolled from the top of the list, assuming rows of the first visible row's height. */
	public static int getScrollY(AbsListView listView) {
		View first = listView.getChildAt(0);
		if (first == null) {
			return 0;
		}
		return listView.getFirstVisiblePosition() * first.getHeight() - first.getTop();
	}

	public static int px2dp(Context context, float px) {
		return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
