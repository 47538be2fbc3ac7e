package com.jalrarix.HouseMls.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.interfaces.OnListFragmentItemClickListener;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;

/**
 * A pull-to-refresh list in a fragment. The host gives it the adapter and the refresh listener. The
 * list's empty view is a container that shows a loading mark until hadLoadedData; the list tasks put
 * their empty/failure views into that container.
 */
public class RefreshListFragment<T> extends Fragment {
	public PullToRefreshListView lv_listview;
	private View loading;
	private BaseListAdapter<T> adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fr_list, container, false);
		lv_listview = (PullToRefreshListView) view.findViewById(R.id.refresh_listview);
		loading = view.findViewById(R.id.loading_progressbar);
		lv_listview.setEmptyView(view.findViewById(R.id.loading_view));
		return view;
	}

	public PullToRefreshListView getRefreshListview() {
		return lv_listview;
	}

	public BaseListAdapter<T> getListAdapter() {
		return adapter;
	}

	public void setAdapter(BaseListAdapter<T> adapter) {
		this.adapter = adapter;
		lv_listview.setAdapter(adapter);
	}

	public void setOnRefreshListener(PullToRefreshBase.OnRefreshListener listener) {
		lv_listview.setOnRefreshListener(listener);
	}

	public void setOnItemClickListener(final OnListFragmentItemClickListener listener) {
		lv_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				listener.onItemClickListener(RefreshListFragment.this, view, position, id);
			}
		});
	}

	/** The container shown while the list has no rows. */
	public View getEmptyView() {
		return lv_listview.getActureListView().getEmptyView();
	}

	/** The first load has answered: the loading mark goes. */
	public void hadLoadedData() {
		loading.setVisibility(View.GONE);
	}
}
