/*
 * Shows a pull-to-refresh list of travel houses, narrowed by four dropdown filters: city, average
 * price, feature and order. A single PopupWindow is shared by the four filter views, and each
 * filter button swaps its content. When a filter is chosen, its listener stores the key-value
 * arguments in that filter's own list, closes the popup and starts a fresh load. Each
 * TravelHouseListAsyncTask merges the four lists when it is constructed and fetches through the
 * shared mRefeshInfo. Header refreshes and filter changes set its refresh flag to true, and footer
 * loads set it to false. state0 to state3 drive the arrows and colors of the buttons, and the
 * estate phone from the latest result is passed on to the customer screen.
 */
package com.jalrarix.HouseMls.ui.travel;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.api.HttpApi;
import com.jalrarix.HouseMls.application.MLSApplication;
import com.jalrarix.HouseMls.model.HasHeadResult;
import com.jalrarix.HouseMls.model.TravelHouseListModel;
import com.jalrarix.HouseMls.model.TravelHouseModel;
import com.jalrarix.HouseMls.task.hashead.HasHeadAsyncTaskMulit;
import com.jalrarix.HouseMls.ui.BaseActivity;
import com.jalrarix.HouseMls.ui.adapter.TravelHouseListAdapter;
import com.jalrarix.HouseMls.ui.customer.MyCustomerActivity;
import com.jalrarix.HouseMls.ui.manage.model.ConfigStatic;
import com.jalrarix.HouseMls.ui.manage.model.KeyValue;
import com.jalrarix.HouseMls.ui.overseas.OverseasHuXingFilterView;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class TravelHouseHomeActivity extends BaseActivity implements View.OnClickListener {
	private ImageView detail_back;
	private ImageView customer_imageview;
	private TextView city;
	private TextView avg_price;
	private TextView feature;
	private TextView order;
	private View pop_bg_gray;

	private TravelCityFilterView cityFilterView;
	private TravelFeatureFilterView featureFilterView;
	private TravelPriceFilterView priceFilterView;
	private TravelOrderFilterView orderFilterView;

	private List<TravelHouseModel> allList = new ArrayList<TravelHouseModel>();
	private TravelHouseListAdapter mAdapter;
	private PullToRefreshListView travel_house_list;
	private RefreshInfo mRefeshInfo;

	private PopupWindow pop;
	private List<KeyValue> queryArgu;
	private List<KeyValue> featureArgu;
	private List<KeyValue> priceArgu;
	private List<KeyValue> cityArgu;
	private List<KeyValue> orderArgu;

	/**
	 * state0 is city, state1 average price, state2 feature and state3 order; opening one popup
	 * sets the other three to 0, so at most one is 1.
	 */
	private int state0; // 0为默认，1为选择
	private int state1;
	private int state2;
	private int state3;

	/**
	 * Stays null until the first load result arrives; it is then overwritten by every result and
	 * forwarded to MyCustomerActivity.
	 */
	private String estate_tel;

	/**
	 * Holds the filter view that was last toggled by a button, so a tap on a different button can
	 * first dismiss the popup showing the old filter.
	 */
	private View selectedView;

	private int itemPosition = -1;

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_travelhousehome);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Set again on every resume, not once at creation, so returning from another screen sets
		// the static flag again.
		ConfigStatic.isTravel = true;
	}

	@Override
	protected void initView() {
		pop_bg_gray = findViewById(R.id.pop_bg_gray);

		detail_back = (ImageView) findViewById(R.id.detail_back);
		detail_back.setOnClickListener(this);

		customer_imageview = (ImageView) findViewById(R.id.customer_imageview);
		customer_imageview.setOnClickListener(this);

		city = (TextView) findViewById(R.id.city);
		city.setOnClickListener(this);

		avg_price = (TextView) findViewById(R.id.avg_price);
		avg_price.setOnClickListener(this);

		feature = (TextView) findViewById(R.id.feature);
		feature.setOnClickListener(this);

		order = (TextView) findViewById(R.id.order);
		order.setOnClickListener(this);

		travel_house_list = (PullToRefreshListView) findViewById(R.id.travel_house_list);

	}

	@Override
	protected void initData() {
		// 初始化拼接参数
		queryArgu = new ArrayList<KeyValue>();
		// Each filter keeps its own list, so changing one filter leaves the arguments of the other
		// three in place.
		featureArgu = new ArrayList<KeyValue>();
		priceArgu = new ArrayList<KeyValue>();
		cityArgu = new ArrayList<KeyValue>();
		orderArgu = new ArrayList<KeyValue>();
		// 初始化view
		cityFilterView = new TravelCityFilterView(thisInstance, MLSApplication.getInstance().houseConfig.getProvince(),
				MLSApplication.getInstance().houseConfig.getTourism_city());
		// These views read houseConfig directly, so houseConfig must already be loaded when
		// initData runs.
		featureFilterView = new TravelFeatureFilterView(thisInstance, MLSApplication.getInstance().houseConfig
				.getTourism_house_feature());
		priceFilterView = new TravelPriceFilterView(thisInstance, MLSApplication.getInstance().houseConfig
				.getTourism_price());
		orderFilterView = new TravelOrderFilterView(thisInstance, MLSApplication.getInstance().houseConfig
				.getTourism_order());

		// All four listeners share one pattern: shorten the label, restore the default caption for
		// the no-limit choice, close the popup, replace this filter's arguments and reload from
		// the first page.
		cityFilterView.setOnSelectListener(new TravelCityFilterView.OnSelectListener() {
			@Override
			public void getValue(String showText, List<KeyValue> value) {
				// Labels of four or more characters keep three characters plus "..". For example,
				// "三亚海棠湾" becomes "三亚海..", while a three-character label is kept unchanged.
				if (showText.length() >= 4) {
					showText = showText.substring(0, 3);
					showText = showText + "..";
				}
				if (showText.equals("不限")) {
					showText = "城市";
				}

				city.setText(showText);
				// Closes the popup, clears all four states, redraws the buttons and hides the gray
				// overlay before the reload starts.
				onPressBack();
				cityArgu.clear();
				cityArgu.addAll(value);
				queryArgu.clear();
				// Marks the load as a fresh refresh, so the new filter results are not treated as
				// a footer load of further data.
				mRefeshInfo.refresh = true;
				new TravelHouseListAsyncTask().execute();
			}
		});

		// Same flow as the city listener, but it restores the caption "特色" and fills featureArgu.
		featureFilterView.setOnSelectListener(new TravelFeatureFilterView.OnSelectListener() {

			@Override
			public void getValue(String showText, List<KeyValue> argu) {
				if (showText.length() >= 4) {
					showText = showText.substring(0, 3);
					showText = showText + "..";
				}

				if (showText.equals("不限")) {
					showText = "特色";
				}
				feature.setText(showText);
				onPressBack();
				featureArgu.clear();
				featureArgu.addAll(argu);
				queryArgu.clear();
				mRefeshInfo.refresh = true;
				new TravelHouseListAsyncTask().execute();
			}
		});

		// Same flow, with the caption "均价" and priceArgu.
		priceFilterView.setOnSelectListener(new TravelPriceFilterView.OnSelectListener() {

			@Override
			public void getValue(String showText, List<KeyValue> argu) {
				if (showText.length() >= 4) {
					showText = showText.substring(0, 3);
					showText = showText + "..";
				}
				if (showText.equals("不限")) {
					showText = "均价";
				}
				avg_price.setText(showText);
				onPressBack();
				priceArgu.clear();
				priceArgu.addAll(argu);
				queryArgu.clear();
				mRefeshInfo.refresh = true;
				new TravelHouseListAsyncTask().execute();
			}

		});

		// Same flow, with the caption "排序" and orderArgu.
		orderFilterView.setOnSelectListener(new TravelOrderFilterView.OnSelectListener() {

			@Override
			public void getValue(String showText, List<KeyValue> argu) {
				if (showText.length() >= 4) {
					showText = showText.substring(0, 3);
					showText = showText + "..";
				}

				if (showText.equals("不限")) {
					showText = "排序";
				}
				order.setText(showText);
				onPressBack();
				orderArgu.clear();
				orderArgu.addAll(argu);
				queryArgu.clear();
				mRefeshInfo.refresh = true;
				new TravelHouseListAsyncTask().execute();
			}

		});

		// This must exist before the first headerRefresh and before any filter selection, because
		// each task constructor passes it to its base class.
		mRefeshInfo = new RefreshInfo();
		mRefeshInfo.setHasFooter(true);
		mAdapter = new TravelHouseListAdapter(thisInstance);

		// allList is still empty here, so the adapter starts empty until the first load fills it.
		mAdapter.addAll(allList);
		travel_house_list.setAdapter(mAdapter);
		travel_house_list.setFooterViewVisible(View.VISIBLE);
		travel_house_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onHeaderRefresh() {
				headerRefresh();
			}

			@Override
			public void onFooterRefresh() {
				footerRefresh();
			}
		});
		travel_house_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(thisInstance, TravelHouseDetailActivity.class);
				TravelHouseModel houseModel = (TravelHouseModel) mAdapter.getList().get(position);
				// The numeric id is turned into a string by appending "", so the detail screen
				// receives "house_id" as a String extra.
				intent.putExtra("house_id", houseModel.getId() + "");
				startActivity(intent);
			}

		});
		// 初始化下拉选项
		initRegionPopuptWindow();

		// The first load starts only after the popup has been created, because onClick relies on
		// pop being non-null.
		headerRefresh();

	}

	private void headerRefresh() {
		mRefeshInfo.refresh = true;
		new TravelHouseListAsyncTask().execute();
	}

	private void footerRefresh() {
		// A false flag marks a footer (load-more) request rather than a fresh refresh.
		mRefeshInfo.refresh = false;
		new TravelHouseListAsyncTask().execute();
	}

	@Override
	public void onClick(View v) {
		// For each filter button, getConfig runs first, and the popup is handled only when
		// houseConfig is non-null. After the switch, the arrows are redrawn and the gray overlay
		// follows the popup's visibility.
		switch (v.getId()) {
		case R.id.detail_back:
			finish();
			break;
		case R.id.customer_imageview:
			Intent intent = new Intent(thisInstance, MyCustomerActivity.class);
			intent.putExtra("estate_tel", estate_tel);
			startActivity(intent);
			break;
		case R.id.city:
			getConfig();
			if (MLSApplication.getInstance().houseConfig != null) {

				// Switching filters dismisses the popup first, so the later isShowing check is
				// false and the popup reopens with the new content. For example, with price open,
				// tapping city dismisses it, sets the city view and shows it.
				if (selectedView != null && selectedView != cityFilterView) {
					pop.dismiss();
				}
				if (pop.getContentView() != cityFilterView) {
					pop.setContentView(cityFilterView);
				}
				// Tapping the same button while its popup is open closes it and clears every
				// state.
				if (pop.isShowing()) {
					pop.dismiss();
					state0 = 0;
					state1 = 0;
					state2 = 0;
					state3 = 0;
					city.setTextColor(getResources().getColor(R.color.btn_color));
				} else {
					// The popup drops down directly below the tapped button, with no offset.
					pop.showAsDropDown(v, 0, 0);
					state0 = 1;
					state2 = 0;
					state3 = 0;
					state1 = 0;
					city.setTextColor(getResources().getColor(R.color.light_blue));
				}
				selectedView = cityFilterView;

			}
			break;
		case R.id.order:

			getConfig();
			if (MLSApplication.getInstance().houseConfig != null) {

				if (selectedView != null && selectedView != orderFilterView) {
					pop.dismiss();
				}
				if (pop.getContentView() != orderFilterView) {
					pop.setContentView(orderFilterView);
				}
				if (pop.isShowing()) {
					pop.dismiss();
					state1 = 0;
					state2 = 0;
					state3 = 0;
					state0 = 0;
					order.setTextColor(getResources().getColor(R.color.btn_color));
				} else {
					pop.showAsDropDown(v, 0, 0);
					state1 = 0;
					state2 = 0;
					state3 = 1;
					state0 = 0;
					order.setTextColor(getResources().getColor(R.color.light_blue));
				}
				selectedView = orderFilterView;

			}
			break;
		case R.id.avg_price:
			getConfig();
			if (MLSApplication.getInstance().houseConfig != null) {
				if (selectedView != null && selectedView != priceFilterView) {
					pop.dismiss();
				}
				if (pop.getContentView() != priceFilterView) {
					pop.setContentView(priceFilterView);
				}
				if (pop.isShowing()) {
					pop.dismiss();
					state1 = 0;
					state2 = 0;
					state3 = 0;
					state0 = 0;
					avg_price.setTextColor(getResources().getColor(R.color.btn_color));
				} else {
					pop.showAsDropDown(v, 0, 0);
					state1 = 1;
					state2 = 0;
					state3 = 0;
					state0 = 0;
					avg_price.setTextColor(getResources().getColor(R.color.light_blue));
				}

				selectedView = priceFilterView;

			}
			break;
		case R.id.feature:

			getConfig();
			if (MLSApplication.getInstance().houseConfig != null) {
				if (selectedView != null && selectedView != featureFilterView) {
					pop.dismiss();
				}
				if (pop.getContentView() != featureFilterView)
					pop.setContentView(featureFilterView);

				if (pop.isShowing()) {
					pop.dismiss();
					state1 = 0;
					state2 = 0;
					state3 = 0;
					state0 = 0;
					feature.setTextColor(getResources().getColor(R.color.btn_color));
				} else {
					pop.showAsDropDown(v, 0, 0);
					state1 = 0;
					state2 = 1;
					state3 = 0;
					state0 = 0;
					feature.setTextColor(getResources().getColor(R.color.light_blue));
				}

				selectedView = featureFilterView;
			}
			break;
		default:
			break;
		}
		// This also runs for the back and customer buttons, so the arrows always match the current
		// states.
		reSet4Buttons();
		if (pop.isShowing()) {
			pop_bg_gray.setVisibility(View.VISIBLE);

		} else {
			pop_bg_gray.setVisibility(View.GONE);
		}

	}

	/**
	 * @return : boolean. true 为弹出框已被关闭，不需要做其他处理； false为未处理.
	 */
	public boolean onPressBack() {
		// Returns false when pop is still null or hidden, so the caller falls through to its
		// normal back handling.
		boolean returnVal = false;
		// 如果弹出框存在并且显示的话，就先关闭
		if (pop != null && pop.isShowing()) {
			pop.dismiss();
			returnVal = true;
			state0 = 0;
			state1 = 0;
			state2 = 0;
			state3 = 0;
			reSet4Buttons();
			if (pop_bg_gray != null) {
				pop_bg_gray.setVisibility(View.GONE);
			}
		}
		return returnVal;
	}

	/**
	 * 当按下系统的返回键时调用.
	 */
	@Override
	public void onBackPressed() {
		// The first back press only closes an open filter popup; a second press leaves the screen.
		if (!onPressBack()) {
			super.onBackPressed();
		}
	}

	/**
	 * 初始化筛选弹出框
	 */
	private void initRegionPopuptWindow() {
		// This initial content is never shown by the filter buttons, because each button replaces
		// the content with its own filter view before showing the popup.
		OverseasHuXingFilterView houseHuXingFilterView = new OverseasHuXingFilterView(this, MLSApplication
				.getInstance().houseConfig.getTourism_price());

		int mScreenWidth = MLSApplication.getInstance().getScreenWidth();
		int mScreenHeight = MLSApplication.getInstance().getScreenHeight();

		// The popup spans the full screen width and 60% of its height; a height of 1920 gives
		// 1152.
		int height = (int) (mScreenHeight * 0.6);
		pop = new PopupWindow(houseHuXingFilterView, mScreenWidth, height);

		pop.setOutsideTouchable(true);
		pop.setAnimationStyle(R.style.PopupWindowAnimation);
		// A non-focusable popup leaves the back key with the activity, so onBackPressed can close
		// it.
		pop.setFocusable(false);
	}

	private void reSet4Buttons() {
		// 按选择状态设置四个按钮的箭头和颜色
		Drawable d0 = getResources().getDrawable(R.drawable.arrow_up);
		// setCompoundDrawables draws only within the drawable's bounds, so both arrows get fixed
		// 24×14 bounds.
		d0.setBounds(0, 0, 24, 14);
		Drawable d1 = getResources().getDrawable(R.drawable.arrow_down);
		d1.setBounds(0, 0, 24, 14);

		// A state of 1 shows the up arrow in light blue; any other value shows the down arrow in
		// the default button color.
		if (state0 == 1) {
			city.setCompoundDrawables(null, null, d0, null);
			city.setTextColor(getResources().getColor(R.color.light_blue));
		} else {
			city.setCompoundDrawables(null, null, d1, null);
			city.setTextColor(getResources().getColor(R.color.btn_color));
		}

		if (state1 == 1) {
			avg_price.setCompoundDrawables(null, null, d0, null);
			avg_price.setTextColor(getResources().getColor(R.color.light_blue));
		} else {
			avg_price.setCompoundDrawables(null, null, d1, null);
			avg_price.setTextColor(getResources().getColor(R.color.btn_color));
		}

		if (state2 == 1) {
			feature.setCompoundDrawables(null, null, d0, null);
			feature.setTextColor(getResources().getColor(R.color.light_blue));
		} else {
			feature.setCompoundDrawables(null, null, d1, null);
			feature.setTextColor(getResources().getColor(R.color.btn_color));
		}

		if (state3 == 1) {
			order.setCompoundDrawables(null, null, d0, null);
			order.setTextColor(getResources().getColor(R.color.light_blue));
		} else {
			order.setCompoundDrawables(null, null, d1, null);
			order.setTextColor(getResources().getColor(R.color.btn_color));
		}

	}

	protected void getPopupWindowInstance() {
		if (pop == null) {
			initRegionPopuptWindow();
		}
	}

	/**
	 * Loads one page of travel houses for the current filters, then stores the estate phone and
	 * hands the list to the base class.
	 */
	class TravelHouseListAsyncTask extends HasHeadAsyncTaskMulit<TravelHouseListModel, TravelHouseModel> {
		private final List<KeyValue> taskArgu = new ArrayList<KeyValue>();

		public TravelHouseListAsyncTask() {
			// The constructor runs on the UI thread, at each execute() call site, before any
			// background work starts.
			super(thisInstance, travel_house_list, mRefeshInfo, mAdapter, new TravelHouseListModel());

			// 初始化拼接参数
			queryArgu.clear();
			// queryArgu is rebuilt here in a fixed order: price, city, feature, then order.
			queryArgu.addAll(priceArgu);
			queryArgu.addAll(cityArgu);
			queryArgu.addAll(featureArgu);
			queryArgu.addAll(orderArgu);
			// queryArgu is shared and is cleared by the filter listeners and by the next task's
			// constructor, so each task keeps its own list.
			taskArgu.addAll(queryArgu);
		}

		@Override
		public void onResult(TravelHouseListModel travelHouseListModel, HasHeadResult result) {
			// Every result overwrites the phone, including results from footer loads.
			estate_tel = travelHouseListModel.getEstate_tel();
			// The no-house icon and the message "很遗憾，还没有相关的房源哦！" are passed along with the loaded
			// list.
			setList(travelHouseListModel.getList(), result, R.drawable.icon_nohouse, "很遗憾，还没有相关的房源哦！");

		}

		@Override
		public HasHeadResult onDoInBackgroup() throws NetworkUnavailableException, HtppApiException,
				HttpParseException {
			// The query arguments are copied when the task is built; mRefeshInfo is read when the
			// background work runs.
			return ((HttpApi) MLSApplication.getInstance().getApi()).getTravelHouseList(taskArgu, mRefeshInfo);
		}
	}

}
