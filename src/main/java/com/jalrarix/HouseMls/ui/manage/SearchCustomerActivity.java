/*
 * A search screen for picking a customer. The typed text is sent to the want-to-buy or the
 * want-to-rent endpoint, chosen by ConfigStatic.houseIsBuy, as a phone search or a name search,
 * and the matches fill a pull-to-refresh list. A fetch runs when the screen opens, after every
 * text edit, when the clear button is pressed and on every header or footer pull. Tapping a row
 * returns the customer's id and name plus the row position with RESULT_OK and closes the screen.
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
import com.jalrarix.HouseMls.model.CustomerModel;
import com.jalrarix.HouseMls.model.HasHeadResult;
import com.jalrarix.HouseMls.task.hashead.HasHeadAsyncTaskMulit;
import com.jalrarix.HouseMls.ui.BaseActivity;
import com.jalrarix.HouseMls.ui.manage.model.ConfigStatic;
import com.jalrarix.HouseMls.ui.manage.model.CustomerManageModel;
import com.jalrarix.HouseMls.ui.manage.model.HouseCustom;
import com.jalrarix.HouseMls.ui.manage.model.KeyValue;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;

public class SearchCustomerActivity extends BaseActivity implements
		View.OnClickListener {
	public final static int TYPE_MY_COOPER = 0;
	public final static int TYPE_OTHER = 1;
	public final static String TYPE = "type";
	public final static String RESULT = "result";
	public static int REQ_CODE = 10;

	private PullToRefreshListView mListView;
	private EditText et_search;
	private View empty_layout;
	private View btn_clear_input;
	private SearchAdapter mAdapter;
	/**
	 * Shared paging state read by every GetCustomerList. Header pulls and new search text set
	 * refresh to true, and footer pulls set it to false.
	 */
	private RefreshInfo mRefeshInfo;
	/**
	 * A hint from the "tishi" intent extra, shown in every row. It is null when the extra is
	 * absent.
	 */
	private String tishi = "";

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.search_customer);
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
		// These listeners use mRefeshInfo, which initData creates, so initData must run before any
		// pull.
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onHeaderRefresh() {
				mRefeshInfo.refresh = true;
				new GetCustomerList().execute();
			}

			@Override
			public void onFooterRefresh() {
				mRefeshInfo.refresh = false;
				new GetCustomerList().execute();
			}
		});
	}

	@Override
	protected void initData() {
		tishi = getIntent().getStringExtra("tishi");
		mRefeshInfo = new RefreshInfo();
		mRefeshInfo.setHasFooter(true);
		btn_clear_input.setOnClickListener(this);
		et_search.setOnClickListener(this);
		et_search.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Each edit starts a new task built from the current text. Clearing the text
				// empties the list and shows the empty layout instead of querying.
				if (s.length() > 0) {
					mRefeshInfo.refresh = true;
					new GetCustomerList().execute();
					btn_clear_input.setVisibility(View.VISIBLE);
					mListView.setVisibility(View.VISIBLE);
					findViewById(R.id.result_tip).setVisibility(View.VISIBLE);
				} else {
					btn_clear_input.setVisibility(View.GONE);
					clearListview();
				}
			}
		});

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				HouseCustom custom = new HouseCustom();
				custom.setCustomer_id(((CustomerModel) mAdapter
						.getItem(position)).getCustomer_id());
				custom.setCustomer_name(((CustomerModel) mAdapter
						.getItem(position)).getTruename());
				// The caller receives the list position under "pos" and a HouseCustom holding only
				// the id and the name under "custom".
				intent.putExtra("pos", position);
				intent.putExtra("custom", custom);
				setResult(RESULT_OK, intent);
				finish();
			}
		});
		new GetCustomerList().execute();
	}

	/**
	 * The adapter is empty after the clear, so the empty layout is shown whenever mAdapter exists.
	 */
	private void clearListview() {
		if (mAdapter != null) {
			mAdapter.clear();
			mAdapter.notifyDataSetChanged();
		}
		if (mAdapter == null || mAdapter.getCount() == 0) {
			empty_layout.setVisibility(View.VISIBLE);
		} else {
			empty_layout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.detail_back:
			finish();
			break;
		case R.id.et_search:
			if (et_search.getText().toString().length() == 0)
				mListView.setVisibility(View.GONE);
			break;
		case R.id.btn_clear_input:
			// Setting empty text fires afterTextChanged, which clears the list. The fetch that
			// follows then runs with a blank key and value.
			et_search.setText("");
			new GetCustomerList().execute();
			break;
		}
	}

	/**
	 * A single-use task. Its constructor reads the search box, so each new instance carries the
	 * text present when it was created.
	 */
	class GetCustomerList extends
			HasHeadAsyncTaskMulit<CustomerManageModel, CustomerModel> {
		String key = "", value = "";

		public GetCustomerList() {
			super(SearchCustomerActivity.this, mListView, mRefeshInfo,
					mAdapter, new CustomerManageModel());
			String search = et_search.getText().toString();
			// For example, "138" or "-1.5" matches the pattern and searches telno1, while "Wang"
			// searches truename. Empty text leaves both key and value blank.
			if (!TextUtils.isEmpty(search)) {
				// 纯数字按电话号码搜索，否则按姓名搜索
				if (search
						.matches("^[-+]?(([0-9]+)([.]([0-9]+))?|([.]([0-9]+))?)$")) {
					key = "telno1";
				} else {
					key = "truename";
				}
				value = search;
			}
		}

		@Override
		public void onResult(CustomerManageModel t, HasHeadResult result) {
			// The fetched list, the result and the empty layout go to the inherited setList.
			setList(t.getCustomer_list(), result, empty_layout);
		}

		@Override
		public HasHeadResult onDoInBackgroup()
				throws NetworkUnavailableException, HtppApiException,
				HttpParseException {
			// The endpoint and the row labels below are both chosen by houseIsBuy.
			if (ConfigStatic.houseIsBuy) {
				return MLSApplication.getInstance().getApi()
						.postWantBuyHouse(key, value, mRefeshInfo);
			} else {
				return MLSApplication.getInstance().getApi()
						.postWantRentHouse(key, value, mRefeshInfo);
			}
		}
	}

	class SearchAdapter extends BaseListAdapter<CustomerModel> {

		public SearchAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder hold;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.layout_search_customer_item, parent, false);
				hold = new ViewHolder();
				hold.pName = (TextView) convertView.findViewById(R.id.name);
				hold.qiugou = (TextView) convertView
						.findViewById(R.id.district);
				hold.phone = (TextView) convertView.findViewById(R.id.phone);
				hold.tishi = (TextView) convertView.findViewById(R.id.tishi);

				convertView.setTag(hold);
			} else {
				hold = (ViewHolder) convertView.getTag();
			}
			// The row reads its label text and price unit from the current mode, so the rows
			// follow ConfigStatic.houseIsBuy.
			CustomerModel item = (CustomerModel) list.get(position);
			if (item != null) {

				hold.tishi.setText(tishi);
				String qiugouStr = "";
				String unit = "";
				String frontString = "";
				// For example, in buy mode a customer with area 90, price 300 and property type T
				// shows "求购  90㎡   300W T". In rent mode, the unit text comes from
				// customerConfig's price-unit collection, looked up by the item's own price_danwei
				// value.
				if (ConfigStatic.houseIsBuy) {
					frontString = "求购  ";
					unit = "W " + item.getProperty_type();
					hold.writeUpDanwei = "W";
				} else {
					frontString = "求租  ";
					hold.writeUpDanwei = ((KeyValue) MLSApplication
							.getInstance().customerConfig.getPrice_danwei()
							.get(item.getPrice_danwei())).getName();
					unit = ((KeyValue) MLSApplication.getInstance().customerConfig
							.getPrice_danwei().get(item.getPrice_danwei()))
							.getName() + " " + item.getProperty_type();
				}

				hold.pName.setText(item.getTruename());
				qiugouStr = frontString + item.getArea()+"㎡   " + item.getPrice()
						+ unit;
				hold.qiugou.setText(qiugouStr);
				hold.phone.setText(item.getTelno1());
			}
			return convertView;
		}

		class ViewHolder {

			TextView pName, qiugou, phone, tishi;
			String writeUpDanwei = "";
		}
	}

}
