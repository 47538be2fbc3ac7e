/*
 * Builds the base's refreshable view as a plain ListView with a non-selectable load-more footer. A
 * footer load runs when the list comes to rest showing its last position, or when the footer is
 * tapped. The list's scroll listener is fixed to the one set here, so an outside scroll listener
 * is kept in a field and called from it. A footer load shares the base's state field: it sets
 * REFRESHING, which blocks header pulls and further footer loads until onRefreshComplete resets
 * both the state and the footer's loading look.
 */
package com.jalrarix.core.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.jalrarix.core.view.ListFooterView;

/**
 * Pull-to-refresh ListView with a load-more footer: while the footer is visible, scrolling to it
 * or tapping it runs onFooterRefresh (once, until onRefreshComplete).
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {
	private ListFooterView footer;
	private AbsListView.OnScrollListener onScrollListener;

	public PullToRefreshListView(Context context) {
		this(context, null);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		footer = new ListFooterView(context);
		footer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadMore();
			}
		});
		// The footer counts in the list's getCount, so the last position is the footer itself.
		refreshableView.addFooterView(footer, null, false);
		refreshableView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// For example, 20 rows plus the footer give a count of 21, so resting with
				// position 20 on screen triggers a load.
				if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
					loadMore();
				}
				if (onScrollListener != null) {
					onScrollListener.onScrollStateChanged(view, scrollState);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				if (onScrollListener != null) {
					onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
				}
			}
		});
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		return new ListView(context);
	}

	private void loadMore() {
		// Taps and scrolls do nothing unless the state is DONE, the footer is visible and a
		// listener is set.
		if (state == DONE && footer.isFooterViewVisible() && onRefreshListener != null) {
			state = REFRESHING;
			footer.setLoading(true);
			onRefreshListener.onFooterRefresh();
		}
	}

	public ListView getActureListView() {
		return refreshableView;
	}

	public void setAdapter(ListAdapter adapter) {
		refreshableView.setAdapter(adapter);
	}

	@Override
	public void onRefreshComplete() {
		super.onRefreshComplete();
		footer.setLoading(false);
	}

	public void setFooterViewVisible(int visibility) {
		footer.setFooterViewVisible(visibility);
	}

	/** The view shows in this container while the list has no rows. */
	public void setEmptyView(View emptyView) {
		// The view is added to this container only when it has no parent yet;
		// ListView.setEmptyView then switches between it and the list.
		if (emptyView.getParent() == null) {
			addView(emptyView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		}
		refreshableView.setEmptyView(emptyView);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		refreshableView.setOnItemClickListener(listener);
	}

	public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
		refreshableView.setOnItemLongClickListener(listener);
	}

	/**
	 * Stored rather than set on the list, where it would replace the forwarding listener installed
	 * in the constructor.
	 */
	public void setOnScrollListener(AbsListView.OnScrollListener listener) {
		this.onScrollListener = listener;
	}
}
