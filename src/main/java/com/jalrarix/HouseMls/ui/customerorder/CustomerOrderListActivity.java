/*
 * Shows the signed-in broker's appointment records in a pull-to-refresh list, filtered by area,
 * price and region dropdowns and by a separate "more" search screen. Each dropdown selection is
 * stored in its own KeyValue list; GetHouseList's constructor appends all of those lists plus a
 * broker_id entry to queryArgu and snapshots the result, so callers clear queryArgu first to avoid
 * repeated entries. The three dropdowns share one lazily created PopupWindow whose content view is
 * swapped, and state1/state2/state3 record which one is open so reSet4Buttons can redraw the
 * arrows. The static ConfigStatic.houseIsBuy flag picks sell or rent price options, labels and the
 * price unit shown in each row.
 */
package com.jalrarix.HouseMls.ui.customerorder;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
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
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.api.HttpApi;
import com.jalrarix.HouseMls.application.MLSApplication;
import com.jalrarix.HouseMls.interfaces.OnTabSelectorListener;
import com.jalrarix.HouseMls.model.AppointListModel;
import com.jalrarix.HouseMls.model.AppointModel;
import com.jalrarix.HouseMls.model.HasHeadResult;
import com.jalrarix.HouseMls.task.hashead.HasHeadAsyncTaskMulit;
import com.jalrarix.HouseMls.tool.CustomDialogUtil;
import com.jalrarix.HouseMls.ui.BaseActivity;
import com.jalrarix.HouseMls.ui.delegationhouse.LeiXingFilterView;
import com.jalrarix.HouseMls.ui.manage.AreaFilterView;
import com.jalrarix.HouseMls.ui.manage.HouseDetailActivity;
import com.jalrarix.HouseMls.ui.manage.PriceFilterView;
import com.jalrarix.HouseMls.ui.manage.RegionFilterView;
import com.jalrarix.HouseMls.ui.manage.model.ConfigStatic;
import com.jalrarix.HouseMls.ui.manage.model.HouseModel;
import com.jalrarix.HouseMls.ui.manage.model.KeyValue;
import com.jalrarix.HouseMls.ui.manage.model.MoreArguments;
import com.jalrarix.HouseMls.ui.manage.model.MoreChoiceArgus;
import com.jalrarix.HouseMls.ui.manage.ui.HouseShareDialogUtil;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CustomerOrderListActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Filter tab labels; after a selection they show the chosen text, cut to three characters plus
	 * ".." when long.
	 */
	protected TextView price;
	protected TextView area;
	protected TextView region;
	protected TextView more;

	protected int agency_id;
	protected String District;
	protected String Block;
	protected String Sell_price;
	protected String Sell_area;
	protected String House_name;
	protected String lists_area;
	protected String Room;
	protected String Sell_type;

	/**
	 * Holds the "nature" entry returned by the more screen, renamed to "type", so GetHouseList
	 * sends it again on later fetches.
	 */
	protected List<KeyValue> rentTypeArgu;

	protected RelativeLayout first_loading_bg;
	protected ImageView loading;
	protected TopGroupButton groupButton;
	protected View emptyView;

	protected Button helper_button;

	/**
	 * Reset to -1 when the top tab changes.
	 */
	protected int itemPosition = -1;

	private LinearLayout bg;

	/**
	 * Request parameters for the next fetch; GetHouseList's constructor appends every filter list
	 * and broker_id to it, so each caller clears it first.
	 */
	protected List<KeyValue> queryArgu;
	/**
	 * Overlay made visible whenever the popup is showing and hidden when it closes, dimming the
	 * list behind it.
	 */
	protected View pop_bg_gray;
	protected List<KeyValue> areaArgu;
	protected List<KeyValue> priceArgu;
	protected List<KeyValue> regionArgu;
	protected List<KeyValue> appointArgu;
	protected List<KeyValue> moreArgu;
	/**
	 * One popup shared by the area, price and region views, which are swapped in with
	 * setContentView; created on first click by getPopupWindowInstance.
	 */
	protected PopupWindow pop;
	// <面积,价格,区域>的展开状态
	protected int state1, state2, state3;
	/**
	 * Filter view last shown in the popup; a click on a different filter dismisses the popup first
	 * so that the new view opens instead of toggling closed.
	 */
	protected View selectedView;
	protected PriceFilterView priceView;
	protected AreaFilterView areaView;
	protected RegionFilterView regionView;

	/**
	 * Set to false once the first-load animation starts; GetHouseList.onResult reveals the list
	 * only when it is false, and if the loading drawable is absent the list was never hidden.
	 */
	protected boolean needFirstLoading = true;
	private ImageView manage_back;
	private PullToRefreshListView mListView;
	private RefreshInfo mRefeshInfo;
	HouseAdapter mAdapter;

	/**
	 * Latest model returned by either fetch task; passed to the more screen as an extra.
	 */
	protected AppointListModel houseList;

	/**
	 * onResume refetches only when this is true and the house configuration is loaded.
	 */
	protected boolean lurvNeedBack = false;

	// 跳转限定
	protected boolean goDetail = true;
	protected boolean goWrite = true;
	protected boolean goRead = true;
	protected boolean goMatch = true;

	/**
	 * Request codes dispatched in dealActivityResult; MORE_SEARCH is the extra under which the
	 * more screen returns its MoreChoiceArgus.
	 */
	public static final int REQUEST_SEARCH = 2000;
	public static final String MORE_SEARCH = "CustomerNeedListActivity.more.search";

	public static final int REQUEST_DETAILS = 2001;
	public static final int REQUEST_LURV = 2011;

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_customerorder_list);
		ConfigStatic.houseIsBuy = true;
		ConfigStatic.showTool = false;
		priceView = new PriceFilterView(this, MLSApplication.getInstance().houseConfig
				.getSell_price());
		areaView = new AreaFilterView(this, MLSApplication.getInstance().houseConfig
				.getSell_area());
		regionView = new RegionFilterView(this,
				MLSApplication.getInstance().houseConfig.getDistrict(),
				MLSApplication.getInstance().houseConfig.getStreet());
		// 为<面积,价格,区域>弹出框设置选择监听
		initFilterListener();
	}

	@Override
	protected void initView() {
		first_loading_bg = (RelativeLayout) findViewById(R.id.first_loading);
		loading = (ImageView) findViewById(R.id.first_loading_ani);
		pop_bg_gray = findViewById(R.id.pop_bg_gray);

		// Shown by setList in GetHouseList.onResult when the list is empty.
		emptyView = new EmptyViewMulti(this, "暂无预约记录", R.drawable.icon_nohouse);

		helper_button = (Button) findViewById(R.id.helper_button);
		helper_button.setOnClickListener(this);
		groupButton = (TopGroupButton) findViewById(R.id.topgroup);
		mListView = (PullToRefreshListView) findViewById(R.id.manage_house_list);
		bg = (LinearLayout) findViewById(R.id.manage_bg);
		bg.setOnClickListener(this);
		manage_back = (ImageView) findViewById(R.id.manage_back);
		manage_back.setOnClickListener(this);
		area = (TextView) findViewById(R.id.area);
		area.setOnClickListener(this);
		price = (TextView) findViewById(R.id.price);
		price.setOnClickListener(this);
		region = (TextView) findViewById(R.id.region);
		region.setOnClickListener(this);
		more = (TextView) findViewById(R.id.more);
		more.setOnClickListener(this);
		
		ConfigStatic.houseIsBuy = true;
	}

	@Override
	protected void initData() {
		queryArgu = new ArrayList<KeyValue>();
		areaArgu = new ArrayList<KeyValue>();
		priceArgu = new ArrayList<KeyValue>();
		regionArgu = new ArrayList<KeyValue>();
		rentTypeArgu = new ArrayList<KeyValue>();
		appointArgu = new ArrayList<KeyValue>();
		moreArgu = new ArrayList<KeyValue>();
		mRefeshInfo = new RefreshInfo();
		mRefeshInfo.setHasFooter(true);
		mListView.setFooterViewVisible(View.VISIBLE);
		groupButton.setTitles(getResources().getStringArray(
				R.array.house_manage_titles));
		groupButton.setPosition(0);

		mAdapter = new HouseAdapter(this);

		mListView.setAdapter(mAdapter);
		mListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
					@Override
					public void onHeaderRefresh() {
						mRefeshInfo.refresh = true;
						// Cleared because the new task re-appends every filter list and broker_id;
						// without this each refresh would send the entries twice.
						queryArgu.clear();
						new GetHouseList().execute();
					}

					@Override
					public void onFooterRefresh() {
						mRefeshInfo.refresh = false;
						queryArgu.clear();
						new GetHouseList().execute();
					}
				});

		mListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// The house id comes as a string; Integer.valueOf throws
						// NumberFormatException if it is not numeric.
						int house_id = Integer.valueOf(mAdapter.getList()
								.get(position).getHouse_id());
						Intent intent = new Intent(thisInstance,
								HouseDetailActivity.class);
						intent.putExtra("house_id", house_id);
						HouseModel houseModel = new HouseModel();
						houseModel.setHouse_id(house_id);
						intent.putExtra("houseModel", houseModel);
						startActivity(intent);
					}

				});

		 queryArgu.clear();
		needFirstLoading = true;
		// The list stays invisible until the first result arrives and onResult reveals it after a
		// delay.
		if (needFirstLoading && loading.getDrawable() != null) {
			AnimationDrawable headerAnimationDrawable = (AnimationDrawable) loading
					.getDrawable();
			headerAnimationDrawable.start();
			mListView.setVisibility(View.INVISIBLE);
			needFirstLoading = false;
		}

		// The status entry with key 1 goes only into this first request; later fetches from this
		// class rebuild queryArgu without it.
		KeyValue kv = new KeyValue();
		kv.setKey(1);
		kv.setName("status");
		queryArgu.add(kv);

		new GetHouseList().execute();

		// preparedCreate and initView both set the flag true, so this selects tab 0 when the
		// screen is created.
		if (ConfigStatic.houseIsBuy) {
			groupButton.setPosition(0);
		} else {
			groupButton.setPosition(1);
		}
		groupButton.setOnTabSelectorListener(new OnTabSelectorListener() {
			@Override
			public void onSelected(int position, String title) {
				// Switching tabs changes the sell/rent flag, the price label and the price
				// options, then drops every filter and refetches from the first page.
				if (position == 0) {
					ConfigStatic.houseIsBuy = true;
					price.setText("售价");
					priceView.setItems(MLSApplication.getInstance().houseConfig
							.getSell_price());
				} else {
					ConfigStatic.houseIsBuy = false;
					price.setText("租金");
					priceView.setItems(MLSApplication.getInstance().houseConfig
							.getRent_price());
				}
				// 重置所有筛选条件
				onPressBack();
				queryArgu.clear();
				areaArgu.clear();
				priceArgu.clear();
				regionArgu.clear();
				appointArgu.clear();
				rentTypeArgu.clear();
				moreArgu.clear();
				itemPosition = -1;
				state1 = 0;
				state2 = 0;
				state3 = 0;
				reSet4Buttons();
				area.setText("面积");
				region.setText("区域");
				((ListView) mListView.getRefreshableView()).setSelection(0);
				mRefeshInfo.refresh = true;

				// Area options come from the sell list on both tabs.
				areaView.setItems(MLSApplication.getInstance().houseConfig
						.getSell_area());
				// Replaces regionView with a new instance; the region click handler notices the
				// popup still holds the old view and swaps the new one in.
				refreshRegion();
				new GetHouseList().execute();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();

		if (mRefeshInfo == null) {
			mRefeshInfo = new RefreshInfo();
			mRefeshInfo.setHasFooter(true);
		}

		goDetail = true;
		goRead = true;
		goMatch = true;
		goWrite = true;
		if (lurvNeedBack && MLSApplication.getInstance().houseConfig != null) {
			new GetHouseList().execute();
		}

	}

	@Override
	public void onClick(View v) {
		// Runs first so that pop is non-null in every branch below and in the overlay check after
		// the switch.
		getPopupWindowInstance();
		switch (v.getId()) {
		case R.id.helper_button:
			String content = "1、委托房源及客户需求自开放后抢拍名额满10个，房源、客户将不能被继续抢拍；\n"
					+ "2、未认证用户可不参与房源、需求的抢拍；\n" + "3、抢房源、客户成功后可显示用户联系方式。";
			CustomDialogUtil.showCommonDialog(thisInstance, "抢拍规则", content,
					"确定", "", new ConfirmDialogListener() {
						@Override
						public void onPositive(DialogInterface dialog) {

						}

						@Override
						public void onNegative(DialogInterface dialog) {

						}
					});
			break;
		case R.id.more:
			// If a dropdown is open this click only closes it; otherwise the current filters are
			// sent to the more screen so it can prefill them.
			getConfig();
			if (!pop.isShowing()) {
				Intent intent = new Intent(this,
						CustomerOrderMoreActivity.class);
				intent.putExtra("CustomerSearchMoreActivity.agency",
						houseList);
				intent.putExtra("CustomerSearchMoreActivity.area.index",
						lists_area);
				if (priceArgu.size() > 0)
					intent.putExtra("CustomerSearchMoreActivity.PRICE",
							priceArgu.get(0));
				KeyValue big = null;
				KeyValue small = null;
				// Region extras are sent only when both levels are stored; with regionArgu holding
				// a district and a street, both extras are set, while a single entry sends
				// neither.
				if (regionArgu.size() > 1) {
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
				if (areaArgu.size() > 0)
					intent.putExtra("CustomerSearchMoreActivity.LEIXING",
							areaArgu.get(0));
				if (moreArgu.size() > 0) {
					MoreArguments m = new MoreArguments();
					m.setMoreArgu(moreArgu);
					intent.putExtra("CustomerSearchMoreActivity.more", m);
				}
				if (appointArgu.size() > 0)
					intent.putExtra("CustomerSearchMoreActivity.ORDER_TIME",
							appointArgu.get(0));
				startActivityForResult(intent, REQUEST_SEARCH);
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
		case R.id.region:
			// Same toggle as price and area: for example with price open, tapping region dismisses
			// the popup, installs regionView, finds it not showing, opens it and sets state3 to 1.
			getConfig();
			if (MLSApplication.getInstance().houseConfig != null) {
				if (selectedView != null) {
					if (selectedView != regionView) {
						pop.dismiss();
					}
				}
				if (pop.getContentView() != regionView) {
					pop.setContentView(regionView);
				}
				if (pop.isShowing()) {
					pop.dismiss();
					state1 = 0;
					state2 = 0;
					state3 = 0;
					region.setTextColor(getResources().getColor(R.color.btn_color));
				} else {
					if (regionArgu.size() > 0) {
						// The region view receives the whole list (district and street), while
						// price and area reopen with only their first entry.
						regionView.openView(regionArgu);
					}
					pop.showAsDropDown(v, 0, 0);
					state3 = 1;
					state2 = 0;
					state1 = 0;
					region.setTextColor(getResources().getColor(R.color.light_blue));
				}
				selectedView = regionView;
			}
			break;
		case R.id.price:
			getConfig();
			if (MLSApplication.getInstance().houseConfig != null) {
				if (selectedView != null) {
					if (selectedView != priceView) {
						pop.dismiss();
					}
				}
				if (pop.getContentView() != priceView) {
					pop.setContentView(priceView);
				}
				if (pop.isShowing()) {
					pop.dismiss();
					state1 = 0;
					state2 = 0;
					state3 = 0;
					price.setTextColor(getResources().getColor(R.color.btn_color));
				} else {
					if (priceArgu.size() > 0) {
						priceView.openView(priceArgu.get(0));
					}
					pop.showAsDropDown(v, 0, 0);
					state2 = 1;
					state3 = 0;
					state1 = 0;
					price.setTextColor(getResources().getColor(R.color.light_blue));
				}
				selectedView = priceView;
			}
			break;
		case R.id.area:
			getConfig();
			if (MLSApplication.getInstance().houseConfig != null) {
				if (selectedView != null) {
					if (selectedView != areaView) {
						pop.dismiss();
					}
				}
				if (pop.getContentView() != areaView) {
					pop.setContentView(areaView);
				}
				if (pop.isShowing()) {
					pop.dismiss();
					state1 = 0;
					state2 = 0;
					state3 = 0;
					area.setTextColor(getResources().getColor(R.color.btn_color));
				} else {
					if (areaArgu.size() > 0) {
						areaView.openView(areaArgu.get(0));
					}
					pop.showAsDropDown(v, 0, 0);
					state1 = 1;
					state2 = 0;
					state3 = 0;
					area.setTextColor(getResources().getColor(R.color.light_blue));
				}
				selectedView = areaView;
			}
			break;
		}
		// Redraws the arrows from the state values set above; the colours set inside the branches
		// are overwritten by this call.
		reSet4Buttons();
		// popWindow打开后，画一个透明的背景以虚掉背后的内容
		if (pop.isShowing()) {
			pop_bg_gray.setVisibility(View.VISIBLE);
		} else {
			pop_bg_gray.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Handling lives in a separate protected method so it can run apart from the framework
		// callback.
		dealActivityResult(requestCode, resultCode, data);
	}

	protected void dealActivityResult(int requestCode, int resultCode,
			Intent data) {
		switch (requestCode) {
		// The more screen's result replaces every filter: labels reset, each list is rebuilt from
		// the returned args, and queryArgu becomes those args plus broker_id.
		case REQUEST_SEARCH:
			if (resultCode == RESULT_OK) {
				MoreChoiceArgus mca = (MoreChoiceArgus) data
						.getSerializableExtra(MORE_SEARCH);
				area.setText("面积");
				region.setText("区域");
				((ListView) mListView.getRefreshableView()).setSelection(0);
				mRefeshInfo.refresh = true;
				price.setText("售价");

				if (mca != null) {
					queryArgu.clear();
					queryArgu.addAll(mca.getArgs());
					areaArgu.clear();
					priceArgu.clear();
					regionArgu.clear();
					appointArgu.clear();
					rentTypeArgu.clear();
					moreArgu.clear();
					// price, district, street and area entries go to their own lists and skip
					// moreArgu; a "nature" entry is renamed to "type" and kept in both
					// rentTypeArgu and moreArgu; everything else goes to moreArgu.
					for (KeyValue kv : mca.getArgs()) {
						if (kv.getName().equals("price")) {
							priceArgu.clear();
							priceArgu.add(kv);
							String showText = kv.getShowText();
							// A text of three or more characters keeps its first three and gains
							// "..", so "abc" becomes "abc.." and "abcdef" becomes "abc..".
							if (showText != null && showText.length() >= 3) {
								showText = showText.substring(0, 3);
								showText += "..";
							}
							price.setText(showText);
							continue;
						} else if (kv.getName().equals("district")) {
							regionArgu.add(kv);// 区域
							continue;
						} else if (kv.getName().equals("street")) {
							regionArgu.add(kv);// 商圈
							String showText = kv.getShowText();
							if (showText != null && showText.length() >= 3) {
								showText = showText.substring(0, 3);
								showText += "..";
							}
							region.setText(showText);
							continue;
						} else if (kv.getName().equals("area")) {
							areaArgu.clear();
							areaArgu.add(kv);
							String showText = kv.getShowText();
							if (showText != null && showText.length() >= 3) {
								showText = showText.substring(0, 3);
								showText += "..";
							}
							area.setText(showText);
							continue;
						} else if (kv.getName().equals("nature")) {
							rentTypeArgu.clear();
							// Renames the same object that queryArgu holds, because addAll copied
							// references, so the request below also sends "type".
							kv.setName("type");
							rentTypeArgu.add(kv);
						}
						moreArgu.add(kv);
					}
					KeyValue kv = new KeyValue();
					String user_id = MLSApplication.getInstance().getUser_2().getBroker_id();
					// parseInt throws NumberFormatException if the broker id is null or not
					// numeric.
					int intval = Integer.parseInt(user_id);
					kv.setKey(intval);
					kv.setName("broker_id");
					queryArgu.add(kv);
					// GetHouseMoreList sends queryArgu unchanged, since it already holds every
					// returned filter; GetHouseList would append the rebuilt filter lists a second
					// time.
					new GetHouseMoreList().execute();
				}
			}
			break;
		case REQUEST_DETAILS:
			if (resultCode == RESULT_OK) {
				// A successful return from the details or LURV screens reloads from the first page
				// with the current filters.
				mRefeshInfo.refresh = true;
				new GetHouseList().execute();
			}
			break;
		case REQUEST_LURV:
			if (resultCode == RESULT_OK) {
				mRefeshInfo.refresh = true;
				new GetHouseList().execute();
			}
			break;
		}
	}

	protected void onLoadConfigEnd() {

	}

	/**
	 * Builds a fresh region view from the current configuration and gives it the same selection
	 * handling that initFilterListener attaches.
	 */
	public void refreshRegion() {
		regionView = new RegionFilterView(this,
				MLSApplication.getInstance().houseConfig.getDistrict(),
				MLSApplication.getInstance().houseConfig.getStreet());
		regionView.setOnSelectListener(new RegionFilterView.OnSelectListener() {
			@Override
			public void getValue(String showText, List<KeyValue> value) {
				// Only texts of four or more characters are cut, so "abc" stays and "abcd" becomes
				// "abc..".
				if (showText.length() >= 4) {
					showText = showText.substring(0, 3);
					showText = showText + "..";
				}
				region.setText(showText);
				onPressBack();

				regionArgu.clear();
				regionArgu.addAll(value);

				queryArgu.clear();
				mRefeshInfo.refresh = true;
				new GetHouseList().execute();
			}
		});
	}

	/**
	 * Open dropdowns get an up arrow and blue text, closed ones a down arrow and the normal
	 * colour; arrows are bounded to 24 by 14 pixels.
	 */
	private void reSet4Buttons() {
		Drawable d0 = this.getResources().getDrawable(R.drawable.arrow_up);
		d0.setBounds(0, 0, 24, 14);
		Drawable d1 = this.getResources().getDrawable(R.drawable.arrow_down);
		d1.setBounds(0, 0, 24, 14);

		if (state1 == 1) {
			area.setCompoundDrawables(null, null, d0, null);
			area.setTextColor(getResources().getColor(R.color.light_blue));
		} else {
			area.setCompoundDrawables(null, null, d1, null);
			area.setTextColor(getResources().getColor(R.color.btn_color));
		}

		if (state2 == 1) {
			price.setCompoundDrawables(null, null, d0, null);
			price.setTextColor(getResources().getColor(R.color.light_blue));
		} else {
			price.setCompoundDrawables(null, null, d1, null);
			price.setTextColor(getResources().getColor(R.color.btn_color));
		}

		if (state3 == 1) {
			region.setCompoundDrawables(null, null, d0, null);
			region.setTextColor(getResources().getColor(R.color.light_blue));
		} else {
			region.setCompoundDrawables(null, null, d1, null);
			region.setTextColor(getResources().getColor(R.color.btn_color));
		}
	}

	/**
	 * Zeroes all three states first, so every branch below takes the down-arrow path, with larger
	 * 36 by 20 pixel bounds.
	 */
	protected void initButtonState() {
		// 状态量初始化
		state1 = 0; // 面积
		state2 = 0; // 价格
		state3 = 0; // 区域
		Drawable d0 = this.getResources().getDrawable(R.drawable.arrow_up);
		d0.setBounds(0, 0, 36, 20);
		Drawable d1 = this.getResources().getDrawable(R.drawable.arrow_down);
		d1.setBounds(0, 0, 36, 20);

		if (state1 == 1) {
			area.setCompoundDrawables(null, null, d0, null);
			area.setTextColor(getResources().getColor(R.color.light_blue));
		} else {
			area.setCompoundDrawables(null, null, d1, null);
			area.setTextColor(getResources().getColor(R.color.btn_color));
		}

		if (state2 == 1) {
			price.setCompoundDrawables(null, null, d0, null);
			price.setTextColor(getResources().getColor(R.color.light_blue));
		} else {
			price.setCompoundDrawables(null, null, d1, null);
			price.setTextColor(getResources().getColor(R.color.btn_color));
		}

		if (state3 == 1) {
			region.setCompoundDrawables(null, null, d0, null);
			region.setTextColor(getResources().getColor(R.color.light_blue));
		} else {
			region.setCompoundDrawables(null, null, d1, null);
			region.setTextColor(getResources().getColor(R.color.btn_color));
		}
	}

	/**
	 * The popup is built only once; later calls return at once.
	 */
	protected void getPopupWindowInstance() {
		if (null != pop) {
			return;
		} else {
			initRegionPopuptWindow();
		}
	}

	private void initRegionPopuptWindow() {
		// The first content is a property-type view, replaced by area, price or region when one of
		// those tabs is tapped.
		LeiXingFilterView view = new LeiXingFilterView(this, MLSApplication
				.getInstance().houseConfig.getProperty_type());
		int mScreenWidth = MLSApplication.getInstance().getScreenWidth();
		int mScreenHeight = MLSApplication.getInstance().getScreenHeight();
		// Truncates toward zero, so a 1920-pixel-high screen gives a popup 1152 pixels tall.
		int height = (int) (0.6 * mScreenHeight);
		// 创建PopupWindow实例，宽为屏幕宽度，高为屏幕高度的60%
		pop = new PopupWindow(view, mScreenWidth, height);
		pop.setOutsideTouchable(true);
		// 设置动画效果
		pop.setAnimationStyle(R.style.PopupWindowAnimation);
		// 不获取焦点
		pop.setFocusable(false);
	}

	/**
	 * 如果存在着已经展开的PopupWindows，则close该window,以便于按返回键时正常退出界面
	 * 
	 * @return false,不存在已经展开的选项框；<br />
	 *         true,存在已经展开的选项框
	 */
	public boolean onPressBack() {

		// Besides dismissing, clears every open state, redraws the arrows and hides the overlay;
		// the filter listeners call it before starting a fetch.
		if (null != pop && pop.isShowing()) {
			pop.dismiss();
			state1 = 0;
			state2 = 0;
			state3 = 0;
			reSet4Buttons();
			if (null != pop_bg_gray) {
				pop_bg_gray.setVisibility(View.GONE);
			}
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 为PopupWindow中的<面积,价格,区域>三个过滤条件指定监听事件
	 */
	public void initFilterListener() {
		// Each listener shortens the label, closes the popup, replaces its own filter list with
		// the selection and starts a first-page fetch from a cleared queryArgu.
		areaView.setOnSelectListener(new AreaFilterView.OnSelectListener() {
			@Override
			public void getValue(String showText, List<KeyValue> value) {
				if (showText.length() >= 4) {
					showText = showText.substring(0, 3);
					showText = showText + "..";
				}
				area.setText(showText);
				onPressBack();
				areaArgu.clear();
				areaArgu.addAll(value);
				queryArgu.clear();
				mRefeshInfo.refresh = true;
				new CustomerOrderListActivity.GetHouseList().execute();
			}
		});

		priceView.setOnSelectListener(new PriceFilterView.OnSelectListener() {
			@Override
			public void getValue(String showText, List<KeyValue> argu) {
				if (showText.length() >= 4) {
					showText = showText.substring(0, 3);
					showText = showText + "..";
				}
				price.setText(showText);
				onPressBack();
				priceArgu.clear();
				priceArgu.addAll(argu);
				// Reads the first selected entry; an empty selection list would throw
				// IndexOutOfBoundsException here.
				Sell_price = argu.get(0).getKey() + "";
				queryArgu.clear();
				mRefeshInfo.refresh = true;
				// 直接进行新的房源列表查询
				new CustomerOrderListActivity.GetHouseList().execute();
			}
		});

		regionView.setOnSelectListener(new RegionFilterView.OnSelectListener() {
			@Override
			public void getValue(String showText, List<KeyValue> argu) {
				if (showText.length() >= 4) {
					showText = showText.substring(0, 3);
					showText = showText + "..";
				}
				region.setText(showText);
				onPressBack();
				regionArgu.clear();
				regionArgu.addAll(argu);
				queryArgu.clear();
				mRefeshInfo.refresh = true;
				// 直接进行新的房源列表查询
				new CustomerOrderListActivity.GetHouseList().execute();
			}
		});
	}

	/**
	 * Fetch used after the more screen: it copies queryArgu as it stands without appending the
	 * filter lists, and its onResult neither uses the empty view nor reveals the list.
	 */
	class GetHouseMoreList extends
			HasHeadAsyncTaskMulit<AppointListModel, AppointModel> {
		private final List<KeyValue> requestArgu;

		public GetHouseMoreList() {
			super(CustomerOrderListActivity.this, mListView, mRefeshInfo,
					mAdapter, new AppointListModel());
			// Copied at construction so later changes to queryArgu on the UI thread do not alter
			// the request running in the background.
			requestArgu = new ArrayList<KeyValue>(queryArgu);
		}

		@Override
		public void onResult(AppointListModel t, HasHeadResult result) {
			setList(t.getList(), result);
			houseList = t;
		}

		@Override
		protected void onPostExecute(HasHeadResult result) {
			super.onPostExecute(result);

			// Any result code other than 1, 0 or -2 empties the adapter and shows a retry toast.
			if (null != result && result.getResult() != 1
					&& result.getResult() != -2 && result.getResult() != 0) {
				mAdapter.getList().clear();
				mAdapter.notifyDataSetChanged();
				Toast.makeText(thisInstance, "唔，服务器请求失败咯，请重试！",
						Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public HasHeadResult onDoInBackgroup()
				throws NetworkUnavailableException, HtppApiException,
				HttpParseException {
			return ((HttpApi) MLSApplication.getInstance().getApi()).postAppointList(
					requestArgu, mRefeshInfo, ConfigStatic.houseIsBuy);

		}

	}

	/**
	 * The constructor merges every filter list and a broker_id entry into queryArgu, then
	 * snapshots it, so queryArgu must be cleared or replaced before construction.
	 */
	protected class GetHouseList extends
			HasHeadAsyncTaskMulit<AppointListModel, AppointModel> {
		private final List<KeyValue> requestArgu;

		public GetHouseList() {
			super(CustomerOrderListActivity.this, mListView, mRefeshInfo,
					mAdapter, new AppointListModel());
			queryArgu.addAll(areaArgu);
			queryArgu.addAll(priceArgu);
			queryArgu.addAll(regionArgu);
			queryArgu.addAll(moreArgu);
			queryArgu.addAll(rentTypeArgu);
			KeyValue kv = new KeyValue();
			String user_id = MLSApplication.getInstance().getUser_2().getBroker_id();
			int intval = Integer.parseInt(user_id);
			kv.setKey(intval);
			kv.setName("broker_id");
			queryArgu.add(kv);
			requestArgu = new ArrayList<KeyValue>(queryArgu);
		}

		@Override
		public void onResult(AppointListModel t, HasHeadResult result) {
			setList(t.getList(), result, emptyView);
			// Once the first-load animation has started, the list is shown and the loading
			// background hidden one second after each result.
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
			houseList = t;
			// A result code of -1 shows the server's message in a dialog; that code also falls
			// into the failure branch of onPostExecute.
			if (result.getResult() == -1) {
				HouseShareDialogUtil.showValidateDialog(
						CustomerOrderListActivity.this, result.getMsg(), "确定");
			}
		}

		@Override
		protected void onPostExecute(HasHeadResult result) {
			super.onPostExecute(result);

			if (null != result && result.getResult() != 1
					&& result.getResult() != -2 && result.getResult() != 0) {
				mAdapter.getList().clear();
				mAdapter.notifyDataSetChanged();
				Toast.makeText(thisInstance, "唔，服务器请求失败咯，请重试！",
						Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public HasHeadResult onDoInBackgroup()
				throws NetworkUnavailableException, HtppApiException,
				HttpParseException {
			return ((HttpApi) MLSApplication.getInstance().getApi()).postAppointList(
					requestArgu, mRefeshInfo, ConfigStatic.houseIsBuy);
		}
	}

	/**
	 * Renders one appointment per row and reuses row views through a ViewHolder stored as the view
	 * tag.
	 */
	class HouseAdapter extends BaseListAdapter<AppointModel> {

		public HouseAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final ViewHolder hold;
			if (convertView == null) {
				hold = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.customer_orderlist_item, parent, false);
				hold.title = (TextView) convertView.findViewById(R.id.title);
				hold.time = (TextView) convertView.findViewById(R.id.time);
				hold.description = (TextView) convertView
						.findViewById(R.id.description);
				hold.places = (TextView) convertView.findViewById(R.id.places);
				hold.button = (TextView) convertView.findViewById(R.id.button);
				hold.phone = (ImageView) convertView.findViewById(R.id.phone);

				convertView.setTag(hold);
			} else {
				hold = (ViewHolder) convertView.getTag();
			}

			final AppointModel model = (AppointModel) list.get(position);
			String name = model.getUname();
			String phone = model.getPhone();
			hold.title.setText(name + "\t" + phone);
			String block_name = model.getBlock_name();
			String room = model.getRoom();
			String hall = model.getHall();
			String bathroom = model.getToilet();
			// Double.valueOf throws on null or non-numeric text; the int casts drop the fraction,
			// so 89.7 becomes 89.
			double area = Double.valueOf(model.getBuildarea());

			double price = Double.valueOf(model.getPrice());

			int area_int = (int) area;
			int price_int = (int) price;

			// Builds block/rooms-halls/area/price, ending in the sell unit or the monthly rent
			// unit according to houseIsBuy.
			StringBuilder description_builder = new StringBuilder();
			description_builder.append(block_name + "/");
			description_builder.append(room + "室");
			description_builder.append(hall + "厅" + "/");
			description_builder.append(area_int + "m\u00B2" + "/");
			description_builder.append(price_int);
			if (ConfigStatic.houseIsBuy) {
				description_builder.append("万");
			} else {
				description_builder.append("元/月");
			}

			hold.description.setText(description_builder.toString());

			String sdate = model.getSdate();
			String stime = model.getStime();
			hold.places.setText("预约时间：" + sdate + stime);
			// 创建时间为秒级时间戳
			String createtime = model.getCtime();
			long time = 0;
			// An empty or unparsable value leaves time at 0, which formats as the epoch in the
			// device time zone.
			if (!TextUtils.isEmpty(createtime)) {
				try {
					time = Long.parseLong(createtime) * 1000;
				} catch (Exception e) {

				}
			}

			SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm");
			String time_format = sdf.format(new Date(time));
			// Drops the first two year digits of the yyyy/MM/dd HH:mm text, leaving a two-digit
			// year.
			String time_str = time_format.substring(2,
					time_format.length());

			hold.time.setText(time_str);
			hold.phone.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					String phone = model.getPhone();
					// ACTION_DIAL opens the dialer with the number filled in, without placing the
					// call.
					Intent intent = new Intent(android.content.Intent.ACTION_DIAL,
							Uri.parse("tel:" + phone));
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
				}
			});
			return convertView;
		}

		/**
		 * Caches row views so that recycled rows skip findViewById.
		 */
		class ViewHolder {

			TextView title;
			TextView description;
			TextView button;
			TextView time;
			TextView places;
			ImageView phone;
		}
	}

	@Override
	public void onBackPressed() {
		// The back key first closes an open dropdown, and leaves the screen only when none is
		// open.
		if (!onPressBack()) {
			super.onBackPressed();
		}
	}
}
