/*
 * Callback for a tap on a list item, passing the source fragment, the tapped view, the position
 * and the row id.
 */
package com.jalrarix.HouseMls.interfaces;

import android.support.v4.app.Fragment;
import android.view.View;

/**
 * 
 *         ListFragment中条目点击的监听事件。
 */
public interface OnListFragmentItemClickListener {
	void onItemClickListener(Fragment from, View view, int position, long id);
}
