package com.jalrarix.HouseMls.housebutler.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.jalrarix.HouseMls.R;

/**
 * The housebutler pull-to-refresh container: core's PullToRefreshBase (same OnRefreshListener)
 * plus showing the header "refreshing" from code (showRefreshView / setRefreshing, the listener is
 * not called) and isRefreshing.
 */
public abstract class PullToRefreshBase<T extends AbsListView> extends com.jalrarix.core.view.pulltorefresh.PullToRefreshBase<T> {

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public boolean isRefreshing() {
		return isRefreshing(this);
	}

	public void showRefreshView() {
		showRefreshView(this);
	}

	public void setRefreshing() {
		showRefreshView(this);
	}

	/** true while the header of v shows "refreshing" (until onRefreshComplete). */
	static boolean isRefreshing(com.jalrarix.core.view.pulltorefresh.PullToRefreshBase<?> v) {
		return v.getChildAt(0).findViewById(R.id.head_progressBar).getVisibility() == View.VISIBLE;
	}

	/** Opens the header of v (its first child) in its "refreshing" look; onRefreshComplete closes it. */
	static void showRefreshView(com.jalrarix.core.view.pulltorefresh.PullToRefreshBase<?> v) {
		View header = v.getChildAt(0);
		header.setPadding(0, 0, 0, 0);
		header.findViewById(R.id.head_progressBar).setVisibility(View.VISIBLE);
		header.findViewById(R.id.head_arrowImageView).setVisibility(View.GONE);
		((TextView) header.findViewById(R.id.head_tipsTextView)).setText(R.string.p2refresh_doing_head_refresh);
	}
}
