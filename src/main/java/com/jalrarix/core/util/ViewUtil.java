package com.jalrarix.core.util;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.view.ListFooterView;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;

import java.util.List;

/**
 * Paging glue of the list screens: before a load the page moves (refresh = page 1, load more =
 * next page); after it a refresh replaces the rows, a load more appends them, and a page shorter
 * than the page size hides the load-more footer (when the RefreshInfo has one), which ends paging.
 */
public class ViewUtil {

	public static void onPreLoadingListData(RefreshInfo info, PullToRefreshListView pullListView,
			BaseListAdapter<?> adapter) {
		movePage(info);
	}

	public static void onPreLoadingListData(RefreshInfo info, ListView listView, ListFooterView footerView) {
		movePage(info);
		if (info.hasFooter && footerView != null) {
			footerView.setLoading(true);
		}
	}

	private static void movePage(RefreshInfo info) {
		if (info.refresh) {
			info.page = 1;
		} else {
			info.page++;
		}
	}

	public static <T> void onListDataComplete(Context context, List<? extends T> list, RefreshInfo info,
			BaseListAdapter<T> adapter, PullToRefreshListView pullListView) {
		onListDataComplete(context, list, info, adapter, pullListView, 0);
	}

	/**
	 * noMoreTip: string shown when a load more brings no rows; 0 shows nothing.
	 */
	public static <T> void onListDataComplete(Context context, List<? extends T> list, RefreshInfo info,
			BaseListAdapter<T> adapter, PullToRefreshListView pullListView, int noMoreTip) {
		fill(context, list, info, adapter, noMoreTip);
		if (info.refresh) {
			pullListView.onRefreshComplete(TimeUtil.toDateAndTime(System.currentTimeMillis() / 1000));
		} else {
			pullListView.onRefreshComplete();
		}
		if (info.hasFooter) {
			pullListView.setFooterViewVisible(isFullPage(list, info) ? View.VISIBLE : View.GONE);
		}
	}

	public static <T> void onListDataComplete(Context context, List<? extends T> list, RefreshInfo info,
			BaseListAdapter<T> adapter, ListView listView, ListFooterView footerView) {
		onListDataComplete(context, list, info, adapter, listView, footerView, 0);
	}

	public static <T> void onListDataComplete(Context context, List<? extends T> list, RefreshInfo info,
			BaseListAdapter<T> adapter, ListView listView, ListFooterView footerView, int noMoreTip) {
		fill(context, list, info, adapter, noMoreTip);
		if (info.hasFooter && footerView != null) {
			footerView.setLoading(false);
			footerView.setFooterViewVisible(isFullPage(list, info) ? View.VISIBLE : View.GONE);
		}
	}

	private static <T> void fill(Context context, List<? extends T> list, RefreshInfo info,
			BaseListAdapter<T> adapter, int noMoreTip) {
		if (info.refresh) {
			adapter.clear();
		}
		adapter.addAll(list);
		adapter.notifyDataSetChanged();
		if (noMoreTip != 0 && !info.refresh && (list == null || list.isEmpty())) {
			Toast.makeText(context, noMoreTip, Toast.LENGTH_SHORT).show();
		}
	}

	private static boolean isFullPage(List<?> list, RefreshInfo info) {
		return list != null && list.size() >= info.avgpage;
	}
}
