/*
 * Shows a paged list of buy or rent customer records for a broker or for the whole company,
 * filtered by region, price, area and an extra filter screen. Each filter's current choice is kept
 * in its own list (regionArgu, priceArgu, areaArgu, moreArgu). Every GetCustomerList task merges
 * those lists into queryArgu in its constructor and posts queryArgu, mRefeshInfo and search_key to
 * the buy or rent endpoint chosen by ConfigStatic.isBuy. Filter options come from customerConfig,
 * which is cached on the application object; when it is missing, GetConfigList fetches it and
 * builds the three filter views that the shared PopupWindow later shows. Row actions (match, read
 * or write follow-up, share, cancel share, delete) each run their own task. The goDetail, goRead,
 * goWrite and goMatch flags block repeat taps until onResume, or a failed result, sets them back
 * to true.
 */
package com.jalrarix.HouseMls.ui.manage;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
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
import com.jalrarix.HouseMls.model.CustomerModel;
import com.jalrarix.HouseMls.model.HasHeadResult;
import com.jalrarix.HouseMls.task.hashead.HasHeadAsyncTask;
import com.jalrarix.HouseMls.task.hashead.HasHeadAsyncTaskMulit;
import com.jalrarix.HouseMls.tool.CustomDialogUtil;
import com.jalrarix.HouseMls.ui.BaseActivity;
import com.jalrarix.HouseMls.ui.input.InputGuestRentActivity;
import com.jalrarix.HouseMls.ui.input.InputGuestSellActivity;
import com.jalrarix.HouseMls.ui.manage.model.ConfigStatic;
import com.jalrarix.HouseMls.ui.manage.model.CustomerConfig;
import com.jalrarix.HouseMls.ui.manage.model.CustomerManageModel;
import com.jalrarix.HouseMls.ui.manage.model.KeyValue;
import com.jalrarix.HouseMls.ui.manage.model.MoreArguments;
import com.jalrarix.HouseMls.ui.manage.model.MoreChoiceArgus;
import com.jalrarix.HouseMls.ui.manage.model.SeeFollowUpTaskModel;
import com.jalrarix.HouseMls.ui.manage.model.WriteFollowupModel;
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

public class CustomerManagementActivity extends BaseActivity implements OnClickListener {
	/**
	 * Argument list that GetCustomerList actually sends. It is rebuilt before each request from
	 * the four filter lists, plus the scope keys (broker_id, agency_id) when the caller adds them.
	 */
	List<KeyValue> queryArgu;
	/**
	 * Request code for CustomerMoreActivity. onActivityResult reads its MoreChoiceArgus result and
	 * replaces every filter with it.
	 */
	public static final int SEARCH_MORE = 2001;
	/**
	 * Request code for BuyDetailActivity. onActivityResult reloads the list on return, whatever
	 * the result code.
	 */
	public static final int REQUEST_DETAILS = 2002;
	private LinearLayout change;
	private LinearLayout bg;
	private TextView region;
	/**
	 * Created from customerConfig in preparedCreate or GetConfigList, and recreated by
	 * refreshRegion on each tab change. It stays null until the config is available, which is why
	 * the filter click handlers check customerConfig first.
	 */
	private CustomerRegionFilterView regionView;
	private TextView price;
	private CustomerPriceFilterView priceView;
	private TextView area;
	private CustomerAreaFilterView areaView;
	/**
	 * Created lazily by getPopupWindowInstance on the first click. The region, price and area
	 * views take turns as its content.
	 */
	private PopupWindow popWindow;
	private TextView more;
	private TopGroupButton groupButton;
	private PullToRefreshListView mListView;
	/**
	 * Paging state shared with every GetCustomerList and with GetValidateMatchTask. Header pulls
	 * and every filter or scope change set refresh to true, and footer pulls set it to false.
	 */
	private RefreshInfo mRefeshInfo;
	CustomerAdapter mAdapter;

	private View emptyView;

	/**
	 * Last list response. It is handed whole to CustomerMoreActivity as the
	 * "CustomerMoreActivity.agency" extra.
	 */
	private CustomerManageModel customerList;

	private ImageView btn_com;
	private ImageView btn_peo;

	/**
	 * Taken from the first list response that arrives while this is still 0, and copied into
	 * ConfigStatic.agency_id for range 3 in onActivityResult. The company-scope code sets it on
	 * the agency_id key, but then overwrites that key with 0.
	 */
	private int agency_id;

	/**
	 * Each state is 1 while its filter's popup (region, price, area) is open and 0 otherwise.
	 * reSet4Buttons turns these into arrow direction and text colour, and at most one is 1 at a
	 * time.
	 */
	private int state1;
	private int state2;
	private int state3;
	/**
	 * Filter view most recently placed in the popup. A click on a different filter dismisses the
	 * popup first, so that click opens the new filter instead of closing the old one.
	 */
	private View selectedView;

	private View pop_bg_gray;

	private RelativeLayout first_loading_bg;

	/**
	 * Adapter position whose tool strip is expanded, or -1 for none. getView compares each row's
	 * position against it.
	 */
	private int itemPosition = -1;

	private ImageView manage_back;
	private ImageView loading;
	private boolean needFirstLoading = true;//是否需要第一时间加载动画

	protected String lists_area;

	/**
	 * Extra key under which CustomerMoreActivity returns its MoreChoiceArgus.
	 */
	public final static String MORE_SEARCH = "Cutomermanager.more.search";
	/**
	 * Scope flag. When true, requests carry the current user's broker_id. When false, they carry
	 * broker_id 0 and agency_id 0.
	 */
	private boolean isPerson = true;
	/**
	 * Cleared by a scope switch and set again by the next list result. This keeps a second switch
	 * from starting while the first request is still pending.
	 */
	private boolean canPressPerson = true;
	/**
	 * Tap guards for opening detail, write, read and match. A tap clears its flag, and onResume
	 * sets all four back. The read, write and match tasks also set their flag back when the server
	 * result is not 1.
	 */
	private boolean goDetail = true;
	private boolean goWrite = true;
	private boolean goRead = true;
	private boolean goMatch = true;

	/**
	 * Copied from each list response and passed to CustomerMoreActivity.
	 */
	private boolean view_other_per;

	/**
	 * Keyword returned by the more screen and sent with every list request. A tab change sets it
	 * to an empty string.
	 */
	private String search_key;

	/**
	 * Per-filter selections. A region choice may hold two entries, dist_id and street_id, while
	 * price and area are read at index 0 only.
	 */
	List<KeyValue> regionArgu;
	List<KeyValue> priceArgu;
	List<KeyValue> areaArgu;
	List<KeyValue> moreArgu;

	public Button lvru;

