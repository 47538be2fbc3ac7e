/*
 * Shows or hides a footer view as a list scrolls, based on how the scroll offset changed since the
 * previous onScroll call. That previous offset is kept per instance, so each list needs its own
 * listener.
 */
package com.jalrarix.HouseMls.interfaces;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;

import com.jalrarix.HouseMls.ui.util.CommonUtils;
import com.jalrarix.core.constant.CorePreferences;

public class QuickReturnListViewOnScrollListener implements AbsListView.OnScrollListener {
	/**
	 * Starts at 0, so the first onScroll compares against an offset of 0.
	 */
	private int mPrevScrollY = 0;
	private Context mContext;
	private View mFooter;

	public QuickReturnListViewOnScrollListener(Context context,View footerView) {
		this.mContext = context;
		this.mFooter=footerView;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView listview, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		int scrollY = CommonUtils.getScrollY(listview);
		CorePreferences.DEBUG("scrollY:" + scrollY);
		// A positive diff means the offset shrank. For example, 300 then 250 gives 50 and shows
		// the footer, 250 then 300 gives -50 and hides it, and 0 changes nothing.
		int diff = mPrevScrollY - scrollY;

		if (diff > 0) {// 上滑
			if(mFooter.getVisibility() == View.GONE)
				mFooter.setVisibility(View.VISIBLE);
		} else if (diff < 0) {// 下滑
			if(mFooter.getVisibility() == View.VISIBLE)
				mFooter.setVisibility(View.GONE);
		}

		// Saved on every call, even when diff is 0, so the next call compares against this offset.
		mPrevScrollY = scrollY;
	}

}
