package com.jalrarix.HouseMls.housebutler.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The housebutler pull-to-refresh list: core's PullToRefreshListView plus showRefreshView /
 * setRefreshing / isRefreshing (see PullToRefreshBase) and setmMode.
 */
public class PullToRefreshListView extends com.jalrarix.core.view.pulltorefresh.PullToRefreshListView {
	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public boolean isRefreshing() {
		return PullToRefreshBase.isRefreshing(this);
	}

	public void showRefreshView() {
		PullToRefreshBase.showRefreshView(this);
	}

	public void setRefreshing() {
		PullToRefreshBase.showRefreshView(this);
	}

	/** mode 1: pull down only (the load-more footer hides); 3: pull down and load more (it shows). */
	public void setmMode(int mode) {
		setFooterViewVisible((mode & 2) != 0 ? View.VISIBLE : View.GONE);
	}
}
