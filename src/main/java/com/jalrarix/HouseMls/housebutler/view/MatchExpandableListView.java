/*
 * Puts a ListFooterView at the end of the inner ExpandableListView and triggers onFooterRefresh
 * when the list comes to rest with the footer on screen or when the footer is tapped. The loading
 * flag blocks repeat triggers until onRefreshComplete clears it and resets the footer.
 */
package com.jalrarix.HouseMls.housebutler.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

import com.jalrarix.HouseMls.housebutler.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.ListFooterView;

/**
 * A pull-to-refresh ExpandableListView with a load-more footer: while the footer is visible,
 * scrolling to it or tapping it runs onFooterRefresh (once, until onRefreshComplete).
 */
public class MatchExpandableListView extends PullToRefreshBase<ExpandableListView> {
	private ListFooterView footer;
	private boolean loading;

	public MatchExpandableListView(Context context) {
		this(context, null);
	}

	public MatchExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		footer = new ListFooterView(context);
		footer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				loadMore();
			}
		});
		// Added as not selectable, so the footer takes no list selection.
		refreshableView.addFooterView(footer, null, false);
		refreshableView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// getCount includes the footer, so a last visible position of count - 1 means the
				// footer is on screen when scrolling stops.
				if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
					loadMore();
				}
			}

			@Override
			public void onScroll(AbsListView view, int first, int visible, int total) {
			}
		});
	}

	@Override
	protected ExpandableListView createRefreshableView(Context context, AttributeSet attrs) {
		return new ExpandableListView(context);
	}

	public ExpandableListView getAdapterView() {
		return refreshableView;
	}

	private void loadMore() {
		// Skips while a load or a pull refresh is running, while the footer is hidden, or when no
		// listener is set.
		if (!loading && !isRefreshing() && footer.isFooterViewVisible() && onRefreshListener != null) {
			loading = true;
			footer.setLoading(true);
			onRefreshListener.onFooterRefresh();
		}
	}

	@Override
	public void onRefreshComplete() {
		super.onRefreshComplete();
		// Clears the flag so the next scroll to the footer or tap on it can load again.
		loading = false;
		footer.setLoading(false);
	}

	public void setFooterViewVisible(int visibility) {
		footer.setFooterViewVisible(visibility);
	}
}
