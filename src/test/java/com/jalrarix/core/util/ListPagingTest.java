/*
 * Checks ViewUtil's paging on a PullToRefreshListView, where onPreLoadingListData precedes each
 * load and onListDataComplete delivers the page. A refresh replaces the adapter list and sets page
 * 1, while a load-more appends and raises the page. A page shorter than avgpage stops footer loads
 * until the next refresh. Footer taps are simulated through the list's wrapped adapter.
 */
package com.jalrarix.core.util;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ListPagingTest {
	/**
	 * Counts onFooterRefresh calls, which is how the test sees whether a footer tap started a
	 * load.
	 */
	private int footerLoads;

	@Test
	public void refreshReplacesLoadMoreAppendsShortPageStopsPaging() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		BaseListAdapter<String> adapter = new BaseListAdapter<String>(activity) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView view = new TextView(context);
				view.setText(getItem(position));
				return view;
			}
		};
		PullToRefreshListView listView = new PullToRefreshListView(activity);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			public void onHeaderRefresh() {
			}

			public void onFooterRefresh() {
				footerLoads++;
			}
		});
		RefreshInfo info = new RefreshInfo();
		info.setHasFooter(true);
		// avgpage is the page size: a page of two fills it and keeps the footer active.
		info.setAvgpage(2);

		ViewUtil.onPreLoadingListData(info, listView, adapter);
		ViewUtil.onListDataComplete(activity, Arrays.asList("a", "b"), info, adapter, listView);
		assertEquals(1, info.getPage());
		assertEquals(Arrays.asList("a", "b"), adapter.getList());

		tapFooter(listView);
		// The second tap comes before the load completes and starts no further load, so the count
		// stays at 1.
		tapFooter(listView);
		assertEquals(1, footerLoads);
		// With refresh false, the next page is appended, not substituted.
		info.refresh = false;
		ViewUtil.onPreLoadingListData(info, listView, adapter);
		ViewUtil.onListDataComplete(activity, Arrays.asList("c"), info, adapter, listView);
		assertEquals(2, info.getPage());
		assertEquals(Arrays.asList("a", "b", "c"), adapter.getList());

		// Page 2 brought one item, fewer than avgpage 2, so the footer no longer loads.
		tapFooter(listView);
		assertEquals(1, footerLoads);

		// A refresh replaces the list and resets the page to 1. Its full page of two lets the
		// footer load again, raising the count to 2.
		info.refresh = true;
		ViewUtil.onPreLoadingListData(info, listView, adapter);
		ViewUtil.onListDataComplete(activity, Arrays.asList("x", "y"), info, adapter, listView);
		assertEquals(1, info.getPage());
		assertEquals(Arrays.asList("x", "y"), adapter.getList());
		tapFooter(listView);
		assertEquals(2, footerLoads);
	}

	/**
	 * The footer sits after the adapter's items in the list's wrapped adapter. Building its view
	 * at the last position and clicking it stands for a tap.
	 */
	private static void tapFooter(PullToRefreshListView listView) {
		ListAdapter wrapped = listView.getRefreshableView().getAdapter();
		wrapped.getView(wrapped.getCount() - 1, null, listView.getRefreshableView()).performClick();
	}
}
