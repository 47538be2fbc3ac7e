/*
 * Shows a pull-to-refresh list of overseas houses that can be narrowed by four dropdown filters:
 * city, type, total price and sort order. The four filter buttons share one PopupWindow, and a tap
 * swaps in the matching filter view as its content. state0 to state3 record which filter is open,
 * and reSet4Buttons draws the arrows and colours from those flags. Choosing a value replaces that
 * filter's criteria list and starts an OverseasListAsyncTask, whose constructor merges all four
 * lists into a snapshot for the request. initData uses the views found in initView, so initView
 * must run first.
 */
package com.jalrarix.HouseMls.ui.overseas;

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
import com.jalrarix.HouseMls.model.OverseasHouseListModel;
import com.jalrarix.HouseMls.model.OverseasHouseModel;
import com.jalrarix.HouseMls.task.hashead.HasHeadAsyncTaskMulit;
import com.jalrarix.HouseMls.ui.BaseActivity;
import com.jalrarix.HouseMls.ui.adapter.OverseasHouseListAdapter;
import com.jalrarix.HouseMls.ui.customer.MyCustomerActivity;
import com.jalrarix.HouseMls.ui.manage.model.ConfigStatic;
import com.jalrarix.HouseMls.ui.manage.model.KeyValue;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class OverseasHouseHomeActivity extends BaseActivity implements
		android.view.View.OnClickListener {

	/**
	 * The list view's header pull reloads from the start, and its footer pull loads the next page;
	 * both go through OverseasListAsyncTask.
	 */
	private PullToRefreshListView overseas_house_list;

	private ImageView detail_back, customer_imageview;

	private TextView type, city, price, order;

	private PopupWindow pop;
	private OverseasHouseListAdapter mAdapter;
	/**
	 * Every list task shares this object; its refresh flag is true for a reload (header pull or
	 * new filter) and false for loading more.
	 */
	private RefreshInfo mRefeshInfo;
	private List<OverseasHouseModel> allList = new ArrayList<OverseasHouseModel>();
	/**
	 * Set from each list result and passed on when the customer icon is tapped, so it stays null
	 * until the first load succeeds.
	 */
	private String estate_tel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_overseashousehome);
	}

	@Override
	protected void initView() {
		pop_bg_gray = this.findViewById(R.id.pop_bg_gray);
		detail_back = (ImageView) findViewById(R.id.detail_back);
		detail_back.setOnClickListener(this);
		customer_imageview = (ImageView) findViewById(R.id.customer_imageview);
		customer_imageview.setOnClickListener(this);
		type = (TextView) findViewById(R.id.type);
		type.setOnClickListener(this);
		city = (TextView) findViewById(R.id.city);
		city.setOnClickListener(this);
		price = (TextView) findViewById(R.id.price);
		price.setOnClickListener(this);
		order = (TextView) findViewById(R.id.order);
		order.setOnClickListener(this);

		overseas_house_list = (PullToRefreshListView) findViewById(R.id.overseas_house_list);

	}

	@Override
	protected void onResume() {
		super.onResume();
		ConfigStatic.isTravel = false;
	}

	@Override
	protected void initData() {
		queryArgu = new ArrayList<KeyValue>();
		huxingArgu = new ArrayList<KeyValue>();
		priceArgu = new ArrayList<KeyValue>();
		cityArgu = new ArrayList<KeyValue>();
		orderArgu = new ArrayList<KeyValue>();
		// Each filter view is built from the matching list in the app-wide houseConfig, so that
		// config must be loaded before initData runs.
		cityFilterView = new OverseasCityFilterView(thisInstance, MLSApplication
				.getInstance().houseConfig.getCountry(),
				MLSApplication.getInstance().houseConfig
						.getAbroad_city());
		huxingFilterView = new OverseasHuXingFilterView(thisInstance, MLSApplication
				.getInstance().houseConfig
				.getAbroad_house_type());
		priceFilterView = new OverseasPriceFilterView(thisInstance, MLSApplication
				.getInstance().houseConfig
				.getAbroad_price());
		orderFilterView = new OverseasOrderFilterView(thisInstance, MLSApplication
				.getInstance().houseConfig.getAbroad_order());

		cityFilterView.setOnSelectListener(new OverseasCityFilterView.OnSelectListener() {

			@Override
			public void getValue(String showText, List<KeyValue> value) {
				// Labels of four or more characters are cut to three plus "..", so "ABCDE" becomes
				// "ABC..". The two-character "不限" entry is never cut, so the check below still
				// matches it.
				if (showText.length() >= 4) {
					showText = showText.substring(0, 3);
					showText += "..";
				}
				if (showText.equals("不限")) {
					// The "不限" entry restores the button's default caption instead of showing
					// "不限".
					showText = "城市";
				}
				city.setText(showText);
				// Closes the popup and resets all four button states before the new query starts.
				onPressBack();
				cityArgu.clear();
				cityArgu.addAll(value);
				queryArgu.clear();
				// A new criterion restarts the list like a header pull rather than appending a
				// page.
				mRefeshInfo.refresh = true;
				new OverseasListAsyncTask().execute();
			}
		});
		huxingFilterView.setOnSelectListener(new OverseasHuXingFilterView.OnSelectListener() {

			@Override
			public void getValue(String showText, List<KeyValue> argu) {
				if (showText.length() >= 4) {
					showText = showText.substring(0, 3);
					showText += "..";
				}
				if (showText.equals("不限")) {
					showText = "类型";
				}
				type.setText(showText);
				onPressBack();
				huxingArgu.clear();
				huxingArgu.addAll(argu);
				queryArgu.clear();
				mRefeshInfo.refresh = true;
				new OverseasListAsyncTask().execute();

			}
		});
		priceFilterView.setOnSelectListener(new OverseasPriceFilterView.OnSelectListener() {

			@Override
			public void getValue(String showText, List<KeyValue> argu) {
				if (showText.length() >= 4) {
					showText = showText.substring(0, 3);
					showText += "..";
				}
				if (showText.equals("不限")) {
					showText = "总价";
				}
				price.setText(showText);
				onPressBack();
				priceArgu.clear();
				priceArgu.addAll(argu);
				queryArgu.clear();
				mRefeshInfo.refresh = true;
				new OverseasListAsyncTask().execute();

			}
		});
		orderFilterView.setOnSelectListener(new OverseasOrderFilterView.OnSelectListener() {

			@Override
			public void getValue(String showText, List<KeyValue> argu) {
				if (showText.length() >= 4) {
					showText = showText.substring(0, 3);
					showText += "..";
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
				new OverseasListAsyncTask().execute();
			}
		});

		// Created before the listeners below can fire, because every list task reads it in its
		// constructor.
		mRefeshInfo = new RefreshInfo();
		mRefeshInfo.setHasFooter(true);
		mAdapter = new OverseasHouseListAdapter(thisInstance);

		// allList is still empty here, so the list starts blank until the first task returns.
		mAdapter.addAll(allList);
		overseas_house_list.setAdapter(mAdapter);
		overseas_house_list.setFooterViewVisible(View.VISIBLE);
		overseas_house_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

			@Override
			public void onHeaderRefresh() {
				headerRefresh();
			}

			@Override
			public void onFooterRefresh() {
				footerRefresh();
			}
		});
		overseas_house_list
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Intent intent = new Intent(thisInstance,
								OverseasHouseDetailActivity.class);
						// The clicked position indexes straight into the adapter's list, and the
						// house id is passed on as a string extra.
						OverseasHouseModel model = (OverseasHouseModel) mAdapter.getList().get(
								position);
						intent.putExtra("house_id", "" + model.getId());
						startActivity(intent);
					}
				});
		// Creates the popup before any button can be tapped. The first load is then started as a
		// header refresh.
		initRegionPopuptWindow();
		headerRefresh();
	}

	private void headerRefresh() {
		mRefeshInfo.refresh = true;
		new OverseasListAsyncTask().execute();
	}

	private void footerRefresh() {
		mRefeshInfo.refresh = false;
		new OverseasListAsyncTask().execute();
	}

	/**
	 * Builds the single shared PopupWindow at full screen width and 60% of screen height; for an
	 * 1920-pixel-high screen that is 1152 pixels.
	 */
	private void initRegionPopuptWindow() {
		// This freshly built type view is only the initial content; onClick replaces it with one
		// of the four filter views before the popup is first shown.
		OverseasHuXingFilterView view = new OverseasHuXingFilterView(this,
				 MLSApplication.getInstance().houseConfig
					.getAbroad_house_type());

		// 自适应屏幕大小
		int mScreenWidth = MLSApplication.getInstance().getScreenWidth();
		int mScreenHeight = MLSApplication.getInstance().getScreenHeight();

		int height = (int) (mScreenHeight * 0.6);
		// 创建PopupWindow实例,宽度为屏幕宽度,高度为屏幕高度的0.6
		pop = new PopupWindow(view, mScreenWidth, height);
		pop.setOutsideTouchable(true);

		// 设置动画效果
		pop.setAnimationStyle(R.style.PopupWindowAnimation);

		// A non-focusable popup leaves key events with the activity, so onBackPressed can close it
		// through onPressBack.
		pop.setFocusable(false);
	}

	/**
	 * Repaints all four filter buttons from state0 to state3: a state of 1 gives an up arrow and
	 * light blue text, any other value gives a down arrow and the normal colour.
	 */
	private void reSet4Buttons() {
		// 设置箭头图标的边界
		Drawable up = getResources().getDrawable(R.drawable.arrow_up);
		// setCompoundDrawables draws with the bounds already set on the drawable, so each arrow
		// needs an explicit 24 by 14 pixel size.
		up.setBounds(0, 0, 24, 14);
		Drawable down = getResources().getDrawable(R.drawable.arrow_down);
		down.setBounds(0, 0, 24, 14);
		if (state0 == 1) {
			city.setCompoundDrawables(null, null, up, null);
			city.setTextColor(getResources().getColor(R.color.light_blue));
		} else {
			city.setCompoundDrawables(null, null, down, null);
			city.setTextColor(getResources().getColor(R.color.btn_color));
		}
		if (state1 == 1) {
			type.setCompoundDrawables(null, null, up, null);
			type.setTextColor(getResources().getColor(R.color.light_blue));
		} else {
			type.setCompoundDrawables(null, null, down, null);
			type.setTextColor(getResources().getColor(R.color.btn_color));
		}
		if (state2 == 1) {
			price.setCompoundDrawables(null, null, up, null);
			price.setTextColor(getResources().getColor(R.color.light_blue));
		} else {
			price.setCompoundDrawables(null, null, down, null);
			price.setTextColor(getResources().getColor(R.color.btn_color));
		}
		if (state3 == 1) {
			order.setCompoundDrawables(null, null, up, null);
			order.setTextColor(getResources().getColor(R.color.light_blue));
		} else {
			order.setCompoundDrawables(null, null, down, null);
			order.setTextColor(getResources().getColor(R.color.btn_color));
		}
	}

	/**
	 * Returns true only when it actually closed the popup, which lets onBackPressed consume the
	 * back press. It also hides the grey backdrop and clears all filter states.
	 */
	public boolean onPressBack() {
		if (pop != null && pop.isShowing()) {
			pop.dismiss();
			if (pop_bg_gray != null)
				pop_bg_gray.setVisibility(View.GONE);
			state0 = 0;
			state1 = 0;
			state2 = 0;
			state3 = 0;
			reSet4Buttons();
			return true;
		} else {
			return false;
		}

	}

	@Override
	public void onBackPressed() {
		if (!onPressBack()) {
			super.onBackPressed();

		}
	};

	/**
	 * Creates the popup lazily if it is missing; after initData it already exists, so this returns
	 * at once.
	 */
	protected void getPopupWindowInstance() {
		if (pop == null) {
			initRegionPopuptWindow();
		} else {
			return;
		}
	}

	private OverseasCityFilterView cityFilterView;// 城市筛选框
	private OverseasHuXingFilterView huxingFilterView;// 类型筛选框
	private OverseasPriceFilterView priceFilterView;// 总价筛选框
	private OverseasOrderFilterView orderFilterView;// 排序筛选框

	/**
	 * Holds the filter view that was shown last, so a tap on a different filter first closes the
	 * old one.
	 */
	private View selectedView;
	/**
	 * The open flags for the city, type, price and order filters, in that order; at most one is
	 * set to 1.
	 */
	private int state0;
	private int state1;
	private int state2;
	private int state3;

	private List<KeyValue> cityArgu;
	private List<KeyValue> huxingArgu;
	private List<KeyValue> priceArgu;
	private List<KeyValue> orderArgu;
	private List<KeyValue> queryArgu;
	/**
	 * The grey backdrop behind the popup; it is shown or hidden to match the popup at the end of
	 * each onClick.
	 */
	private View pop_bg_gray;
	private int itemPosition = -1;

	@Override
	public void onClick(View v) {
		// Ensures pop is not null before the switch and before the backdrop check at the end.
		getPopupWindowInstance();
		switch (v.getId()) {
		case R.id.detail_back:
			finish();
			break;
		case R.id.city:
			getConfig();
			if (MLSApplication.getInstance().houseConfig != null) {
				// Switching filters closes the old popup first, so the toggle below then opens the
				// new one. For example, with city open, tapping price dismisses the popup and
				// shows the price view with state2 set to 1.
				if (selectedView != null && selectedView != cityFilterView) {
					pop.dismiss();
				}
				// The content view is swapped only when it differs, so a second tap on the same
				// filter keeps its view and closes it.
				if (pop.getContentView() != cityFilterView) {
					pop.setContentView(cityFilterView);
				}
				// A tap on the filter that is already open closes it and clears every state.
				if (pop.isShowing()) {
					pop.dismiss();
					state0 = 0;
					state1 = 0;
					state2 = 0;
					state3 = 0;
					city.setTextColor(getResources().getColor(R.color.btn_color));
				} else {
					pop.showAsDropDown(v, 0, 0);
					state0 = 1;
					state2 = 0;
					state3 = 0;
					state1 = 0;
					city.setTextColor(getResources()
							.getColor(R.color.light_blue));
				}
				selectedView = cityFilterView;
			}
			break;
		case R.id.type:
			getConfig();
				if (MLSApplication.getInstance().houseConfig != null) {
					if (selectedView != null && selectedView != huxingFilterView) {
						pop.dismiss();
					}
					if (pop.getContentView() != huxingFilterView) {
						pop.setContentView(huxingFilterView);
					}
					if (pop.isShowing()) {
						pop.dismiss();
						state0 = 0;
						state1 = 0;
						state2 = 0;
						state3 = 0;
						type.setTextColor(getResources().getColor(
								R.color.btn_color));
					} else {
						pop.showAsDropDown(v, 0, 0);
						state0 = 0;
						state2 = 0;
						state3 = 0;
						state1 = 1;
						type.setTextColor(getResources().getColor(
								R.color.light_blue));
					}
					selectedView = huxingFilterView;
				}
			break;

		case R.id.price:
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
					state0 = 0;
					state1 = 0;
					state2 = 0;
					state3 = 0;
					price.setTextColor(getResources().getColor(R.color.btn_color));
				} else {
					pop.showAsDropDown(v, 0, 0);
					state0 = 0;
					state2 = 1;
					state3 = 0;
					state1 = 0;
					price.setTextColor(getResources().getColor(
							R.color.light_blue));
				}
				selectedView = priceFilterView;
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
					state0 = 0;
					state1 = 0;
					state2 = 0;
					state3 = 0;
					order.setTextColor(getResources().getColor(R.color.btn_color));
				} else {
					pop.showAsDropDown(v, 0, 0);
					state0 = 0;
					state2 = 0;
					state3 = 1;
					state1 = 0;
					order.setTextColor(getResources()
							.getColor(R.color.light_blue));
				}
				selectedView = orderFilterView;
			}
			break;
		case R.id.customer_imageview:
				// Passes the estate phone number from the latest list result; it is null if no
				// result has arrived yet.
				Intent intent=new Intent(thisInstance,MyCustomerActivity.class);
				intent.putExtra("estate_tel",estate_tel);
				startActivity(intent);
			break;
		default:
			break;
		}
		// Runs after every click, including back and customer taps, so arrows, colours and
		// backdrop always match the popup's current state.
		reSet4Buttons();
		if (pop.isShowing()) {
			pop_bg_gray.setVisibility(View.VISIBLE);
		} else {
			pop_bg_gray.setVisibility(View.GONE);
		}
	}

	/**
	 * Loads one page of overseas houses. The constructor refills the shared queryArgu with the
	 * price, city, type and order criteria.
	 */
	class OverseasListAsyncTask extends
			HasHeadAsyncTaskMulit<OverseasHouseListModel, OverseasHouseModel> {

		/**
		 * This task's own copy of the merged criteria. Building a later task refills the shared
		 * queryArgu, but that cannot change the request of a task already running.
		 */
		private final List<KeyValue> taskArgu;

		public OverseasListAsyncTask() {
			super(thisInstance, overseas_house_list, mRefeshInfo, mAdapter,
					new OverseasHouseListModel());
			// The criteria are gathered in the fixed order price, city, type, sort, and this runs
			// in the constructor on the UI thread.
			queryArgu.clear();
			queryArgu.addAll(priceArgu);
			queryArgu.addAll(cityArgu);
			queryArgu.addAll(huxingArgu);
			queryArgu.addAll(orderArgu);
			taskArgu = new ArrayList<KeyValue>(queryArgu);
		}

		@Override
		public void onResult(OverseasHouseListModel overseasHouseListModel,
				HasHeadResult result) {
			// Stores the estate phone number for the customer screen, then hands the page to
			// setList along with the icon and message shown when the list is empty.
			estate_tel=overseasHouseListModel.getEstate_tel();
			setList(overseasHouseListModel.getList(), result,
					R.drawable.icon_nohouse, "很遗憾，还没有相关的房源哦！");

		}

		@Override
		public HasHeadResult onDoInBackgroup()
				throws NetworkUnavailableException, HtppApiException,
				HttpParseException {
			// Runs in the background with this task's own copy of the criteria and the shared
			// mRefeshInfo as it stands when the task starts.
			return ((HttpApi) MLSApplication.getInstance().getApi())
					.getOverseasHouseList(taskArgu, mRefeshInfo);
		}

	}
}
