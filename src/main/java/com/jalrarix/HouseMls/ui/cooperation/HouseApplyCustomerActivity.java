/*
 * Shows the houses that match one customer and lets the broker pick one of them to start a
 * cooperation. preparedCreate reads the customer and the sale/rent type from the intent. initView
 * builds the list with a header summary and a separate empty view. initData starts the first load
 * through GetCustomerApplyInfo. Its onResult merges each page into houseModels, rebuilds the
 * adapter's checkboxes and calls updateViews, which fills both summaries. The OK button sends the
 * checked house and the customer to MyCooperDetailActivity. The task's constructor captures
 * houseListView, mRefreshInfo and houseListAdapter, so those fields must exist before any load
 * starts.
 */
package com.jalrarix.HouseMls.ui.cooperation;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.application.MLSApplication;
import com.jalrarix.HouseMls.model.CustomerModel;
import com.jalrarix.HouseMls.model.HasHeadResult;
import com.jalrarix.HouseMls.model.HouseApplyCustomerData;
import com.jalrarix.HouseMls.task.hashead.HasHeadAsyncTaskMulit;
import com.jalrarix.HouseMls.ui.BaseActivity;
import com.jalrarix.HouseMls.ui.adapter.CooperationHouseListAdapter;
import com.jalrarix.HouseMls.ui.input.InputHouseRentActivity;
import com.jalrarix.HouseMls.ui.input.InputHouseSellActivity;
import com.jalrarix.HouseMls.ui.manage.model.HouseModel;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 房源主动申请客源
 *  
 */
public class HouseApplyCustomerActivity extends BaseActivity implements View.OnClickListener {

	private ImageView detailBackView = null;
	/**
	 * Summary fields inside the list header; updateViews writes the same values into the second
	 * set, which lives in the empty view, so the summary shows whether or not any houses match.
	 */
	private TextView nameTextView = null, roomTextview = null, areaTextview = null,
			priceTextview = null, typeTextview = null;
	private TextView nameTextView2 = null, roomTextview2 = null, areaTextview2 = null,
	priceTextview2 = null, typeTextview2 = null;
	private PullToRefreshListView houseListView = null;
	private CooperationHouseListAdapter houseListAdapter;
	private TextView shareNumTextView = null;
	private TextView shareNumTextView2 = null;
	private Button okButton = null,cancelButton = null;
	private View headerView = null;
	private TextView cooperHouseTextView = null, enteringHouseTextView = null;
	private View emptyView = null;
	private LinearLayout bottomLayout = null;

