/*
 * Runs one page load of a list. onPreExecute prepares the list view through ViewUtil, the
 * inherited background step produces the rows, and onAfterDoInBackgroup hands them to
 * ViewUtil.onListDataComplete together with the adapter. Two view setups exist, a
 * PullToRefreshListView or a plain ListView with a footer, chosen by which constructor ran. The
 * RefreshInfo is shared with the caller, and this class corrects its page counter when a load
 * fails.
 */
package com.jalrarix.HouseMls.task.base;

import android.content.Context;
import android.widget.ListView;

import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.bean.common.CommonTaskInfo;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.util.TimeUtil;
import com.jalrarix.core.util.ViewUtil;
import com.jalrarix.core.view.ListFooterView;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;

import java.util.List;

/**
 * Paged list task whose background step returns the rows themselves (no HasHeadResult envelope): the page is
 * advanced before, the rows go into the adapter after (first page replaces), a failed load-more steps back.
 */
public abstract class CustomBaseListAsyncTask<T> extends CustomCommonAsyncTask<List<T>> {

	private RefreshInfo listRefresh;
	private BaseListAdapter<T> adapter;
	private PullToRefreshListView pullListView;
	private ListView listView;
	private ListFooterView footerView;

	/**
	 * With this constructor listRefresh is null, so every load goes straight to onAfterRefresh and
	 * no list view is touched.
	 */
	public CustomBaseListAsyncTask(Context context) {
		super(context);
	}

	public CustomBaseListAsyncTask(Context context, PullToRefreshListView pullListView, RefreshInfo listRefresh,
			BaseListAdapter<T> adapter) {
		// Passes a loading message id of 0, and CustomCommonAsyncTask shows a dialog only for ids
		// above 0, so this form shows none.
		this(context, 0, pullListView, listRefresh, adapter);
	}

	public CustomBaseListAsyncTask(Context context, int loadingresid, PullToRefreshListView pullListView,
			RefreshInfo listRefresh, BaseListAdapter<T> adapter) {
		super(context, loadingresid);
		this.pullListView = pullListView;
		this.listRefresh = listRefresh;
		this.adapter = adapter;
	}

	public CustomBaseListAsyncTask(Context context, ListView listView, ListFooterView footerView,
			RefreshInfo listRefresh, BaseListAdapter<T> adapter) {
		super(context);
		this.listView = listView;
		this.footerView = footerView;
		this.listRefresh = listRefresh;
		this.adapter = adapter;
	}

	public PullToRefreshListView getPullListView() {
		return pullListView;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (listRefresh != null) {
			if (pullListView != null) {
				ViewUtil.onPreLoadingListData(listRefresh, pullListView, adapter);
			} else {
				ViewUtil.onPreLoadingListData(listRefresh, listView, footerView);
			}
		}
	}

	@Override
	protected CommonTaskInfo<List<T>> doInBackground(Object... params) {
		CommonTaskInfo<List<T>> taskInfo = super.doInBackground(params);
		// A nonzero result marks a failed load. For a load-more (refresh false) the page is
		// stepped back so the next advance asks for the same page again. For example, if page 3
		// fails the counter returns to 2, and the next load-more requests 3 again.
		if (taskInfo.getResult() != 0 && listRefresh != null && !listRefresh.refresh) {
			listRefresh.page--;
		}
		return taskInfo;
	}

	@Override
	protected void onPostExecute(CommonTaskInfo<List<T>> result) {
		// On failure the pull view's refresh state is closed here, before the superclass handles
		// the result. A full refresh also passes the current time, converted from milliseconds to
		// seconds, as its label.
		if (result.getResult() != 0 && pullListView != null) {
			if (listRefresh != null && listRefresh.refresh) {
				pullListView.onRefreshComplete(TimeUtil.toDateAndTime(System.currentTimeMillis() / 1000));
			} else {
				pullListView.onRefreshComplete();
			}
		}
		super.onPostExecute(result);
	}

	@Override
	public void onAfterDoInBackgroup(List<T> list) {
		if (listRefresh == null) {
			onAfterRefresh(list);
			return;
		}
		// The pull view takes priority; the ListView and footer pair is used only when no pull
		// view was given.
		if (pullListView != null) {
			ViewUtil.onListDataComplete(context, list, listRefresh, adapter, pullListView);
		} else {
			ViewUtil.onListDataComplete(context, list, listRefresh, adapter, listView, footerView);
		}
		// onAfterRefresh fires only for a first-page load, and only after the adapter has taken
		// the rows.
		if (listRefresh.isRefresh()) {
			onAfterRefresh(list);
		}
	}

	/** Called with the rows of a first page (or of any load when there is no paging). */
	protected void onAfterRefresh(List<T> v) {
	}
}
