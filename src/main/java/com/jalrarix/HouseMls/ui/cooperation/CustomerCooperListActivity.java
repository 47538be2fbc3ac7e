/*
 * Shows a pull-to-refresh list of customers chosen by `type`. Type 2 loads through
 * `postWantBuyHouse` and type 3 through `postWantRentHouse`. The user can tick one row, confirm in
 * a dialog, and send it through a share request, after which the list reloads. Each resume
 * attaches the adapter and refresh listener and starts a header refresh, and `sendRequest` then
 * runs the task matching `type`. The task's `onResult` updates the count banner, the accumulated
 * `customerModels`, the adapter's checkbox map and the fragment list. `onResume` dereferences the
 * fragment, `coopercenAdapter` and `mRefreshInfo`, so `preparedCreate`, `initView` and `initData`
 * must all have run before it.
 */
package com.jalrarix.HouseMls.ui.cooperation;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.api.HttpApi;
import com.jalrarix.HouseMls.application.MLSApplication;
import com.jalrarix.HouseMls.interfaces.DealResultListener;
import com.jalrarix.HouseMls.model.CustomerModel;
import com.jalrarix.HouseMls.model.HasHeadResult;
import com.jalrarix.HouseMls.task.hashead.HasHeadAsyncTask;
import com.jalrarix.HouseMls.task.hashead.HasHeadAsyncTaskMulit;
import com.jalrarix.HouseMls.tool.CustomDialogUtil;
import com.jalrarix.HouseMls.ui.BaseActivity;
import com.jalrarix.HouseMls.ui.adapter.CooperationCenterAdapter;
import com.jalrarix.HouseMls.ui.fragment.RefreshListFragment;
import com.jalrarix.HouseMls.ui.input.InputGuestRentActivity;
import com.jalrarix.HouseMls.ui.input.InputGuestSellActivity;
import com.jalrarix.HouseMls.ui.manage.model.CustomerManageModel;
import com.jalrarix.HouseMls.ui.manage.model.KeyValue;
import com.jalrarix.HouseMls.ui.view.EmptyViewMulti;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.inter.ConfirmDialogListener;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

