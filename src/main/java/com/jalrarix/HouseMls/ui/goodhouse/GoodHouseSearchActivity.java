/*
 * Shows a paged, pull-to-refresh list of good-house listings in sale or rent mode, narrowed by
 * region, price, area and extra filters. The filter choices live in four lists (regionArgu,
 * priceArgu, areaArgu, moreArgu). Each new LoadGoodHouseTask merges them into queryArgu when it is
 * built, then sends them in the background with the mode, the current all-flag and house_name. The
 * filter views need the house configuration: if the application holds none, GetHouseConfigList
 * fetches it and builds them in its callback. Switching tabs clears every filter back to the
 * default residential type and reloads. Results from the more-filter, detail and other screens
 * come back through onActivityResult and dealActivityResult, which refill the filter lists and
 * reload.
 */
package com.jalrarix.HouseMls.ui.goodhouse;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.api.HttpApi;
import com.jalrarix.HouseMls.application.MLSApplication;
import com.jalrarix.HouseMls.interfaces.DealResultListener;
import com.jalrarix.HouseMls.interfaces.OnTabSelectorListener;
import com.jalrarix.HouseMls.model.HasHeadResult;
import com.jalrarix.HouseMls.task.hashead.HasHeadAsyncTask;
import com.jalrarix.HouseMls.task.hashead.HasHeadAsyncTaskMulit;
import com.jalrarix.HouseMls.ui.adapter.goodhouseadapt.GoodHouseAdapter;
import com.jalrarix.HouseMls.ui.goodhouse.model.GoodHouseModel;
import com.jalrarix.HouseMls.ui.goodhouse.model.GoodHouseModelBase;
import com.jalrarix.HouseMls.ui.manage.AreaFilterView;
import com.jalrarix.HouseMls.ui.manage.HouseManagementActivity;
import com.jalrarix.HouseMls.ui.manage.HouseMoreActivity;
import com.jalrarix.HouseMls.ui.manage.PriceFilterView;
import com.jalrarix.HouseMls.ui.manage.RegionFilterView;
import com.jalrarix.HouseMls.ui.manage.model.ConfigStatic;
import com.jalrarix.HouseMls.ui.manage.model.HouseConfig;
import com.jalrarix.HouseMls.ui.manage.model.KeyValue;
import com.jalrarix.HouseMls.ui.manage.model.MoreArguments;
import com.jalrarix.HouseMls.ui.manage.model.MoreChoiceArgus;
import com.jalrarix.HouseMls.ui.view.EmptyView;
import com.jalrarix.HouseMls.ui.view.EmptyViewMulti;
import com.jalrarix.HouseMls.ui.view.TopGroupButton;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class GoodHouseSearchActivity extends HouseManagementActivity {

	private TopGroupButton tb;
	private PullToRefreshListView listview;
	private GoodHouseAdapter goodHouseAdapter;
	private RefreshInfo mRefreshInfo;
	/**
	 * True on the sale tab and false on rent; it picks the API mode, the price label and which
	 * all-flag applies.
	 */
	private boolean isSell = true;
	/** 判断是否全部好房，出售与出租默认均为true */
	private boolean is_sell_all = true;
	/**
	 * Rent-mode counterpart; onResult and onDoInBackgroup choose between the two flags by isSell.
	 */
	private boolean is_rent_all = true;
	private RegionFilterView regionView;// 区域
	/**
	 * Filter buttons in layout order: setTab indexes 0 region, 1 price, 2 area, and the last one
	 * is the more button.
	 */
	private List<LinearLayout> btnList;
	private boolean needRefresh;
	/**
	 * Request code for the detail screen; onActivityResult refreshes on need_refesh whatever the
	 * request code.
	 */
	private final int REQ_DETAIL = 12;
	/**
	 * Set from the more-filter result, sent with every query and handed back when the more screen
	 * reopens.
	 */
	private String house_name;
	/**
	 * A single instance that is reset to property_type key 1 and re-added to moreArgu on every tab
	 * switch.
	 */
	private KeyValue default_type_kv = new KeyValue();// 好房筛选条件默认为住宅


	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.good_house_search);
	}

	@Override
	protected void onLoadConfigEnd() {
		// Returns the tab bar to the first (sale) tab.
		tb.setPosition(0);
	}

	@Override
	protected void initView() {
		isSell = getIntent().getBooleanExtra("isSell", true);
		// Both all-flags read the same "isAll" extra, so they start with equal values.
		is_sell_all = getIntent().getBooleanExtra("isAll", true);
		is_rent_all = getIntent().getBooleanExtra("isAll", true);
		initTextView();
		tb = (TopGroupButton) findViewById(R.id.topgroup);
		listview = (PullToRefreshListView) findViewById(R.id.listview);
		// The footer must be visible for footerRefresh paging to be offered.
		listview.setFooterViewVisible(View.VISIBLE);
		
		first_loading_bg = (RelativeLayout) findViewById(R.id.first_loading);
		loading = (ImageView) findViewById(R.id.first_loading_ani);
		pop_bg_gray = findViewById(R.id.pop_bg_gray);

		// With a cached configuration the filter views are built now with the sale price and area
		// sets. Otherwise they stay null until GetHouseConfigList's callback creates them.
		if (MLSApplication.getInstance().houseConfig != null) {
			regionView = new RegionFilterView(thisInstance, MLSApplication
					.getInstance().houseConfig.getCj_district(), MLSApplication
					.getInstance().houseConfig.getCj_street());
			priceView = new PriceFilterView(this, MLSApplication.getInstance().houseConfig.getSell_price());
			areaView = new AreaFilterView(this, MLSApplication.getInstance().houseConfig.getSell_area());
			initFilterListener();
		} else {
			new GetHouseConfigList().execute();// 获取筛选条件
		}
		findViewById(R.id.subscribe).setOnClickListener(clickListener);
	}

	@Override
	protected void initData() {
		moreArgu = new ArrayList<KeyValue>();  // 最初的筛选条件
		queryArgu = new ArrayList<KeyValue>();
		regionArgu = new ArrayList<KeyValue>();
		priceArgu = new ArrayList<KeyValue>();
		areaArgu = new ArrayList<KeyValue>();
		default_type_kv.setKey(1);
		default_type_kv.setShowText("住宅");
		default_type_kv.setName("property_type");
		// The first query is therefore already limited to property_type key 1.
		moreArgu.add(default_type_kv);
		btnList = new ArrayList<LinearLayout>();
		LinearLayout btn_layout = (LinearLayout) findViewById(R.id.btn_layout);
		// Each child is expected to be a RelativeLayout wrapping a LinearLayout whose child 0 is a
		// TextView and child 1 an ImageView, as setTab reads them.
		for (int i = 0; i < btn_layout.getChildCount(); i++) {
			LinearLayout btn = (LinearLayout) ((RelativeLayout) btn_layout.getChildAt(i)).getChildAt(0);
			btnList.add(btn);
		}
		findViewById(R.id.btn_area).setOnClickListener(clickListener);
		findViewById(R.id.btn_sell_price).setOnClickListener(clickListener);
		findViewById(R.id.btn_space).setOnClickListener(clickListener);
		findViewById(R.id.btn_more).setOnClickListener(clickListener);
		
		goodHouseAdapter = new GoodHouseAdapter(this);
		listview.setAdapter(goodHouseAdapter);
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mRefreshInfo = new RefreshInfo();
		// Enables footer paging; the RefreshInfo is passed to both the task and the API call.
		mRefreshInfo.setHasFooter(true);
		
		tb.setTitles(new String[] { "出售", "出租" });
		tb.setOnTabSelectorListener(new OnTabSelectorListener() {
			@Override
			public void onSelected(int position, String title) {
				onPressBack();
				itemPosition = -1;
				// Global mirror of the tab, read later by dealActivityResult to choose the price
				// label.
				ConfigStatic.houseIsBuy = position == 0;
				isSell = (position==0 );
				((ListView) listview.getRefreshableView()).setSelection(0);
				LinearLayout layout = btnList.get(1);
				TextView tv = (TextView) layout.getChildAt(0);
		
				// Must run before the label below, because resetTab writes "售价" and the rent
				// branch then overrides it.
				resetTab(); // 重置Tab
				if (isSell) {
					tv.setText("售价");
					
				} else {
					tv.setText("租金");
				}
				goodHouseAdapter.setIsSell(isSell);
				// Price and area choices differ between sale and rent, so the item sets are
				// swapped only when the configuration exists.
				if (MLSApplication.getInstance().houseConfig != null) { //判断是否读取本地的房源配置
					if (ConfigStatic.houseIsBuy) {
						priceView.setItems(MLSApplication.getInstance().houseConfig.getSell_price());
						areaView.setItems(MLSApplication.getInstance().houseConfig.getSell_area());
						queryArgu.clear();//清空价格与面积选择
					} else {
						priceView.setItems(MLSApplication.getInstance().houseConfig.getRent_price());
						areaView.setItems(MLSApplication.getInstance().houseConfig.getRent_area());
						queryArgu.clear();
					}
				}
				
				// All filter lists are emptied and only the default type is re-added; the next
				// task's constructor then rebuilds queryArgu from just that entry.
				moreArgu.clear();
				queryArgu.clear(); //清除所有带的条件
				priceArgu.clear();
				areaArgu.clear();
				regionArgu.clear();
				default_type_kv.setKey(1);
				default_type_kv.setShowText("住宅");
				default_type_kv.setName("property_type");
				moreArgu.add(default_type_kv);
				headerRefresh();
			}
		});

		listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

			@Override
			public void onHeaderRefresh() {
				// Retries the configuration fetch on pull if it is still missing; the list reload
				// goes ahead regardless.
				if (MLSApplication.getInstance().houseConfig == null) { // 如果房源配置为空
					new GetHouseConfigList().execute();
				}
				headerRefresh();
			}

			@Override
			public void onFooterRefresh() {
				footerRefresh();
			}
		});
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				Intent intent = new Intent(GoodHouseSearchActivity.this,GoodHouseDetailActivity.class);
				intent.putExtra("is_sell", isSell);
				intent.putExtra("house_id",((GoodHouseModelBase) goodHouseAdapter.getItem(position)).getHouse_id());
				// The detail result can carry need_refesh, which onActivityResult turns into a
				// header refresh.
				intent.putExtra("is_read",((GoodHouseModelBase) goodHouseAdapter.getItem(position)).getIf_read().equals("1"));
				startActivityForResult(intent, REQ_DETAIL);
			}
		});
		findViewById(R.id.all_goodhouse).setOnClickListener(clickListener);
		// needFirstLoading becomes false only when the loading drawable exists and its animation
		// starts. onResult and onNoData reveal the list only when it is false.
		needFirstLoading = true;
		if (needFirstLoading && loading.getDrawable() != null)// 判断好房第一次加载
		{
			AnimationDrawable headerAnimationDrawable = (AnimationDrawable) loading.getDrawable();
			headerAnimationDrawable.start();
			listview.setVisibility(View.INVISIBLE);
			needFirstLoading = false;
		}
		tb.setPosition(0);
		mRefreshInfo.refresh = true;
		// The initial load starts from the first page because refresh was set just above.
		new LoadGoodHouseTask().execute();// listview先加载好房
		setButtomView(); //设置底部按钮图标
	}

	private void headerRefresh() {
		// refresh true makes the task and API reload from the first page. Each call builds a new
		// task, whose constructor snapshots the current filters.
		mRefreshInfo.refresh = true;
		new LoadGoodHouseTask().execute();// listview先加载好房
	}

	private void footerRefresh() {
		// refresh false asks for the next page, which the base task appends.
		mRefreshInfo.refresh = false;
		new LoadGoodHouseTask().execute();// listview先加载好房
	}

	/***
	 * 只保留已读（if_read为1）的好房
	 * @param data
	 * @return
	 */
	private List<GoodHouseModelBase> filterData(List<GoodHouseModelBase> data) {
		// Order is kept, and because "1".equals is used, null if_read values are dropped; for
		// example if_read values 1, 0, null, 1 leave two items, and an empty input gives an empty
		// list.
		List<GoodHouseModelBase> list = new ArrayList<GoodHouseModelBase>();
		for (int i = 0; i < data.size(); i++) {
			if ("1".equals(data.get(i).getIf_read())) {
				list.add(data.get(i));
			}
		}
		return list;
	}

	/**
	 * 底部显示一键浏览or 全部好房
	 */
	private void setButtomView() {
		// The icon follows the all-flag of the current mode: true shows selector_good_read, false
		// shows selector_good_all.
		if (isSell) {
			if (is_sell_all) {
				((ImageView) findViewById(R.id.all_goodhouse)).setImageResource(R.drawable.selector_good_read);
			} else {
				((ImageView) findViewById(R.id.all_goodhouse)).setImageResource(R.drawable.selector_good_all);
			}
		} else {
			if (is_rent_all) {
				((ImageView) findViewById(R.id.all_goodhouse)).setImageResource(R.drawable.selector_good_read);
			} else {
				((ImageView) findViewById(R.id.all_goodhouse)).setImageResource(R.drawable.selector_good_all);
			}
		}
	}

	/**
	 * 封装的好房查询的异步类
	 *
	 */
	class LoadGoodHouseTask extends HasHeadAsyncTaskMulit<GoodHouseModel, GoodHouseModelBase> {

		public LoadGoodHouseTask() {
			super(GoodHouseSearchActivity.this, listview, mRefreshInfo,
					goodHouseAdapter, new GoodHouseModel());
			// queryArgu is rebuilt in the order region, price, area, more, so entries put straight
			// into queryArgu elsewhere are replaced here.
			queryArgu.clear();// 清空
			queryArgu.addAll(regionArgu); //筛选条件
			queryArgu.addAll(priceArgu);
			queryArgu.addAll(areaArgu);
			queryArgu.addAll(moreArgu);
		}

		@Override
		protected void setemptyview(EmptyView emptyView) {
			// Retry reloads from the first page. The view is attached only if the list has no
			// empty view yet, so the first one installed stays.
			EmptyViewMulti ev = new EmptyViewMulti(GoodHouseSearchActivity.this);
			ev.setFailTitle(R.string.gh_emptyview_title);
			ev.setOnRetryListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					headerRefresh();
				}
			});
			if (listview != null && listview.getActureListView().getEmptyView() == null) {
				listview.setEmptyView(ev);
			}
		}

		@Override
		public void onResult(GoodHouseModel model, HasHeadResult result) {
			// When the current mode's all-flag is false, the page is also filtered on the client
			// before it reaches the adapter.
			if (isSell) { // 判断是否是出售
				if (!is_sell_all) {// 不是全部好房
					model.setData(filterData(model.getData()));  //获取非全部好房
				}
			} else {
				if (!is_rent_all) {
					model.setData(filterData(model.getData()));
				}
			}
			setList(model.getData(), result);
			//如果不是第一次加载。设置listview为可见状态
			if (!needFirstLoading) { 
				// Waits 1000 ms before swapping the loading background for the list.
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						listview.setVisibility(View.VISIBLE);
						first_loading_bg.setVisibility(View.GONE);
					}
				}, 1000);
			}
		}

		@Override
		public HasHeadResult onDoInBackgroup()
				throws NetworkUnavailableException, HtppApiException,
				HttpParseException {
			// Runs off the main thread, using whichever all-flag matches the current mode.
			return ((HttpApi) MLSApplication.getInstance().getApi())
					.goodHouseSearch(isSell, isSell ? is_sell_all : is_rent_all,
							queryArgu, house_name, mRefreshInfo);
		}

		@Override
		public void onNoData(HasHeadResult result) {
			// The same delayed reveal as onResult, so an empty first result still hides the
			// loading background.
			if (!needFirstLoading) { // 如果不是第一次加载listview
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						listview.setVisibility(View.VISIBLE);
						first_loading_bg.setVisibility(View.GONE);
					}
				}, 1000);
			}
		}
	}

	/**
	 * 获取筛选条件的类
	 */
	class GetHouseConfigList extends HasHeadAsyncTask<HouseConfig> {

		public GetHouseConfigList() {
			super(thisInstance, new DealResultListener<HouseConfig>(){
				@Override
				public void dealResult(HouseConfig result) {
					// The configuration is stored before the views are built because their
					// constructors read it from the singleton. initFilterListener comes last
					// because it attaches to these new instances.
					MLSApplication
					.getInstance().houseConfig = result;
			regionView = new RegionFilterView(thisInstance, MLSApplication
					.getInstance().houseConfig.getCj_district(), MLSApplication
					.getInstance().houseConfig.getCj_street());
			priceView = new PriceFilterView(GoodHouseSearchActivity.this,
					MLSApplication.getInstance().houseConfig.getSell_price());
			areaView = new AreaFilterView(GoodHouseSearchActivity.this,
					MLSApplication.getInstance().houseConfig.getSell_area());
			initFilterListener();
				}}, new HouseConfig());
		}

		@Override
		public HasHeadResult onDoInBackgroup()
				throws NetworkUnavailableException, HtppApiException,
				HttpParseException {

			return MLSApplication.getInstance().getApi().getHouseConf();
		}
	}

	/**
	 * 筛选栏、订阅与底部按钮的点击事件
	 */
	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (MLSApplication.getInstance().houseConfig != null) {
				// The inherited popup setup runs only when the configuration exists; otherwise the
				// fallback below builds a plain popup.
				getPopupWindowInstance(); //记载Pop frameLayout
			}
			//如果popupWindow为空使用原生的
			if (pop == null) {
				int mScreenWidth = MLSApplication.getInstance().getScreenWidth();
				int mScreenHeight = MLSApplication.getInstance().getScreenHeight();
				// The popup spans the full width and 60% of the height, for example 1152 px on a
				// 1920 px screen.
				int height = (int) (mScreenHeight * 0.6);
				pop = new PopupWindow(regionView, mScreenWidth, height);
				pop.setOutsideTouchable(true);
				pop.setAnimationStyle(R.style.PopupWindowAnimation);
				pop.setFocusable(false);
			}
			switch (v.getId()) {
			case R.id.all_goodhouse:  //全部好房控件
				// The flags toggle and the list reloads only when the configuration is loaded, but
				// the icon is refreshed either way.
				if (MLSApplication.getInstance().houseConfig != null) {
					if (isSell) { // 如果是出售
						is_sell_all = !is_sell_all;
						is_rent_all = !is_rent_all;
					} else {
						is_sell_all = !is_sell_all;
						is_rent_all = !is_rent_all;
					}
					mRefreshInfo.refresh = true;
					new LoadGoodHouseTask().execute();
				}
				setButtomView();
				break;
			case R.id.subscribe:  //订阅按钮
				Intent goAdd = new Intent(GoodHouseSearchActivity.this, SubscribeListActivity.class);
				goAdd.putExtra("isSell", isSell);
				startActivity(goAdd);
				break;
			case R.id.btn_area: // 区域
				// Tapping a different filter closes the open popup first, so the isShowing test
				// below opens the new view rather than closing it.
				if (selectedView != null && selectedView != regionView) {
					pop.dismiss();
				}
				if (pop.getContentView() != regionView) {
					pop.setContentView(regionView);
				}
				// A second tap on the same filter closes it. state1 to state3 track which of the
				// three popups is open, and at most one is 1.
				if (pop.isShowing()) {  //如果是点击的同一个关掉pop
					pop.dismiss();
					state1 = 0;
					state2 = 0;
					state3 = 0;
				} else {
					pop.showAsDropDown(v, 0, 0);
					regionView.openView(regionArgu);
					state1 = 1;
					state2 = 0;
					state3 = 0;
				}
				selectedView = regionView;
				// Passes the open or closed state on to the region tab's color and arrow.
				setTab(0, state1, null); //设置组件的样式

				break;
			case R.id.btn_sell_price: // 售价
				if (selectedView != null && selectedView != priceView) {
					pop.dismiss();
				}
				if (pop.getContentView() != priceView) {
					pop.setContentView(priceView);
				}
				if (pop.isShowing()) {
					pop.dismiss();
					state1 = 0;
					state2 = 0;
					state3 = 0;
				} else {
					pop.showAsDropDown(v, 0, 0);
					// Reopens the price view on the earlier choice; only the first entry is used.
					if (priceArgu.size()>0) {
						priceView.openView(priceArgu.get(0));
					}
					state2 = 1;
					state3 = 0;
					state1 = 0;
				}
				selectedView = priceView;
				setTab(1, state2, null);
				break;
			case R.id.btn_space: // 面积
				if (selectedView != null && selectedView != areaView) {
					pop.dismiss();
				}
				if (pop.getContentView() != areaView) {
					pop.setContentView(areaView);
				}
				if (pop.isShowing()) {
					pop.dismiss();
					state1 = 0;
					state2 = 0;
					state3 = 0;
				} else {
					pop.showAsDropDown(v, 0, 0);
					if (areaArgu.size()>0) {
						areaView.openView(areaArgu.get(0));
					}
					state3 = 1;
					state2 = 0;
					state1 = 0;
				}
				selectedView = areaView;
				setTab(2, state3, null);
				break;
			case R.id.btn_more:  //更多
				Intent intent = new Intent(GoodHouseSearchActivity.this,HouseMoreActivity.class); //跳转到更多筛选条件
				// pop is non-null by now, so the more screen opens only while the popup is closed;
				// the break inside skips onPressBack. With the popup open, onPressBack runs
				// instead.
				if (pop != null && !pop.isShowing()) {
					intent.putExtra("fromgoodhouse", true);
					intent.putExtra("house_name", house_name);
					intent.putExtra("goodhouse", true); //显示在更多筛选条件中
					intent.putExtra("isSell", isSell);
					intent.putExtra("HouseMoreActivity.agency", houseList);
					if (priceArgu.size()>0) {
						intent.putExtra("HouseMoreActivity.PRICE", priceArgu.get(0));
					}
					if (areaArgu.size()>0) {
						intent.putExtra("HouseMoreActivity.AREA", areaArgu.get(0));
					}
					
					// Both region entries are looked up by name. When several entries share a name
					// the last one wins, and a missing name leaves its extra null.
					if (regionArgu.size()>1) {
						KeyValue big = null;
						KeyValue small = null;
						for (KeyValue k:regionArgu) {//遍历regionArgu 筛选出区域和街道的相关信息
							if (k.getName().equals("district_cj")) {
								big = k;
							}
							if (k.getName().equals("street_cj")) {
								small = k;
							}
						}
						intent.putExtra("HouseMoreActivity.REGION_BIG", big);
						intent.putExtra("HouseMoreActivity.REGION_SMALL", small);
					}
					if (moreArgu.size()>0) {
						MoreArguments m = new MoreArguments();
						m.setMoreArgu(moreArgu);
						intent.putExtra("HouseMoreActivity.more", m);
					}
					// The answer to request 2000 is handled in dealActivityResult.
					startActivityForResult(intent, 2000);
					break;
				}
				onPressBack();
				break;
			default:
				break;
			}
			// The gray backdrop follows the popup, whichever branch ran.
			if (pop.isShowing()) {
				pop_bg_gray.setVisibility(View.VISIBLE);
			} else {
				pop_bg_gray.setVisibility(View.GONE);
			}
		}
	};

	@Override
	public void initFilterListener() {
		// Each listener relabels its tab with the chosen text, closes the popup, replaces its own
		// filter list and reloads from the first page.
		regionView.setOnSelectListener(new RegionFilterView.OnSelectListener() {
			@Override
			public void getValue(String showText, List<KeyValue> value) {
				setTab(0, 1, showText);
				if (value.size()>0) {
					// District takes the key of the first selected value and is left unchanged on
					// an empty selection.
					District = value.get(0).getKey() + "";
				}
				onPressBack();
				regionArgu.clear();
				regionArgu.addAll(value); //回调函数中将值赋给全局变量
				headerRefresh();
			}
		});

		priceView.setOnSelectListener(new PriceFilterView.OnSelectListener() {
			@Override
			public void getValue(String showText, List<KeyValue> argu) {
				setTab(1, 1, showText);
				onPressBack();
				priceArgu.clear();
				priceArgu.addAll(argu);
				headerRefresh();
			}
		});
		areaView.setOnSelectListener(new AreaFilterView.OnSelectListener() {
			@Override
			public void getValue(String showText, List<KeyValue> argu) {
				setTab(2, 1, showText);
				onPressBack();
				areaArgu.clear();
				areaArgu.addAll(argu);
				headerRefresh();
			}
		});
	}

	/**
	 * 获取筛选栏的文字控件
	 */
	private void initTextView() {
		region = (TextView) findViewById(R.id.multi_text1);
		price = (TextView) findViewById(R.id.multi_text2);
		area = (TextView) findViewById(R.id.multi_text3);
	}
	
	/**
	 * 设置组件样式
	 * @param position
	 * @param state
	 * @param text
	 */
	private void setTab(int position, int state, String text) {
		// Every button except "更多" is first reset to gray with a down arrow, then the one at
		// position gets the text and state. Text of three or more characters is cut to three plus
		// "..", so "100-200万" shows "100.." and "住宅区" shows "住宅区..".
		if (btnList.size() != 0) {
			for (int i = 0; i < btnList.size(); i++) {
				LinearLayout layout = btnList.get(i);
				TextView tv = (TextView) layout.getChildAt(0);
				if (tv.getText().equals("更多")) {
					continue; //判断如果是个更多跳过继续使用原来的样式
				}
				ImageView img = (ImageView) layout.getChildAt(1);
				img.setImageResource(R.drawable.arrow_down); //设置原生的样式
				tv.setTextColor(getResources().getColor(R.color.gray));
				if (i == position) {
					if (!TextUtils.isEmpty(text)) {
						if (text.length() >= 3) {
							text = text.substring(0, 3);// 最多显示文字个数
							text += "..";
						}
						tv.setText(text);
					}
					if (state == 1) {
						tv.setTextColor(getResources().getColor(R.color.light_blue)); //字体和图片都变成点击状态
						img.setImageResource(R.drawable.arrow_up);
					} else {
						img.setImageResource(R.drawable.arrow_down);
						tv.setTextColor(getResources().getColor(R.color.gray));
					}
				}
			}
		}
	}

	/**
	 * 重置Tab
	 */
	private void resetTab() {
		// The loop stops one short of the end so the more button keeps its label; labels are taken
		// from arrTab by index.
		String[] arrTab = new String[] { "区域", "售价", "面积", "更多" };
		if (btnList.size() != 0) {
			for (int i = 0; i < btnList.size()-1; i++) { //减一跳过最后的更多控件
				LinearLayout layout = btnList.get(i);
				TextView tv = (TextView) layout.getChildAt(0);
				ImageView img = (ImageView) layout.getChildAt(1);
				img.setImageResource(R.drawable.arrow_down);
				tv.setTextColor(getResources().getColor(R.color.gray));
				tv.setText("");
				tv.setText(arrTab[i]);
				img.setImageResource(R.drawable.arrow_down);
				tv.setTextColor(getResources().getColor(R.color.gray));
			}
		}
	}

	@Override
	protected void initButtonState() {
		// Puts the three filter tabs back in the closed style without changing their text.
		setTab(0, 0, null);
		setTab(1, 0, null);
		setTab(2, 0, null);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The super call comes first, and then any returning screen can ask for a reload through
		// need_refesh.
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			needRefresh = data.getBooleanExtra("need_refesh", false);
			if (needRefresh) {
				headerRefresh(); //刷新
			}
		}
	}

	/**
	 * 处理回调
	 */
	@Override
	protected void dealActivityResult(int requestCode, int resultCode,
			Intent data) {

		// Request 2000 is the more-filter screen opened from clickListener.
		switch (requestCode) {
		case 2000: // 更多返回值
			if (resultCode == RESULT_OK) {
				MoreChoiceArgus mca = (MoreChoiceArgus) data.getSerializableExtra("HouseManagementActivity.more.search");
				house_name = data.getStringExtra("house_name");
				// The labels go back to their defaults before the returned entries set the ones
				// they carry.
				region.setText("区域");
				area.setText("面积");
				listview.getRefreshableView().setSelection(0); //重置位置
				if (ConfigStatic.houseIsBuy) {
					price.setText("售价");
				} else {
					price.setText("租金");
				}
				if (mca != null) {
					// The query the next task sends is rebuilt from the four lists, so only the
					// lists filled below decide it.
					queryArgu.clear();
					queryArgu.addAll(mca.getArgs());
					regionArgu.clear();
					moreArgu.clear();
					// Entries are routed by name. price and area replace their lists and labels,
					// street sets the region label, district joins regionArgu without a label, and
					// anything else goes to moreArgu. priceArgu and areaArgu change only when the
					// result carries such an entry.
					for (KeyValue kv : mca.getArgs()) {
						if (kv.getName().equals("price")) {
							priceArgu.clear();
							priceArgu.add(kv);
							String showText = kv.getShowText();
							if (showText != null && showText.length() >= 3) {
								showText = showText.substring(0, 3);
								showText += "..";
							}
							price.setText(showText);
						}else if(kv.getName().equals("area")) {
							areaArgu.clear();
							areaArgu.add(kv);
							String showText = kv.getShowText();
							if (showText != null && showText.length() >= 3) {
								showText = showText.substring(0, 3);
								showText += "..";
							}
							area.setText(showText);
						}else if (kv.getName().equals("district")) {
							queryArgu.add(kv);
							regionArgu.add(kv);
						}else if (kv.getName().equals("street")) {
							regionArgu.add(kv);
							String showText = kv.getShowText();
							if (showText != null && showText.length() >= 3) {
								showText = showText.substring(0, 3);
								showText += "..";
							}
							region.setText(showText);
						}else{ //其他的moreArgu
							moreArgu.add(kv);
						}
					}
					headerRefresh();
				}
			}
			break;
		case 2001:
		// Both request codes just reload from the first page.
		case 2011:
			headerRefresh();
			break;

		default:
			break;
		}
	}
}