	@Override
	protected void onResume() {
		super.onResume();
		// Guards against a resume in which mRefeshInfo has not been created yet. The footer is
		// enabled so that paging by footer pull stays available.
		if (mRefeshInfo == null) {
			mRefeshInfo = new RefreshInfo();
			mRefeshInfo.setHasFooter(true);
		}
		goDetail = true;
		goRead = true;
		goMatch = true;
		goWrite = true;
		// The list reloads on resume only once customerConfig is cached. Before that, resuming
		// sends no request.
		if (MLSApplication.getInstance().customerConfig != null) {
			queryArgu.clear();
			queryArgu.addAll(regionArgu);
			queryArgu.addAll(priceArgu);
			queryArgu.addAll(areaArgu);
			queryArgu.addAll(moreArgu);
			// Scope keys. Integer.parseInt throws NumberFormatException if the user's broker id is
			// not numeric. In company scope, the second setKey leaves the agency_id entry at 0.
			if (isPerson) {
				KeyValue kv = new KeyValue();
				int broker_id = Integer.parseInt(MLSApplication.getInstance().getUser_2().getBroker_id());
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
			new GetCustomerList().execute();
		}

	}

	/**
	 * Creates the filter lists before anything else can touch them, and resets ConfigStatic.isBuy
	 * to true to match tab 0. It builds the three filter views right away from the cached config;
	 * otherwise GetConfigList builds them when its result arrives.
	 */
	protected void preparedCreate(Bundle savedInstanceState) {
		queryArgu = new ArrayList<KeyValue>();
		regionArgu = new ArrayList<KeyValue>();
		priceArgu = new ArrayList<KeyValue>();
		areaArgu = new ArrayList<KeyValue>();
		moreArgu = new ArrayList<KeyValue>();
		setContentView(R.layout.customer_management);
		ConfigStatic.isBuy = true;
		// Static flags are shared with other screens in this package, so each opening of this
		// screen sets them again.
		ConfigStatic.showTool = false;

		if (MLSApplication.getInstance().customerConfig == null) {
			new GetConfigList().execute();
		} else {

			priceView = new CustomerPriceFilterView(this, MLSApplication.getInstance().customerConfig.getBuy_price());
			regionView = new CustomerRegionFilterView(this, MLSApplication.getInstance().customerConfig.getDistrict(),
					MLSApplication.getInstance().customerConfig.getStreet());
			areaView = new CustomerAreaFilterView(this, MLSApplication.getInstance().customerConfig.getBuy_area());
			initFilterListener();
		}

	}

	@Override
	protected void initView() {
		first_loading_bg = (RelativeLayout) findViewById(R.id.first_loading);
		loading = (ImageView) findViewById(R.id.first_loading_ani);
		pop_bg_gray = findViewById(R.id.pop_bg_gray);
		// Shown by setList in GetCustomerList.onResult when a page comes back with no customers.
		emptyView = new EmptyViewMulti(this, "很遗憾，还没有相关的客源哦！", R.drawable.icon_nocustomer);

		lvru =(Button)findViewById(R.id.manage_lvru);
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
	 * Sets up the list, its pull-to-refresh handlers, item clicks and long clicks, the first-load
	 * animation, the first request and the buy/rent tab listener.
	 */
	protected void initData() {
		mRefeshInfo = new RefreshInfo();
		mRefeshInfo.setHasFooter(true);
		groupButton.setTitles(getResources().getStringArray(R.array.customer_manage_titles));
		groupButton.setPosition(0);

		mAdapter = new CustomerAdapter(this);
		mListView.setAdapter(mAdapter);
		mListView.setFooterViewVisible(View.VISIBLE);

		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

			@Override
			public void onHeaderRefresh() {
				// A header pull restarts paging from the top, with the current filters and scope.
				mRefeshInfo.refresh = true;
				queryArgu.clear();
				queryArgu.addAll(regionArgu);
				queryArgu.addAll(priceArgu);
				queryArgu.addAll(areaArgu);
				queryArgu.addAll(moreArgu);
				if (isPerson) {
					KeyValue kv = new KeyValue();
					int broker_id = Integer.parseInt(MLSApplication.getInstance().getUser_2().getBroker_id());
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
				new GetCustomerList().execute();

			}

			@Override
			public void onFooterRefresh() {
				// A footer pull asks for the next page, with the same arguments a header pull
				// would send.
				mRefeshInfo.refresh = false;
				queryArgu.clear();
				queryArgu.addAll(regionArgu);
				queryArgu.addAll(priceArgu);
				queryArgu.addAll(areaArgu);
				queryArgu.addAll(moreArgu);
				if (isPerson) {
					KeyValue kv = new KeyValue();
					int broker_id = Integer.parseInt(MLSApplication.getInstance().getUser_2().getBroker_id());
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
				new GetCustomerList().execute();
			}

		});

		mListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// If a popup is open, the tap only closes it. A tap on the expanded row collapses
				// it. A tap on any other row opens its detail, guarded by goDetail so that a
				// double tap starts only one activity.
				if (!onPressBack()) {
					if (itemPosition == arg2) {
						itemPosition = -1;
						mAdapter.notifyDataSetChanged();
					} else {
						if (goDetail) {
							goDetail = false;
							itemPosition = -1;
							String id = mAdapter.getItem(arg2).getCustomer_id();
							Intent intent = new Intent(CustomerManagementActivity.this, BuyDetailActivity.class);
							intent.putExtra("customer_id", id);
							startActivityForResult(intent, REQUEST_DETAILS);
						}
					}

				}
			}
		});

