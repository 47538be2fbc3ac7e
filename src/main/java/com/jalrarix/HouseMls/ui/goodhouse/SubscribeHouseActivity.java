/*
 * Shows a pull-to-refresh list of houses matching a subscription's criteria and opens a detail
 * screen for a tapped house. initData reads the criteria from string extras, turns each non-empty
 * one into an integer KeyValue in queryArgu, and starts the first load. Header and footer pulls
 * set mRefreshInfo.refresh and then start a new LoadGoodHouseTask. That task queries
 * goodHouseSearch with isSell, queryArgu, house_name and mRefreshInfo and passes the returned data
 * to setList. Every task instance shares listview, goodHouseAdapter and mRefreshInfo, so these
 * must exist before the first task is created.
 */
package com.jalrarix.HouseMls.ui.goodhouse;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.api.HttpApi;
import com.jalrarix.HouseMls.application.MLSApplication;
import com.jalrarix.HouseMls.model.HasHeadResult;
import com.jalrarix.HouseMls.task.hashead.HasHeadAsyncTaskMulit;
import com.jalrarix.HouseMls.ui.BaseActivity;
import com.jalrarix.HouseMls.ui.adapter.goodhouseadapt.GoodHouseAdapter;
import com.jalrarix.HouseMls.ui.goodhouse.model.GoodHouseModel;
import com.jalrarix.HouseMls.ui.goodhouse.model.GoodHouseModelBase;
import com.jalrarix.HouseMls.ui.manage.model.KeyValue;
import com.jalrarix.HouseMls.ui.view.EmptyView;
import com.jalrarix.HouseMls.ui.view.EmptyViewMulti;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class SubscribeHouseActivity extends BaseActivity {
	
	/**
	 * Search filters built once in initData; each entry's name is the API field name and its key
	 * is the integer parsed from the matching extra.
	 */
	protected List<KeyValue> queryArgu;
	private String house_name;
	private PullToRefreshListView listview;
	private boolean isSell = true;
	private RefreshInfo mRefreshInfo;
	private GoodHouseAdapter goodHouseAdapter;
	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.layout_my_subscribe_house);
		
		this.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
		
	}

	@Override
	protected void initView() {
		listview = (PullToRefreshListView) findViewById(R.id.listview);
		listview.setFooterViewVisible(0);

	}

	@Override
	protected void initData() {
		Intent intent = getIntent();
		isSell = intent.getBooleanExtra("isSell", true);
		// The adapter is created before any task because the LoadGoodHouseTask constructor
		// captures it together with listview and mRefreshInfo.
		goodHouseAdapter = new GoodHouseAdapter(this);
		goodHouseAdapter.setIsSell(isSell);
		listview.setAdapter(goodHouseAdapter);
		mRefreshInfo = new RefreshInfo();
		mRefreshInfo.setHasFooter(true);
		listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

			@Override
			public void onHeaderRefresh() {
				headerRefresh();

			}

			@Override
			public void onFooterRefresh() {
				footerRefresh();

			}
		});
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				Intent i = new Intent(SubscribeHouseActivity.this, GoodHouseDetailActivity.class);
				i.putExtra("is_sell", isSell);
				i.putExtra("house_id", ((GoodHouseModelBase) goodHouseAdapter.getItem(arg2)).getHouse_id());
				// The detail screen gets the read state as a boolean, true only when if_read is
				// exactly "1".
				i.putExtra("is_read", ((GoodHouseModelBase) goodHouseAdapter.getItem(arg2)).getIf_read().equals("1"));
				SubscribeHouseActivity.this.startActivity(i);

			}
		});
		
		// May be null when the extra is absent; it is passed unchanged to goodHouseSearch.
		house_name = getIntent().getStringExtra("house_name");
		queryArgu = new ArrayList<KeyValue>();
		
		String price = getIntent().getStringExtra("price");
		if(!TextUtils.isEmpty(price)){
			KeyValue kv = new KeyValue();
			kv.setName("price");
			// Extras arrive as strings, so "3" becomes key 3 under name "price"; a non-numeric
			// value makes parseInt throw a NumberFormatException and initData fails.
			kv.setKey(Integer.parseInt(price));
			queryArgu.add(kv);
		}
		
		String room = getIntent().getStringExtra("room");
		if(!TextUtils.isEmpty(room)){
			KeyValue kv = new KeyValue();
			kv.setName("room");
			kv.setKey(Integer.parseInt(room));
			queryArgu.add(kv);
		}
		
		String property_type = getIntent().getStringExtra("property_type");
		if(!TextUtils.isEmpty(property_type)){
			KeyValue kv = new KeyValue();
			kv.setName("property_type");
			kv.setKey(Integer.parseInt(property_type));
			queryArgu.add(kv);
		}
		
		
		String district = getIntent().getStringExtra("district");
		if(!TextUtils.isEmpty(district)){
			KeyValue kv = new KeyValue();
			kv.setName("district");
			kv.setKey(Integer.parseInt(district));
			queryArgu.add(kv);
		}
		
		String street = getIntent().getStringExtra("street");
		if(!TextUtils.isEmpty(street)){
			KeyValue kv = new KeyValue();
			kv.setName("street");
			kv.setKey(Integer.parseInt(street));
			queryArgu.add(kv);
		}
		
		
		
		
		System.out.println(queryArgu);
		
		// The first load runs without either refresh method, so mRefreshInfo.refresh keeps the
		// value it had when RefreshInfo was created.
		new LoadGoodHouseTask().execute();
		
		
		
		
	
	}
	
	private void headerRefresh() {
		// A header pull sets refresh to true and a footer pull sets it to false; the flag reaches
		// the search call and the base task through the shared mRefreshInfo.
		mRefreshInfo.refresh = true;
		new LoadGoodHouseTask().execute();
	}

	private void footerRefresh() {
		mRefreshInfo.refresh = false;
		new LoadGoodHouseTask().execute();
	}
   class LoadGoodHouseTask extends HasHeadAsyncTaskMulit<GoodHouseModel, GoodHouseModelBase> {

		
		public LoadGoodHouseTask() {

			
			// The listview, mRefreshInfo and goodHouseAdapter fields are read when the task is
			// built, so they must already be set by initView and initData.
			super(SubscribeHouseActivity.this, listview, mRefreshInfo, goodHouseAdapter, new GoodHouseModel());
		
		}

		@Override
		protected void setemptyview(EmptyView emptyView) {
			EmptyViewMulti ev = new EmptyViewMulti(SubscribeHouseActivity.this);
			ev.setFailTitle(R.string.gh_emptyview_title);
			ev.setOnRetryListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					headerRefresh();

				}
			});
			// The empty view is installed only when the list has none yet, so later loads keep the
			// first one; its retry button runs headerRefresh.
			if (listview != null && listview.getActureListView().getEmptyView() == null) {
				listview.setEmptyView(ev);
			}
		}

		@Override
		public void onResult(GoodHouseModel goodHouseModel, HasHeadResult hasHeadResult) {
			
			// Hands the page's house list and the response header to the base class's setList.
			setList(goodHouseModel.getData(), hasHeadResult);
			
		
		}

		@Override
		public HasHeadResult onDoInBackgroup() throws NetworkUnavailableException, HtppApiException, HttpParseException {
			
			return ((HttpApi) MLSApplication.getInstance().getApi()).goodHouseSearch(isSell, true, queryArgu, house_name, mRefreshInfo);
		}
		
		

	}

}
