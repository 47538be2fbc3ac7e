/*
 * Same four-argument shape as OnListFragmentItemClickListener, with a second method for long
 * presses. Implementers must supply both.
 */
package com.jalrarix.HouseMls.interfaces;

import android.support.v4.app.Fragment;
import android.view.View;

/**
 * 
 *         ListFragment中条目点击及长按的监听事件。
 */
public interface OnListFragmentItemListener {
	void onItemClickListener(Fragment from, View view, int position, long id);
	void onLongItemClickListener(Fragment from, View view, int position, long id);
}
