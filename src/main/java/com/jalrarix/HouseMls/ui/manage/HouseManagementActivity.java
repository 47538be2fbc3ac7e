/*
 * Lists a broker's sale or rental houses in a pull-to-refresh list, with region, price and area
 * drop-down filters, a separate more-filters screen, a personal/company switch and a tool bar on
 * each row. Every reload rebuilds queryArgu the same way: it is cleared, the broker_id entry or
 * the company entries are added, and then the GetHouseList constructor appends regionArgu,
 * priceArgu, areaArgu and moreArgu before the task posts the list. The static
 * ConfigStatic.houseIsBuy flag decides whether each task calls the sale or the rental API. The
 * filter option lists come from the app-wide houseConfig, so the three filter views stay null
 * until it exists. Row tools start small validation tasks, and their results either open another
 * screen or trigger another reload.
 */
package com.jalrarix.HouseMls.ui.manage;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.api.HttpApi;
import com.jalrarix.HouseMls.application.MLSApplication;
import com.jalrarix.HouseMls.interfaces.DealResultListener;
import com.jalrarix.HouseMls.interfaces.OnTabSelectorListener;
import com.jalrarix.HouseMls.model.HasHeadResult;
import com.jalrarix.HouseMls.task.hashead.HasHeadAsyncTask;
import com.jalrarix.HouseMls.task.hashead.HasHeadAsyncTaskMulit;
import com.jalrarix.HouseMls.tool.CustomDialogUtil;
import com.jalrarix.HouseMls.ui.BaseActivity;
import com.jalrarix.HouseMls.ui.input.InputHouseRentActivity;
import com.jalrarix.HouseMls.ui.input.InputHouseSellActivity;
import com.jalrarix.HouseMls.ui.manage.model.ConfigStatic;
import com.jalrarix.HouseMls.ui.manage.model.HouseConfig;
import com.jalrarix.HouseMls.ui.manage.model.HouseListModel;
import com.jalrarix.HouseMls.ui.manage.model.HouseModel;
import com.jalrarix.HouseMls.ui.manage.model.KeyValue;
import com.jalrarix.HouseMls.ui.manage.model.MoreArguments;
import com.jalrarix.HouseMls.ui.manage.model.MoreChoiceArgus;
import com.jalrarix.HouseMls.ui.manage.model.SeeFollowUpTaskModel;
import com.jalrarix.HouseMls.ui.manage.model.WriteFollowupModel;
import com.jalrarix.HouseMls.ui.manage.ui.HouseShareDialogUtil;
import com.jalrarix.HouseMls.ui.mine.InfoNoAuthliActivity;
import com.jalrarix.HouseMls.ui.view.EmptyViewMulti;
import com.jalrarix.HouseMls.ui.view.TopGroupButton;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.inter.ConfirmDialogListener;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Each button and filter label in the layout registers this activity as its click listener, so all
 * of those taps are handled by the single onClick switch below.
 */