public class CustomerCooperListActivity extends BaseActivity implements
		View.OnClickListener {
	private ImageView backImageView = null;
	private RefreshInfo mRefreshInfo;
	private TextView sharenumTextview = null;
	private Button shareButton = null;
	private RelativeLayout contentLayout = null;
	private LinearLayout nohouseLayout = null;
	private TextView enteringHouseTextView = null;
	private RelativeLayout bottomLayout = null;
	private RefreshListFragment<CustomerModel> refreshListFrag;
	private FragmentTransaction trans = null;
	/**
	 * Holds `total_count` from the latest list response; a positive value shows the count banner
	 * and the bottom share bar.
	 */
	private int shareNum;
	/**
	 * Defaults to 2 and is overwritten from the intent extra "type". It selects the list request,
	 * the share endpoint and the screen `showFYSheet` opens.
	 */
	private int type = 2;
	/**
	 * Rows gathered across loaded pages; it is replaced on page 1, appended to on later pages, and
	 * used to rebuild the checkbox map after a share.
	 */
	private List<CustomerModel> customerModels=new ArrayList<CustomerModel>();
	private CooperationCenterAdapter coopercenAdapter;
	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.customercooperlist_activity);
		// The fragment must exist before `initView` commits it into the container and before
		// `onResume` reaches its list view.
		refreshListFrag = new RefreshListFragment<CustomerModel>();
		type = getIntent().getIntExtra("type", 2);
	}
	@Override
	protected void onResume() {
	    super.onResume();
	    // The footer is shown again on every resume because `onResult` may have hidden it after a
	    // short page.
	    refreshListFrag.getRefreshListview().setFooterViewVisible(View.VISIBLE);
		refreshListFrag.setAdapter(coopercenAdapter);
		coopercenAdapter.setShowCheckbox(true);
		coopercenAdapter.notifyDataSetChanged();
		refreshListFrag.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onHeaderRefresh() {
				headerRefresh();
			}

			@Override
			public void onFooterRefresh() {
				footerRefresh();
			}
		});
		// Every resume requests again with `refresh` set, including after returning from a screen
		// opened by `showFYSheet`.
		headerRefresh();
	}
	@Override
	protected void initView() {
		backImageView = (ImageView) findViewById(R.id.back);
		sharenumTextview = (TextView) findViewById(R.id.sharenum_textview);
		shareButton = (Button) findViewById(R.id.share_button);
		contentLayout = (RelativeLayout) findViewById(R.id.content_layout);
		nohouseLayout = (LinearLayout) findViewById(R.id.nohouse_layout);
		enteringHouseTextView = (TextView) findViewById(R.id.entering_house);
		bottomLayout = (RelativeLayout) findViewById(R.id.bottom_layout);
		backImageView.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		enteringHouseTextView.setOnClickListener(this);
		trans = getSupportFragmentManager().beginTransaction();
		trans.replace(R.id.container, refreshListFrag);
		trans.commit();
		// Created after the fragment transaction; `onResume` uses this adapter without a null
		// check.
		coopercenAdapter = new CooperationCenterAdapter(
				CustomerCooperListActivity.this, type, true);
	}
	protected void headerRefresh() {
		// Both refresh paths share one `mRefreshInfo` instance, which the list tasks pass to the
		// request, so the flag must be set before `sendRequest`.
		mRefreshInfo.refresh = true;
		sendRequest();
	}

	protected void footerRefresh() {
		mRefreshInfo.refresh = false;
		sendRequest();
	}
	private void sendRequest() {
		// Only types 2 and 3 issue a request; any other value leaves the list unloaded.
		if (type == 2) {
			new GetCustomerBuyList().execute();
		} else if (type == 3) {
			new GetCustomerRentList().execute();
		}
	}
	/**
	 * Loads one page in the background through `onDoInBackgroup`, then applies it on the activity
	 * in `onResult`.
	 */
	class GetCustomerBuyList extends
			HasHeadAsyncTaskMulit<CustomerManageModel, CustomerModel> {

		public GetCustomerBuyList() {
			super(CustomerCooperListActivity.this, refreshListFrag,
					mRefreshInfo, new CustomerManageModel());
		}

		@Override
		public void onResult(CustomerManageModel t, HasHeadResult result) {
			refreshListFrag.hadLoadedData();
			int resid = R.drawable.icon_nocustomer;
			String failureTitle = "您暂时没有可合作的客源哦！\n加入成交中心快人一步！\n您可以录入新的客源并且设置为合作客源";
			EmptyViewMulti failView = new EmptyViewMulti(
					CustomerCooperListActivity.this, failureTitle, "录入客源>>",
					resid, new View.OnClickListener() {
						@Override
						public void onClick(View paramView) {
							showFYSheet();
						}
					});
			// On the first result the new `failView` itself is handed to `setList`. Later, the
			// fragment's existing empty container is cleared and refilled, so repeated loads never
			// stack empty views.
			ViewGroup emptyview = null;
			if (refreshListFrag.getEmptyView() == null) {
				emptyview = failView;
			} else {
				emptyview = (ViewGroup) refreshListFrag.getEmptyView();
				emptyview.removeAllViews();
				failView.setEmptyIcon(resid);
				failView.setFailTitle(failureTitle);
				emptyview.addView(failView);
			}

			// With a total count of 5 the banner reads "您有5条…" and the share bar appears; with 0
			// both are gone.
			shareNum = t.getTotal_count();
			if (shareNum > 0) {
				sharenumTextview.setVisibility(View.VISIBLE);
				sharenumTextview.setText("您有" + shareNum
						+ "条未合作客源 加入合作中心成交快人一步");
				bottomLayout.setVisibility(View.VISIBLE);
			} else {
				sharenumTextview.setVisibility(View.GONE);
				bottomLayout.setVisibility(View.GONE);
			}
			// Page 1 replaces the list and later pages append to it. For example, 20 rows then 12
			// rows give 32 entries in `customerModels`.
			if(mRefreshInfo.page==1){
				customerModels = t.getCustomer_list();
			}else{
				customerModels.addAll(t.getCustomer_list());
			}
			// The checkbox map covers every accumulated row, while `setList` receives only the
			// page just loaded.
			coopercenAdapter.initCheckBoxMap(customerModels);
			setList(t.getCustomer_list(), result, emptyview);
			// Hide the load-more footer once the page just loaded holds fewer than 20 rows. For
			// example, a page of 12 hides it, while a full page of 20 keeps it shown.
			if(t.getCustomer_list().size()<20){
				refreshListFrag.lv_listview.setFooterViewVisible(View.GONE);
			}
		}

		@Override
		public HasHeadResult onDoInBackgroup()
				throws NetworkUnavailableException, HtppApiException,
				HttpParseException {
			// The request carries a single filter, key 1 named "customer_type", plus
			// `mRefreshInfo` for paging and an empty string as the last argument.
			KeyValue shareValue = new KeyValue();
			shareValue.setKey(1);
			shareValue.setName("customer_type");
			List<KeyValue> keyValues = new ArrayList<KeyValue>();
			keyValues.add(shareValue);
			return ((HttpApi) MLSApplication.getInstance().getApi())
					.postWantBuyHouse(keyValues, mRefreshInfo, "");
		}
	}

	class GetCustomerRentList extends
			HasHeadAsyncTaskMulit<CustomerManageModel, CustomerModel> {

		public GetCustomerRentList() {
			super(CustomerCooperListActivity.this, refreshListFrag,
					mRefreshInfo, new CustomerManageModel());
		}

		/**
		 * Same handling as the buy list; only the endpoint in `onDoInBackgroup` differs.
		 */
		@Override
		public void onResult(CustomerManageModel t, HasHeadResult result) {
			refreshListFrag.hadLoadedData();
			int resid = R.drawable.icon_nocustomer;
			String failureTitle = "您暂时没有可合作的客源哦！\n加入成交中心快人一步！\n您可以录入新的客源并且设置为合作客源";
			EmptyViewMulti failView = new EmptyViewMulti(
					CustomerCooperListActivity.this, failureTitle, "录入客源>>",
					resid, new View.OnClickListener() {
						@Override
						public void onClick(View paramView) {
							showFYSheet();
						}
					});
			ViewGroup emptyview = null;
			if (refreshListFrag.getEmptyView() == null) {
				emptyview = failView;
			} else {
				emptyview = (ViewGroup) refreshListFrag.getEmptyView();
				emptyview.removeAllViews();
				failView.setEmptyIcon(resid);
				failView.setFailTitle(failureTitle);
				emptyview.addView(failView);
			}

			shareNum = t.getTotal_count();
			if (shareNum > 0) {
				sharenumTextview.setVisibility(View.VISIBLE);
				sharenumTextview.setText("您有" + shareNum
						+ "条未合作客源 加入合作中心成交快人一步");
				bottomLayout.setVisibility(View.VISIBLE);
			} else {
				sharenumTextview.setVisibility(View.GONE);
				bottomLayout.setVisibility(View.GONE);
			}
			if(mRefreshInfo.page==1){
				customerModels = t.getCustomer_list();
			}else{
				customerModels.addAll(t.getCustomer_list());
			}
			coopercenAdapter.initCheckBoxMap(customerModels);
			setList(t.getCustomer_list(), result, emptyview);
			// Same threshold as the buy list: under 20 rows in the loaded page hides the footer.
			if(t.getCustomer_list().size()<20){
				refreshListFrag.lv_listview.setFooterViewVisible(View.GONE);
			}
		}

		@Override
		public HasHeadResult onDoInBackgroup()
				throws NetworkUnavailableException, HtppApiException,
				HttpParseException {
			KeyValue shareValue = new KeyValue();
			shareValue.setKey(1);
			shareValue.setName("customer_type");
			List<KeyValue> keyValues = new ArrayList<KeyValue>();
			keyValues.add(shareValue);
			return ((HttpApi) MLSApplication.getInstance().getApi())
					.postWantRentHouse(keyValues, mRefreshInfo, "");
		}
	}

	@Override
	protected void initData() {
		// `headerRefresh` writes to this object directly, so `initData` must run before the first
		// `onResume`.
		mRefreshInfo = new RefreshInfo();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.entering_house:
			showFYSheet();
			break;
		case R.id.share_button:
			// Sharing needs exactly the one row the adapter reports as checked; with none, a toast
			// asks the user to pick one.
			final CustomerModel customerModel = coopercenAdapter.getCheckCustomerModel();
			if(customerModel!=null){
				CustomDialogUtil.showCustomerDialog(CustomerCooperListActivity.this, "",
						"合作后您的房源信息将开放给全网经纪人，助您快速成交！", "取消", "确认", new ConfirmDialogListener() {
					
					@Override
					public void onPositive(DialogInterface paramDialogInterface) {
						// This callback only closes the dialog; the share request is started from
						// `onNegative`.
						paramDialogInterface.dismiss();
					}
					
					@Override
					public void onNegative(DialogInterface paramDialogInterface) {
						paramDialogInterface.dismiss();
						new HouseShareTask(customerModel.getCustomer_id(), "1").execute();
						// Clearing the selection and rebuilding the map unticks every row. The
						// rebuild is skipped when the list is null or empty.
						coopercenAdapter.setCheckCustomerModel(null);
						if(customerModels!=null&&customerModels.size()>0){
							coopercenAdapter.initCheckBoxMap(customerModels);
						}
					}
				});
			}else{
				Toast.makeText(this, "请选择需要合作的房源", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Sends the share request for one customer id, shows the server message, then reloads the list
	 * from a refreshed state.
	 */
	class HouseShareTask extends
			HasHeadAsyncTask<HasHeadResult> {
		String customer_id, is_share;

		public HouseShareTask(String customer_id, String is_share) {
			// The result listener does nothing, so all follow-up work happens in
			// `onAfterDoInBackgroup`.
			super(CustomerCooperListActivity.this, new DealResultListener<HasHeadResult>() {

				@Override
				public void dealResult(HasHeadResult t) {
				}
			}, new HasHeadResult());
			this.customer_id = customer_id;
			this.is_share = is_share;
		}

		@Override
		public HasHeadResult onDoInBackgroup()
				throws NetworkUnavailableException, HtppApiException,
				HttpParseException {
			// Type 2 uses `sendBuyShareInfo`; every other type uses `sendRentShareInfo`.
			return (type==2?MLSApplication.getInstance().getApi().sendBuyShareInfo(customer_id)
						:MLSApplication.getInstance().getApi().sendRentShareInfo(customer_id));
		}

		@Override
		public void onAfterDoInBackgroup(HasHeadResult result) {
			super.onAfterDoInBackgroup(result);
			String text = result.getMsg();
			// The server message is shown only when it is non-empty.
			if (!TextUtils.isEmpty(text)) {
				showToast(text);
			}
			// The reload marks a refresh. Unlike `sendRequest`, any type other than 2 goes to the
			// rent list here.
			mRefreshInfo.refresh = true;
			if (type == 2) {
				new GetCustomerBuyList().execute();
			} else {
				new GetCustomerRentList().execute();
			}
		}
	}

	private void showFYSheet() {
		// Type 2 opens `InputGuestRentActivity` and any other type opens `InputGuestSellActivity`,
		// both with `isupdate` set to false.
		if (type == 2) {
			Intent intent = new Intent(CustomerCooperListActivity.this,
					InputGuestRentActivity.class);
			intent.putExtra("isupdate", false);
			startActivity(intent);
		} else {
			Intent intent = new Intent(CustomerCooperListActivity.this,
					InputGuestSellActivity.class);
			intent.putExtra("isupdate", false);
			startActivity(intent);
		}
	}
}
