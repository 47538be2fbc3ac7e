/*
 * Loads pages of projects into HouseListAdapter through load(p), which records the filter it used
 * in shownFilter. onResume compares the current filter with shownFilter by reference and reloads
 * page 1 when they differ, so a new filter object from the filter screen triggers a refresh. page
 * holds the last page that loaded successfully, so the footer asks for page + 1. Only a page-1
 * answer with no filter rewrites the cache.
 */
package com.jalrarix.HouseMls.housebutler.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.housebutler.activity.MainActivity;
import com.jalrarix.HouseMls.housebutler.activity.MethodRequest;
import com.jalrarix.HouseMls.housebutler.activity.MockActivity;
import com.jalrarix.HouseMls.housebutler.bean.house.HouseDetail;
import com.jalrarix.HouseMls.housebutler.bean.house.HouseFilter;
import com.jalrarix.HouseMls.housebutler.bean.response.ListResponse;
import com.jalrarix.HouseMls.housebutler.db.dao.PojoCacheDao;
import com.jalrarix.HouseMls.housebutler.view.Topbar;
import com.jalrarix.HouseMls.housebutler.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.HouseMls.housebutler.view.pulltorefresh.PullToRefreshListView;
import com.jalrarix.sdk.view.NoDataView;

import java.util.List;

/**
 * The project tab of MainActivity (楼盘): the projects of method=getHouseList (20 a page, through
 * the filter the activity holds, MainActivity.getHf(), or the argument "HouseFilter"); pull down
 * reloads, the footer loads the next page. The filter strip opens HouseFilterFragment (request
 * 1989, answered to MainActivity); a row opens the project (HouseDetailFragment, h_id).
 * onViewStateRestored reloads. The unfiltered first page is kept for 24 h (PojoCacheDao) and shown until
 * the server answers.
 */
public class HouseFragment extends Fragment {
	/**
	 * HouseNewsFragment uses the same size. A page shorter than this is taken as the last one and
	 * hides the footer.
	 */
	static final int PAGE_SIZE = 20;
	private static final String CACHE_KEY = "house_list";
	private PullToRefreshListView list;
	private NoDataView nodata;
	private TextView filterDesc;
	private HouseListAdapter adapter;
	private HouseFilter shownFilter;
	private int page = 1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.house_list, container, false);
		((Topbar) v.findViewById(R.id.topbar)).setTitle(R.string.house);
		filterDesc = (TextView) v.findViewById(R.id.filter_desc);
		filterDesc.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Bundle args = new Bundle();
				// Without a filter no argument is passed, and HouseFilterFragment starts from a
				// new one.
				if (getFilter() != null) {
					args.putSerializable("HouseFilter", getFilter());
				}
				// The activity is started through the activity, not the fragment, so the result
				// with request code 1989 arrives in the activity's onActivityResult rather than
				// here.
				getActivity().startActivityForResult(MockActivity.genIntent(HouseFilterFragment.class, args), 1989);
			}
		});
		nodata = (NoDataView) v.findViewById(R.id.nodata);
		list = (PullToRefreshListView) v.findViewById(R.id.list_house);
		adapter = new HouseListAdapter(getActivity(), false);
		list.setAdapter(adapter);
		list.setOnItemClickListener(adapter);
		// The cached list fills the tab at once. The first page-1 answer replaces it, because onOk
		// clears the adapter first.
		List<HouseDetail> cached = new PojoCacheDao(getActivity()).select(CACHE_KEY,
				new TypeToken<List<HouseDetail>>() {
				}.getType());
		if (cached != null) {
			adapter.addAll(cached);
		}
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
		return v;
	}

	/**
	 * Inside MainActivity, the activity's filter is used even when it is null; the arguments are
	 * read only under another host.
	 */
	private HouseFilter getFilter() {
		if (getActivity() instanceof MainActivity) {
			return ((MainActivity) getActivity()).getHf();
		}
		return getArguments() == null ? null : (HouseFilter) getArguments().getSerializable("HouseFilter");
	}

	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
		// list is assigned in onCreateView. The check keeps load from touching views that do not
		// exist.
		if (list != null) {
			load(1);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The comparison is by reference: a filter changed in place, or null against null, does
		// not reload. Because onViewStateRestored already sets shownFilter, the onResume that
		// follows with the same filter does not load a second time.
		if (getFilter() != shownFilter) {
			load(1);
		}
	}

	private void load(final int p) {
		// shownFilter is recorded when the request starts, not when it succeeds, so a failed
		// request still counts as shown for the onResume check.
		HouseFilter f = shownFilter = getFilter();
		filterDesc.setText("筛选：" + (f == null || TextUtils.isEmpty(f.getDesc()) ? "全部楼盘" : f.getDesc()));
		// The header indicator is shown only for a first page that was not started by the user's
		// own pull, which already shows it.
		if (p == 1 && !list.isRefreshing()) {
			list.showRefreshView();
		}
		// Parameters are attached after the anonymous class: page, pagesize, and the filter's
		// plate, type and order, with empty strings sent when there is no filter.
		new MethodRequest<ListResponse<HouseDetail>>(getActivity(), new TypeToken<ListResponse<HouseDetail>>() {
		}.getType(), "getHouseList") {
			@Override
			protected void onOk(ListResponse<HouseDetail> resp) {
				list.onRefreshComplete();
				// page moves only on success, so a failed next page is asked for again with the
				// same number.
				page = p;
				if (p == 1) {
					adapter.clear();
					// Only the unfiltered first page is cached, so a filtered list never replaces
					// what is shown the next time the tab opens without a filter.
					if (f == null) {
						new PojoCacheDao(getActivity()).insertOrUpdate(CACHE_KEY, resp.getData());
					}
				}
				adapter.addAll(resp.getData());
				adapter.notifyDataSetChanged();
				// For example, 20 rows keep the footer, 7 rows hide it, and null data hides it.
				list.setFooterViewVisible(resp.getData() != null && resp.getData().size() >= PAGE_SIZE ? View.VISIBLE : View.GONE);
				nodata.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
			}

			@Override
			protected void onFail() {
				list.onRefreshComplete();
			}
		}.add("page", String.valueOf(p)).add("pagesize", String.valueOf(PAGE_SIZE))
				.add("plate", f == null ? "" : f.getPlate()).add("type", f == null ? "" : f.getType())
				.add("order", f == null ? "" : f.getOrder()).send();
	}
}
