/*
 * Reuses the project list layout and HouseListAdapter in news mode, with the filter strip hidden.
 * load(p) requests one page; on success it replaces the rows for page 1 or appends them otherwise,
 * and remembers p so the footer asks for the next page. A failure only stops the refresh
 * indicator. The first page is requested as soon as the view is built, and nothing is cached.
 */
package com.jalrarix.HouseMls.housebutler.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.reflect.TypeToken;
import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.housebutler.activity.MethodRequest;
import com.jalrarix.HouseMls.housebutler.bean.house.HouseDetail;
import com.jalrarix.HouseMls.housebutler.bean.response.ListResponse;
import com.jalrarix.HouseMls.housebutler.view.Topbar;
import com.jalrarix.HouseMls.housebutler.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.HouseMls.housebutler.view.pulltorefresh.PullToRefreshListView;
import com.jalrarix.sdk.view.NoDataView;

/**
 * 楼盘动态 (hosted by MockActivity): the latest news of the projects, method=getHouseNews (20 a
 * page), newest first; pull down reloads, the footer loads the next page; a row opens the project.
 */
public class HouseNewsFragment extends Fragment {
	private PullToRefreshListView list;
	private NoDataView nodata;
	private HouseListAdapter adapter;
	/**
	 * This is the last page that loaded. It starts at 1, so a footer pull before the first answer
	 * asks for page 2.
	 */
	private int page = 1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.house_list, container, false);
		((Topbar) v.findViewById(R.id.topbar)).setTitle("楼盘动态");
		v.findViewById(R.id.filter_desc).setVisibility(View.GONE);
		nodata = (NoDataView) v.findViewById(R.id.nodata);
		list = (PullToRefreshListView) v.findViewById(R.id.list_house);
		adapter = new HouseListAdapter(getActivity(), true);
		list.setAdapter(adapter);
		list.setOnItemClickListener(adapter);
		list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onHeaderRefresh() {
				load(1);
			}

			@Override
			public void onFooterRefresh() {
				load(page + 1);
			}
		});
		// The indicator is shown here because this first load is not started by a pull, which
		// would show it on its own.
		list.showRefreshView();
		load(1);
		return v;
	}

	private void load(final int p) {
		new MethodRequest<ListResponse<HouseDetail>>(getActivity(), new TypeToken<ListResponse<HouseDetail>>() {
		}.getType(), "getHouseNews") {
			@Override
			protected void onOk(ListResponse<HouseDetail> resp) {
				list.onRefreshComplete();
				// page is updated only on success, so a failed next page is retried with the same
				// number.
				page = p;
				if (p == 1) {
					// Only page 1 clears the adapter; later pages are appended after the rows
					// already shown.
					adapter.clear();
				}
				adapter.addAll(resp.getData());
				adapter.notifyDataSetChanged();
				// For example, a page of 20 keeps the footer for another page, while 0 to 19 rows
				// or null data hide it.
				list.setFooterViewVisible(resp.getData() != null && resp.getData().size() >= HouseFragment.PAGE_SIZE
						? View.VISIBLE : View.GONE);
				// nodata is judged after merging, so an empty later page keeps the earlier rows
				// and does not show the empty view.
				nodata.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
			}

			@Override
			protected void onFail() {
				list.onRefreshComplete();
			}
		}.add("page", String.valueOf(p)).add("pagesize", String.valueOf(HouseFragment.PAGE_SIZE)).send();
	}
}
