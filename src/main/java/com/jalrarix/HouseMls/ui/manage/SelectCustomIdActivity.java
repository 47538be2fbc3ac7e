/*
 * Lets the user pick one customer from a paged, pull-to-refresh list and returns that choice to
 * the caller. GetCustomerList loads sell or rent customers according to ConfigStatic.houseIsBuy,
 * passing mRefeshInfo to the API so paging state reaches the request. Tapping a row highlights it,
 * then sends the HouseCustom and the row position back with RESULT_OK and closes the screen.
 */
package com.jalrarix.HouseMls.ui.manage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.application.MLSApplication;
import com.jalrarix.HouseMls.model.HasHeadResult;
import com.jalrarix.HouseMls.task.hashead.HasHeadAsyncTaskMulit;
import com.jalrarix.HouseMls.ui.BaseActivity;
import com.jalrarix.HouseMls.ui.manage.model.ConfigStatic;
import com.jalrarix.HouseMls.ui.manage.model.HouseCustom;
import com.jalrarix.HouseMls.ui.manage.model.HouseWriteModel;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;

public class SelectCustomIdActivity extends BaseActivity implements
		View.OnClickListener {

	private PullToRefreshListView mListView;
	private CustomAdapter mAdapter;
	private RefreshInfo mRefeshInfo;

	public static final String INDEX = "sk.house.write.up.customids";
	/**
	 * Static, so every instance shares it. It holds the caller's "pos" extra, or -1 when that
	 * extra is absent.
	 */
	public static int position;

	private HouseCustom selected;
	/**
	 * The row currently highlighted. Its ViewHolder2 tag is used to turn its text back to black
	 * when another row is chosen.
	 */
	private View selectedView;
	private View back;

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.house_writeup_select_customid);
	}

	@Override
	protected void initView() {
		mListView = (PullToRefreshListView) findViewById(R.id.house_write_follow_select_cid_list);
		back = findViewById(R.id.back);
		back.setOnClickListener(this);
	}

	@Override
	protected void initData() {

		mAdapter = new CustomAdapter(this);
		mRefeshInfo = new RefreshInfo();
		mRefeshInfo.setHasFooter(true);
		mListView.setAdapter(mAdapter);
		// The footer is made visible from the start, and the footer pull loads further pages.
		mListView.setFooterViewVisible(View.VISIBLE);
		mListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

					@Override
					public void onHeaderRefresh() {
						// The refresh flag is set before each execute because GetCustomerList
						// passes mRefeshInfo straight to the API.
						mRefeshInfo.refresh = true;
						new GetCustomerList().execute();

					}

					@Override
					public void onFooterRefresh() {
						mRefeshInfo.refresh = false;
						new GetCustomerList().execute();

					}
				});
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Only one row is highlighted at a time. The previous row returns to black before
				// the new row turns blue.
				if (selectedView != null) {
					ViewHolder2 hold = (ViewHolder2) selectedView.getTag();
					hold.custom_name
							.setTextColor(getResources().getColor(R.color.black));
					hold.custom_money
							.setTextColor(getResources().getColor(R.color.black));
				}

				selectedView = view;

				ViewHolder2 hold = (ViewHolder2) selectedView.getTag();
				hold.custom_name.setTextColor(getResources().getColor(
						R.color.bluefont));
				hold.custom_money.setTextColor(getResources().getColor(
						R.color.bluefont));
				// The adapter item at the clicked position becomes the result. putExtra needs it
				// to be Serializable or Parcelable.
				selected = (HouseCustom) mAdapter.getItem(position);

				Intent i = new Intent();
				i.putExtra("custom", selected);
				// This position is the click parameter, which hides the static field, so the
				// result carries the clicked row rather than the caller's "pos".
				i.putExtra("pos", position);
				setResult(RESULT_OK, i);
				finish();
			}
		});

		// Recorded before the first load. A later caller overwrites it, because the field is
		// static.
		SelectCustomIdActivity.position = getIntent().getIntExtra("pos", -1);

		new GetCustomerList().execute();

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.back:

			finish();
			break;

		}

	}

	class GetCustomerList extends
			HasHeadAsyncTaskMulit<HouseWriteModel, HouseCustom> {

		public GetCustomerList() {
			super(SelectCustomIdActivity.this, mListView, mRefeshInfo,
					mAdapter, new HouseWriteModel());
		}

		@Override
		public void onResult(HouseWriteModel t, HasHeadResult result) {

			setList(t.getCustomer_list(), result);

		}

		@Override
		public HasHeadResult onDoInBackgroup()
				throws NetworkUnavailableException, HtppApiException,
				HttpParseException {
			HasHeadResult mResult = null;
			// The static houseIsBuy flag chooses the sell or rent customer list. Both calls
			// receive mRefeshInfo for paging.
			if (ConfigStatic.houseIsBuy) {

				mResult = MLSApplication.getInstance().getApi()
						.getHouseSellWriteUpCustom(mRefeshInfo);

			} else {

				mResult = MLSApplication.getInstance().getApi()
						.getHouseRentWriteUpCustom(mRefeshInfo);

			}
			return mResult;

		}

	}
}