		// Long press asks for confirmation and then deletes the record. onPositive does nothing;
		// the delete request is sent from onNegative. Returning true consumes the press, so the
		// item click does not fire as well.
		mListView.setOnItemLongClickListener(new OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				final String id = mAdapter.getItem(arg2).getCustomer_id();
				CustomDialogUtil.showCustomerDialog(CustomerManagementActivity.this, null, "是否注销", "取消", "确定",
						new ConfirmDialogListener() {

							@Override
							public void onPositive(DialogInterface dialog) {

							}

							@Override
							public void onNegative(DialogInterface dialog) {
								new DeleteCustomer(id+"").execute();
							}

						});
				return true;
			}
		});

		// The animation runs only if the ImageView has a drawable. In that case the list stays
		// invisible and needFirstLoading drops to false, which GetCustomerList.onResult checks
		// before revealing the list one second after a result. If there is no drawable, the flag
		// stays true and onResult never changes visibility.
		needFirstLoading=true;
		if (needFirstLoading) {
			if (loading.getDrawable() != null) {
				AnimationDrawable headerAnimationDrawable = (AnimationDrawable) loading.getDrawable();
				headerAnimationDrawable.start();
				mListView.setVisibility(View.INVISIBLE);
				needFirstLoading=false;
			}
		}

		// The first request adds no broker_id or agency_id keys. Only the filter lists are merged
		// in, and they are normally empty at this point.
		queryArgu.clear();
		queryArgu.addAll(regionArgu);
		queryArgu.addAll(priceArgu);
		queryArgu.addAll(areaArgu);
		queryArgu.addAll(moreArgu);
		new GetCustomerList().execute();

		// Tab 0 is buy and any other position is rent. A tab change clears every filter and the
		// search key, resets the labels, and swaps the price and area options for the new mode. It
		// rebuilds the region view so that no earlier selection carries over, then reloads from
		// the top with scope keys.
		groupButton.setOnTabSelectorListener(new OnTabSelectorListener() {

			@Override
			public void onSelected(int position, String title) {
				onPressBack();
				search_key = "";
				queryArgu.clear();
				regionArgu.clear();
				priceArgu.clear();
				areaArgu.clear();
				moreArgu.clear();

				itemPosition = -1;
				ConfigStatic.isBuy = (position == 0);
				state1 = 0;
				state2 = 0;
				state3 = 0;
				reSet4Buttons();
				region.setText("区域");
				area.setText("面积");

				mListView.getRefreshableView().setSelection(0);
				mRefeshInfo.refresh = true;

				if (ConfigStatic.isBuy) {
					price.setText("售价");
					// priceView is null until customerConfig has loaded. In that case only the
					// labels change, and the filter views keep no options until GetConfigList
					// builds them.
					if (priceView != null) {
						priceView.setItems(MLSApplication.getInstance().customerConfig.getBuy_price());
						areaView.setItems(MLSApplication.getInstance().customerConfig.getBuy_area());
					}
				} else {
					price.setText("租金");
					if (priceView != null) {
						priceView.setItems(MLSApplication.getInstance().customerConfig.getRent_price());
						areaView.setItems(MLSApplication.getInstance().customerConfig.getRent_area());
					}
				}
				if (priceView != null) {
					refreshRegion();
				}

				if (isPerson) {
					KeyValue kv = new KeyValue();
					int broker_id = Integer.parseInt(MLSApplication.getInstance().getUser_2().getBroker_id());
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
				new GetCustomerList().execute();

			}
		});

	}

	/**
	 * Replaces the region filter view with a fresh one and attaches the same selection listener as
	 * initFilterListener. The next region click sees that the popup holds another view and swaps
	 * this one in.
	 */
	public void refreshRegion() {
		regionView = new CustomerRegionFilterView(this, MLSApplication.getInstance().customerConfig.getDistrict(),
				MLSApplication.getInstance().customerConfig.getStreet());
		regionView.setOnSelectListener(new CustomerRegionFilterView.OnSelectListener() {

			@Override
			public void getValue(String showText, List<KeyValue> value) {
				// Labels longer than two characters are cut to three characters plus "..". For
				// example, "ABCDE" becomes "ABC..", and "ABC" also becomes "ABC..".
				if (showText.length() >= 3) {
					showText = showText.substring(0, 3);
					showText += "..";
				}
				region.setText(showText);
				onPressBack();
				regionArgu.clear();
				regionArgu.addAll(value);
				// queryArgu is emptied here and refilled from the four filter lists by the
				// GetCustomerList constructor. Scope keys come back only if moreArgu holds them.
				queryArgu.clear();
				mRefeshInfo.refresh = true;
				new GetCustomerList().execute();
			}
		});
	}

	public void onClick(View v) {

		// Makes sure popWindow exists before any branch calls isShowing on it.
		getPopupWindowInstance();

		switch (v.getId()) {
			case R.id.more:
				getConfig();
				// The more screen opens only while no filter popup is showing; otherwise the tap
				// just closes the popup. The current selections are passed along so that screen
				// can start from them.
				if (!popWindow.isShowing()) {
					Intent i1 = new Intent(this, CustomerMoreActivity.class);
					i1.putExtra("CustomerMoreActivity.agency", customerList);
					i1.putExtra("view_other_per", view_other_per);
					if (priceArgu.size() > 0) {
						i1.putExtra("CustomerMoreActivity.PRICE", priceArgu.get(0));
					}
					if (areaArgu.size() > 0) {
						i1.putExtra("CustomerMoreActivity.AREA", areaArgu.get(0));
					}
					// Region is passed only when more than one entry is held, which is the dist_id
					// plus street_id pair. Either one is passed as null if no entry with its name
					// is found.
					if (regionArgu.size() > 1) {
						KeyValue big = null;
						KeyValue small = null;
						for (KeyValue k : regionArgu) {
							if (k.getName().equals("dist_id")) {
								big = k;
							}
							if (k.getName().equals("street_id")) {
								small = k;
							}
						}
						i1.putExtra("CustomerMoreActivity.REGION_BIG", big);
						i1.putExtra("CustomerMoreActivity.REGION_SMALL", small);
					}
					if (moreArgu.size() > 0) {
						MoreArguments m = new MoreArguments();
						m.setMoreArgu(moreArgu);
						i1.putExtra("CustomerMoreActivity.more", m);
					}
					i1.putExtra("search_key", search_key);
					i1.putExtra("CustomerMoreActivity.ISPERSON", isPerson);
					startActivityForResult(i1, SEARCH_MORE);
				} else {
					onPressBack();
				}

				break;
			case R.id.manage_bg:
				onPressBack();
				break;
			case R.id.manage_back:
				finish();
				break;
			// Nothing happens until customerConfig is loaded. After that, the region view is
			// swapped into the shared popup if needed, and the popup toggles. state1 becomes 1
			// while it is open.
			case R.id.region:
				getConfig();
				if (MLSApplication.getInstance().customerConfig == null) {

				} else {
					if (selectedView != null && selectedView != regionView) {
						popWindow.dismiss();
					}

					if (popWindow.getContentView() != regionView) {
						popWindow.setContentView(regionView);
					}
					if (popWindow.isShowing()) {
						popWindow.dismiss();
						state1 = 0;
						state2 = 0;
						state3 = 0;
						region.setTextColor(getResources().getColor(R.color.btn_color));
					} else {
						// Opens the region view with the current regionArgu so it can show the
						// active selection.
						regionView.openView(regionArgu);
						popWindow.showAsDropDown(v, 0, 0);
						state1 = 1;
						state2 = 0;
						state3 = 0;
						region.setTextColor(getResources().getColor(R.color.light_blue));
					}
					selectedView = regionView;
				}
				break;
			case R.id.price:
				getConfig();
				if (MLSApplication.getInstance().customerConfig == null) {

				} else {
					if (selectedView != null && selectedView != priceView) {
						popWindow.dismiss();
					}
					if (popWindow.getContentView() != priceView) {
						popWindow.setContentView(priceView);
					}
					if (popWindow.isShowing()) {
						popWindow.dismiss();
						state1 = 0;
						state2 = 0;
						state3 = 0;
						price.setTextColor(getResources().getColor(R.color.btn_color));
					} else {
						// An empty priceArgu opens the view without pointing at a previous choice.
						if (priceArgu.size() > 0) {
							priceView.openView(priceArgu.get(0));
						}

						popWindow.showAsDropDown(v, 0, 0);
						state2 = 1;
						state3 = 0;
						state1 = 0;
						price.setTextColor(getResources().getColor(R.color.light_blue));
					}
					selectedView = priceView;

				}
				break;
			case R.id.house_btn_peo:
				// Scope switching is ignored while a popup is open or an earlier switch is still
				// waiting for its result; such taps only close the popup. The switch clears every
				// filter and restarts from the top.
				if (canPressPerson && !popWindow.isShowing()) {
					isPerson = true;
					Toast.makeText(this, "已切换至个人客源", Toast.LENGTH_SHORT).show();
					mRefeshInfo.refresh = true;
					canPressPerson = false;
					queryArgu.clear();
					regionArgu.clear();
					moreArgu.clear();
					priceArgu.clear();
					areaArgu.clear();
					mListView.getRefreshableView().setSelection(0);
					queryArgu.clear();
					if (isPerson) {
						KeyValue kv = new KeyValue();
						int broker_id = Integer.parseInt(MLSApplication.getInstance().getUser_2().getBroker_id());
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
					new GetCustomerList().execute();
				} else {
					onPressBack();
				}

				break;
			case R.id.house_btn_com:

				// Same flow as the personal button, with isPerson set to false, so the request
				// carries broker_id 0 and agency_id 0.
				if (canPressPerson && !popWindow.isShowing()) {
					Toast.makeText(this, "已切换至公司客源", Toast.LENGTH_SHORT).show();
					mRefeshInfo.refresh = true;
					isPerson = false;
					canPressPerson = false;
					queryArgu.clear();
					regionArgu.clear();
					moreArgu.clear();
					priceArgu.clear();
					areaArgu.clear();
					mListView.getRefreshableView().setSelection(0);
					if (isPerson) {
						KeyValue kv = new KeyValue();
						int broker_id = Integer.parseInt(MLSApplication.getInstance().getUser_2().getBroker_id());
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
					new GetCustomerList().execute();
				} else {
					onPressBack();
				}
				break;
			case R.id.area:
				getConfig();
				if (MLSApplication.getInstance().customerConfig == null) {

				} else {
					if (selectedView != null && selectedView != areaView) {
						popWindow.dismiss();
					}
					// popWindow was already created at the top of onClick, so this call leaves it
					// unchanged.
					getPopupWindowInstance();
					if (popWindow.getContentView() != areaView) {
						popWindow.setContentView(areaView);
					}
					if (popWindow.isShowing()) {
						popWindow.dismiss();
						state1 = 0;
						state2 = 0;
						state3 = 0;
						area.setTextColor(getResources().getColor(R.color.btn_color));
					} else {
						if (areaArgu.size() > 0) {
							areaView.openView(areaArgu.get(0));
						}
						popWindow.showAsDropDown(v, 0, 0);
						state3 = 1;
						state2 = 0;
						state1 = 0;
						area.setTextColor(getResources().getColor(R.color.light_blue));
					}
					selectedView = areaView;
				}
				break;
				case R.id.manage_lvru:
					// Asks the server whether adding a record is allowed before opening an input
					// screen.
					new GetValidateTask().execute();
					break;
			default:
				break;
		}

		// Brings arrows, text colours and the gray backdrop in line with whatever the branch above
		// left open or closed.
		reSet4Buttons();

		if (popWindow.isShowing()) {
			pop_bg_gray.setVisibility(View.VISIBLE);
		} else {
			pop_bg_gray.setVisibility(View.GONE);
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case SEARCH_MORE:
				if (resultCode == Activity.RESULT_OK) {
					// The labels are reset before mca is checked. A null mca therefore resets the
					// labels but keeps the old filters and sends no new request.
					MoreChoiceArgus mca = (MoreChoiceArgus) data.getSerializableExtra(MORE_SEARCH);
					search_key = data.getStringExtra("search_key");
					region.setText("区域");
					area.setText("面积");
					mListView.getRefreshableView().setSelection(0);
					mRefeshInfo.refresh = true;
					if (ConfigStatic.isBuy) {
						price.setText("售价");
					} else {
						price.setText("租金");
					}
					if (mca != null) {
						queryArgu.clear();
						regionArgu.clear();
						moreArgu.clear();
						priceArgu.clear();
						areaArgu.clear();
						// Each returned entry is sorted by name. price_key, area_key and street_id
						// also set the matching label, cut to three characters plus "..". dist_id
						// only joins the region list. Any other name goes to moreArgu and
						// queryArgu.
						for (KeyValue kv : mca.getArgs()) {
							if (kv.getName().equals("price_key")) {
								queryArgu.add(kv);
								priceArgu.clear();
								priceArgu.add(kv);

								String showText = kv.getShowText();
								if (showText != null) {
									if (showText.length() >= 3) {
										showText = showText.substring(0, 3);
										showText += "..";
									}
								}

								price.setText(showText);
							} else if (kv.getName().equals("area_key")) {
								queryArgu.add(kv);
								areaArgu.clear();
								areaArgu.add(kv);

								String showText = kv.getShowText();
								if (showText != null) {
									if (showText.length() >= 3) {
										showText = showText.substring(0, 3);
										showText += "..";
									}
								}
								area.setText(showText);
							} else if (kv.getName().equals("dist_id")) {
								queryArgu.add(kv);
								regionArgu.add(kv);
							} else if (kv.getName().equals("street_id")) {
								queryArgu.add(kv);
								regionArgu.add(kv);
								String showText = kv.getShowText();
								if (showText != null) {
									if (showText.length() >= 3) {
										showText = showText.substring(0, 3);
										showText += "..";
									}
								}
								region.setText(showText);
							} else if (kv.getName().equals("range")) {
								if (kv.getKey() == 1) {
									KeyValue k = new KeyValue();
									k.setName("broker_id");
									k.setKey(Integer.parseInt(MLSApplication.getInstance().getUser_2().getBroker_id()));
									moreArgu.add(k);
									queryArgu.add(k);
									isPerson = true;
								} else if (kv.getKey() == 2) {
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
								} else if (kv.getKey() == 3) {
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
								// The range entry is kept in moreArgu so the more screen can show
								// it again. The GetCustomerList constructor copies it into
								// queryArgu unless an equal entry is already there.
								moreArgu.add(kv);
							} else {
								moreArgu.add(kv);
								queryArgu.add(kv);
							}
						}

						new GetCustomerList().execute();
					}
				}
				break;
			case REQUEST_DETAILS:
				// Reloads after the detail screen whatever its result code, keeping the current
				// filters, which the task constructor merges back. The refresh flag is left as it
				// was.
				queryArgu.clear();
				if (isPerson) {
					KeyValue kv = new KeyValue();
					int broker_id = Integer.parseInt(MLSApplication.getInstance().getUser_2().getBroker_id());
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
				new GetCustomerList().execute();
				break;
			default:
				break;
		}
	}

	/**
	 * Maps each state to an up arrow with blue text (open) or a down arrow with the default colour
	 * (closed). setCompoundDrawables draws nothing without bounds, so each arrow is sized to 24 by
	 * 14 pixels first.
	 */
	private void reSet4Buttons() {
		Drawable d0 = getResources().getDrawable(R.drawable.arrow_up);
		d0.setBounds(0, 0, 24, 14);
		Drawable d1 = getResources().getDrawable(R.drawable.arrow_down);
		d1.setBounds(0, 0, 24, 14);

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
	 * Called when a popup is dismissed through onPressBack. It zeroes all three states first, so
	 * only the else branches run, giving every label a down arrow with 36 by 20 bounds.
	 */
	protected void initButtonState() {
		state1 = 0;
		state2 = 0;
		state3 = 0;
		Drawable d0 = getResources().getDrawable(R.drawable.arrow_up);
		d0.setBounds(0, 0, 36, 20);
		Drawable d1 = getResources().getDrawable(R.drawable.arrow_down);
		d1.setBounds(0, 0, 36, 20);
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

	private void getPopupWindowInstance() {
		if (popWindow == null) {
			initRegionPopuptWindow();
		}
	}

	/**
	 * Appends each entry that List.contains, and therefore KeyValue.equals, does not match. Order
	 * is kept and new entries go at the end, so calling it again with the same list adds nothing.
	 */
	private void addMissingArgu(List<KeyValue> from) {
		for (KeyValue kv : from) {
			if (!queryArgu.contains(kv)) {
				queryArgu.add(kv);
			}
		}
	}

	/**
	 * One PopupWindow is shared by the region, price and area filters, and its content view is
	 * swapped on each open. It starts with a placeholder view while customerConfig is not loaded. Its
	 * height is 60% of the screen; for example, 1920 px gives 1152 px.
	 */
	private void initRegionPopuptWindow() {
		View view = MLSApplication.getInstance().customerConfig == null ? new View(this)
				: new RegionFilterView(this, MLSApplication.getInstance().customerConfig.getDistrict(),
						MLSApplication.getInstance().customerConfig.getStreet());
		int mScreenWidth = MLSApplication.getInstance().getScreenWidth();
		int mScreenHeight = MLSApplication.getInstance().getScreenHeight();
		int height = (int) (mScreenHeight * 0.6);
		popWindow = new PopupWindow(view, mScreenWidth, height);
		popWindow.setOutsideTouchable(true);
		popWindow.setAnimationStyle(R.style.PopupWindowAnimation);
		popWindow.setFocusable(false);
	}

	/**
	 * @return true if there is pop and it is showing
	 */
	public boolean onPressBack() {
		boolean z = false;
		if (popWindow != null && popWindow.isShowing()) {
			popWindow.dismiss();
			// Clears the open state of all three filters so no label stays highlighted after the
			// popup goes away.
			initButtonState();
			pop_bg_gray.setVisibility(View.GONE);
			z = true;
		}
		return z;
	}

	@Override
	public void onBackPressed() {
		// The first back press closes an open popup. Only a press with no popup showing leaves the
		// screen.
		if (!onPressBack()) {
			super.onBackPressed();
		}
	}

	/**
	 * Requires regionView, priceView and areaView to exist, which is why it runs only right after
	 * they are built. Each listener stores its filter's choice, updates and cuts the label, closes
	 * the popup and restarts the list from the top.
	 */
	public void initFilterListener() {
		regionView.setOnSelectListener(new CustomerRegionFilterView.OnSelectListener() {

			@Override
			public void getValue(String showText, List<KeyValue> value) {
				if (showText.length() >= 3) {
					showText = showText.substring(0, 3);
					showText += "..";
				}
				region.setText(showText);
				onPressBack();
				regionArgu.clear();
				regionArgu.addAll(value);
				queryArgu.clear();
				mRefeshInfo.refresh = true;
				new GetCustomerList().execute();
			}
		});

		priceView.setOnSelectListener(new CustomerPriceFilterView.OnSelectListener() {

			@Override
			public void getValue(String showText, List<KeyValue> argu) {
				if (showText.length() >= 3) {
					showText = showText.substring(0, 3);
					showText += "..";
				}
				price.setText(showText);
				onPressBack();
				priceArgu.clear();
				priceArgu.addAll(argu);
				queryArgu.clear();
				mRefeshInfo.refresh = true;
				new GetCustomerList().execute();
			}
		});

		areaView.setOnSelectListener(new CustomerAreaFilterView.OnSelectListener() {

			@Override
			public void getValue(String showText, List<KeyValue> argu) {
				if (showText.length() >= 3) {
					showText = showText.substring(0, 3);
					showText += "..";
				}
				area.setText(showText);
				onPressBack();
				areaArgu.clear();
				areaArgu.addAll(argu);
				queryArgu.clear();
				mRefeshInfo.refresh = true;
				new GetCustomerList().execute();
			}
		});
	}

	/**
	 * Fetches the filter configuration and caches it on the application object.
	 */
	class GetConfigList extends HasHeadAsyncTask<CustomerConfig> {

		public GetConfigList() {
			super(CustomerManagementActivity.this, new DealResultListener<CustomerConfig>() {

				@Override
				public void dealResult(CustomerConfig result) {
					// Only the first result fills the cache and builds the views. Another
					// GetConfigList that finishes later leaves the existing views and listeners in
					// place. The views start with buy price and area options whichever tab is
					// shown.
					if (MLSApplication.getInstance().customerConfig == null) {
						MLSApplication.getInstance().customerConfig = result;
						priceView = new CustomerPriceFilterView(CustomerManagementActivity.this, MLSApplication.getInstance().customerConfig.getBuy_price());
						regionView = new CustomerRegionFilterView(CustomerManagementActivity.this, MLSApplication.getInstance().customerConfig.getDistrict(),
								MLSApplication.getInstance().customerConfig.getStreet());
						areaView = new CustomerAreaFilterView(CustomerManagementActivity.this, MLSApplication.getInstance().customerConfig.getBuy_area());
						initFilterListener();
					}
				}
			}, new CustomerConfig());
		}

		@Override
		public HasHeadResult onDoInBackgroup() throws NetworkUnavailableException, HtppApiException,
				HttpParseException {
			return MLSApplication.getInstance().getApi().getCustomerConf();
		}

	}

	class GetCustomerList extends HasHeadAsyncTaskMulit<CustomerManageModel, CustomerModel> {

		public GetCustomerList() {
			super(CustomerManagementActivity.this, mListView, mRefeshInfo, mAdapter, new CustomerManageModel());
			// Appends the entries of the four filter lists that queryArgu does not already hold. It
			// does not clear queryArgu first. The filter listeners clear queryArgu before building
			// this task and rely on this step to refill it from regionArgu, priceArgu, areaArgu
			// and moreArgu.
			addMissingArgu(regionArgu);
			addMissingArgu(priceArgu);
			addMissingArgu(areaArgu);
			addMissingArgu(moreArgu);
			// Every list request starts a config fetch while the cache is still empty, so several
			// fetches can be in flight until one result fills it.
			if (MLSApplication.getInstance().customerConfig == null) {
				new GetConfigList().execute();
			}
		}

		@Override
		public void onResult(CustomerManageModel t, HasHeadResult result) {
			// setList receives the response list and the empty view to show when the list has no
			// customers.
			setList(t.getCustomer_list(), result, emptyView);
			if (!needFirstLoading) {
				Handler handler = new Handler();
				Runnable runnable = new Runnable() {
					@Override
					public void run() {
						mListView.setVisibility(View.VISIBLE);
						first_loading_bg.setVisibility(View.GONE);
					}
				};
				handler.postDelayed(runnable, 1000); // 1000是延时时长
			}
			customerList = t;
			// agency_id is set only once. Later responses do not change it unless it is still 0.
			if (agency_id == 0) {
				agency_id = t.getAgency_id();
				ConfigStatic.agency_id = t.getAgency_id();
			}
			view_other_per = t.isView_other_per();
			// A result arriving ends the pending scope switch, so the personal and company buttons
			// work again.
			canPressPerson = true;
			if (result.getResult() == -1) {

			}
		}

		@Override
		public HasHeadResult onDoInBackgroup() throws NetworkUnavailableException, HtppApiException,
				HttpParseException {
			// The buy or rent endpoint is chosen when the task runs in the background, using the
			// isBuy value at that moment. The API object is cast to HttpApi for these two calls.
			return ConfigStatic.isBuy ? ((HttpApi) MLSApplication.getInstance().getApi()).postWantBuyHouse(queryArgu,
					mRefeshInfo, search_key)
					: ((HttpApi) MLSApplication.getInstance().getApi()).postWantRentHouse(queryArgu, mRefeshInfo,
							search_key);
		}
	}

	/**
	 * Deletes one record through the buy or rent endpoint, depending on isBuy.
	 */
	class DeleteCustomer extends HasHeadAsyncTask<HasHeadResult> {

		String customer_id;

		public DeleteCustomer(String customer_id) {
			super(CustomerManagementActivity.this, new DealResultListener<HasHeadResult>() {

				@Override
				public void dealResult(HasHeadResult result) {
					// After the delete result, the list reloads from the top with the current
					// arguments.
					mRefeshInfo.refresh = true;
					new GetCustomerList().execute();
				}
			}, new HasHeadResult());
			this.customer_id = customer_id;
		}

		@Override
		public HasHeadResult onDoInBackgroup() throws NetworkUnavailableException, HtppApiException,
				HttpParseException {
			return ConfigStatic.isBuy ? MLSApplication.getInstance().getApi().delCustomerBuy(customer_id)
					: MLSApplication.getInstance().getApi().delCustomerRent(customer_id);
		}

		@Override
		public void onAfterDoInBackgroup(HasHeadResult result) {
			super.onAfterDoInBackgroup(result);
			// The server message is shown only for result 1.
			if (result != null && result.getResult() == 1) {
				Toast.makeText(CustomerManagementActivity.this,result.getMsg(), Toast.LENGTH_SHORT).show();
			} else if (result != null && result.getResult() == -1) {

			}
		}

	}

	/**
	 * Withdraws a record from sharing, then reloads the list and collapses the tool strip whatever
	 * the outcome. The server message is shown whenever a result is present.
	 */
	class CancelShareInfor extends HasHeadAsyncTask<HasHeadResult> {

		String customer_id;

		public CancelShareInfor(String customer_id) {
			super(CustomerManagementActivity.this, new DealResultListener<HasHeadResult>() {

				@Override
				public void dealResult(HasHeadResult result) {
				}
			}, new HasHeadResult());
			this.customer_id = customer_id;
		}

		@Override
		public HasHeadResult onDoInBackgroup() throws NetworkUnavailableException, HtppApiException,
				HttpParseException {
			return ConfigStatic.isBuy ? MLSApplication.getInstance().getApi().sendBuyCancelShareInfo(customer_id)
					: MLSApplication.getInstance().getApi().sendRentCancelShareInfo(customer_id);
		}

		@Override
		public void onAfterDoInBackgroup(HasHeadResult result) {
			super.onAfterDoInBackgroup(result);
			mRefeshInfo.refresh = true;
			new GetCustomerList().execute();
			itemPosition = -1;
			if (result != null) {
				Toast.makeText(CustomerManagementActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
			}

		}

	}

	/**
	 * Submits a record for sharing, then reloads and collapses the list the same way
	 * CancelShareInfor does.
	 */
	class sendShareInfor extends HasHeadAsyncTask<HasHeadResult> {

		String customer_id;

		public sendShareInfor(String customer_id) {
			super(CustomerManagementActivity.this, new DealResultListener<HasHeadResult>() {

				@Override
				public void dealResult(HasHeadResult result) {
				}
			}, new HasHeadResult());
			this.customer_id = customer_id;
		}

		@Override
		public HasHeadResult onDoInBackgroup() throws NetworkUnavailableException, HtppApiException,
				HttpParseException {
			return ConfigStatic.isBuy ? MLSApplication.getInstance().getApi().sendBuyShareInfo(customer_id)
					: MLSApplication.getInstance().getApi().sendRentShareInfo(customer_id);
		}

		@Override
		public void onAfterDoInBackgroup(HasHeadResult result) {
			super.onAfterDoInBackgroup(result);
			mRefeshInfo.refresh = true;
			new GetCustomerList().execute();
			itemPosition = -1;
			if (result != null) {
				Toast.makeText(CustomerManagementActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
			}

		}

	}

	/**
	 * Asks the match endpoint about one record before the match screen opens. The id is sent as an
	 * integer key, so Integer.parseInt throws for a non-numeric id.
	 */
	class GetValidateMatchTask extends HasHeadAsyncTask<HasHeadResult> {
		String cid;
		List<KeyValue> as;

		public GetValidateMatchTask(String cid) {
			super(CustomerManagementActivity.this, new DealResultListener<HasHeadResult>() {

				@Override
				public void dealResult(HasHeadResult result) {
				}
			}, new HasHeadResult());
			as = new ArrayList<KeyValue>();
			this.cid = cid;
			KeyValue kv = new KeyValue();
			kv.setName("customer_id");
			kv.setKey(Integer.parseInt(cid));
			as.add(kv);
		}

		@Override
		public HasHeadResult onDoInBackgroup() throws NetworkUnavailableException, HtppApiException,
				HttpParseException {
			return ConfigStatic.isBuy ? ((HttpApi) MLSApplication.getInstance().getApi()).postCustomerBuyMath(as,
					mRefeshInfo) : ((HttpApi) MLSApplication.getInstance().getApi()).postCustomerRentMath(as,
					mRefeshInfo);
		}

		@Override
		public void onAfterDoInBackgroup(HasHeadResult result) {
			super.onAfterDoInBackgroup(result);
			// On result 1 the match screen opens with the id as a string, and goMatch stays false
			// until onResume. Any other result, or none, sets goMatch back so the button works
			// again.
			if (result != null && result.getResult() == 1) {
				Intent intent = new Intent(CustomerManagementActivity.this, CustomerMatchActivity.class);
				intent.putExtra("CustomerMatchActivity.customer.id", cid);
				startActivity(intent);
			} else {
				goMatch = true;
			}
		}

	}

	/**
	 * Requests the buy or rent detail for one record, depending on isBuy.
	 */
	class GetValidateDetailTask extends HasHeadAsyncTask<HasHeadResult> {
		String cid;

		public GetValidateDetailTask(String cid) {
			super(CustomerManagementActivity.this, new DealResultListener<HasHeadResult>() {

				@Override
				public void dealResult(HasHeadResult result) {
				}
			}, new HasHeadResult());
			this.cid = cid;
		}

		@Override
		public HasHeadResult onDoInBackgroup() throws NetworkUnavailableException, HtppApiException,
				HttpParseException {
			return ConfigStatic.isBuy ? MLSApplication.getInstance().getApi().postBuyDetail(cid)
					: MLSApplication.getInstance().getApi().postRentDetail(cid);
		}

		@Override
		public void onAfterDoInBackgroup(HasHeadResult result) {
			super.onAfterDoInBackgroup(result);
			if (result != null) {
				if (result.getResult() == 1) {
				}
			}
		}

	}

	/**
	 * Loads a record's follow-ups. On result 1 it opens the follow-up list with the record's id,
	 * name, price, area and the unit text shown for the row.
	 */
	class GetFollowUpTask extends HasHeadAsyncTask<SeeFollowUpTaskModel> {

		CustomerModel model;
		String danwei;

		public GetFollowUpTask(CustomerModel model, final String danwei) {
			super(CustomerManagementActivity.this, new DealResultListener<SeeFollowUpTaskModel>() {

				@Override
				public void dealResult(SeeFollowUpTaskModel result) {
				}
			}, new SeeFollowUpTaskModel());
			this.model = model;
			this.danwei = danwei;
		}

		@Override
		public HasHeadResult onDoInBackgroup() throws NetworkUnavailableException, HtppApiException,
				HttpParseException {
			return ConfigStatic.isBuy ? MLSApplication.getInstance().getApi()
					.getCustomerBuyFollowUp(model.getCustomer_id()) : MLSApplication.getInstance().getApi()
					.getCustomerRentFollowUp(model.getCustomer_id());
		}

		@Override
		public void onAfterDoInBackgroup(HasHeadResult result) {
			super.onAfterDoInBackgroup(result);
			if (result != null && result.getResult() == 1) {
				Intent i = new Intent(CustomerManagementActivity.this, SeeCustomerFollowUpActivity.class);
				i.putExtra("sk.SeeCustomerFollowUpActivity.cid", model.getCustomer_id());
				Bundle bundle = new Bundle();
				// The same WriteFollowupModel layout, under "sk.followup.index", is passed by
				// GetValidateWriteTask.
				WriteFollowupModel data = new WriteFollowupModel();
				data.setCustomer_id(model.getCustomer_id());
				data.setName(model.getTruename());
				data.setPrice(model.getPrice());
				data.setArea(model.getArea());
				data.setDanwei(danwei);
				bundle.putSerializable("sk.followup.index", data);
				i.putExtras(bundle);
				startActivity(i);
			} else {
				goRead = true;
			}
		}

	}

	/**
	 * Sends the same follow-up request as GetFollowUpTask. On result 1 it opens the write screen
	 * instead, with the same WriteFollowupModel.
	 */
	class GetValidateWriteTask extends HasHeadAsyncTask<HasHeadResult> {

		CustomerModel model;
		String danwei;

		public GetValidateWriteTask(CustomerModel model, final String danwei) {
			super(CustomerManagementActivity.this, new DealResultListener<HasHeadResult>() {

				@Override
				public void dealResult(HasHeadResult result) {
				}
			}, new HasHeadResult());
			this.model = model;
			this.danwei = danwei;
		}

		@Override
		public HasHeadResult onDoInBackgroup() throws NetworkUnavailableException, HtppApiException,
				HttpParseException {
			return ConfigStatic.isBuy ? MLSApplication.getInstance().getApi()
					.getCustomerBuyFollowUp(model.getCustomer_id()) : MLSApplication.getInstance().getApi()
					.getCustomerRentFollowUp(model.getCustomer_id());
		}

		@Override
		public void onAfterDoInBackgroup(HasHeadResult result) {
			super.onAfterDoInBackgroup(result);
			if (result != null && result.getResult() == 1) {
				Intent i = new Intent(CustomerManagementActivity.this, WriteFollowUpActivity.class);
				Bundle bundle = new Bundle();
				WriteFollowupModel data = new WriteFollowupModel();
				data.setCustomer_id(model.getCustomer_id());
				data.setName(model.getTruename());
				data.setPrice(model.getPrice());
				data.setArea(model.getArea());
				data.setDanwei(danwei);
				bundle.putSerializable("sk.followup.index", data);
				i.putExtras(bundle);
				startActivity(i);
			} else {
				goWrite = true;
			}
		}

	}

	/**
	 * Checks permission for the add path of the current mode, "customer/add" for buy and
	 * "rent_customer/add" for rent. On result 1 it opens InputGuestRentActivity when isBuy is true
	 * and InputGuestSellActivity otherwise.
	 */
	class GetValidateTask extends HasHeadAsyncTask<HasHeadResult> {

		public GetValidateTask() {
			super(CustomerManagementActivity.this, new DealResultListener<HasHeadResult>() {

				@Override
				public void dealResult(HasHeadResult result) {
				}
			}, new HasHeadResult());
		}

		@Override
		public HasHeadResult onDoInBackgroup() throws NetworkUnavailableException, HtppApiException,
				HttpParseException {
			String param = null;
			if (ConfigStatic.isBuy) {
				param = "customer/add";
			} else {
				param = "rent_customer/add";
			}
			return MLSApplication.getInstance().getApi().getValidateInfo(param);
		}

		@Override
		public void onAfterDoInBackgroup(HasHeadResult result) {
			super.onAfterDoInBackgroup(result);
			if (result != null && result.getResult() == 1) {
				if (ConfigStatic.isBuy) {
					Intent i = new Intent(CustomerManagementActivity.this, InputGuestRentActivity.class);
					i.putExtra("isupdate", false);
					startActivity(i);
				} else {
					Intent i = new Intent(CustomerManagementActivity.this, InputGuestSellActivity.class);
					i.putExtra("isupdate", false);
					startActivity(i);
				}
			}
		}

	}

	/**
	 * Binds each customer row and sets its listeners again on every bind. Each listener captures
	 * that row's position and model, so a recycled view always acts on the row it currently shows.
	 */
	class CustomerAdapter extends BaseListAdapter<CustomerModel> {

		public CustomerAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final ViewHolder hold;

			if (convertView == null) {
				hold = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.customer_manage_list_item, parent, false);
				hold.pName = (TextView) convertView.findViewById(R.id.p_name);
				hold.area = (TextView) convertView.findViewById(R.id.item_area);
				hold.house = (TextView) convertView.findViewById(R.id.house);
				hold.qiugou = (TextView) convertView.findViewById(R.id.qiugou);
				hold.gongke = (TextView) convertView.findViewById(R.id.public_type);
				hold.sike = (TextView) convertView.findViewById(R.id.public_type_sike);
				hold.share = (TextView) convertView.findViewById(R.id.is_share);

				hold.bg = (LinearLayout) convertView.findViewById(R.id.bg);
				hold.more = (ImageView) convertView.findViewById(R.id.item_more);
				hold.tool = (LinearLayout) convertView.findViewById(R.id.item_tool);
				hold.detail = (LinearLayout) convertView.findViewById(R.id.item_detail);
				hold.tool_math = (TextView) convertView.findViewById(R.id.tool_math);
				hold.tool_read = (TextView) convertView.findViewById(R.id.tool_read_detail);
				hold.tool_write = (TextView) convertView.findViewById(R.id.tool_write_followup);
				hold.tool_share = (TextView) convertView.findViewById(R.id.tool_share);
				// The layout's own share text and colour are saved once, so a recycled view that
				// showed the pending-review look can be restored for an unshared row.
				hold.shareText = hold.tool_share.getText();
				hold.shareColors = hold.tool_share.getTextColors();
				hold.tool_share_cancel = (TextView) convertView.findViewById(R.id.tool_share_cancel);
				hold.more_bg = (RelativeLayout) convertView.findViewById(R.id.more_bg);
				hold.share_button=(LinearLayout)convertView.findViewById(R.id.share_button);
				convertView.setTag(hold);
			} else {
				hold = (ViewHolder) convertView.getTag();
			}
			final CustomerModel model = list.get(position);

			if (model != null) {

				// Expands this row's tool strip, and notifyDataSetChanged collapses any other row.
				hold.more.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						itemPosition = position;
						mAdapter.notifyDataSetChanged();
					}
				});

				hold.tool_write.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						if (goWrite) {
							goWrite = false;
							new GetValidateWriteTask(model, hold.writeUpDanwei).execute();
						}
					}
				});

				hold.tool_read.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						if (goRead) {
							goRead = false;
							new GetFollowUpTask(model, hold.writeUpDanwei).execute();
						}
					}
				});

				hold.tool_share.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Sharing is offered only when is_share is "0". Group 2 gets a
						// confirmation whose onNegative callback sends the share. Any other group
						// gets a prompt whose onPositive callback opens the verification screen.
						if (model.getIs_share().equals("0")) {


							if (MLSApplication.getInstance().getUser_2().getGroup_id() == 2) {
								CustomDialogUtil.showCustomerDialog(CustomerManagementActivity.this, null, "是否合作", "取消", "确定",
										new ConfirmDialogListener() {

											@Override
											public void onPositive(DialogInterface dialog) {

											}

											@Override
											public void onNegative(DialogInterface dialog) {
												new sendShareInfor(model.getCustomer_id()+"").execute();
											}

										});
							}else {
								CustomDialogUtil.showCustomerDialog(CustomerManagementActivity.this, null, "该功能需要您认证资料后才能使用", "现在就去认证", "稍后再说",
										new ConfirmDialogListener() {

											@Override
											public void onPositive(DialogInterface dialog) {
												Intent intent = new Intent(CustomerManagementActivity.this, InfoNoAuthliActivity.class);
												startActivity(intent);
											}

											@Override
											public void onNegative(DialogInterface dialog) {
											}

										});

							}
						}
					}
				});

				hold.tool_share_cancel.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						// Same group check as sharing. For group 2, onNegative sends
						// CancelShareInfor.
						if (MLSApplication.getInstance().getUser_2().getGroup_id() == 2) {
							CustomDialogUtil.showCustomerDialog(CustomerManagementActivity.this, null, "是否取消合作", "取消", "确定",
									new ConfirmDialogListener() {

										@Override
										public void onPositive(DialogInterface dialog) {

										}

										@Override
										public void onNegative(DialogInterface dialog) {
											new CancelShareInfor(model.getCustomer_id()+"").execute();
										}

									});
						}else {
							CustomDialogUtil.showCustomerDialog(CustomerManagementActivity.this, null, "该功能需要您认证资料后才能使用", "现在就去认证", "稍后再说",
									new ConfirmDialogListener() {

										@Override
										public void onPositive(DialogInterface dialog) {
											Intent intent = new Intent(CustomerManagementActivity.this, InfoNoAuthliActivity.class);
											startActivity(intent);
										}

										@Override
										public void onNegative(DialogInterface dialog) {
										}

									});

						}
					}
				});

				hold.tool_math.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						if (goMatch) {
							goMatch = false;
							new GetValidateMatchTask(model.getCustomer_id()).execute();
						}
					}
				});

				// The expanded row shows its tool strip in place of the detail area and the more
				// button.
				if (itemPosition == position) {
					hold.tool.setVisibility(View.VISIBLE);
					hold.detail.setVisibility(View.GONE);
					hold.more_bg.setVisibility(View.GONE);
				} else {
					hold.tool.setVisibility(View.GONE);
					hold.detail.setVisibility(View.VISIBLE);
					hold.more_bg.setVisibility(View.VISIBLE);
				}
				String frontString = "";
				String danwei = "";
				// In buy mode the unit is "W". In rent mode the unit name comes from
				// customerConfig's price unit collection, looked up by the row's price_danwei, so
				// rent rows need the config to be loaded. The same unit is stored in the holder
				// for the follow-up tasks.
				if (ConfigStatic.isBuy) {
					frontString = "求购  ";
					danwei = "W " + model.getProperty_type();
					hold.writeUpDanwei = "W";
				} else {
					frontString = "求租  ";
					hold.writeUpDanwei = MLSApplication.getInstance().customerConfig.getPrice_danwei()
							.get(model.getPrice_danwei()).getName();
					danwei = MLSApplication.getInstance().customerConfig.getPrice_danwei().get(model.getPrice_danwei())
							.getName()
							+ " " + model.getProperty_type();
				}
				hold.pName.setText(model.getTruename());
				// For example, a buy row with area 90, price 120 and property type T reads "求购
				// 90㎡   120W T".
				String qiugouStr = frontString + model.getArea() + "㎡   " + model.getPrice() + danwei;
				hold.qiugou.setText(qiugouStr);
				String areaStr = "区域：" + model.getDist_street();
				hold.area.setText(areaStr);

				String houseStr = "楼盘：" + model.getCmt_name();
				hold.house.setText(houseStr);
				// A null public_type changes neither badge, so a recycled view keeps whatever
				// badge it showed before.
				if (model.getPublic_type() != null) {
					if (model.getPublic_type().equals("私客")) {
						hold.gongke.setVisibility(View.GONE);
						hold.sike.setVisibility(View.VISIBLE);

					}
					else

					{
						hold.sike.setVisibility(View.GONE);
						hold.gongke.setVisibility(View.VISIBLE);
					}
				}
				// "1" shows the shared badge and the cancel action. "2" shows the share action
				// grayed with fixed text and no handler effect, because the click listener acts
				// only on "0". Any other value restores the saved share text and colour.
				if (model.getIs_share().equals("1")) {
					hold.share.setVisibility(View.VISIBLE);
					hold.tool_share.setVisibility(View.GONE);
					hold.tool_share_cancel.setVisibility(View.VISIBLE);
				}
				else if(model.getIs_share().equals("2")){ //待审核
					hold.share.setVisibility(View.GONE);
					hold.tool_share.setVisibility(View.VISIBLE);
					hold.tool_share.setTextColor(getResources().getColor(R.color.gray_999999));
					hold.tool_share_cancel.setVisibility(View.GONE);
					if(model.getIs_share().equals("2")) {
						hold.tool_share.setText("合作审核中");
						hold.tool_share.setTextColor(getResources().getColor(R.color.gray_999999));
					}
				}
				else

				{
					hold.share.setVisibility(View.GONE);
					hold.tool_share.setVisibility(View.VISIBLE);
					hold.tool_share.setText(hold.shareText);
					hold.tool_share.setTextColor(hold.shareColors);
					hold.tool_share_cancel.setVisibility(View.GONE);
				}
				// The whole share area appears only when ConfigStatic.open_cooperate is 1.
				if(ConfigStatic.open_cooperate==1){
					hold.share_button.setVisibility(View.VISIBLE);
				}else{
					hold.share_button.setVisibility(View.GONE);
				}
			}
			return convertView;
		}

		/**
		 * Caches a row's views. writeUpDanwei is set on every bind and is the unit text passed to
		 * the follow-up tasks.
		 */
		class ViewHolder {
			boolean showTool = false;
			TextView pName;
			TextView area;
			TextView house;
			TextView qiugou;
			TextView gongke;
			TextView share;
			TextView sike;
			LinearLayout bg;
			ImageView more;
			LinearLayout tool;
			LinearLayout detail;
			TextView tool_read;
			TextView tool_write;
			TextView tool_share;
			TextView tool_share_cancel;
			CharSequence shareText;
			ColorStateList shareColors;
			RelativeLayout more_bg;
			TextView tool_math;
			String writeUpDanwei = "";
			LinearLayout share_button;

		}

	}

}
