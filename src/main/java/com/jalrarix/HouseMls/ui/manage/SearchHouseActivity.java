/*
 * Searches house listings by the text typed into a box and returns the tapped listing to the
 * caller as a HouseCustom. Each non-empty edit, the clear button, pull-to-refresh and the initial
 * load all start a GetHouseList task. The task captures the box text when it is built, and picks
 * one of two API posts from ConfigStatic.isBuy. The task is given the list view, the shared
 * mRefeshInfo and the adapter, and onResult hands the returned sell list to setList together with
 * the empty-state view. SearchAdapter renders each HouseModel with the tip text taken from the
 * intent.
 */
package com.jalrarix.HouseMls.ui.manage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.application.MLSApplication;
import com.jalrarix.HouseMls.model.HasHeadResult;
import com.jalrarix.HouseMls.task.hashead.HasHeadAsyncTaskMulit;
import com.jalrarix.HouseMls.ui.BaseActivity;
import com.jalrarix.HouseMls.ui.manage.model.ConfigStatic;
import com.jalrarix.HouseMls.ui.manage.model.HouseCustom;
import com.jalrarix.HouseMls.ui.manage.model.HouseListModel;
import com.jalrarix.HouseMls.ui.manage.model.HouseModel;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;

public class SearchHouseActivity extends BaseActivity implements View.OnClickListener{
	static public int REQ_CODE =10;
	