public class HouseManagementActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Extra key under which the REQUEST_SEARCH result carries a MoreChoiceArgus;
	 * dealActivityResult reads it from there.
	 */
	public static final String MORE_SEARCH = "HouseManagementActivity.more.search";
	/**
	 * Request codes: REQUEST_SEARCH is used for HouseMoreActivity, REQUEST_DETAILS for
	 * HouseDetailActivity and REQUEST_LURV for the sale or rent input screens; an OK result from
	 * the last two reloads the list with the current filters.
	 */
	public static final int REQUEST_SEARCH = 2000;
	public static final int REQUEST_DETAILS = 2001;
	public static final int REQUEST_LURV = 2011;

	/**
	 * Of these seven strings, only Sell_price is written in this class: the price filter listener
	 * stores the chosen key there as text.
	 */
	protected String Block;
	protected String District;
	protected String House_name;
	protected String Room;
	protected String Sell_area;
	protected String Sell_price;
	protected String Sell_type;

	protected ImageView loading;
	protected RelativeLayout first_loading_bg;
	private ImageView btn_com, btn_peo;
	private TopGroupButton groupButton;
	private ImageView manage_back;
	private PullToRefreshListView mListView;
	private Button lvru;
	protected TextView region, price, area, more;
	/**
	 * queryArgu is the list that is actually posted. regionArgu, priceArgu and areaArgu hold the
	 * current selection of each drop-down, and moreArgu holds the status, range and extra
	 * conditions. The GetHouseList constructor merges all of them into queryArgu.
	 */
	protected List<KeyValue> queryArgu, regionArgu, priceArgu, areaArgu,
			moreArgu;
	/**
	 * Drop-down flags for region, price and area in that order. A value of 1 means that filter's
	 * popup is open; reSet4Buttons turns each flag into an up or down arrow and a text colour.
	 */
	protected int state1, state2, state3;
	protected PopupWindow pop;
	/**
	 * The filter view that was last put into pop. A click on a different filter first dismisses
	 * pop, so that the toggle logic in that case opens the new view instead of closing the old
	 * one.
	 */
	protected View selectedView;
	protected RegionFilterView regionView;
	protected PriceFilterView priceView;
	protected AreaFilterView areaView;
	private LinearLayout bg, change;
	protected View pop_bg_gray;
	/**
	 * Position of the row whose tool bar is expanded, or -1 when every row shows its normal
	 * details. HouseAdapter.getView compares each position against it.
	 */
	protected int itemPosition = -1;

	/**
	 * Floor range returned by HouseMoreActivity and sent, together with isUnlimted, on every list
	 * request.
	 */
	private String min_floor, max_floor;
	/** true 个人 false 公司 */
	private boolean isPerson = true;
	/**
	 * Cleared when the personal or company button switches mode and set back in
	 * GetHouseList.onResult, so a second switch is ignored until the first list has arrived. The
	 * value is also handed to HouseDetailActivity.
	 */
	private boolean canPressPerson = true;
	/**
	 * True until the first-load animation has started; GetHouseList.onResult reveals the list only
	 * once this is false.
	 */
	protected boolean needFirstLoading = true;
	HouseAdapter mAdapter;
	private View emptyView;
	/**
	 * Shared with the list tasks. refresh is set to true before header, filter and mode reloads
	 * and to false before a footer refresh.
	 */
	private RefreshInfo mRefeshInfo;
	protected HouseListModel houseList;

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.house_management);
		// Each new instance of the screen opens on the sale tab with the tool flag off, because
		// these are static values that may still hold another screen's state.
		ConfigStatic.houseIsBuy = true;
		ConfigStatic.showTool = false;

		// When the config is already cached, the filter views are built right away for the sale
		// option lists; otherwise GetConfigList builds them later. initFilterListener needs all
		// three views to be non-null, which both paths ensure before calling it.
		if (MLSApplication.getInstance().houseConfig == null) {
			new GetConfigList().execute();
		} else {
			priceView = new PriceFilterView(HouseManagementActivity.this,
					MLSApplication.getInstance().houseConfig.getSell_price());
			regionView = new RegionFilterView(HouseManagementActivity.this,
					MLSApplication.getInstance().houseConfig.getDistrict(),
					MLSApplication.getInstance().houseConfig.getStreet());
			areaView = new AreaFilterView(HouseManagementActivity.this,
					MLSApplication.getInstance().houseConfig.getSell_area());
			initFilterListener();
		}
	}

	@Override
	protected void initView() {
		// Finds the loading background, the animation image and the gray overlay that is shown
		// behind an open popup.
		first_loading_bg = (RelativeLayout) findViewById(R.id.first_loading);
		loading = (ImageView) findViewById(R.id.first_loading_ani);
		pop_bg_gray = findViewById(R.id.pop_bg_gray);

		// Placeholder passed to setList from GetHouseList.onResult, for use when the list comes
		// back empty.
		emptyView = new EmptyViewMulti(this, "很遗憾，还没有相关的房源哦！",
				R.drawable.icon_nohouse);
		lvru = (Button) findViewById(R.id.manage_lvru);
		lvru.setOnClickListener(this);
		btn_com = (ImageView) findViewById(R.id.house_btn_com);
		btn_com.setOnClickListener(this);
		btn_peo = (ImageView) findViewById(R.id.house_btn_peo);
		btn_peo.setOnClickListener(this);
		groupButton = (TopGroupButton) findViewById(R.id.topgroup);
		mListView = (PullToRefreshListView) findViewById(R.id.manage_house_list);
		bg = (LinearLayout) findViewById(R.id.manage_bg);
		bg.setOnClickListener(this);
		manage_back = (ImageView) findViewById(R.id.manage_back);
		manage_back.setOnClickListener(this);

		region = (TextView) findViewById(R.id.region);
		region.setOnClickListener(this);
		price = (TextView) findViewById(R.id.price);
		price.setOnClickListener(this);
		area = (TextView) findViewById(R.id.area);
		area.setOnClickListener(this);
		more = (TextView) findViewById(R.id.more);
		more.setOnClickListener(this);
	}

	/**
	 * The same object is reused as the default status entry: key 1, name "status", shown as "有效".
	 * initData and every tab change re-add it to moreArgu after resetting its fields.
	 */
	private KeyValue default_status_kv = new KeyValue();

	/**
	 * Starts at 0 and stays at 0 in this class; GetHouseList.onResult copies the server's agency
	 * id into ConfigStatic.agency_id instead.
	 */
	private int agency_id;

	@Override
	protected void initData() {
		// All five lists are created here, before any listener or task can touch them, since every
		// reload path clears or reads them.
		queryArgu = new ArrayList<KeyValue>();
		regionArgu = new ArrayList<KeyValue>();
		priceArgu = new ArrayList<KeyValue>();
		areaArgu = new ArrayList<KeyValue>();
		moreArgu = new ArrayList<KeyValue>();

		default_status_kv.setKey(1);
		default_status_kv.setName("status");
		default_status_kv.setShowText("有效");
		moreArgu.add(default_status_kv);

		// isPerson is still true at this point, so the initial range entry is key 1, "个人房源".
		KeyValue kv = new KeyValue();
		kv.setName("range");
		if (isPerson) {
			kv.setShowText("个人房源");
			kv.setKey(1);
		} else {
			kv.setShowText("公司房源");
			kv.setKey(2);
		}
		moreArgu.add(kv);

		mRefeshInfo = new RefreshInfo();
		mRefeshInfo.setHasFooter(true);
		mListView.setFooterViewVisible(View.VISIBLE);
		// The tab titles come from a string array; tab 0 is sale and tab 1 is rental, matching the
		// houseIsBuy checks below.
		groupButton.setTitles(getResources().getStringArray(
				R.array.house_manage_titles));
		groupButton.setPosition(0);
		mAdapter = new HouseAdapter(this);
		mListView.setAdapter(mAdapter);
		// Both refresh callbacks rebuild the base query the same way and differ only in the
		// refresh flag: header refresh reloads from the start and also collapses any open tool
		// row.
		mListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

					@Override
					public void onHeaderRefresh() {

						itemPosition = -1;
						mRefeshInfo.refresh = true;
						queryArgu.clear();
						if (isPerson) {
							KeyValue kv = new KeyValue();
							// The broker id is stored as a string and must parse as an int; a
							// non-numeric value throws NumberFormatException here.
							int broker_id = Integer.parseInt(MLSApplication
									.getInstance().getUser_2().getBroker_id());
							kv.setKey(broker_id);
							kv.setName("broker_id");

							queryArgu.add(kv);
						} else {
							KeyValue kv = new KeyValue();
							kv.setKey(agency_id);
							kv.setName("agency_id");
							kv.setKey(0);
							queryArgu.add(kv);
							KeyValue kv1 = new KeyValue();
							kv1.setName("broker_id");
							kv1.setKey(0);
							queryArgu.add(kv1);
						}
						// The GetHouseList constructor appends the current region, price, area and
						// more entries to the base entries added just above.
						new GetHouseList().execute();
					}

					@Override
					public void onFooterRefresh() {
						mRefeshInfo.refresh = false;

						queryArgu.clear();
						if (isPerson) {
							KeyValue kv = new KeyValue();
							int broker_id = Integer.parseInt(MLSApplication
									.getInstance().getUser_2().getBroker_id());
							kv.setKey(broker_id);
							kv.setName("broker_id");

							queryArgu.add(kv);
						} else {
							KeyValue kv = new KeyValue();
							kv.setKey(agency_id);
							kv.setName("agency_id");
							kv.setKey(0);
							queryArgu.add(kv);
							KeyValue kv1 = new KeyValue();
							kv1.setName("broker_id");
							kv1.setKey(0);
							queryArgu.add(kv1);
						}
						new GetHouseList().execute();

					}
				});
		mListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// A tap while a filter popup is open only closes the popup. A tap on the
						// row whose tools are open collapses it. Any other tap opens the details
						// screen.
						if (!onPressBack()) {
							if (itemPosition == position) {
								itemPosition = -1;
								mAdapter.notifyDataSetChanged();
							} else {
								// goDetail is a one-shot guard against opening the details screen
								// twice from quick taps; onResume sets it back to true.
								if (goDetail) {
									goDetail = false;
									itemPosition = -1;
									mAdapter.notifyDataSetChanged();
									HouseModel model = mAdapter.getItem(position);
									Intent i = new Intent(
											HouseManagementActivity.this,
											HouseDetailActivity.class);
									i.putExtra("house_id", model.getHouse_id());
									i.putExtra("houseModel", model);
									i.putExtra("canPressPerson", canPressPerson);
									startActivityForResult(i, REQUEST_DETAILS);
								}
							}
						}
					}
				});
		mListView
				.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

					@Override
					public boolean onItemLongClick(AdapterView<?> parent,
							View view, int position, long rowId) {
						// The house id is captured before the dialog opens, so the delete task
						// uses the row that was long-pressed even if the adapter's list changes in
						// the meantime.
						final int id = mAdapter.getItem(position).getHouse_id();

						CustomDialogUtil.showCustomerDialog(HouseManagementActivity.this, null,
								"是否注销", "取消", "确定", new ConfirmDialogListener() {

									@Override
									public void onPositive(
											DialogInterface dialog) {

									}

									@Override
									public void onNegative(
											DialogInterface dialog) {

										// The delete request is started from the onNegative
										// callback; the onPositive callback does nothing.
										new DeleteHouseTask(id + "").execute();

									}
								});

						// Returning true consumes the long press, so the normal item click does
						// not also fire.
						return true;
					}
				});

		// First load: the query is cleared so that only the filter defaults appended by
		// GetHouseList are sent, while the list stays hidden behind the loading animation.
		queryArgu.clear();
		needFirstLoading = true;
		// The animation starts only when the image has a drawable. In that case the list is made
		// invisible and needFirstLoading is cleared, which lets GetHouseList.onResult show the
		// list after its delay.
		if (needFirstLoading && loading.getDrawable() != null) {
			AnimationDrawable headerAnimationDrawable = (AnimationDrawable) loading.getDrawable();
			headerAnimationDrawable.start();
			mListView.setVisibility(View.INVISIBLE);
			needFirstLoading = false;
		}
		new GetHouseList().execute();
		// preparedCreate has just set houseIsBuy to true, so this selects tab 0 here.
		if (ConfigStatic.houseIsBuy) {
			groupButton.setPosition(0);
		} else {
			groupButton.setPosition(1);
		}
		// A tab change resets every filter to its default (status "有效", no region/price/area)
		// before reloading. priceView, areaView and the region lists come from houseConfig; before
		// it has loaded there are no filter views yet, and GetConfigList builds them for this tab.
		groupButton.setOnTabSelectorListener(new OnTabSelectorListener() {

			@Override
			public void onSelected(int position, String title) {
				// Changing tab closes any open popup and resets every selection before reloading,
				// so no filter chosen for sale carries over to rental or back.
				onPressBack();

				queryArgu.clear();
				regionArgu.clear();
				priceArgu.clear();
				areaArgu.clear();
				moreArgu.clear();
				// The shared default status object is reset in case HouseMoreActivity changed its
				// fields, then it becomes the only entry in moreArgu.
				default_status_kv.setKey(1);
				default_status_kv.setName("status");
				default_status_kv.setShowText("有效");
				moreArgu.add(default_status_kv);

				itemPosition = -1;
				// Tab 0 is sale and tab 1 is rental. Every task started after this line reads the
				// new value of houseIsBuy.
				ConfigStatic.houseIsBuy = (position == 0);
				state1 = state2 = state3 = 0;
				reSet4Buttons();
				region.setText("区域");
				area.setText("面积");
				// The list scrolls back to the top and refresh is set to true, so the new tab's
				// results start from the first page.
				mListView.getRefreshableView().setSelection(0);
				mRefeshInfo.refresh = true;

				if (isPerson) {
					KeyValue kv = new KeyValue();
					int broker_id = Integer.parseInt(MLSApplication
							.getInstance().getUser_2().getBroker_id());
					kv.setKey(broker_id);
					kv.setName("broker_id");
					queryArgu.add(kv);
				} else {
					KeyValue kv = new KeyValue();
					kv.setKey(agency_id);
					kv.setName("agency_id");
					kv.setKey(0);
					queryArgu.add(kv);
					KeyValue kv1 = new KeyValue();
					kv1.setName("broker_id");
					kv1.setKey(0);
					queryArgu.add(kv1);
				}

				// A null priceView means the config has not loaded yet. areaView is built together
				// with priceView, so it is non-null whenever priceView is.
				if (ConfigStatic.houseIsBuy) {
					price.setText("售价");
					if (priceView != null) {
						priceView.setItems(MLSApplication.getInstance().houseConfig
								.getSell_price());
						areaView.setItems(MLSApplication.getInstance().houseConfig
								.getSell_area());
					}
				} else {
					price.setText("租金");
					if (priceView != null) {
						priceView.setItems(MLSApplication.getInstance().houseConfig
								.getRent_price());
						areaView.setItems(MLSApplication.getInstance().houseConfig
								.getRent_area());
					}
				}
				// The region view is rebuilt so that it shows no selection after regionArgu has
				// been cleared.
				if (priceView != null) {
					refreshRegion();
				}

				if (isPerson) {
					KeyValue kv = new KeyValue();
					int broker_id = Integer.parseInt(MLSApplication
							.getInstance().getUser_2().getBroker_id());
					kv.setKey(broker_id);
					kv.setName("broker_id");
					queryArgu.add(kv);
				} else {
					KeyValue kv = new KeyValue();
					kv.setKey(agency_id);
					kv.setName("agency_id");
					kv.setKey(0);
					queryArgu.add(kv);
					KeyValue kv1 = new KeyValue();
					kv1.setName("broker_id");
					kv1.setKey(0);
					queryArgu.add(kv1);
				}
				// queryArgu now holds the base entries added in both blocks above; the constructor
				// then appends only the default status entry.
				new GetHouseList().execute();

			}
		});
	}

	/**
	 * Replaces regionView with a fresh view built from the cached config and attaches the same
	 * selection handler that initFilterListener uses. It requires houseConfig to be non-null,
	 * which callers make sure of by checking priceView first.
	 */
	public void refreshRegion() {
		regionView = new RegionFilterView(HouseManagementActivity.this,
				MLSApplication.getInstance().houseConfig.getDistrict(),
				MLSApplication.getInstance().houseConfig.getStreet());
		regionView
				.setOnSelectListener(new RegionFilterView.OnSelectListener() {

					@Override
					public void getValue(String dc, List<KeyValue> argu) {
						// Labels of four or more characters are cut to their first three
						// characters plus "..". For example, "ABCDE" becomes "ABC..", while "ABC"
						// is shown unchanged.
						if (dc.length() >= 4) {
							dc = dc.substring(0, 3);
							dc += "..";
						}
						region.setText(dc);
						onPressBack();

						regionArgu.clear();
						regionArgu.addAll(argu);
						queryArgu.clear();
						mRefeshInfo.refresh = true;
						if (isPerson) {
							KeyValue kv = new KeyValue();
							int broker_id = Integer
									.parseInt(MLSApplication.getInstance()
											.getUser_2().getBroker_id());
							kv.setKey(broker_id);
							kv.setName("broker_id");
							queryArgu.add(kv);
						} else {
							KeyValue kv = new KeyValue();
							kv.setKey(agency_id);
							kv.setName("agency_id");
							kv.setKey(0);
							queryArgu.add(kv);
							KeyValue kv1 = new KeyValue();
							kv1.setName("broker_id");
							kv1.setKey(0);
							queryArgu.add(kv1);
						}
						new GetHouseList().execute();
					}
				});
	}

	/**
	 * lurvNeedBack is set once the input screen has been opened; after that, each onResume with a
	 * loaded config reloads the list. The go flags are one-shot guards for the row tools and
	 * details: a tap sets a flag to false, and onResume or a failed task sets it back to true.
	 */
	private boolean lurvNeedBack = false;
	private boolean goDetail = true;
	private boolean goWrite = true;
	private boolean goRead = true;
	private boolean goMatch = true;

	@Override
	protected void onResume() {
		super.onResume();
		// Creates the refresh info if it is missing, so the reload below can safely set flags on
		// it.
		if (mRefeshInfo == null) {
			mRefeshInfo = new RefreshInfo();
			mRefeshInfo.setHasFooter(true);
		}
		// Returning to this screen re-enables the details tap and the read, match and write tools.
		goDetail = true;
		goRead = true;
		goMatch = true;
		goWrite = true;
		// The reload runs only after a visit to the input screen and only when the config exists;
		// each such reload rebuilds the full filtered query.
		if (lurvNeedBack
				&& MLSApplication.getInstance().houseConfig != null) {
			queryArgu.clear();
			if (isPerson) {
				KeyValue kv = new KeyValue();
				int broker_id = Integer.parseInt(MLSApplication.getInstance()
						.getUser_2().getBroker_id());
				kv.setKey(broker_id);
				kv.setName("broker_id");
				queryArgu.add(kv);
			} else {
				KeyValue kv = new KeyValue();
				kv.setKey(agency_id);
				kv.setName("agency_id");
				kv.setKey(0);
				queryArgu.add(kv);
				KeyValue kv1 = new KeyValue();
				kv1.setName("broker_id");
				kv1.setKey(0);
				queryArgu.add(kv1);
			}
			new GetHouseList().execute();
		}
	}

	/**
	 * view_other_per is taken from each list response and isUnlimted from the more-filters result;
	 * both are passed to HouseMoreActivity, and isUnlimted is also passed to the list request.
	 */
	private boolean view_other_per = true, isUnlimted = true;

	/**
	 * The popup is created before the switch, so every filter case can use pop. Before the config
	 * has loaded it is created empty; the filter cases act only once GetConfigList has built their
	 * views.
	 */
	@Override
	public void onClick(View v) {

		getPopupWindowInstance();
		switch (v.getId()) {
		case R.id.more:
			getConfig();
			// If any popup is open, the more button only closes it instead of starting the filter
			// screen.
			if (pop.isShowing()) {
				onPressBack();
			} else {
				Intent intent = new Intent(HouseManagementActivity.this,
						HouseMoreActivity.class);
				intent.putExtra("isUnlimted", isUnlimted);
				intent.putExtra("minfloor", min_floor);
				intent.putExtra("maxfloor", max_floor);

				// Passes the last list response, which may be null before the first result
				// arrives.
				intent.putExtra("HouseMoreActivity.agency", houseList);
				intent.putExtra("isPerson", isPerson);

				// Only the first price and area entries are handed over, because each drop-down
				// stores a single choice at index 0.
				if (priceArgu.size() > 0) {
					intent.putExtra("HouseMoreActivity.PRICE", priceArgu.get(0));

				}
				if (areaArgu.size() > 0) {
					intent.putExtra("HouseMoreActivity.AREA", areaArgu.get(0));
				}
				// Region is passed only when regionArgu has at least two entries. big and small
				// take the last "district" and "street" entries, or stay null when there is no
				// such entry.
				if (regionArgu.size() > 1) {
					KeyValue big = null, small = null;
					for (KeyValue k : regionArgu) {
						if (k.getName().equals("district")) {
							big = k;
						}
						if (k.getName().equals("street")) {
							small = k;
						}
					}
					intent.putExtra("HouseMoreActivity.REGION_BIG", big);
					intent.putExtra("HouseMoreActivity.REGION_SMALL", small);
				}
				// moreArgu is wrapped in a MoreArguments object so the screen can pre-fill the
				// status, range and extra conditions.
				if (moreArgu.size() > 0) {
					MoreArguments m = new MoreArguments();
					m.setMoreArgu(moreArgu);
					intent.putExtra("HouseMoreActivity.more", m);
				}
				intent.putExtra("view_other_per", view_other_per);
				intent.putExtra("HouseMoreActivity.ISPERSON", isPerson);
				startActivityForResult(intent, REQUEST_SEARCH);
			}
			break;
		case R.id.manage_bg:
			onPressBack();
			break;
		case R.id.manage_back:
			finish();
			break;
		case R.id.region:

			getConfig();
			// Does nothing until GetConfigList or preparedCreate has built the view. The price and
			// area cases follow the same pattern.
			if (regionView != null) {
				if (selectedView != null && selectedView != regionView) {
					pop.dismiss();
				}

				// pop shares one window across all three filters; only the content view is
				// swapped.
				if (pop.getContentView() != regionView) {
					pop.setContentView(regionView);
				}
				// Toggle: a second tap on the same label closes the popup and resets all flags.
				// Otherwise the view opens with the current selection, and this label's flag
				// becomes the only one set.
				if (pop.isShowing()) {
					pop.dismiss();
					state1 = state2 = state3 = 0;
					region.setTextColor(getResources().getColor(R.color.btn_color));
				} else {
					regionView.openView(regionArgu);
					pop.showAsDropDown(v, 0, 0);
					state1 = 1;
					state2 = state3 = 0;
					region.setTextColor(getResources().getColor(R.color.light_blue));
				}
				selectedView = regionView;
			}
			break;
		case R.id.price:

			getConfig();
			if (priceView != null) {
				if (selectedView != null && selectedView != priceView) {
					pop.dismiss();
				}
				if (pop.getContentView() != priceView) {
					pop.setContentView(priceView);
				}
				if (pop.isShowing()) {
					pop.dismiss();
					state1 = state2 = state3 = 0;
					price.setTextColor(getResources().getColor(R.color.btn_color));
				} else {
					// The price view is pre-selected only when a price has already been chosen;
					// otherwise it keeps whatever state it last had.
					if (priceArgu.size() > 0) {
						priceView.openView(priceArgu.get(0));
					}
					pop.showAsDropDown(v, 0, 0);
					state2 = 1;
					state3 = state1 = 0;
					price.setTextColor(getResources().getColor(R.color.light_blue));
				}
				selectedView = priceView;
			}
			break;
		// The switch runs only when no popup is open and no earlier switch is still waiting for
		// its list. It runs even if personal mode is already on, and in that case it simply
		// reloads. In every other case the tap just closes the popup.
		case R.id.house_btn_peo:
			itemPosition = -1;
			if (canPressPerson && !pop.isShowing()) {
				Toast.makeText(this, "已切换至个人房源", Toast.LENGTH_SHORT).show();
				canPressPerson = false;
				queryArgu.clear();
				mListView.getRefreshableView().setSelection(0);
				mRefeshInfo.refresh = true;
				// isPerson is set before the query is built, so the block below always takes the
				// broker_id branch.
				isPerson = true;
				if (isPerson) {
					KeyValue kv = new KeyValue();
					int broker_id = Integer.parseInt(MLSApplication
							.getInstance().getUser_2().getBroker_id());
					kv.setKey(broker_id);
					kv.setName("broker_id");
					queryArgu.add(kv);
				} else {
					KeyValue kv = new KeyValue();
					kv.setKey(agency_id);
					kv.setName("agency_id");
					kv.setKey(0);
					queryArgu.add(kv);
					KeyValue kv1 = new KeyValue();
					kv1.setName("broker_id");
					kv1.setKey(0);
					queryArgu.add(kv1);
				}
				new GetHouseList().execute();
			} else {
				onPressBack();
			}
			break;
		// Mirror of the personal case: company mode sends the two company entries with key 0 and
		// then reloads from the top.
		case R.id.house_btn_com:
			itemPosition = -1;
			if (canPressPerson && !pop.isShowing()) {

				Toast.makeText(this, "已切换至公司房源", Toast.LENGTH_SHORT).show();

				isPerson = false;
				canPressPerson = false;
				queryArgu.clear();
				mRefeshInfo.refresh = true;
				mListView.getRefreshableView().setSelection(0);
				if (isPerson) {
					KeyValue kv = new KeyValue();
					int broker_id = Integer.parseInt(MLSApplication
							.getInstance().getUser_2().getBroker_id());
					kv.setKey(broker_id);
					kv.setName("broker_id");
					queryArgu.add(kv);
				} else {
					KeyValue kv = new KeyValue();
					kv.setKey(agency_id);
					kv.setName("agency_id");
					kv.setKey(0);
					queryArgu.add(kv);
					KeyValue kv1 = new KeyValue();
					kv1.setName("broker_id");
					kv1.setKey(0);
					queryArgu.add(kv1);
				}
				new GetHouseList().execute();

			} else {
				onPressBack();
			}
			break;
		case R.id.area:
			getConfig();
			if (areaView != null) {
				if (selectedView != null && selectedView != areaView) {
					pop.dismiss();
				}
				if (pop.getContentView() != areaView) {
					pop.setContentView(areaView);
				}
				if (pop.isShowing()) {
					pop.dismiss();
					state1 = state2 = state3 = 0;
					area.setTextColor(getResources().getColor(R.color.btn_color));
				} else {
					if (areaArgu.size() > 0) {
						areaView.openView(areaArgu.get(0));
					}
					pop.showAsDropDown(v, 0, 0);
					state3 = 1;
					state2 = state1 = 0;
					area.setTextColor(getResources().getColor(R.color.light_blue));
				}
				selectedView = areaView;
			}
			break;
		case R.id.manage_lvru:
			// Opening the input screen first asks the server whether the broker may add a house;
			// GetValidateTask opens the screen only on success.
			new GetValidateTask().execute();
			break;
		default:
			break;
		}

		// After any click, the arrows are redrawn from the state flags, and the gray overlay is
		// shown exactly while pop is visible.
		reSet4Buttons();
		if (pop.isShowing()) {
			pop_bg_gray.setVisibility(View.VISIBLE);
		} else {
			pop_bg_gray.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		dealActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Applies results from the three started screens. Only an OK result changes anything; any
	 * other result code leaves the list and filters as they are.
	 */
	protected void dealActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case REQUEST_SEARCH:
			if (resultCode == RESULT_OK) {
				MoreChoiceArgus mca = (MoreChoiceArgus) data
						.getSerializableExtra(MORE_SEARCH);

				// Missing extras fall back to isUnlimted false, null floors and personal mode.
				isUnlimted = data.getBooleanExtra("isUnlimted", false);
				min_floor = data.getStringExtra("minfloor");
				max_floor = data.getStringExtra("maxfloor");
				isPerson = data.getBooleanExtra("isPerson", true);

				// The labels are reset first; the loop below re-labels only the filters that the
				// result actually contains.
				region.setText("区域");
				area.setText("面积");
				mListView.getRefreshableView().setSelection(0);
				mRefeshInfo.refresh = true;
				if (ConfigStatic.houseIsBuy) {
					price.setText("售价");
				} else {
					price.setText("租金");
				}

				// With no MoreChoiceArgus the labels are reset but nothing reloads. priceArgu and
				// areaArgu are not cleared here; each is replaced only when the result carries
				// that entry.
				if (mca != null) {
					queryArgu.clear();
					regionArgu.clear();
					moreArgu.clear();
					for (KeyValue kv : mca.getArgs()) {
						if (kv.getName().equals("price")) {
							queryArgu.add(kv);
							priceArgu.clear();
							priceArgu.add(kv);
							String showText = kv.getShowText();
							// Labels of three or more characters become their first three
							// characters plus "..". For example, "100-200" becomes "100..", and
							// "50" is shown as it is.
							if(showText!=null && showText.length()>=3){
								showText = showText.substring(0,3);
								showText += "..";
							}
							price.setText(showText);
						} else if (kv.getName().equals("area")) {
							queryArgu.add(kv);
							areaArgu.clear();
							areaArgu.add(kv);
							String showText = kv.getShowText();
							if(showText!=null && showText.length()>=3){
								showText = showText.substring(0,3);
								showText += "..";
							}
							area.setText(showText);
						} else if (kv.getName().equals("district")) {
							queryArgu.add(kv);
							regionArgu.add(kv);
						} else if (kv.getName().equals("street")) {
							queryArgu.add(kv);
							regionArgu.add(kv);
							String showText = kv.getShowText();
							if(showText!=null && showText.length()>=3){
								showText = showText.substring(0,3);
								showText += "..";
							}
							region.setText(showText);
						}else if (kv.getName().equals("range")) {

							// Range key 1 adds the user's broker_id. Key 2 adds broker_id 0 and
							// agency_id 0. Key 3 adds broker_id 0 and ConfigStatic.agency_id, the
							// value taken from the last list response. Each entry goes to both
							// moreArgu and queryArgu, and isPerson follows the key.
							if (kv.getKey() == 1) {//个人房源
								KeyValue k = new KeyValue();
								k.setName("broker_id");
								k.setKey(Integer.parseInt(MLSApplication.getInstance().getUser_2().getBroker_id()));
								moreArgu.add(k);
								queryArgu.add(k);
								isPerson = true;
							} else if (kv.getKey() == 2) {//公司房源
								KeyValue k = new KeyValue();
								k.setName("broker_id");
								k.setKey(0);
								moreArgu.add(k);
								KeyValue k1 = new KeyValue();
								k1.setName("agency_id");
								k1.setKey(0);
								moreArgu.add(k1);
								queryArgu.add(k);
								queryArgu.add(k1);
								isPerson = false;
							}

							else if (kv.getKey() == 3) {//全网房源
								KeyValue k = new KeyValue();
								k.setName("broker_id");
								k.setKey(0);
								moreArgu.add(k);
								KeyValue k1 = new KeyValue();
								k1.setName("agency_id");
								k1.setKey(ConfigStatic.agency_id);
								moreArgu.add(k1);
								queryArgu.add(k);
								queryArgu.add(k1);
								isPerson = false;
							}

							// The range entry itself is stored only in moreArgu, so
							// HouseMoreActivity can show it, and it is not posted with the query.
							moreArgu.add(kv);
						} else {
							if (kv.getName().equals("is_outside")) {
								moreArgu.add(kv);
							}

							// Any other condition is both posted and kept in moreArgu, so that the
							// filter screen can show it again next time.
							moreArgu.add(kv);
							queryArgu.add(kv);
						}
					}
					// GetHouseMoreList does not append the filter lists, so queryArgu is posted
					// exactly as built in this loop.
					new GetHouseMoreList().execute();
				}
			}
			break;
		// A details or input screen that returns OK triggers a reload from the first page with the
		// current mode and filters.
		case REQUEST_DETAILS:
			if (resultCode == RESULT_OK) {
				mRefeshInfo.refresh = true;
				queryArgu.clear();
				if (isPerson) {
					KeyValue kv = new KeyValue();
					int broker_id = Integer.parseInt(MLSApplication
							.getInstance().getUser_2().getBroker_id());
					kv.setKey(broker_id);
					kv.setName("broker_id");
					queryArgu.add(kv);
				} else {
					KeyValue kv = new KeyValue();
					kv.setKey(agency_id);
					kv.setName("agency_id");
					kv.setKey(0);
					queryArgu.add(kv);
					KeyValue kv1 = new KeyValue();
					kv1.setName("broker_id");
					kv1.setKey(0);
					queryArgu.add(kv1);
				}
				new GetHouseList().execute();
			}
			break;
		case REQUEST_LURV:
			if (resultCode == RESULT_OK) {
				mRefeshInfo.refresh = true;
				queryArgu.clear();
				if (isPerson) {
					KeyValue kv = new KeyValue();
					int broker_id = Integer.parseInt(MLSApplication
							.getInstance().getUser_2().getBroker_id());
					kv.setKey(broker_id);
					kv.setName("broker_id");
					queryArgu.add(kv);
				} else {
					KeyValue kv = new KeyValue();
					kv.setKey(agency_id);
					kv.setName("agency_id");
					kv.setKey(0);
					queryArgu.add(kv);
					KeyValue kv1 = new KeyValue();
					kv1.setName("broker_id");
					kv1.setKey(0);
					queryArgu.add(kv1);
				}
				new GetHouseList().execute();
			}
			break;

		default:
			break;
		}
	}

	/**
	 * A state value of 1 gives an up arrow and the light_blue colour; any other value gives a down
	 * arrow and btn_color. A drawable without bounds would not be drawn, so each one is given a 24
	 * by 14 size.
	 */
	private void reSet4Buttons() {
		Drawable d0 = getResources().getDrawable(R.drawable.arrow_up);
		d0.setBounds(0, 0, 24, 14); // 必须设置图片大小，否则不显示
		Drawable d1 = getResources().getDrawable(R.drawable.arrow_down);
		d1.setBounds(0, 0, 24, 14); // 必须设置图片大小，否则不显示
		if (state1 == 1) {
			region.setCompoundDrawables(null, null, d0, null);
			region.setTextColor(getResources().getColor(R.color.light_blue));
		} else {
			region.setCompoundDrawables(null, null, d1, null);
			region.setTextColor(getResources().getColor(R.color.btn_color));
		}
		if (state2 == 1) {
			price.setCompoundDrawables(null, null, d0, null);
			price.setTextColor(getResources().getColor(R.color.light_blue));
		} else {
			price.setCompoundDrawables(null, null, d1, null);
			price.setTextColor(getResources().getColor(R.color.btn_color));
		}
		if (state3 == 1) {
			area.setCompoundDrawables(null, null, d0, null);
			area.setTextColor(getResources().getColor(R.color.light_blue));
		} else {
			area.setCompoundDrawables(null, null, d1, null);
			area.setTextColor(getResources().getColor(R.color.btn_color));
		}
	}

	/**
	 * The flags are zeroed first, so each of the three labels ends with the down arrow, here drawn
	 * at 36 by 20, and the btn_color text.
	 */
	protected void initButtonState() {
		state1 = state2 = state3 = 0;

		Drawable d0 = getResources().getDrawable(R.drawable.arrow_up);
		d0.setBounds(0, 0, 36, 20); // 必须设置图片大小，否则不显示
		Drawable d1 = getResources().getDrawable(R.drawable.arrow_down);
		d1.setBounds(0, 0, 36, 20); // 必须设置图片大小，否则不显示
		if (state1 == 1) {
			region.setCompoundDrawables(null, null, d0, null);
			region.setTextColor(getResources().getColor(R.color.light_blue));
		} else {
			region.setCompoundDrawables(null, null, d1, null);
			region.setTextColor(getResources().getColor(R.color.btn_color));
		}
		if (state2 == 1) {
			region.setCompoundDrawables(null, null, d0, null);
			region.setTextColor(getResources().getColor(R.color.light_blue));
		} else {
			price.setCompoundDrawables(null, null, d1, null);
			price.setTextColor(getResources().getColor(R.color.btn_color));
		}
		if (state3 == 1) {
			area.setCompoundDrawables(null, null, d0, null);
			area.setTextColor(getResources().getColor(R.color.light_blue));
		} else {
			area.setCompoundDrawables(null, null, d1, null);
			area.setTextColor(getResources().getColor(R.color.btn_color));
		}
	}

	/**
	 * Creates the shared popup once, lazily; every later call returns right away.
	 */
	protected void getPopupWindowInstance() {
		if (null != pop) {
			return;
		} else {
			initRegionPopuptWindow();// 初始化PopupWindow
		}
	}

	// 创建弹窗内容以及位置
	private void initRegionPopuptWindow() {
		// The region view created here is only initial content (none before the config has
		// loaded); the filter clicks replace it with regionView, priceView or areaView.
		RegionFilterView view = MLSApplication.getInstance().houseConfig == null ? null
				: new RegionFilterView(this,
				MLSApplication.getInstance().houseConfig.getDistrict(),
				MLSApplication.getInstance().houseConfig.getStreet());
		// The popup spans the full screen width and 60% of the screen height. For example, a
		// 1920-pixel-tall screen gives (int)(0.6 × 1920) = 1152.
		int mScreenWidth = MLSApplication.getInstance().getScreenWidth();
		int mScreenHeight = MLSApplication.getInstance().getScreenHeight();
		// 弹窗高度为屏幕高度的60%
		int height = (int) (0.6 * mScreenHeight);
		pop = new PopupWindow(view, mScreenWidth, height);
		// Outside touches can dismiss the popup, and because it is not focusable, taps still reach
		// the list and buttons underneath it.
		pop.setOutsideTouchable(true);
		pop.setAnimationStyle(R.style.PopupWindowAnimation);
		pop.setFocusable(false);
	}

	/**
	 * Closes the filter popup and resets arrows and overlay. It returns true only when a popup was
	 * actually closed, which callers use to make a tap or a back press do nothing else.
	 */
	public boolean onPressBack() {
		boolean op = false;
		if (pop != null && pop.isShowing()) {
			pop.dismiss();
			state1 = state2 = state3 = 0;
			reSet4Buttons();
			if (pop_bg_gray != null) {
				pop_bg_gray.setVisibility(View.GONE);
			}
			op = true;
		}
		return op;
	}

	/**
	 * Requires regionView, priceView and areaView to be non-null. Each handler stores its filter's
	 * selection, closes the popup and reloads from the first page with the full query.
	 */
	public void initFilterListener() {

		regionView
				.setOnSelectListener(new RegionFilterView.OnSelectListener() {

					@Override
					public void getValue(String dc,
										 List<KeyValue> argu) {
						// Same rule as in refreshRegion: four or more characters become the first
						// three plus "..".
						if(dc.length()>=4){
							dc = dc.substring(0,3);
							dc += "..";
						}
						region.setText(dc);
						onPressBack();

						regionArgu.clear();
						regionArgu.addAll(argu);
						queryArgu.clear();
						mRefeshInfo.refresh = true;
						if (isPerson) {
							KeyValue kv = new KeyValue();
							int broker_id = Integer
									.parseInt(MLSApplication.getInstance()
											.getUser_2().getBroker_id());
							kv.setKey(broker_id);
							kv.setName("broker_id");
							queryArgu.add(kv);
						} else {
							KeyValue kv = new KeyValue();
							kv.setKey(agency_id);
							kv.setName("agency_id");
							kv.setKey(0);
							queryArgu.add(kv);
							KeyValue kv1 = new KeyValue();
							kv1.setName("broker_id");
							kv1.setKey(0);
							queryArgu.add(kv1);
						}
						new GetHouseList().execute();
					}
				});
		priceView.setOnSelectListener(new PriceFilterView.OnSelectListener() {

			@Override
			public void getValue(String dc,
					List<KeyValue> argu) {
				// Price labels keep four characters. For example, "1000-2000" becomes "1000..",
				// and a label of exactly four characters, such as "ABCD", becomes "ABCD..".
				if(dc.length()>=4){
					dc = dc.substring(0,4);
					dc += "..";
				}
				price.setText(dc);
				onPressBack();

				priceArgu.clear();
				priceArgu.addAll(argu);
				// Assumes that the view returns at least one entry; an empty argu list would throw
				// IndexOutOfBoundsException here.
				Sell_price = argu.get(0).getKey()+"";
				queryArgu.clear();
				mRefeshInfo.refresh = true;
				if (isPerson) {
					KeyValue kv = new KeyValue();
					int broker_id = Integer
							.parseInt(MLSApplication.getInstance().getUser_2()
									.getBroker_id());
					kv.setKey(broker_id);
					kv.setName("broker_id");
					queryArgu.add(kv);
				} else {
					KeyValue kv = new KeyValue();
					kv.setKey(agency_id);
					kv.setName("agency_id");
					kv.setKey(0);
					queryArgu.add(kv);
					KeyValue kv1 = new KeyValue();
					kv1.setName("broker_id");
					kv1.setKey(0);
					queryArgu.add(kv1);
				}
				new GetHouseList().execute();
			}
		});
		areaView.setOnSelectListener(new AreaFilterView.OnSelectListener() {

			@Override
			public void getValue(String dc, List<KeyValue> argu) {
				// Area labels use a three-character threshold. For example, "50-90" becomes
				// "50-..".
				if(dc.length()>=3){
					dc = dc.substring(0,3);
					dc += "..";
				}
				area.setText(dc);
				onPressBack();

				areaArgu.clear();
				areaArgu.addAll(argu);
				queryArgu.clear();
				mRefeshInfo.refresh = true;
				if (isPerson) {
					KeyValue kv = new KeyValue();
					int broker_id = Integer
							.parseInt(MLSApplication.getInstance().getUser_2()
									.getBroker_id());
					kv.setKey(broker_id);
					kv.setName("broker_id");
					queryArgu.add(kv);
				} else {
					KeyValue kv = new KeyValue();
					kv.setKey(agency_id);
					kv.setName("agency_id");
					kv.setKey(0);
					queryArgu.add(kv);
					KeyValue kv1 = new KeyValue();
					kv1.setName("broker_id");
					kv1.setKey(0);
					queryArgu.add(kv1);
				}
				new GetHouseList().execute();
			}
		});
	}

	@Override
	public void onBackPressed() {
		// Back first closes an open filter popup, and only a second back press leaves the screen.
		if (!onPressBack()) {
			super.onBackPressed();
		}
	}

	/**
	 * Binds each HouseModel to a row that shows either its details or its tool bar, depending on
	 * itemPosition.
	 */
	class HouseAdapter extends BaseListAdapter<HouseModel> {

		public HouseAdapter(Context context) {
			super(context);

		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder hold;
			// Standard holder pattern: the views are looked up once when a row is inflated, and
			// recycled rows reuse the holder stored in the tag.
			if (convertView == null) {
				hold = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.house_manage_list_item, parent, false);
				hold.pName = (TextView) convertView.findViewById(R.id.p_name);
				hold.broker_name = (TextView) convertView
						.findViewById(R.id.broker_name);
				hold.zhuzhai = (TextView) convertView.findViewById(R.id.zhuzhai);
				hold.qushu = (TextView) convertView.findViewById(R.id.qushu);
				hold.money = (TextView) convertView.findViewById(R.id.money);
				hold.room = (TextView) convertView.findViewById(R.id.room);
				hold.gongke = (TextView) convertView.findViewById(R.id.public_type);
				hold.sike = (TextView) convertView.findViewById(R.id.public_type_sike);
				hold.share = (TextView) convertView.findViewById(R.id.is_share);
				hold.key = (TextView) convertView.findViewById(R.id.key);
				hold.pic = (TextView) convertView.findViewById(R.id.pic);
				hold.dujia = (TextView) convertView.findViewById(R.id.dujia);
				hold.video = (TextView) convertView.findViewById(R.id.video);
				hold.bg = (LinearLayout) convertView.findViewById(R.id.bg);
				hold.more = (ImageView) convertView.findViewById(R.id.item_more);
				hold.tool = (LinearLayout) convertView
						.findViewById(R.id.item_tool);
				hold.detail = (LinearLayout) convertView
						.findViewById(R.id.item_detail);
				hold.tool_math = (TextView) convertView
						.findViewById(R.id.tool_math);
				hold.tool_read = (TextView) convertView
						.findViewById(R.id.tool_read_detail);
				hold.tool_write = (TextView) convertView
						.findViewById(R.id.tool_write_followup);
				hold.tool_share = (TextView) convertView
						.findViewById(R.id.tool_share);
				hold.tool_share_cancel = (TextView) convertView
						.findViewById(R.id.tool_share_cancel);
				hold.more_bg = (RelativeLayout) convertView
						.findViewById(R.id.more_bg);
				hold.broker_bg = (RelativeLayout) convertView
						.findViewById(R.id.broker_bg);
				hold.share_button = (LinearLayout) convertView.findViewById(R.id.share_button);
				hold.fang100 = (ImageView) convertView
						.findViewById(R.id.fang100);
				hold.sync_button = (LinearLayout) convertView.findViewById(R.id.sync_button);
				hold.tool_sync = (TextView) convertView
						.findViewById(R.id.tool_sync);
				hold.tool_sync_cancel = (TextView) convertView
						.findViewById(R.id.tool_sync_cancel);
				convertView.setTag(hold);
			} else {
				hold = (ViewHolder) convertView.getTag();
			}

			// Visibility is reset before binding because a recycled row may still show another
			// house's tool bar.
			hold.tool.setVisibility(View.GONE);
			hold.detail.setVisibility(View.VISIBLE);
			hold.more_bg.setVisibility(View.VISIBLE);

			final HouseModel model = list.get(position);
			if (model != null) {
				// Tapping the row's more icon makes it the only expanded row: the redraw collapses
				// every other row.
				hold.more.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						itemPosition = position;
						mAdapter.notifyDataSetChanged();
					}
				});

				hold.tool_write.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The write, read and match tools each start a validation task only when
						// their go flag is set, so quick repeated taps cannot start a second task.
						if (goWrite) {
							goWrite = false;
							new GetValidateWriteTask(model).execute();
						}
					}
				});
				hold.tool_read.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (goRead) {
							goRead = false;
							new GetValidateReadTask(model).execute();
						}
					}
				});
				hold.tool_share_cancel.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Share and cancel-share actions require group_id 2. Other users get a
						// dialog whose positive button opens InfoNoAuthliActivity.
						if (MLSApplication.getInstance().getUser_2().getGroup_id() == 2) {
							// Cancelling is offered only for a house whose is_share is 1; for any
							// other value the tap does nothing.
							if (model.getIs_share() == 1) {
								CustomDialogUtil
										.showCustomerDialog(
												HouseManagementActivity.this,
												"您确定要将此房源取消合作吗？",
												"取消后您的房源信息将错过全网经纪人，可能会影响您快速交易，再考虑下吧！", "取消", "确定",
												new ConfirmDialogListener() {

													@Override
													public void onPositive(
															DialogInterface dialog) {

													}

													@Override
													public void onNegative(
															DialogInterface dialog) {
														new CancleHouseShareTask(
																model.getHouse_id()
																		+ "")
																.execute();
													}
												});
							}
						} else {
							CustomDialogUtil
									.showCustomerDialog(
											HouseManagementActivity.this, null,
											"该功能需要您认证资料后才能使用", "现在就去认证",
											"稍后再说",
											new ConfirmDialogListener() {

												@Override
												public void onPositive(
														DialogInterface dialog) {
													Intent intent = new Intent(
															HouseManagementActivity.this,
															InfoNoAuthliActivity.class);
													startActivity(intent);
												}

												@Override
												public void onNegative(
														DialogInterface dialog) {

												}
											});

						}
					}
				});
				hold.tool_share.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (MLSApplication.getInstance().getUser_2().getGroup_id() == 2) {
							if (model.getIs_share() == 0) {
								// For sale houses, isxuanshangFlag is cleared before
								// showCooperDialog opens. Its negative callback dismisses the
								// dialog and sends the share with empty ratios and
								// selectedFenYongKey.
								if (ConfigStatic.houseIsBuy) {
									HouseManagementActivity.this.isxuanshangFlag = false;
									showCooperDialog(new ConfirmDialogListener() {

										@Override
										public void onPositive(
												DialogInterface dialog) {

										}

										@Override
										public void onNegative(
												DialogInterface dialog) {
											dialog.dismiss();
											new HouseShareTask(
													model.getHouse_id() + "",
													"", "", "", "", "",
													selectedFenYongKey)
													.execute();
										}
									}, null);
								} else {
									// Rental houses get a plain confirm dialog, and the share
									// request is sent from its negative callback with every ratio
									// empty.
									HouseShareDialogUtil
											.showCustomerDialog(
													HouseManagementActivity.this,
													"", "是否合作", "取消", "确定",
													new ConfirmDialogListener() {
														@Override
														public void onPositive(
																DialogInterface dialog) {
															dialog.dismiss();

														}

														@Override
														public void onNegative(
																DialogInterface dialog) {
															new HouseShareTask(
																	model.getHouse_id()
																			+ "",
																	"", "", "",
																	"", "", "")
																	.execute();
														}
													});
								}
							}

						} else {
							CustomDialogUtil
									.showCustomerDialog(
											HouseManagementActivity.this, null,
											"该功能需要您认证资料后才能使用", "现在就去认证",
											"稍后再说",
											new ConfirmDialogListener() {

												@Override
												public void onPositive(
														DialogInterface dialog) {
													Intent intent = new Intent(
															HouseManagementActivity.this,
															InfoNoAuthliActivity.class);
													startActivity(intent);
												}

												@Override
												public void onNegative(
														DialogInterface dialog) {

												}
											});
						}

					}
				});
				hold.tool_sync.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Sync is allowed only for the user's own house, only in group 2 and only
						// for a house whose status is "1". The confirmed request sends flag "1",
						// and the cancel-sync button below sends "0".
						if (model.getBroker_id() != Integer.valueOf(MLSApplication.getInstance().getUser_2().getBroker_id())) {
							Toast.makeText(thisInstance, "非本人房源无法同步房100，同步失败", Toast.LENGTH_SHORT).show();
						} else if (MLSApplication.getInstance().getUser_2().getGroup_id() == 2) {
							if(!model.getStatus().equals("1")){
								Toast.makeText(thisInstance, "房源状态需为有效方可操作",Toast.LENGTH_SHORT).show();
							}else{
								CustomDialogUtil.showCustomerDialog(HouseManagementActivity.this, null, "是否将该房源同步到房100", "是", "否", new ConfirmDialogListener() {

									@Override
									public void onPositive(DialogInterface dialog) {
										new TongbuFang100AsyncTask(model.getHouse_id()+"","1",ConfigStatic.houseIsBuy).execute();
									}

									@Override
									public void onNegative(DialogInterface dialog) {

									}
								});
							}
						} else {
							CustomDialogUtil
							.showCustomerDialog(
									HouseManagementActivity.this.thisInstance, null,
									"该功能需要您认证资料后才能使用", "现在就去认证",
									"稍后再说",
									new ConfirmDialogListener() {

										@Override
										public void onPositive(
												DialogInterface dialog) {
											Intent intent = new Intent(
													HouseManagementActivity.this.thisInstance,
													InfoNoAuthliActivity.class);
											startActivity(intent);
										}

										@Override
										public void onNegative(
												DialogInterface dialog) {

										}
									});
						}
					}
				});
				hold.tool_sync_cancel.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (model.getBroker_id() != Integer.valueOf(MLSApplication.getInstance().getUser_2().getBroker_id())) {
							Toast.makeText(thisInstance, "非本人房源无法同步房100，同步失败", Toast.LENGTH_SHORT).show();
						} else if (MLSApplication.getInstance().getUser_2().getGroup_id() == 2) {
							if(!model.getStatus().equals("1")){
								Toast.makeText(thisInstance, "房源状态需为有效方可操作",Toast.LENGTH_SHORT).show();
							}else{
								CustomDialogUtil.showCustomerDialog(HouseManagementActivity.this, null, "是否将该房源从房100下架", "是", "否", new ConfirmDialogListener() {

									@Override
									public void onPositive(DialogInterface dialog) {
										new TongbuFang100AsyncTask(model.getHouse_id()+"","0",ConfigStatic.houseIsBuy).execute();
									}

									@Override
									public void onNegative(DialogInterface dialog) {

									}
								});
							}
						} else {
							CustomDialogUtil
							.showCustomerDialog(
									HouseManagementActivity.this.thisInstance, null,
									"该功能需要您认证资料后才能使用", "现在就去认证",
									"稍后再说",
									new ConfirmDialogListener() {

										@Override
										public void onPositive(
												DialogInterface dialog) {
											Intent intent = new Intent(
													HouseManagementActivity.this.thisInstance,
													InfoNoAuthliActivity.class);
											startActivity(intent);
										}

										@Override
										public void onNegative(
												DialogInterface dialog) {

										}
									});
						}
					}
				});
				hold.tool_math.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (goMatch) {
							goMatch = false;
							new GetValidateMatchTask(model, model.getHouse_id())
									.execute();
						}
					}
				});
				// The expanded row hides its details and more icon and shows the tool bar instead.
				if (itemPosition == position) {
					hold.tool.setVisibility(View.VISIBLE);
					hold.detail.setVisibility(View.GONE);
					hold.more_bg.setVisibility(View.GONE);
				} else {
					hold.tool.setVisibility(View.GONE);
					hold.detail.setVisibility(View.VISIBLE);
					hold.more_bg.setVisibility(View.VISIBLE);
				}
				hold.pName.setText(model.getTitle());
				// The broker line is shown only when the house belongs to another broker.
				if (MLSApplication.getInstance().getUser_2().getBroker_id().equals(model.getBroker_id()+"")) {
					hold.broker_bg.setVisibility(View.GONE);
				} else {
					hold.broker_bg.setVisibility(View.VISIBLE);
					hold.broker_name.setText("经纪人：" + model.getBroker_name());
				}
				String floor = model.getStorey_floor();
				if (TextUtils.isEmpty(floor)) {
				}
				String type = model.getProperty_type();
				// For "仓库", "厂房" and "车库" only the type is shown. Any other type shows "type /
				// fitment / floor".
				if (type.equals("仓库") || type.equals("厂房")
						|| type.equals("车库")) {
					hold.zhuzhai.setText(type);
				} else {
					String qiugouStr = type + " / " + model.getFitment()
							+ " / " + model.getStorey_floor();
					hold.zhuzhai.setText(qiugouStr);
				}

				hold.qushu.setText(model.getBlock_name_address());
				String areaStr = model.getRoom_hall() + "    "
						+ model.getBuildarea() + "㎡";
				hold.room.setText(areaStr);
				String str = "";
				// Sale prices get a "W" suffix, while rental prices are shown without a unit.
				if (ConfigStatic.houseIsBuy) {
					str = "W";//万
				}
				String houseStr = model.getPrice() + str;

				hold.money.setText(houseStr);
				// 公客 / 私客
				List<KeyValue> natureList= MLSApplication.getInstance().houseConfig.getNature();
				if(natureList!=null&&natureList.size()>0){
					if(model.getNature().equals(MLSApplication.getInstance().houseConfig.getNature().get(0).getName())){
						hold.gongke.setVisibility(View.GONE);
						hold.sike.setVisibility(View.VISIBLE);
					}else{
						hold.sike.setVisibility(View.GONE);
						hold.gongke.setVisibility(View.VISIBLE);
					}

				}else{
					hold.sike.setVisibility(View.GONE);
					hold.gongke.setVisibility(View.VISIBLE);
				}

				// is_share 1 shows the shared badge and the cancel action. Values 2 and 3 keep the
				// share action visible but gray it and label it "合作审核中". Any other value shows the
				// plain share action.
				if (model.getIs_share() == 1) {
					hold.share.setVisibility(View.VISIBLE);
					hold.tool_share.setVisibility(View.GONE);
					hold.tool_share_cancel.setVisibility(View.VISIBLE);
				}else if(model.getIs_share() == 2 || model.getIs_share() == 3){
					hold.share.setVisibility(View.GONE);
					hold.tool_share.setVisibility(View.VISIBLE);
					hold.tool_share_cancel.setVisibility(View.GONE);
					hold.tool_share.setText("合作审核中");
					hold.tool_share.setTextColor(getResources().getColor(R.color.gray_999999));
				}else {
					hold.share.setVisibility(View.GONE);
					hold.tool_share.setVisibility(View.VISIBLE);
					hold.tool_share_cancel.setVisibility(View.GONE);
				}

				// is_outside 1 swaps the sync action for its cancel action; further down, the
				// fang100 badge appears for any value other than 0.
				if(model.getIs_outside()==1){
					hold.tool_sync.setVisibility(View.GONE);
					hold.tool_sync_cancel.setVisibility(View.VISIBLE);
				}else{
					hold.tool_sync.setVisibility(View.VISIBLE);
					hold.tool_sync_cancel.setVisibility(View.GONE);
				}

				if (model.getEntrust() == 1) {
					hold.dujia.setVisibility(View.VISIBLE);
				} else {
					hold.dujia.setVisibility(View.GONE);
				}

				if (model.getKeys() == 1) {
					hold.key.setVisibility(View.VISIBLE);
				} else {
					hold.key.setVisibility(View.GONE);
				}


				// The video badge is hidden when the id is empty or equal to "0".
				if (TextUtils.isEmpty(model.getVideo_id())) {
					hold.video.setVisibility(View.GONE);
				} else {
					if(model.getVideo_id().equals("0")){
						hold.video.setVisibility(View.GONE);
					}else{
						hold.video.setVisibility(View.VISIBLE);
					}
				}
				if (TextUtils.isEmpty(model.getPic_url())) {
					hold.pic.setVisibility(View.GONE);
				} else {
					hold.pic.setVisibility(View.VISIBLE);
				}
				// open_cooperate is taken from the last list response, so the share controls
				// follow the server setting for every row.
				if(ConfigStatic.open_cooperate == 1){
					hold.share_button.setVisibility(View.VISIBLE);
				}else{
					hold.share_button.setVisibility(View.GONE);
				}

				if(model.getIs_outside()==0){
					hold.fang100.setVisibility(View.GONE);
				}else{
					hold.fang100.setVisibility(View.VISIBLE);
				}
			}
			return convertView;
		}

		/**
		 * Holds the looked-up views for one row; it is stored as the row's tag and reused when the
		 * row is recycled.
		 */
		class ViewHolder {
			private TextView pName, broker_name, zhuzhai, qushu, money,
					room, key, share, video, gongke,sike,dujia, pic;
			private LinearLayout bg, sync_button, share_button, tool, detail;
			private ImageView more,fang100;
			private RelativeLayout more_bg, broker_bg;
			private TextView tool_read, tool_write, tool_share,
					tool_share_cancel, tool_math,tool_sync,tool_sync_cancel;
		}
	}

	/**
	 * 经纪人查询房源列表
	 */
	protected class GetHouseList extends
			HasHeadAsyncTaskMulit<HouseListModel, HouseModel> {
		/**
		 * Callers must clear queryArgu and add the base entries before constructing this task,
		 * because the constructor appends the four filter lists. It also starts a config fetch
		 * whenever the config is missing.
		 */
		public GetHouseList() {
			super(HouseManagementActivity.this, mListView, mRefeshInfo,
					mAdapter, new HouseListModel());
			queryArgu.addAll(regionArgu);
			queryArgu.addAll(priceArgu);
			queryArgu.addAll(areaArgu);
			queryArgu.addAll(moreArgu);
			if (MLSApplication.getInstance().houseConfig == null) {
				new GetConfigList().execute();
			}
		}

		@Override
		public void onResult(HouseListModel t, HasHeadResult result) {
			// 显示缺省状况
			setList(t.getSell_list(), result, emptyView);

			// Once the first-load animation has started, each result reveals the list and hides
			// the loading background after a delay of 1000 ms.
			if (!needFirstLoading) {
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						mListView.setVisibility(View.VISIBLE);
						first_loading_bg.setVisibility(View.GONE);
					}
				}, 1000);
			}
			mAdapter.notifyDataSetChanged();
			// Stores the response for HouseMoreActivity and the server settings that the adapter
			// and the range filter read.
			houseList = t;
			ConfigStatic.open_cooperate = t.getOpen_cooperate();
			if (agency_id == 0) {
				ConfigStatic.agency_id = t.getAgency_id();
				agency_id = 0;
			}
			HouseManagementActivity.this.view_other_per = t.isView_other_per();
			// The list has arrived, so the personal and company buttons may switch mode again.
			canPressPerson = true;
		}

		@Override
		public HasHeadResult onDoInBackgroup()
				throws NetworkUnavailableException, HtppApiException,
				HttpParseException {
			// The same query, floor range and refresh info go to the sale or the rental endpoint,
			// depending on the tab.
			return ConfigStatic.houseIsBuy ? ((HttpApi) MLSApplication
					.getInstance().getApi()).postWantSellHouse(queryArgu,
					mRefeshInfo, isUnlimted, min_floor, max_floor) : ((HttpApi) MLSApplication
					.getInstance().getApi()).postWantChuzuHouse(queryArgu,
					mRefeshInfo, isUnlimted, min_floor, max_floor);
		}
	}

	/**
	 * Used only for the more-filters result. Unlike GetHouseList, it does not append the filter
	 * lists, fetch the config, pass emptyView or re-enable the mode buttons.
	 */
	class GetHouseMoreList extends
			HasHeadAsyncTaskMulit<HouseListModel, HouseModel> {
		public GetHouseMoreList() {
			super(HouseManagementActivity.this, mListView, mRefeshInfo,
					mAdapter, new HouseListModel());

		}

		@Override
		public void onResult(HouseListModel t, HasHeadResult result) {

			setList(t.getSell_list(), result);
			houseList = t;
		}

		@Override
		public HasHeadResult onDoInBackgroup()
				throws NetworkUnavailableException, HtppApiException,
				HttpParseException {

			return ConfigStatic.houseIsBuy ? ((HttpApi) MLSApplication
					.getInstance().getApi()).postWantSellHouse(queryArgu,
					mRefeshInfo, isUnlimted, min_floor, max_floor) : ((HttpApi) MLSApplication
					.getInstance().getApi()).postWantChuzuHouse(queryArgu,
					mRefeshInfo, isUnlimted, min_floor, max_floor);

		}
	}

	/**
	 * Loads houseConfig once for the app, then builds the filter views with the current tab's
	 * option lists and attaches their listeners.
	 */
	protected class GetConfigList extends HasHeadAsyncTask<HouseConfig> {

		public GetConfigList() {
			super(HouseManagementActivity.this,
					new DealResultListener<HouseConfig>() {

						@Override
						public void dealResult(HouseConfig result) {
							// The config is cached app-wide, so later instances of this screen
							// build their filters in preparedCreate without fetching it again.
							MLSApplication.getInstance().houseConfig = result;
							priceView = new PriceFilterView(
									HouseManagementActivity.this,
									ConfigStatic.houseIsBuy ? MLSApplication.getInstance().houseConfig
											.getSell_price() : MLSApplication.getInstance().houseConfig
											.getRent_price());
							// The region view takes districts and streets that are shared by both
							// tabs, while the price and area lists follow the tab that is open
							// when the result arrives.
							regionView = new RegionFilterView(
									HouseManagementActivity.this,
									MLSApplication.getInstance().houseConfig
											.getDistrict(),
									MLSApplication.getInstance().houseConfig
											.getStreet());
							areaView = new AreaFilterView(
									HouseManagementActivity.this,
									ConfigStatic.houseIsBuy ? MLSApplication.getInstance().houseConfig
											.getSell_area() : MLSApplication.getInstance().houseConfig
											.getRent_area());
							initFilterListener();
						}
					}, new HouseConfig());
		}

		@Override
		public HasHeadResult onDoInBackgroup()
				throws NetworkUnavailableException, HtppApiException,
				HttpParseException {

			return MLSApplication.getInstance().getApi().getHouseConf();
		}

		@Override
		public void onAfterDoInBackgroup(HasHeadResult result) {
			super.onAfterDoInBackgroup(result);
			// onLoadConfigEnd is called only for a result code of 1; it is an empty hook here.
			if (result != null && result.getResult() == 1) {
				onLoadConfigEnd();
			}
		}
	}

	/**
	 * 配置加载成功后
	 */
	protected void onLoadConfigEnd() {

	}

	/**
	 * Deletes one sale or rental house by id, depending on the tab. On result 1 it reloads from
	 * the first page with the base query and the filters.
	 */
	class DeleteHouseTask extends HasHeadAsyncTask<HasHeadResult> {
		String house_id;

		public DeleteHouseTask(String house_id) {
			super(HouseManagementActivity.this,
					new DealResultListener<HasHeadResult>() {

						@Override
						public void dealResult(HasHeadResult result) {

						}
					}, new HasHeadResult());
			this.house_id = house_id;
		}

		@Override
		public HasHeadResult onDoInBackgroup()
				throws NetworkUnavailableException, HtppApiException,
				HttpParseException {

			return ConfigStatic.houseIsBuy ? MLSApplication.getInstance()
					.getApi().delHouseSell(house_id) : MLSApplication
					.getInstance().getApi().delHouseRent(house_id);
		}

		@Override
		public void onAfterDoInBackgroup(HasHeadResult result) {
			super.onAfterDoInBackgroup(result);
			if (result != null && result.getResult() == 1) {
				queryArgu.clear();
				if (isPerson) {
					KeyValue kv = new KeyValue();
					int broker_id = Integer.parseInt(MLSApplication
							.getInstance().getUser_2().getBroker_id());
					kv.setKey(broker_id);
					kv.setName("broker_id");
					queryArgu.add(kv);
				} else {
					KeyValue kv = new KeyValue();
					kv.setKey(agency_id);
					kv.setName("agency_id");
					kv.setKey(0);
					queryArgu.add(kv);
					KeyValue kv1 = new KeyValue();
					kv1.setName("broker_id");
					kv1.setKey(0);
					queryArgu.add(kv1);
				}
				mRefeshInfo.refresh = true;
				new GetHouseList().execute();

			} else if (result != null && result.getResult() == -1) {
			}

		}

	}

	/**
	 * The sale request sends selectedFenYongKey, read from the activity when the request runs,
	 * along with the stored incentive amount. The rent request sends only the id and the four
	 * ratios.
	 */
	class HouseShareTask extends HasHeadAsyncTask<HasHeadResult> {
		String house_id;
		String a_ratio;
		String b_ratio;
		String seller_ratio;
		String buyer_ratio;

		String mShangjin,mFenyong;

		public HouseShareTask(String house_id, String a_ratio, String b_ratio,
				String buyer_ratio, String seller_ratio,String shangjin,String fenyong) {
			super(HouseManagementActivity.this,
					new DealResultListener<HasHeadResult>() {

						@Override
						public void dealResult(HasHeadResult result) {

						}
					}, new HasHeadResult());
			this.house_id = house_id;
			this.a_ratio = a_ratio;
			this.b_ratio = b_ratio;
			this.buyer_ratio = buyer_ratio;
			this.seller_ratio = seller_ratio;
			mShangjin = shangjin;
			mFenyong = fenyong;
		}

		@Override
		public HasHeadResult onDoInBackgroup()
				throws NetworkUnavailableException, HtppApiException,
				HttpParseException {

			return ConfigStatic.houseIsBuy ? MLSApplication.getInstance()
					.getApi().getHouseSellShare(house_id, a_ratio, b_ratio,
							buyer_ratio, seller_ratio,mShangjin,selectedFenYongKey) : MLSApplication
					.getInstance()
					.getApi()
					.getHouseRentShare(house_id, a_ratio, b_ratio, buyer_ratio,
							seller_ratio);
		}

		@Override
		public void onAfterDoInBackgroup(HasHeadResult result) {
			super.onAfterDoInBackgroup(result);
			// Any result other than -1 shows the server message and reloads from the top with the
			// tool row collapsed.
			if (result != null && result.getResult() != -1) {
				Toast.makeText(HouseManagementActivity.this, result.getMsg(),
						Toast.LENGTH_SHORT).show();
				queryArgu.clear();
				if (isPerson) {
					KeyValue kv = new KeyValue();
					int broker_id = Integer.parseInt(MLSApplication
							.getInstance().getUser_2().getBroker_id());
					kv.setKey(broker_id);
					kv.setName("broker_id");
					queryArgu.add(kv);
				} else {
					KeyValue kv = new KeyValue();
					kv.setKey(agency_id);
					kv.setName("agency_id");
					kv.setKey(0);
					queryArgu.add(kv);
					KeyValue kv1 = new KeyValue();
					kv1.setName("broker_id");
					kv1.setKey(0);
					queryArgu.add(kv1);
				}
				mRefeshInfo.refresh = true;
				new GetHouseList().execute();
				itemPosition = -1;
			}

		}

	}

	/**
	 * Sends the sync request for one house with the flag chosen in the adapter and the tab flag.
	 */
	class TongbuFang100AsyncTask extends HasHeadAsyncTask<HasHeadResult> {
		String mHouseId,mFlag;
		boolean mIsRent;

		public TongbuFang100AsyncTask(String house_id,String flag,boolean is_rent) {
			super(HouseManagementActivity.this.thisInstance,
					new DealResultListener<HasHeadResult>() {

						@Override
						public void dealResult(HasHeadResult result) {

						}
					}, new HasHeadResult());

			mHouseId = house_id;
			mFlag = flag;
			mIsRent = is_rent;
		}

		@Override
		public void onAfterDoInBackgroup(HasHeadResult result) {
			super.onAfterDoInBackgroup(result);
			// The list reloads only for result 1, but the server message is shown for any non-null
			// result.
			if(result!=null && result.getResult() == 1){
				queryArgu.clear();
				if (isPerson) {
					KeyValue kv = new KeyValue();
					int broker_id = Integer.parseInt(MLSApplication
							.getInstance().getUser_2().getBroker_id());
					kv.setKey(broker_id);
					kv.setName("broker_id");
					queryArgu.add(kv);
				} else {
					KeyValue kv = new KeyValue();
					kv.setKey(agency_id);
					kv.setName("agency_id");
					kv.setKey(0);
					queryArgu.add(kv);
					KeyValue kv1 = new KeyValue();
					kv1.setName("broker_id");
					kv1.setKey(0);
					queryArgu.add(kv1);
				}
				mRefeshInfo.refresh = true;
				new GetHouseList().execute();
				itemPosition = -1;
			}
			if(result!=null){
				Toast.makeText(thisInstance, result.getMsg(),Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public HasHeadResult onDoInBackgroup()
				throws NetworkUnavailableException, HtppApiException,
				HttpParseException {

			return MLSApplication
					.getInstance().getApi()
					.getSyncFang100(mHouseId,mFlag,mIsRent);
		}

	}

	/**
	 * Cancels cooperation for one house on the sale or rental endpoint. Only result 1 reloads the
	 * list and collapses the tool row.
	 */
	class CancleHouseShareTask extends HasHeadAsyncTask<HasHeadResult> {
		String house_id;

		public CancleHouseShareTask(String house_id) {

			super(HouseManagementActivity.this,
					new DealResultListener<HasHeadResult>() {

						@Override
						public void dealResult(HasHeadResult result) {

						}
					}, new HasHeadResult());

			this.house_id = house_id;

		}

		@Override
		public HasHeadResult onDoInBackgroup()
				throws NetworkUnavailableException, HtppApiException,
				HttpParseException {

			return ConfigStatic.houseIsBuy ? MLSApplication.getInstance()
					.getApi().cancleHouseSellShare(house_id) : MLSApplication
					.getInstance().getApi().cancleHouseRentShare(house_id);
		}

		@Override
		public void onAfterDoInBackgroup(HasHeadResult result) {
			super.onAfterDoInBackgroup(result);
			if (result != null && result.getResult() == 1) {
				queryArgu.clear();
				if (isPerson) {
					KeyValue kv = new KeyValue();
					int broker_id = Integer.parseInt(MLSApplication
							.getInstance().getUser_2().getBroker_id());
					kv.setKey(broker_id);
					kv.setName("broker_id");
					queryArgu.add(kv);
				} else {
					KeyValue kv = new KeyValue();
					kv.setKey(agency_id);
					kv.setName("agency_id");
					kv.setKey(0);
					queryArgu.add(kv);
					KeyValue kv1 = new KeyValue();
					kv1.setName("broker_id");
					kv1.setKey(0);
					queryArgu.add(kv1);
				}
				mRefeshInfo.refresh = true;
				new GetHouseList().execute();
				itemPosition = -1;
			}
		}
	}

	/**
	 * 发帖前验证
	 */
	class GetValidateTask extends
			HasHeadAsyncTask<HasHeadResult> {

		public GetValidateTask() {
			super(HouseManagementActivity.this,
					new DealResultListener<HasHeadResult>() {
						@Override
						public void dealResult(HasHeadResult result) {
						}
					}, new HasHeadResult());

		}

		@Override
		public HasHeadResult onDoInBackgroup()
				throws NetworkUnavailableException, HtppApiException,
				HttpParseException {// 调用接口
			// The permission check uses the path "sell/add" on the sale tab and "rent/add" on the
			// rental tab.
			String param;
			if (ConfigStatic.houseIsBuy) {
				param =  "sell/add";
			} else {
				param = "rent/add";

			}
			return MLSApplication
					.getInstance()
					.getApi()
					.getValidateInfo(param);
		}

		@Override
		public void onAfterDoInBackgroup(HasHeadResult t) {
			super.onAfterDoInBackgroup(t);
			// On result 1 it opens the matching input screen in new-house mode and waits for
			// REQUEST_LURV. Setting lurvNeedBack makes every later onResume reload as well.
			if(t!=null&&t.getResult() == 1){
				if (ConfigStatic.houseIsBuy) {
					Intent i = new Intent(
							HouseManagementActivity.this,
							InputHouseSellActivity.class);
					i.putExtra("isupdate", false);
					i.putExtra("isimport", false);
					HouseManagementActivity.this
							.startActivityForResult(i, REQUEST_LURV);
				} else {
					Intent i = new Intent(
							HouseManagementActivity.this,
							InputHouseRentActivity.class);
					i.putExtra("isupdate", false);
					i.putExtra("isimport", false);
					HouseManagementActivity.this
							.startActivityForResult(i, REQUEST_LURV);
				}
				lurvNeedBack = true;
			}

		}

	}

	/**
	 * 匹配前验证
	 */
	class GetValidateMatchTask extends
			HasHeadAsyncTask<HasHeadResult> {
		HouseModel model;
		int id;
		/**
		 * The match request carries a single house_id entry.
		 */
		List<KeyValue> as = new ArrayList<KeyValue>();
		public GetValidateMatchTask(HouseModel model, int id) {

			super(HouseManagementActivity.this,
					new DealResultListener<HasHeadResult>() {

						@Override
						public void dealResult(HasHeadResult result) {

						}
					}, new HasHeadResult());
			this.model = model;
			this.id = id;
			KeyValue kv = new KeyValue();
			kv.setName("house_id");
			kv.setKey(id);
			as.add(kv);
		}

		@Override
		public HasHeadResult onDoInBackgroup()
				throws NetworkUnavailableException, HtppApiException,
				HttpParseException {// 调用接口

			return ConfigStatic.houseIsBuy ? ((HttpApi) MLSApplication
					.getInstance().getApi()).postHouseSellMath(as,
					mRefeshInfo) : ((HttpApi) MLSApplication
					.getInstance().getApi()).postHouseRentMath(as,
					mRefeshInfo);
		}

		@Override
		public void onAfterDoInBackgroup(HasHeadResult result) {
			super.onAfterDoInBackgroup(result);
			// Success opens HouseMatchActivity with the house. Any other result sets goMatch back
			// to true so the tool can be tapped again.
			if (result != null && result.getResult() == 1) {
				Intent i = new Intent(HouseManagementActivity.this,
						HouseMatchActivity.class);
				i.putExtra("sk.house.math.housemodel", model);
				HouseManagementActivity.this.startActivity(i);

			} else {
				HouseManagementActivity.this.goMatch = true;
			}
		}

	}

	class GetValidateReadTask extends
			HasHeadAsyncTask<SeeFollowUpTaskModel> {
		HouseModel model;

		public GetValidateReadTask(HouseModel model) {

			super(HouseManagementActivity.this,
					new DealResultListener<SeeFollowUpTaskModel>() {

						@Override
						public void dealResult(SeeFollowUpTaskModel result) {

						}
					}, new SeeFollowUpTaskModel());
			this.model = model;
		}

		@Override
		public HasHeadResult onDoInBackgroup()
				throws NetworkUnavailableException, HtppApiException,
				HttpParseException {// 调用接口

			return ConfigStatic.houseIsBuy ? MLSApplication.getInstance()
					.getApi().getHouseSellFollowUp(model.getHouse_id() + "")
					: MLSApplication.getInstance().getApi()
							.getHouseRentFollowUp(model.getHouse_id() + "");
		}

		@Override
		public void onAfterDoInBackgroup(HasHeadResult result) {
			super.onAfterDoInBackgroup(result);
			// On success it opens the follow-up list for the house, with a WriteFollowupModel
			// whose customer id is the house id. A failure re-enables the read tool.
			if (result != null && result.getResult() == 1) {
				Intent i = new Intent(HouseManagementActivity.this,
						SeeHouseFollowUpActivity.class);
				i.putExtra("sk.SeeHouseFollowUpActivity.hid",
						model.getHouse_id());
				Bundle bundle = new Bundle();
				WriteFollowupModel data = new WriteFollowupModel();
				data.setCustomer_id(model.getHouse_id() + "");
				data.setName(model.getTitle());
				data.setPrice(model.getPrice());
				data.setRoom(model.getRoom_hall());
				data.setArea(model.getBuildarea());
				bundle.putSerializable("sk.house.followup.index", data);
				i.putExtras(bundle);
				HouseManagementActivity.this.startActivity(i);
			} else {
				HouseManagementActivity.this.goRead = true;
			}

		}
	}

	class GetValidateWriteTask extends
			HasHeadAsyncTask<HasHeadResult> {
		HouseModel model;

		public GetValidateWriteTask(HouseModel model) {

			super(HouseManagementActivity.this,
					new DealResultListener<HasHeadResult>() {

						@Override
						public void dealResult(HasHeadResult result) {

						}
					}, new HasHeadResult());
			this.model = model;

		}

		@Override
		public HasHeadResult onDoInBackgroup()
				throws NetworkUnavailableException, HtppApiException,
				HttpParseException {// 调用接口
			return ConfigStatic.houseIsBuy ? MLSApplication.getInstance()
					.getApi().getHouseSellFollowUp(model.getHouse_id() + "")
					: MLSApplication.getInstance().getApi()
							.getHouseRentFollowUp(model.getHouse_id() + "");
		}

		@Override
		public void onAfterDoInBackgroup(HasHeadResult result) {
			super.onAfterDoInBackgroup(result);
			// Uses the same follow-up request as the read task as a permission check before
			// opening the write screen. goWrite is reset only for a null or -1 result; any other
			// failure leaves the tool disabled until onResume.
			if (result != null && result.getResult() == 1) {
				Intent i = new Intent(HouseManagementActivity.this,
						HouseWriteFollowUpActivity.class);
				Bundle bundle = new Bundle();
				WriteFollowupModel data = new WriteFollowupModel();
				data.setCustomer_id(model.getHouse_id() + "");
				data.setName(model.getTitle());
				data.setPrice(model.getPrice());
				data.setRoom(model.getRoom_hall());
				data.setArea(model.getBuildarea());
				bundle.putSerializable("sk.house.followup.index", data);
				i.putExtras(bundle);
				HouseManagementActivity.this.startActivity(i);

			} else if (result == null || result.getResult() == -1) {
				HouseManagementActivity.this.goWrite = true;
			}
		}
	}

	/**
	 * Requests the hidden information of a house by id on the sale or rental endpoint, depending
	 * on the tab; apart from the base handling, its result triggers nothing.
	 */
	class GetValidateDetailTask extends
			HasHeadAsyncTask<HasHeadResult> {
		HouseModel model;
		int id;
		public GetValidateDetailTask(HouseModel model, int id) {
			super(HouseManagementActivity.this,
					new DealResultListener<HasHeadResult>() {

						@Override
						public void dealResult(HasHeadResult result) {
						}
					}, new HasHeadResult());
			this.model = model;
			this.id = id;
		}

		@Override
		public HasHeadResult onDoInBackgroup()
				throws NetworkUnavailableException, HtppApiException,
				HttpParseException {// 调用接口

			return ConfigStatic.houseIsBuy ? MLSApplication.getInstance()
					.getApi().getHouseSellHideInfo(id + "") : MLSApplication
					.getInstance().getApi().getHouseRentHideInfo(id + "");
		}

		@Override
		public void onAfterDoInBackgroup(HasHeadResult result) {
			super.onAfterDoInBackgroup(result);
			if (result != null && (result.getResult() == 1 || result.getResult() != -1)) {
			}

		}
	}
}
