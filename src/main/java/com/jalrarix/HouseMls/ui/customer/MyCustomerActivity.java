/*
 * Shows a searchable, paged customer list in a pull-to-refresh view and lets the user add a
 * customer. Typing in the search box, pulling down and every resume start a reload through
 * headerRefresh, while pulling up loads the next page through footerRefresh. Both paths run
 * MyCustomerListAsyncTask, which reads the shared keyword and mRefeshInfo fields and picks the
 * travel or overseas customer API by ConfigStatic.isTravel. The add button opens
 * AddCustomerActivity with the estate_tel extra this screen received, or asks group 1 users to
 * verify their profile first.
 */
package com.jalrarix.HouseMls.ui.customer;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.application.MLSApplication;
import com.jalrarix.HouseMls.model.HasHeadResult;
import com.jalrarix.HouseMls.model.MyCustomerListModel;
import com.jalrarix.HouseMls.model.ReportCustomerModel;
import com.jalrarix.HouseMls.task.hashead.HasHeadAsyncTaskMulit;
import com.jalrarix.HouseMls.tool.CustomDialogUtil;
import com.jalrarix.HouseMls.ui.BaseActivity;
import com.jalrarix.HouseMls.ui.adapter.CustomerListAdapter;
import com.jalrarix.HouseMls.ui.manage.model.ConfigStatic;
import com.jalrarix.HouseMls.ui.mine.InfoNoAuthliActivity;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.inter.ConfirmDialogListener;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class MyCustomerActivity extends BaseActivity implements
		View.OnClickListener {

	private PullToRefreshListView customer_list;
	private ImageView detail_back, addcustomer_imageview, btn_clear_input;
	private EditText et_search;
	private String keyword;
	private CustomerListAdapter mAdapter;
	/**
	 * Starts empty and is handed to the adapter once in initData, so rows only come from task
	 * results.
	 */
	private List<ReportCustomerModel> allList = new ArrayList<ReportCustomerModel>();
	/**
	 * Shared paging state for every task: the refresh flag is set true for a reload and false for
	 * the next page, and the same object goes to the task constructor and the API call.
	 */
	private RefreshInfo mRefeshInfo;
	private String estate_tel;
	/**
	 * Holds only the most recent reload so footerRefresh can check whether it is still running;
	 * earlier reload tasks are no longer referenced.
	 */
	private MyCustomerListAsyncTask headerTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_my_customer_activity);
	}

	@Override
	protected void initView() {
		// Used here only to forward to AddCustomerActivity; it is null when the launching intent
		// lacks the extra.
		estate_tel = getIntent().getStringExtra("estate_tel");
		customer_list = (PullToRefreshListView) findViewById(R.id.customer_list);
		detail_back = (ImageView) findViewById(R.id.detail_back);
		detail_back.setOnClickListener(this);
		addcustomer_imageview = (ImageView) findViewById(R.id.addcustomer_imageview);
		addcustomer_imageview.setOnClickListener(this);
		btn_clear_input = (ImageView) findViewById(R.id.btn_clear_input);
		btn_clear_input.setOnClickListener(this);
		et_search = (EditText) findViewById(R.id.et_search);
		et_search.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Clearing sets keyword to an empty string, but until the first edit keyword is
				// still null and is sent as is.
				if (!TextUtils.isEmpty(s)) {
					btn_clear_input.setVisibility(View.VISIBLE);
					keyword = String.valueOf(s);
				} else {
					keyword = "";
					btn_clear_input.setVisibility(View.GONE);
				}
				// Every change starts a new reload, so typing "ab" runs two requests, first with
				// "a", then with "ab".
				headerRefresh();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	@Override
	protected void initData() {
		mRefeshInfo = new RefreshInfo();
		// The footer flag and visible footer enable the pull-up path that calls footerRefresh.
		mRefeshInfo.setHasFooter(true);
		mAdapter = new CustomerListAdapter(thisInstance);
		mAdapter.addAll(allList);
		customer_list.setAdapter(mAdapter);
		customer_list.setFooterViewVisible(View.VISIBLE);
		customer_list
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
					@Override
					public void onHeaderRefresh() {
						headerRefresh();
					}

					@Override
					public void onFooterRefresh() {
						footerRefresh();
					}
				});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on every resume also gives the first load, and shows fresh data after
		// returning from AddCustomerActivity or the verification screen.
		headerRefresh();
	}

	private void headerRefresh() {
		// Marks the shared state as a reload before the task is created; footerRefresh sets it
		// back to false for paging.
		mRefeshInfo.refresh = true;
		headerTask = new MyCustomerListAsyncTask();
		headerTask.execute();
	}

	private void footerRefresh() {
		// A running reload owns the shared paging state; the next page waits until it is done.
		if (headerTask != null
				&& headerTask.getStatus() != AsyncTask.Status.FINISHED) {
			return;
		}
		mRefeshInfo.refresh = false;
		new MyCustomerListAsyncTask().execute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.detail_back:
			finish();
			break;
		case R.id.btn_clear_input:
			// Setting empty text fires onTextChanged, which hides this button and reloads with an
			// empty keyword.
			et_search.setText("");
			break;
		case R.id.addcustomer_imageview:
			// Group 1 users get a dialog whose positive choice opens InfoNoAuthliActivity and
			// whose negative choice does nothing more.
			if (MLSApplication.getInstance().getUser_2().getGroup_id() == 1) {
				CustomDialogUtil.showCustomerDialog(thisInstance,
						null, "该功能需要您认证资料后才能使用", "现在就去认证", "稍后再说",
						new ConfirmDialogListener() {
							@Override
							public void onPositive(DialogInterface dialog) {
								Intent intent = new Intent(thisInstance,
										InfoNoAuthliActivity.class);
								startActivity(intent);
							}

							@Override
							public void onNegative(DialogInterface dialog) {
							}
						});
			} else {
				Intent intent = new Intent(thisInstance,
						AddCustomerActivity.class);
				intent.putExtra("estate_tel", estate_tel);
				startActivity(intent);
			}
			break;
		}
	}

	class MyCustomerListAsyncTask
			extends
			HasHeadAsyncTaskMulit<MyCustomerListModel, ReportCustomerModel> {

		public MyCustomerListAsyncTask() {
			// The constructor reads these fields at creation, so initView and initData must have
			// set them before any task is built.
			super(thisInstance, customer_list, mRefeshInfo,
					mAdapter, new MyCustomerListModel());
		}

		@Override
		public void onResult(MyCustomerListModel myCustomerListModel,
				HasHeadResult result) {
			// Passes the returned list, the result, an icon and a no-customers message to the base
			// task's setList.
			setList(myCustomerListModel.getList(), result,
					R.drawable.icon_nocustomer, "很遗憾，还没有相关的客户！");
		}

		@Override
		public HasHeadResult onDoInBackgroup()
				throws NetworkUnavailableException, HtppApiException,
				HttpParseException {
			// keyword and mRefeshInfo are read when the background work runs, not when the task
			// was created.
			return ConfigStatic.isTravel ? MLSApplication.getInstance()
					.getApi()
					.getTravelCustomerList(keyword, mRefeshInfo)
					: MLSApplication.getInstance()
							.getApi()
							.getOverseasCustomerList(keyword, mRefeshInfo);

		}
	}
}