	private CustomerModel customerModel=null;
	// 2 = sale, otherwise rent
	private int type=2;
	/**
	 * Stays empty when no customerModel extra was passed, and it is sent in every request as it
	 * stands.
	 */
	private String customer_id="";
	private RefreshInfo mRefreshInfo = null;
	/**
	 * Holds every page loaded so far: it is replaced when page 1 arrives and appended to on later
	 * pages.
	 */
	private List<HouseModel> houseModels = new ArrayList<HouseModel>();

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.house_apply_customer_activity);
		customerModel=(CustomerModel) getIntent().getSerializableExtra("customerModel");
		// Falls back to 2 when the caller omits the extra.
		type=getIntent().getIntExtra("type", 2);
		if(customerModel!=null)
			customer_id=customerModel.getCustomer_id();

		mRefreshInfo = new RefreshInfo();
		// Each request asks for 20 houses per page.
		mRefreshInfo.setAvgpage(20);
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void initView() {
		detailBackView = (ImageView) findViewById(R.id.detail_back);

		headerView = LayoutInflater.from(this).inflate(R.layout.house_apply_customer_header, null);
		nameTextView = (TextView) headerView.findViewById(R.id.name_textview);
		roomTextview = (TextView) headerView.findViewById(R.id.rome_textview);
		areaTextview = (TextView) headerView.findViewById(R.id.area_textview);
		priceTextview = (TextView) headerView.findViewById(R.id.price_textview);
		typeTextview = (TextView) headerView.findViewById(R.id.type_textview);
		shareNumTextView = (TextView) headerView.findViewById(R.id.sharenum_textview);

		// Holds the two shortcut links shown when nothing matches; onResult hands it to setList,
		// and updateViews switches its visibility.
		emptyView = LayoutInflater.from(this).inflate(R.layout.apply_empty_view, null);
		cooperHouseTextView = (TextView) emptyView.findViewById(R.id.cooper_house);
		enteringHouseTextView = (TextView) emptyView.findViewById(R.id.entering_house);
		
		nameTextView2 = (TextView) emptyView.findViewById(R.id.name_textview);
		roomTextview2 = (TextView) emptyView.findViewById(R.id.rome_textview);
		areaTextview2 = (TextView) emptyView.findViewById(R.id.area_textview);
		priceTextview2 = (TextView) emptyView.findViewById(R.id.price_textview);
		typeTextview2 = (TextView) emptyView.findViewById(R.id.type_textview);
		shareNumTextView2 = (TextView) emptyView.findViewById(R.id.sharenum_textview);
		

		houseListView = (PullToRefreshListView) findViewById(R.id.house_listview);
		okButton = (Button) findViewById(R.id.ok_button);
		cancelButton = (Button) findViewById(R.id.cancel_button);
		bottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);
		
		detailBackView.setOnClickListener(this);
		okButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		
		cooperHouseTextView.setOnClickListener(this);
		enteringHouseTextView.setOnClickListener(this);

		houseListAdapter = new CooperationHouseListAdapter(this, false, true);
		// Checkboxes let the OK handler read back the chosen house through getCheckedHouseModel.
		houseListAdapter.setShowCheckbox(true);
		// The header is added before setAdapter, which older ListView versions require.
		houseListView.getRefreshableView().addHeaderView(headerView, null, false);
		houseListView.setAdapter(houseListAdapter);
		houseListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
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

	private void headerRefresh() {

		// The flag tells the shared RefreshInfo whether this load restarts paging or continues it;
		// onResult then branches on mRefreshInfo.page.
		mRefreshInfo.refresh = true;
		new GetCustomerApplyInfo().execute();
	}

	private void footerRefresh() {
		mRefreshInfo.refresh = false;
		new GetCustomerApplyInfo().execute();
	}

	private void updateViews(HouseApplyCustomerData result) {
		// A null result leaves every view unchanged.
		if (result != null) {
			CustomerModel cm = result.getCustomer_info();
			if (cm != null) {
				String name = cm.getBroker_name();
				nameTextView.setText(name);
				nameTextView2.setText(name);

				String room = cm.getRoom();
				roomTextview.setText(room);
				roomTextview2.setText(room);

				String area = cm.getArea();
				areaTextview.setText(area + "m²");
				areaTextview2.setText(area + "m²");

				String price = cm.getPrice();
				priceTextview.setText(price);
				priceTextview2.setText(price);

				String property_type = cm.getProperty_type();
				// Street and community name come from the customer passed in the intent, not from
				// the response, and are null when there was no such extra.
				String street = customerModel != null ? customerModel.getDist_street() : null;
				String cmt_name = customerModel != null ? customerModel.getCmt_name() : null;

				// Joins the non-empty parts with slashes. For example, type "A", empty street and
				// community "C" give "A/C". Type "A" and street "S" with no community give "A/S/",
				// keeping the trailing slash.
				StringBuffer buffer = new StringBuffer();
				if (!TextUtils.isEmpty(property_type)) {
					buffer.append(property_type);
					buffer.append("/");
				}
				if (!TextUtils.isEmpty(street)) {
					buffer.append(street);
					buffer.append("/");
				}
				if (!TextUtils.isEmpty(cmt_name)) {
					buffer.append(cmt_name);
				}
				typeTextview.setText(buffer.toString());
				typeTextview2.setText(buffer.toString());
			}
			// houseModels can be null if the response list was null, hence the null check before
			// size.
			if (houseModels != null && houseModels.size() > 0) {
				shareNumTextView.setVisibility(View.VISIBLE);
				shareNumTextView2.setVisibility(View.VISIBLE);
				bottomLayout.setVisibility(View.VISIBLE);
				
				shareNumTextView.setText("您有" + result.getHouse_num() + "条匹配此客源的合作房源，请选择1条进行合作！");
				
				// The empty view is only detached when it is currently attached somewhere, so
				// repeated loads do not remove it twice.
				if (emptyView.getParent() != null) {
					houseListView.removeView(emptyView);
					emptyView.setVisibility(View.GONE);
				}
			} else {
				bottomLayout.setVisibility(View.GONE);
				emptyView.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	protected void initData() {
		headerRefresh();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.detail_back:
			finish();
			break;
		case R.id.cooper_house:
			// Type 2 opens the cooperation list with type 0; any other type uses 1.
			if(type==2){
				Intent intent=new Intent(this,HouseCooperListActivity.class); 
				intent.putExtra("type", 0);
				startActivity(intent);
			}else{
				Intent intent=new Intent(this,HouseCooperListActivity.class); 
				intent.putExtra("type", 1);
				startActivity(intent);
			}
			break;
		case R.id.entering_house:
			// Type 2 leads to the sale input screen, other types to the rent input screen, both
			// for a new, non-imported record.
			if(type==2){
				Intent intent=new Intent(this,InputHouseSellActivity.class); 
				intent.putExtra("isupdate", false);
				intent.putExtra("isimport", false);
				startActivity(intent);
			}else{
				Intent intent=new Intent(this,InputHouseRentActivity.class); 
				intent.putExtra("isupdate", false);
				intent.putExtra("isimport", false);
				startActivity(intent);
			}
			break;
		case R.id.cancel_button:
			finish();
			break;
		case R.id.ok_button:
			HouseModel houseModel = houseListAdapter.getCheckedHouseModel();
			// Both a checked house and the intent's customer are required; otherwise the toast
			// asks for a selection.
			if (houseModel != null && customerModel != null) {
				Intent intent = new Intent(this, MyCooperDetailActivity.class);
				intent.putExtra("type", type);
				// The customer and broker ids must be numeric strings, since Integer.valueOf
				// throws NumberFormatException otherwise.
				intent.putExtra("customer_id", Integer.valueOf(customerModel.getCustomer_id()));
				intent.putExtra("house_id", houseModel.getRowid());
				intent.putExtra("broker_id", Integer.valueOf(customerModel.getBroker_id()));//我的合作中，客源经纪人id
				intent.putExtra("isFormCooperDetail", true);
				intent.putExtra("cooper_tag", 1);
				startActivity(intent);
				// Closing here means pressing back on the detail screen does not return to this
				// picker.
				finish();
			} else {
				Toast.makeText(this, "请选择一条房源", Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

	/**
	 * Loads one page of matching houses, with the customer summary, for this activity, sharing its
	 * list view, RefreshInfo and adapter.
	 */
	class GetCustomerApplyInfo extends HasHeadAsyncTaskMulit<HouseApplyCustomerData, HouseModel> {

		public GetCustomerApplyInfo() {
			super(HouseApplyCustomerActivity.this, houseListView, mRefreshInfo, houseListAdapter,
					new HouseApplyCustomerData());
		}

		@Override
		public HasHeadResult onDoInBackgroup() throws NetworkUnavailableException,
				HtppApiException, HttpParseException {
			// Maps the screen type to the API kind: type 2 sends "1", and every other type sends
			// "2".
			String kind = ((type == 2) ? "1" : "2");
			HasHeadResult houseResult = MLSApplication.getInstance()
					.getApi().getHouseApplyCustomer(kind, customer_id, mRefreshInfo);
			return houseResult;
		}

		@Override
		public void onResult(HouseApplyCustomerData t, HasHeadResult result) {
			// Page 1 replaces the list and later pages append to it. For example, a second page of
			// 20 after a first page of 20 leaves 40 items. A page below 1 leaves the list
			// untouched.
			if (mRefreshInfo.page == 1) {
				houseModels = t.getHouse_list();
			} else if (mRefreshInfo.page > 1) {
				houseModels.addAll(t.getHouse_list());
			}

			// The checkbox map is rebuilt from the whole merged list, not only the newest page.
			houseListAdapter.initCheckBoxMap(houseModels);

			updateViews(t);
			// setList receives only this page's houses, plus the empty view to show when nothing
			// matches.
			setList(t.getHouse_list(), result, emptyView);
		}
	}
}