	private EditText et_search;
	private View btn_clear_input;
	private PullToRefreshListView mListView;
	private SearchAdapter mAdapter;
	private RefreshInfo mRefeshInfo;
	private View empty_layout;
	/**
	 * Replaced in initData by the "tishi" extra, which may be null; the value is shown on every
	 * row.
	 */
	private String tishi = "";
	
	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.search_house);
	}

	@Override
	protected void initView() {
		findViewById(R.id.detail_back).setOnClickListener(this);
		et_search = (EditText) findViewById(R.id.et_search);
		btn_clear_input = findViewById(R.id.btn_clear_input);
		mListView = (PullToRefreshListView) findViewById(R.id.listview);
		empty_layout = findViewById(R.id.empty_layout);
		mAdapter = new SearchAdapter(this);
		mListView.setAdapter(mAdapter);
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onHeaderRefresh() {
				// The header pull sets the shared refresh flag to true and the footer pull sets it
				// to false. The task then posts with that same RefreshInfo.
				mRefeshInfo.refresh = true;
				new GetHouseList().execute();
			}

			@Override
			public void onFooterRefresh() {
				mRefeshInfo.refresh = false;
				new GetHouseList().execute();
			}
		});
	}

	@Override
	protected void initData() {
		tishi=getIntent().getStringExtra("tishi");
		// Created before the first task at the end of this method, because every GetHouseList
		// constructor passes it to the base task.
		mRefeshInfo = new RefreshInfo();
		mRefeshInfo.setHasFooter(true);
		btn_clear_input.setOnClickListener(this);
		et_search.setOnClickListener(this);
		et_search.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Every change that leaves text starts a new task with the refresh flag set, so
				// typing several characters launches several tasks.
				if(s.length() > 0){
					mRefeshInfo.refresh = true;
					new GetHouseList().execute();
					btn_clear_input.setVisibility(View.VISIBLE);
					mListView.setVisibility(View.VISIBLE);
					findViewById(R.id.result_tip).setVisibility(View.VISIBLE);
				}else{
					btn_clear_input.setVisibility(View.GONE);
					clearListview();
				}
			}
		});
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				HouseCustom item = new HouseCustom();
				// The HouseModel is taken from the adapter at the clicked position. Its numeric id
				// is turned into a string by concatenation, and its title becomes the name.
				item.setCustomer_id(((HouseModel) mAdapter.getItem(position)).getHouse_id()+"");
				item.setCustomer_name(((HouseModel) mAdapter.getItem(position)).getTitle());
				// The raw position is returned too, alongside the HouseCustom.
				intent.putExtra("pos",position);
				intent.putExtra("custom" , item);
				SearchHouseActivity.this.setResult(RESULT_OK,intent);
				finish();
			}
		});
		// The first load runs with the box empty, so the task posts an empty search value.
		new GetHouseList().execute();

	}
	
	/**
	 * Empties the adapter, then shows empty_layout when no rows remain and hides it otherwise.
	 */
	private void clearListview() {
		if (mAdapter != null) {
			mAdapter.clear();
			mAdapter.notifyDataSetChanged();
		}
		if (mAdapter != null
				&& (mAdapter == null || mAdapter.getCount() != 0)) {
			empty_layout.setVisibility(View.GONE);
		} else {
			empty_layout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.detail_back:
			finish();
			break;
		case R.id.et_search:
			// Tapping an empty box hides the list.
			if(et_search.getText().toString().length() == 0){
				mListView.setVisibility(View.GONE);
			}
			break;
		case R.id.btn_clear_input:
			// setText("") fires afterTextChanged, which clears the list before the new task is
			// built. That task therefore captures an empty value and reloads the unfiltered list.
			et_search.setText("");
			new GetHouseList().execute();
			
			break;
		default:
			break;
		}

	}
	
	/**
	 * Each instance carries one search value, fixed at construction, so later edits to the box do
	 * not change a task that has already started.
	 */
	class GetHouseList extends HasHeadAsyncTaskMulit<HouseListModel, HouseModel> {
		String value = "";
		public GetHouseList() {
			super(SearchHouseActivity.this, mListView, mRefeshInfo, mAdapter,
					new HouseListModel());
			String searchvalue = et_search.getText().toString();
			if(!TextUtils.isEmpty(searchvalue)){
				value = searchvalue;
			}
		}
		
		@Override
		public void onResult(HouseListModel t, HasHeadResult result) {
			// Both endpoints are read through getSell_list.
			setList(t.getSell_list(), result, empty_layout);
		}

		@Override
		public HasHeadResult onDoInBackgroup() throws NetworkUnavailableException, HtppApiException, HttpParseException {
			// The same flag also decides whether SearchAdapter appends a price suffix.
			if(ConfigStatic.isBuy){
				return MLSApplication.getInstance().getApi().postWantSellHouse(value,mRefeshInfo);
			}else{
				return MLSApplication.getInstance().getApi().postWantChuzuHouse(value,mRefeshInfo);
			}
		}
	}

	class SearchAdapter extends BaseListAdapter<HouseModel> {
		public SearchAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows reuse the holder stored in the view tag, so findViewById runs only
			// when a row is first inflated.
			ViewHolder hold;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.layout_search_house_item, parent, false);
				hold = new ViewHolder();
				hold.pName = (TextView) convertView.findViewById(R.id.name);
				hold.detail = (TextView) convertView.findViewById(R.id.detail);
				hold.tishi = (TextView) convertView.findViewById(R.id.tishi);
				convertView.setTag(hold);
			} else {
				hold = (ViewHolder) convertView.getTag();
			}
			HouseModel model = list.get(position);
			// A null model leaves a recycled row showing its previous text.
			if (null != model) {
				hold.tishi.setText(tishi);
				hold.pName.setText(model.getTitle());
				String writeUpDanwei = "";
				// The suffix is appended to the price only when isBuy is set.
				if(ConfigStatic.isBuy){
					writeUpDanwei = "W";
				}
				
				String houseStr = model.getPrice()+writeUpDanwei;
				// The detail line joins build area, a unit literal, price with its optional
				// suffix, storey floor and fitment, separated by fixed runs of spaces.
				String areaStr = model.getBuildarea()+"平  "+houseStr+"    "+model.getStorey_floor()+"  "+model.getFitment();
				
				hold.detail.setText(areaStr);
			}
			return convertView;
		}

		class ViewHolder {
			TextView pName,detail,tishi;
			String writeUpDanwei = "";
		}
	}
}
