/*
 * Shows a paged, pull-to-refresh list of customer demand records from the server, chosen by the
 * broker through a title popup and a row of filter tabs. The title popup sets titleSelected (0–3)
 * and isRent, which pick one of four list endpoints and how each row is drawn. Each filter tab
 * shows its view in the shared popup `pop` and stores its choice in its own KeyValue list. Each
 * GetHouseList task appends those lists plus broker_id onto queryArgu, so callers clear queryArgu
 * before starting it. Rows on the grab lists offer a grab button that runs GrabAsyncTask, and a
 * finished grab reloads the list.
 */
package com.jalrarix.HouseMls.ui.customerneed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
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
import com.jalrarix.HouseMls.model.CustomerNeedModel;
import com.jalrarix.HouseMls.model.HasHeadResult;
import com.jalrarix.HouseMls.model.SeekListModel;
import com.jalrarix.HouseMls.model.SeekModel;
import com.jalrarix.HouseMls.task.hashead.HasHeadAsyncTask;
import com.jalrarix.HouseMls.task.hashead.HasHeadAsyncTaskMulit;
import com.jalrarix.HouseMls.tool.CustomDialogUtil;
import com.jalrarix.HouseMls.ui.BaseActivity;
import com.jalrarix.HouseMls.ui.delegationhouse.GrabHelperActivity;
import com.jalrarix.HouseMls.ui.delegationhouse.HuXingFilterView;
import com.jalrarix.HouseMls.ui.delegationhouse.LeiXingFilterView;
import com.jalrarix.HouseMls.ui.manage.CustomerAreaFilterView;
import com.jalrarix.HouseMls.ui.manage.CustomerPriceFilterView;
import com.jalrarix.HouseMls.ui.manage.SingleRegionFilterView;
import com.jalrarix.HouseMls.ui.manage.model.ConfigStatic;
import com.jalrarix.HouseMls.ui.manage.model.KeyValue;
import com.jalrarix.HouseMls.ui.manage.model.MoreArguments;
import com.jalrarix.HouseMls.ui.manage.model.MoreChoiceArgus;
import com.jalrarix.HouseMls.ui.manage.ui.HouseShareDialogUtil;
import com.jalrarix.HouseMls.ui.mine.InfoNoAuthliActivity;
import com.jalrarix.HouseMls.ui.view.EmptyViewMulti;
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

/**
 * Activity holding the demand list, the full-screen title popup that picks one of four lists, and
 * the filter popup `pop` shared by the region, leixing, price and huxing tabs; the two popups are
 * never left open together, since opening one closes the other first.
 */
public class CustomerNeedListActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Request code for CustomerSearchMoreActivity; dealActivityResult rebuilds the query from its
	 * result.
	 */
	public static final int REQUEST_SEARCH = 2000;
	/**
	 * On RESULT_OK for this code, dealActivityResult reloads the list with refresh set.
	 */
	public static final int REQUEST_DETAILS = 2001;

	/**
	 * Extra key under which dealActivityResult reads the MoreChoiceArgus returned for
	 * REQUEST_SEARCH.
	 */
	public static final String MORE_SEARCH = "CustomerNeedListActivity.more.search";

	/**
	 * Handled like REQUEST_DETAILS: RESULT_OK triggers a reload.
	 */
	public static final int REQUEST_LURV = 2011;
	private RelativeLayout title_layout;
	private LinearLayout title_content_layout;
	private TextView title_textview;
	private ImageView title_arrow;
	/**
	 * Full-screen popup with four items; each item sets isRent and titleSelected and calls
	 * onSelected.
	 */
	private PopupWindow titlePopup;

	private ImageView manage_back;

	protected ImageView btn_peo;
	protected ImageView btn_com;

	private PullToRefreshListView mListView;
	private RefreshInfo mRefeshInfo;
	private LinearLayout bg;

	protected View pop_bg_gray;
	protected TextView region;
	protected TextView leixing;
	protected TextView price;
	protected TextView huxing;
	protected TextView more;
	protected SingleRegionFilterView regionView;
	protected HuXingFilterView huxingView;
	protected CustomerPriceFilterView priceView;
	protected CustomerAreaFilterView areaView;

	/**
	 * Parameters actually sent by the list tasks; GetHouseList rebuilds it from the per-tab lists
	 * below, while GetHouseMoreList sends it as the caller left it.
	 */
	protected List<KeyValue> queryArgu; // 参数
	/**
	 * Last region choice, replaced whole by the region listener and emptied by onSelected.
	 */
	protected List<KeyValue> regionArgu; // 参数1
	/**
	 * Last choice of the leixing tab, which is filled from huxingView's listener.
	 */
	protected List<KeyValue> leixingArgu; // 参数2
	/**
	 * Last price choice; element 0 is reopened in priceView and passed to the more-search screen.
	 */
	protected List<KeyValue> priceArgu; // 参数3
	/**
	 * Last choice of the huxing tab, which is filled from areaView's listener; element 0 is
	 * reopened in areaView.
	 */
	protected List<KeyValue> huxingArgu; // 参数4
	/**
	 * Advanced-search parameters whose names are not price, room or type.
	 */
	protected List<KeyValue> moreArgu; // 更多
	/**
	 * Shared filter popup, created lazily by getPopupWindowInstance; its content view is swapped
	 * to whichever filter view a tab needs.
	 */
	protected PopupWindow pop;

	protected String District;
	protected String Block;
	protected int agency_id;
	protected String Sell_type;
	protected String Sell_price;
	protected String Sell_area;
	protected String Room;
	protected String House_name;
	protected String lists_area;
	/*
	 * 位置参数
	 */
	protected View selectedView;
	/**
	 * Tab state flags: 1 means that tab's popup is open. Every branch that sets one to 1 zeroes
	 * the other three, so at most one is 1; reSet4Buttons draws arrows and colors from them.
	 */
	protected int state0; // 区域
	protected int state1; // 类型
	protected int state2; // 价格
	protected int state3; // 户型
	protected View emptyView;
	/**
	 * Reset to -1 whenever onSelected clears the filters.
	 */
	protected int itemPosition = -1;
	/**
	 * Set back to false once the first-load animation starts; GetHouseList then reveals the list
	 * and hides the loading screen one second after a result.
	 */
	protected boolean needFirstLoading = true;

	protected RelativeLayout first_loading_bg;
	protected ImageView loading;

	/**
	 * When true, onResume reloads the list provided customerConfig is loaded.
	 */
	protected boolean lurvNeedBack = false;

	/**
	 * These four flags are set back to true on every onResume.
	 */
	protected boolean goDetail = true;
	protected boolean goWrite = true;
	protected boolean goRead = true;
	protected boolean goMatch = true;

	protected List<CustomerNeedModel> customerNeedList;

	CustomerAdapter mAdapter;
	/**
	 * Selected list, 0–3: 0 and 1 are buy lists priced in 万, 2 and 3 rent lists in 元/月; 0 and 2
	 * show grab quotas and the grab button, 1 and 3 show the customer's name and a dial icon.
	 */
	private int titleSelected = 0;
	/**
	 * Region label as inflated, restored by onSelected.
	 */
	private CharSequence regionDefaultText;
	/**
	 * Kept in step with titleSelected: items 1 and 2 set false, items 3 and 4 set true.
	 */
	private boolean isRent;// false买，true租
	private TextView item1;
	private TextView item2;
	private TextView item3;
	private TextView item4;
	/**
	 * Last page model returned by a list task, handed to the more-search screen.
	 */
	private SeekListModel customerNeedListModel;

	private Button helper_button;

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_customerneedlist);
		ConfigStatic.houseIsBuy = true;
		ConfigStatic.showTool = false;
		priceView = new CustomerPriceFilterView(CustomerNeedListActivity.this,
				MLSApplication.getInstance().customerConfig.getBuy_price());
		huxingView = new HuXingFilterView(CustomerNeedListActivity.this,
				MLSApplication.getInstance().customerConfig.getRoom());
		areaView = new CustomerAreaFilterView(CustomerNeedListActivity.this,
				MLSApplication.getInstance().customerConfig.getBuy_area());
		regionView = new SingleRegionFilterView(CustomerNeedListActivity.this,
				MLSApplication.getInstance().customerConfig.getDistrict());
		// The region filter is used without its broker big-area section.
		regionView.broker_big_area.setVisibility(View.GONE);
		initFilterListener();
	}

	@Override
	protected void initView() {
		first_loading_bg = (RelativeLayout) findViewById(R.id.first_loading);
		loading = (ImageView) findViewById(R.id.first_loading_ani);
		pop_bg_gray = (View) findViewById(R.id.pop_bg_gray);
		emptyView = new EmptyViewMulti(CustomerNeedListActivity.this, "暂无客源数据",
				R.drawable.icon_nohouse);

		title_layout = (RelativeLayout) this.findViewById(R.id.title_layout);
		title_content_layout = (LinearLayout) this.findViewById(R.id.title_content_layout);
		title_content_layout.setOnClickListener(this);
		title_textview = (TextView) this.findViewById(R.id.title_textview);
		title_arrow = (ImageView) this.findViewById(R.id.title_arrow);
		helper_button = (Button) this.findViewById(R.id.helper_button);
		helper_button.setOnClickListener(this);
		// 经纪人和公司模式
		btn_com = (ImageView) findViewById(R.id.house_btn_com);
		btn_com.setOnClickListener(this);
		btn_peo = (ImageView) findViewById(R.id.house_btn_peo);
		btn_peo.setOnClickListener(this);
		mListView = (PullToRefreshListView) findViewById(R.id.manage_house_list);
		bg = (LinearLayout) findViewById(R.id.manage_bg);
		bg.setOnClickListener(this);
		manage_back = (ImageView) findViewById(R.id.manage_back);
		manage_back.setOnClickListener(this);

		region = (TextView) findViewById(R.id.region);
		region.setOnClickListener(this);
		// Captured before any selection overwrites the label, so onSelected can restore it.
		regionDefaultText = region.getText();
		leixing = (TextView) findViewById(R.id.leixing);
		leixing.setOnClickListener(this);
		price = (TextView) findViewById(R.id.price);
		price.setOnClickListener(this);
		huxing = (TextView) findViewById(R.id.huxing);
		huxing.setOnClickListener(this);
		more = (TextView) findViewById(R.id.more);
		more.setOnClickListener(this);

		// 标题筛选类型popup
		int mScreenWidth = MLSApplication.getInstance().getScreenWidth();
		int mScreenHeight = MLSApplication.getInstance().getScreenHeight();

		View title_filter_view = LayoutInflater.from(this).inflate(
				R.layout.customer_need_poupwindow, null);
		View poup_bg = title_filter_view.findViewById(R.id.poup_bg);
		item1 = (TextView) title_filter_view.findViewById(R.id.item1);
		item2 = (TextView) title_filter_view.findViewById(R.id.item2);
		item3 = (TextView) title_filter_view.findViewById(R.id.item3);
		item4= (TextView) title_filter_view.findViewById(R.id.item4);

		// Tapping the dimmed area around the items closes the title popup and turns its arrow back
		// down.
		poup_bg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (titlePopup != null) {
					titlePopup.dismiss();
					title_arrow
							.setImageResource(R.drawable.title_arrow_down_selecter);
				}
			}
		});

		// Each of the four items does the same steps with its own values: set isRent, copy its
		// text into the title, highlight itself in blue and the rest in grey, store its index in
		// titleSelected, close the popup, then onSelected, which must run last because it reads
		// isRent and the new titleSelected.
		item1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (titlePopup != null) {
					isRent = false;
					title_textview.setText(item1.getText());
					
					item1.setTextColor(getResources().getColor(R.color.blue_0061b0));
					item2.setTextColor(getResources().getColor(R.color.black_333333));
					item3.setTextColor(getResources().getColor(R.color.black_333333));
					item4.setTextColor(getResources().getColor(R.color.black_333333));
					
					titleSelected = 0;

					titlePopup.dismiss();
					title_arrow.setImageResource(R.drawable.title_arrow_down_selecter);
					onSelected();
				}
			}
		});

		item2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (titlePopup != null) {
					isRent = false;
					title_textview.setText(item2.getText());
					
					item1.setTextColor(getResources().getColor(R.color.black_333333));
					item2.setTextColor(getResources().getColor(R.color.blue_0061b0));
					item3.setTextColor(getResources().getColor(R.color.black_333333));
					item4.setTextColor(getResources().getColor(R.color.black_333333));
					
					titleSelected = 1;
					
					titlePopup.dismiss();
					title_arrow.setImageResource(R.drawable.title_arrow_down_selecter);
					onSelected();
				}
			}
		});

		item3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (titlePopup != null) {
					isRent = true;
					title_textview.setText(item3.getText());
					
					item1.setTextColor(getResources().getColor(R.color.black_333333));
					item2.setTextColor(getResources().getColor(R.color.black_333333));
					item3.setTextColor(getResources().getColor(R.color.blue_0061b0));
					item4.setTextColor(getResources().getColor(R.color.black_333333));
					
					titleSelected = 2;

					titlePopup.dismiss();
					title_arrow.setImageResource(R.drawable.title_arrow_down_selecter);
					onSelected();
				}
			}
		});

		item4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (titlePopup != null) {
					isRent = true;
					title_textview.setText(item4.getText());
					
					item1.setTextColor(getResources().getColor(R.color.black_333333));
					item2.setTextColor(getResources().getColor(R.color.black_333333));
					item3.setTextColor(getResources().getColor(R.color.black_333333));
					item4.setTextColor(getResources().getColor(R.color.blue_0061b0));
					
					titleSelected = 3;

					titlePopup.dismiss();
					title_arrow.setImageResource(R.drawable.title_arrow_down_selecter);
					onSelected();
				}
			}
		});

		// Sized to the whole screen and not focusable, so key events such as Back stay with the
		// activity, where onBackPressed closes it through onPressBack.
		titlePopup = new PopupWindow(title_filter_view, mScreenWidth,
				mScreenHeight);
		titlePopup.setOutsideTouchable(true);
		titlePopup.setAnimationStyle(R.style.PopupWindowAnimation);
		titlePopup.setFocusable(false);

	}

	@Override
	protected void initData() {
		queryArgu = new ArrayList<KeyValue>();
		regionArgu = new ArrayList<KeyValue>();
		leixingArgu = new ArrayList<KeyValue>();
		priceArgu = new ArrayList<KeyValue>();
		huxingArgu = new ArrayList<KeyValue>();
		moreArgu = new ArrayList<KeyValue>();
		// 初始化参数
		mRefeshInfo = new RefreshInfo();
		// 设置列表
		mRefeshInfo.setHasFooter(true);
		// The footer must be visible for footer pulls, which load further pages with refresh
		// false.
		mListView.setFooterViewVisible(View.VISIBLE);
		mAdapter = new CustomerAdapter(this);
		mListView.setAdapter(mAdapter);
		// Opens the detail screen with the tapped row's model and isBuy as the inverse of isRent.
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				startActivity(new Intent(thisInstance, CustomerNeedDetailActivity.class).putExtra("customerNeedModel",
						mAdapter.getList().get(position)).putExtra("isBuy", !isRent));
			}
		});
		// Header pulls set refresh true and footer pulls set it false; both clear queryArgu first
		// because the GetHouseList constructor appends every filter list and broker_id again.
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onHeaderRefresh() {
				mRefeshInfo.refresh = true;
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
		queryArgu.clear();
		// Forced true so the block below runs on every initData call.
		needFirstLoading = true; // 加载完成后重置
		/***** first loading *****/
		if (needFirstLoading) {
			// The list is hidden only when the animation can run, and needFirstLoading turns false
			// only in that case; that is the condition under which onResult later reveals the
			// list.
			if (loading.getDrawable() != null) {
				final AnimationDrawable headerAnimationDrawable = (AnimationDrawable) loading
						.getDrawable();
				headerAnimationDrawable.start();
				mListView.setVisibility(View.INVISIBLE);
				needFirstLoading = false;
			}

		}
		// Only this first request carries status 1: each later path clears queryArgu or rebuilds
		// it without this key.
		KeyValue kv = new KeyValue();
		kv.setKey(1);
		kv.setName("status");
		queryArgu.add(kv);
		new GetHouseList().execute();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mRefeshInfo == null) {
			mRefeshInfo = new RefreshInfo();
			mRefeshInfo.setHasFooter(true);
		}
		// 还原点击的
		goDetail = true;
		goRead = true;
		goMatch = true;
		goWrite = true;
		// 需要时刷新列表
		if (lurvNeedBack && null != MLSApplication.getInstance().customerConfig) {
			new GetHouseList().execute();
		}
	}

	@Override
	public void onClick(View v) {
		getPopupWindowInstance();
		switch (v.getId()) {
		case R.id.helper_button:
			//跳转求助抢单助手
			Intent i = new Intent(thisInstance,GrabHelperActivity.class);
			startActivity(i);
			break;
		case R.id.more:
			// With pop closed, opens advanced search carrying the current page model and element 0
			// of each tab list that has one; with pop open, the click only closes it.
			getConfig();
			if (!pop.isShowing()) {
				Intent intent = new Intent(this, CustomerSearchMoreActivity.class);
				intent.putExtra(CustomerSearchMoreActivity.AGENCY, customerNeedListModel);
				intent.putExtra("CustomerSearchMoreActivity.area.index",
						lists_area);
				if (priceArgu.size() > 0) {
					intent.putExtra("CustomerSearchMoreActivity.PRICE",
							priceArgu.get(0));
				}
				if (huxingArgu.size() > 0) {
					intent.putExtra("CustomerSearchMoreActivity.HUXING",
							huxingArgu.get(0));
				}
				if (leixingArgu.size() > 0) {
					intent.putExtra("CustomerSearchMoreActivity.LEIXING",
							leixingArgu.get(0));
				}
				if (moreArgu.size() > 0) {
					MoreArguments m = new MoreArguments();
					m.setMoreArgu(moreArgu);
					intent.putExtra("CustomerSearchMoreActivity.more", m);
				}
				startActivityForResult(intent, REQUEST_SEARCH);
			} else {
				onPressBack();
			}
			break;
		case R.id.manage_bg:
			onPressBack(); // 如果点击了黑色区域，则还原UI
			break;
		case R.id.manage_back:
			finish();
			break;
		// Toggles the title popup; before opening it, an open filter popup is dismissed and all
		// tab states are cleared, so the two popups never show together.
		case R.id.title_content_layout:
			if (titlePopup.isShowing()) {
				titlePopup.dismiss();
				title_arrow.setImageResource(R.drawable.title_arrow_down_selecter);
			} else {
				if (pop != null && pop.isShowing()) {
					pop.dismiss();
					state0 = 0; state1 = 0; state2 = 0; state3 = 0;
					if (pop_bg_gray != null) {
						pop_bg_gray.setVisibility(View.GONE);
					}
				}
				titlePopup.showAsDropDown(v, 0, 0);
				title_arrow.setImageResource(R.drawable.title_arrow_up_selecter);
			}
			break;
		// Shared tab pattern: dismiss pop if another view was in it, swap in this tab's view, then
		// toggle. Example: price open and region tapped, so selectedView is priceView, pop is
		// dismissed, regionView is set, pop is now closed and is shown again with state0 set to 1.
		case R.id.region:
			getConfig();
			// Nothing happens, not even a state change, until customerConfig is loaded.
			if (null != MLSApplication.getInstance().customerConfig) {
				if (selectedView != null && selectedView != regionView) {
					pop.dismiss();
				}
				if (pop.getContentView() != regionView) {
					pop.setContentView(regionView);
				}

				if (pop.isShowing()) {
					pop.dismiss();
					state0 = 0; state1 = 0; state2 = 0; state3 = 0;
					region.setTextColor(getResources().getColor(
								R.color.btn_color));

				} else {

					pop.showAsDropDown(v, 0, 0);
					state0 = 1; state2 = 0; state3 = 0; state1 = 0;
					region.setTextColor(getResources().getColor(
								R.color.light_blue));
				}
				selectedView = regionView;
			}
			break;
		case R.id.price:
			getConfig();
			if (null != MLSApplication.getInstance().customerConfig) {
				if (selectedView != null && selectedView != priceView) {
					pop.dismiss();
				}
				if (pop.getContentView() != priceView) {
					pop.setContentView(priceView);
				}

				if (pop.isShowing()) {
					pop.dismiss();
					state0 = 0; state1 = 0; state2 = 0; state3 = 0;
					price.setTextColor(getResources().getColor(
								R.color.btn_color));
				} else {
					// Preselects the earlier price choice before showing the view.
					if (priceArgu.size() > 0) {
						priceView.openView(priceArgu.get(0));
					}
					pop.showAsDropDown(v, 0, 0);
					state2 = 1; state3 = 0; state1 = 0; state0 = 0;
					price.setTextColor(getResources()
							.getColor(R.color.light_blue));
				}
				selectedView = priceView;
			}
			break;
		// This tab shows huxingView, whose listener fills leixingArgu and the leixing label.
		case R.id.leixing:
			getConfig();
			if (null != MLSApplication.getInstance().customerConfig) {
				if (selectedView != null && selectedView != huxingView) {
					pop.dismiss();
				}
				if (pop.getContentView() != huxingView) {
					pop.setContentView(huxingView);
				}
				if (pop.isShowing()) {
					pop.dismiss();
					state1 = 0; state2 = 0; state3 = 0; state0 = 0;
					leixing.setTextColor(getResources().getColor(
								R.color.btn_color));
				} else {
					pop.showAsDropDown(v, 0, 0);
					state1 = 1; state2 = 0; state3 = 0; state0 = 0;
					leixing.setTextColor(getResources().getColor(
								R.color.light_blue));
				}
				selectedView = huxingView;
			}
			break;
		// This tab shows areaView, whose listener fills huxingArgu and the huxing label.
		case R.id.huxing:
			getConfig();
			if (null != MLSApplication.getInstance().customerConfig) {
				if (selectedView != null && selectedView != areaView) {
					pop.dismiss();
				}
				if (pop.getContentView() != areaView) {
					pop.setContentView(areaView);
				}

				if (pop.isShowing()) {
					pop.dismiss();
					state0 = 0; state1 = 0; state2 = 0; state3 = 0;
					huxing.setTextColor(getResources().getColor(
							R.color.btn_color));
				} else {
					// Preselects the earlier choice before showing the view.
					if (huxingArgu.size() > 0) {
						areaView.openView(huxingArgu.get(0));
					}
					pop.showAsDropDown(v, 0, 0);
					state3 = 1; state2 = 0; state1 = 0; state0 = 0;
					huxing.setTextColor(getResources().getColor(
							R.color.light_blue));
				}
				selectedView = areaView;
			}
			break;
		}
		// Redraws all four tabs from the state flags, then shows the grey overlay only while pop
		// is open.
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
	 * Rebuilds queries after a child screen returns; only REQUEST_SEARCH changes the parameters,
	 * and the other two codes just reload.
	 */
	protected void dealActivityResult(int requestCode, int resultCode,
			Intent data) {
		switch (requestCode) {
		case REQUEST_SEARCH:
			if (resultCode == RESULT_OK) {
				// Tab labels go back to their defaults and the list jumps to the top before the
				// returned choices are applied.
				MoreChoiceArgus mca = (MoreChoiceArgus) data
						.getSerializableExtra(MORE_SEARCH);
				leixing.setText("户型");
				huxing.setText("面积");
				mListView.getRefreshableView().setSelection(0); // 跳到第一条
				mRefeshInfo.refresh = true;
				if (ConfigStatic.houseIsBuy) {
					price.setText("售价");
				} else {
					price.setText("租金");
				}
				// queryArgu is replaced by the returned arguments, not merged into, and each
				// argument is also routed to its tab list for labels and later reuse; leixingArgu
				// and moreArgu are emptied first.
				if (mca != null) {
					queryArgu.clear();
					queryArgu.addAll(mca.getArgs());
					leixingArgu.clear();
					moreArgu.clear();
					for (KeyValue kv : mca.getArgs()) {
						if (kv.getName().equals("price")) {
							priceArgu.clear();
							priceArgu.add(kv);
							String showText = kv.getShowText();
							// Labels of three or more characters are cut to three plus "..": a
							// five-character text becomes three characters and "..", and even a
							// three-character text gains "..".
							if (null != showText && showText.length() >= 3) {
								showText = showText.substring(0, 3);
								showText = showText +"..";
							}
							price.setText(showText);
						} else if (kv.getName().equals("room")) {
							huxingArgu.clear();
							huxingArgu.add(kv);
							String showText = kv.getShowText();
							if (null != showText && showText.length() >= 3) {
								showText = showText.substring(0, 3);
								showText = showText +"..";
							}
							huxing.setText(showText);
						} else if (kv.getName().equals("type")) {
							leixingArgu.clear();
							leixingArgu.add(kv);
							String showText = kv.getShowText();
							if (null != showText && showText.length() >=3) {
								showText = showText.substring(0, 3);
								showText = showText +"..";
							}
							leixing.setText(showText);
						} else {
							moreArgu.add(kv);
						}
					}
					// broker_id is appended by hand because GetHouseMoreList, unlike GetHouseList,
					// sends queryArgu unchanged; parseInt throws NumberFormatException if the id
					// is not numeric.
					KeyValue kv = new KeyValue();
					int broker_id = Integer.parseInt(MLSApplication
							.getInstance().getUser_2().getBroker_id());
					kv.setKey(broker_id);
					kv.setName("broker_id");
					queryArgu.add(kv);
					new GetHouseMoreList().execute();
				}
			}
			break;
		case REQUEST_DETAILS:
			if (resultCode == RESULT_OK) {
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
	
	/**
	 * Called after a title item has set isRent and titleSelected: closes popups, empties every
	 * filter list and tab state, restores the default labels, switches the shared buy/rent flag
	 * and price list, then reloads from the top.
	 */
	private void onSelected() {
		onPressBack();
		queryArgu.clear(); 
		regionArgu.clear();
		leixingArgu.clear();
		priceArgu.clear();
		huxingArgu.clear();
		moreArgu.clear();

		itemPosition = -1;
		state0 = 0; state1 = 0; state2 = 0; state3 = 0;
		reSet4Buttons();
		leixing.setText("户型");
		huxing.setText("面积");
		region.setText(regionDefaultText);
		// ConfigStatic.houseIsBuy is also read by dealActivityResult to choose the default price
		// label.
		ConfigStatic.houseIsBuy = !isRent;
		mListView.getRefreshableView().setSelection(0); // 跳到第一条
		mRefeshInfo.refresh = true;
		
		if(isRent){
			price.setText("租金");
			// The price filter switches between the rent and buy price lists, while the area
			// filter is always reset to the buy area list.
			priceView.setItems(MLSApplication.getInstance().customerConfig.getRent_price());
		}else{
			price.setText("售价");
			priceView.setItems(MLSApplication.getInstance().customerConfig.getBuy_price());
		}
		

		areaView.setItems(MLSApplication.getInstance().customerConfig.getBuy_area());
		
		new GetHouseList().execute();
	}
	/**
	 * 更改标签颜色和箭头图标
	 */
	private void reSet4Buttons() {
		Drawable d0 = getResources().getDrawable(R.drawable.arrow_up);
		d0.setBounds(0, 0, 24, 14);// 必须设置图片大小，否则不显示
		Drawable d1 = getResources().getDrawable(R.drawable.arrow_down);
		d1.setBounds(0, 0, 24, 14);// 必须设置图片大小，否则不显示
		if (state0 == 1) {
			region.setCompoundDrawables(null, null, d0, null);
			region.setTextColor(getResources().getColor(R.color.light_blue));
		} else {
			region.setCompoundDrawables(null, null, d1, null);
			region.setTextColor(getResources().getColor(R.color.btn_color));
		}
		if (state1 == 1) {
			leixing.setCompoundDrawables(null, null, d0, null);
			leixing.setTextColor(getResources().getColor(R.color.light_blue));
		} else {
			leixing.setCompoundDrawables(null, null, d1, null);
			leixing.setTextColor(getResources().getColor(R.color.btn_color));
		}
		if (state2 == 1) {
			price.setCompoundDrawables(null, null, d0, null);
			price.setTextColor(getResources().getColor(R.color.light_blue));
		} else {
			price.setCompoundDrawables(null, null, d1, null);
			price.setTextColor(getResources().getColor(R.color.btn_color));
		}
		if (state3 == 1) {
			huxing.setCompoundDrawables(null, null, d0, null);
			huxing.setTextColor(getResources().getColor(R.color.light_blue));
		} else {
			huxing.setCompoundDrawables(null, null, d1, null);
			huxing.setTextColor(getResources().getColor(R.color.btn_color));
		}
	}

	/**
	 * 重置状态和标签样式
	 */
	protected void initButtonState() {
		state0 = 0; state1 = 0; state2 = 0; state3 = 0;
		Drawable d0 = getResources().getDrawable(R.drawable.arrow_up);
		d0.setBounds(0, 0, 36, 20);// 必须设置图片大小，否则不显示
		Drawable d1 = getResources().getDrawable(R.drawable.arrow_down);
		d1.setBounds(0, 0, 36, 20);// 必须设置图片大小，否则不显示
		if (state0 == 1) {
			region.setCompoundDrawables(null, null, d0, null);
			region.setTextColor(getResources().getColor(R.color.light_blue));
		} else {
			region.setCompoundDrawables(null, null, d1, null);
			region.setTextColor(getResources().getColor(R.color.btn_color));
		}
		if (state1 == 1) {
			leixing.setCompoundDrawables(null, null, d0, null);
			leixing.setTextColor(getResources().getColor(R.color.light_blue));
		} else {
			leixing.setCompoundDrawables(null, null, d1, null);
			leixing.setTextColor(getResources().getColor(R.color.btn_color));
		}
		if (state2 == 1) {
			price.setCompoundDrawables(null, null, d0, null);
			price.setTextColor(getResources().getColor(R.color.light_blue));
		} else {
			price.setCompoundDrawables(null, null, d1, null);
			price.setTextColor(getResources().getColor(R.color.btn_color));
		}
		if (state3 == 1) {
			huxing.setCompoundDrawables(null, null, d0, null);
			huxing.setTextColor(getResources().getColor(R.color.light_blue));
		} else {
			huxing.setCompoundDrawables(null, null, d1, null);
			huxing.setTextColor(getResources().getColor(R.color.btn_color));
		}
	}

	/**
	 * Builds pop only once; later calls keep the same instance and its current content view.
	 */
	protected void getPopupWindowInstance() {
		if (null != pop) {
			return;
		} else {
			initRegionPopuptWindow();
		}
	}

	/**
	 * pop starts out holding a LeiXingFilterView built from public_type; each tab branch swaps in
	 * its own view before showing. Height is 60% of the screen, truncated: 1920 px gives 1152 px.
	 */
	private void initRegionPopuptWindow() {
		LeiXingFilterView view = new LeiXingFilterView(
				CustomerNeedListActivity.this, MLSApplication.getInstance().customerConfig.getPublic_type());
		int mScreenWidth = MLSApplication.getInstance().getScreenWidth();
		int mScreenHeight = MLSApplication.getInstance().getScreenHeight();
		int height = (int) (mScreenHeight * 0.6); // 设置菜单高度0.6
		pop = new PopupWindow(view, mScreenWidth, height);
		pop.setOutsideTouchable(true);
		pop.setAnimationStyle(R.style.PopupWindowAnimation);
		// Not focusable, like the title popup, so Back reaches onBackPressed.
		pop.setFocusable(false);
	}

	/**
	 * 关闭正在显示的弹窗，有弹窗被关闭时返回true
	 */
	public boolean onPressBack() {

		if (titlePopup != null && titlePopup.isShowing()) {
			titlePopup.dismiss();
			title_arrow.setImageResource(R.drawable.title_arrow_down_selecter);
			return true;
		}
		if (pop != null && pop.isShowing()) {
			pop.dismiss();
			if (pop_bg_gray != null) {
				pop_bg_gray.setVisibility(View.GONE); // 释放遮罩层
			}
			state0 = 0; state1 = 0; state2 = 0; state3 = 0;
			reSet4Buttons();
			return true;
		}
		return false;
	}

	/**
	 * 初始化监听
	 */
	public void initFilterListener() {
		// Each listener truncates the label, closes the popup, replaces its tab list with the
		// chosen values, clears queryArgu so the constructor can rebuild it, and reloads from page
		// one. Here text of four or more characters is cut to three plus "..", e.g. four
		// characters give three and "..".
		huxingView.setOnSelectListener(new HuXingFilterView.OnSelectListener() {
			@Override
			public void getValue(String showText, List<KeyValue> value) {

				if (showText.length() >= 4) {
					showText = showText.substring(0, 3);
					showText = showText + "..";
				}
				leixing.setText(showText);
				onPressBack();

				leixingArgu.clear();
				leixingArgu.addAll(value);

				queryArgu.clear(); // 清除所有参数
				mRefeshInfo.refresh = true; // 刷新参数
				new GetHouseList().execute();

			}
		});
		priceView.setOnSelectListener(new CustomerPriceFilterView.OnSelectListener() {
			@Override
			public void getValue(String showText, List<KeyValue> argu) {

				// Price labels keep four characters: a six-character text becomes four characters
				// and "..".
				if (showText.length() >= 4) {
					showText = showText.substring(0, 4);
					showText = showText +"..";
				}
				price.setText(showText);
				onPressBack();

				priceArgu.clear();
				priceArgu.addAll(argu);
				// argu must contain at least one element; its first key is also kept as a string
				// in Sell_price.
				Sell_price = argu.get(0).getKey()+"";

				queryArgu.clear(); // 清除所有参数
				mRefeshInfo.refresh = true; // 刷新参数
				new GetHouseList().execute();

			}
		});
		regionView.setOnSelectListener(new SingleRegionFilterView.OnSelectListener() {
			@Override
			public void getValue(String showText, List<KeyValue> argu) {

				// Region and area labels cut at three: three or more characters become three plus
				// "..".
				if (showText.length() >= 3) {
					showText = showText.substring(0, 3);
					showText = showText +"..";
				}
				region.setText(showText);
				onPressBack();

				regionArgu.clear();
				regionArgu.addAll(argu);

				queryArgu.clear(); // 清除所有参数
				mRefeshInfo.refresh = true; // 刷新参数
				new GetHouseList().execute();

			}
		});
		areaView.setOnSelectListener(new CustomerAreaFilterView.OnSelectListener() {
			@Override
			public void getValue(String showText,
					List<KeyValue> argu) {

				if (showText.length() >= 3) {
					showText = showText.substring(0, 3);
					showText = showText +"..";
				}
				huxing.setText(showText);
				onPressBack();

				huxingArgu.clear();
				huxingArgu.addAll(argu);

				queryArgu.clear(); // 清除所有参数
				mRefeshInfo.refresh = true; // 刷新参数
				new GetHouseList().execute();

			}
		});
	}

	@Override
	public void onBackPressed() {
		if (!onPressBack()) { // 没有弹窗时按默认返回处理
			super.onBackPressed();

		}
	}

	// 加载配置
	protected void onLoadConfigEnd() {
	}

	/**
	 * Posts a grab for one record id with a loading message. The result listener passed to the
	 * base class is empty, so all handling is in onAfterDoInBackgroup: result 1 shows a success
	 * dialog whose positive button reloads, any other non-null result reloads at once, and null
	 * does nothing.
	 */
	class GrabAsyncTask extends HasHeadAsyncTask<HasHeadResult> {
		String mId;

		public GrabAsyncTask(String id) {
			super(thisInstance, R.string.grab_loading,
					new DealResultListener<HasHeadResult>() {
						@Override
						public void dealResult(HasHeadResult result) {
						}
					}, new HasHeadResult());
			mId = id;
		}

		@Override
		public void onAfterDoInBackgroup(HasHeadResult result) {
			super.onAfterDoInBackgroup(result);
			if (result != null) {
				if (result.getResult() == 1) {
					CustomDialogUtil.showCustomerDialog(thisInstance, "抢拍提示",
							"抢拍成功，赶紧到“已抢客源”查看联系电话和客户联系吧！祝您早日开单！", "确定", "",
							new ConfirmDialogListener() {
								@Override
								public void onPositive(DialogInterface dialog) {
									queryArgu.clear();
									mRefeshInfo.refresh = true;
									new GetHouseList().execute();
								}

								@Override
								public void onNegative(DialogInterface dialog) {

								}
							});
				} else {
					// refresh
					queryArgu.clear();
					mRefeshInfo.refresh = true;
					new GetHouseList().execute();
				}
			}
		}

		@Override
		public HasHeadResult onDoInBackgroup() throws NetworkUnavailableException, HtppApiException,
				HttpParseException {
			// isRent selects the buy or rent grab on the server side of the call.
			return MLSApplication.getInstance().getApi()
					.getCustomerGrab(mId, isRent);
		}
	}

	/**
	 * Advanced-search loader: it shares the list, refresh info and adapter with GetHouseList, but
	 * its constructor adds nothing, so queryArgu must already hold broker_id.
	 */
	class GetHouseMoreList extends HasHeadAsyncTaskMulit<SeekListModel, SeekModel> {
		public GetHouseMoreList() {
			super(CustomerNeedListActivity.this, mListView, mRefeshInfo,
					mAdapter, new SeekListModel());
		}

		@Override
		public void onResult(SeekListModel t, HasHeadResult result) {
			// Stores the page model so the next advanced search starts from it.
			setList(t.getList(), result, emptyView);
			customerNeedListModel = t;
		}

		@Override
		protected void onPostExecute(HasHeadResult result) {
			super.onPostExecute(result);
			if (null != result) {
				int mResult = result.getResult();
				// Results 1, 0 and -2 are left to the base class; any other code empties the list
				// and shows a failure toast.
				if (mResult != 1 && mResult != -2 && mResult != 0) {
					mAdapter.getList().clear();
					mAdapter.notifyDataSetChanged();
					Toast.makeText(thisInstance, "唔，服务器请求失败咯，请重试！",
							Toast.LENGTH_SHORT).show();
				}
			}
		}

		@Override
		public HasHeadResult onDoInBackgroup() throws NetworkUnavailableException, HtppApiException,
				HttpParseException {
			HasHeadResult result;
			// titleSelected picks the endpoint: 0 buy list, 1 buy grab list, 2 rent list, 3 rent
			// grab list, and any other value falls back to the buy list.
			switch(titleSelected){
				case 0:
					result = ((HttpApi) MLSApplication.getInstance()
							.getApi()).postCustomerNeedBuyList(queryArgu,mRefeshInfo);
					break;
				case 1:
					result = ((HttpApi) MLSApplication.getInstance()
							.getApi()).postCustomerNeedBuyGrabList(queryArgu,mRefeshInfo);
					break;
				case 2:
					result = ((HttpApi) MLSApplication.getInstance()
							.getApi()).postCustomerNeedRentList(queryArgu,mRefeshInfo);
					break;
				case 3:
					result = ((HttpApi) MLSApplication.getInstance()
							.getApi()).postCustomerNeedRentGrabList(queryArgu,mRefeshInfo);
					break;
				default:
					result = ((HttpApi) MLSApplication.getInstance()
							.getApi()).postCustomerNeedBuyList(queryArgu,mRefeshInfo);
					break;
			}
			return result;
		}
	}

	/**
	 * Standard loader used by refresh, filters, title changes and grabs; the constructor appends
	 * every tab list and broker_id onto whatever queryArgu already holds, so callers clear it
	 * first when they want only the current filters.
	 */
	protected class GetHouseList extends HasHeadAsyncTaskMulit<SeekListModel, SeekModel> {
		public GetHouseList() {
			super(CustomerNeedListActivity.this, mListView, mRefeshInfo,
					mAdapter, new SeekListModel());
			queryArgu.addAll(regionArgu);
			queryArgu.addAll(leixingArgu);
			queryArgu.addAll(priceArgu);
			queryArgu.addAll(huxingArgu);
			queryArgu.addAll(moreArgu);
			KeyValue kv = new KeyValue();
			int broker_id = Integer.parseInt(MLSApplication
					.getInstance().getUser_2().getBroker_id());
			kv.setKey(broker_id);
			kv.setName("broker_id");
			queryArgu.add(kv);
		}

		@Override
		public void onResult(SeekListModel t, HasHeadResult result) {
			setList(t.getList(), result, emptyView);
			// Once the first-load animation has started, each result reveals the list and hides
			// the loading screen one second later, giving the animation time to show.
			if (!needFirstLoading) {
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					public void run() {
						mListView.setVisibility(View.VISIBLE);
						first_loading_bg.setVisibility(View.GONE);
					}
				}, 1000);
			}
			mAdapter.notifyDataSetChanged();
			customerNeedListModel = t;
			
			// Result -1 also shows the server's message in a validation dialog after the list is
			// set.
			if(result.getResult() == -1){
				HouseShareDialogUtil.showValidateDialog(CustomerNeedListActivity.this, result.getMsg(), "确定");
			}
		}

		@Override
		protected void onPostExecute(HasHeadResult result) {
			super.onPostExecute(result);
			if (null != result) {
				int mResult = result.getResult();
				// Same error rule as GetHouseMoreList, and the loading screen is also lifted here
				// so a failed first load does not leave the list hidden.
				if (mResult != 1 && mResult != -2 && mResult != 0) {
					if (!needFirstLoading) {
						Handler handler = new Handler();
						handler.postDelayed(new Runnable() {
							public void run() {
								mListView.setVisibility(View.VISIBLE);
								first_loading_bg.setVisibility(View.GONE);
							}
						}, 1000);
					}
					mAdapter.getList().clear();
					mAdapter.notifyDataSetChanged();
					Toast.makeText(thisInstance, "唔，服务器请求失败咯，请重试！",
							Toast.LENGTH_SHORT).show();
				}
			}
		}

		@Override
		public HasHeadResult onDoInBackgroup() throws NetworkUnavailableException, HtppApiException,
				HttpParseException {
			HasHeadResult result;
			switch(titleSelected){
				case 0:
					result = ((HttpApi) MLSApplication.getInstance()
							.getApi()).postCustomerNeedBuyList(queryArgu,mRefeshInfo);
					break;
				case 1:
					result = ((HttpApi) MLSApplication.getInstance()
							.getApi()).postCustomerNeedBuyGrabList(queryArgu,mRefeshInfo);
					break;
				case 2:
					result = ((HttpApi) MLSApplication.getInstance()
							.getApi()).postCustomerNeedRentList(queryArgu,mRefeshInfo);
					break;
				case 3:
					result = ((HttpApi) MLSApplication.getInstance()
							.getApi()).postCustomerNeedRentGrabList(queryArgu,mRefeshInfo);
					break;
				default:
					result = ((HttpApi) MLSApplication.getInstance()
							.getApi()).postCustomerNeedBuyList(queryArgu,mRefeshInfo);
					break;
			}
			return result;
		}
	}

	/**
	 * Row adapter; rows on lists 0 and 2 show grab quotas and a grab button, while rows on lists 1
	 * and 3 show the customer's name, phone and a dial icon.
	 */
	class CustomerAdapter extends BaseListAdapter<SeekModel> {
		public CustomerAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final ViewHolder hold;
			// Standard holder reuse: views are looked up once per inflated row and recovered from
			// the tag on recycled rows.
			if (convertView == null) {// 初始化
				hold = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.customer_need_list_item, parent, false);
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
			final SeekModel model = list.get(position);
			
			StringBuilder title_builder = new StringBuilder();
			// Title is district, tab, low price, "-", then high price with unit, or 不限 when the
			// high price is "0" or "null". Example: district X, 100 to 200 on list 0 gives
			// "X\t100-200万"; on list 2 the unit is 元/月.
			title_builder.append(model.getDistrict()).append("\t").append(model.getLprice()).append("-");
			if(!model.getHprice().equals("0") && !model.getHprice().equals("null")){
				title_builder.append(model.getHprice());
				if(titleSelected != 0 && titleSelected != 1){
					title_builder.append("元/月");
				}else{
					title_builder.append("万");
				}
			}else{
				title_builder.append("不限");
			}
			hold.title.setText(title_builder.toString());
			
			// ctime holds seconds and is scaled to milliseconds; empty or unparsable values stay
			// 0, the epoch.
			String createtime = model.getCtime();
			long time = 0;
			if (!TextUtils.isEmpty(createtime)) {
				try {
					time = Long.parseLong(createtime) * 1000;
				} catch (Exception e) {
					// 时间格式不对时按0处理
				}
			}
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm");
			String time_format = sdf.format(new Date(time));
			// Dropping the first two characters removes the century digits of the year, leaving
			// yy/MM/dd HH:mm.
			String time_str = time_format.substring(2, time_format.length());
			hold.time.setText(time_str);

			// Reads as room count 室, hall count 厅, tab, then the area range; a high area of "0" or
			// "null" prints 不限 instead of a number with m².
			StringBuilder description_builder = new StringBuilder();
			description_builder.append(model.getRoom()).append("室").append(model.getHall()).append("厅").append("\t")
					.append(model.getLarea()).append("-");
			if(!model.getHarea().equals("0") && !model.getHarea().equals("null")){
				description_builder.append(model.getHarea()).append("m²");
			}else{
				description_builder.append("不限");
			}
			hold.description.setText(description_builder.toString());

			// Two span objects are needed because setting the same span object again only moves
			// it, so both numbers could not be highlighted with one.
			ForegroundColorSpan orangeSpan = new ForegroundColorSpan(getResources().getColor(R.color.orange_ff6600));
			ForegroundColorSpan orangeSpan2 = new ForegroundColorSpan(getResources().getColor(R.color.orange_ff6600));
			
			StringBuilder places_builder = new StringBuilder();
			//客源广场显示抢单按钮，已抢客源显示客户电话
			if(titleSelected != 0 && titleSelected != 2){
				String name = model.getRealname();
				String phone = model.getPhone();
				places_builder.append("客户：").append(name).append("\t").append(phone);
				hold.places.setText(places_builder.toString());
				hold.button.setVisibility(View.GONE);
				hold.phone.setVisibility(View.VISIBLE);
				hold.phone.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						String phone = model.getPhone();
						Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:"+phone));
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
					}
				});
			}else{
				hold.button.setVisibility(View.VISIBLE);
				hold.phone.setVisibility(View.GONE);
				int grab_times = model.getGrab_times();
				// Remaining slots are the total minus grabs so far; zero or fewer shows the
				// sold-out text and hides the button.
				int residue = model.getGrab_times_total()-grab_times;
				
				if(residue > 0){
					hold.button.setVisibility(View.VISIBLE);
					// With no grabs the text is 暂无人抢，还有N个名额 and N starts at index 7, so one digit
					// spans 7–8 and two digits span 7–9.
					if(grab_times==0){
						places_builder.append("暂无人抢，").append("还有"+residue+"个名额");
						SpannableStringBuilder builder3 = new SpannableStringBuilder(places_builder.toString());
						if(residue >=0 && residue<=9){
							builder3.setSpan(orangeSpan, 7, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						}
						if(residue >=10 && residue<=99){
							builder3.setSpan(orangeSpan, 7, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						}
						hold.places.setText(builder3);
					}else{
						// With G grabs the text is 已有G人抢，还有N个名额 and G starts at index 2. With
						// one-digit G, N starts at 8; with two-digit G it starts at 9. Example:
						// G=3, N=12 colors 2–3 and 8–10. Values above 99 get no highlight.
						places_builder.append("已有"+grab_times+"人抢，").append("还有"+residue+"个名额");
						SpannableStringBuilder builder3 = new SpannableStringBuilder(places_builder.toString());
						if(grab_times >=0 && grab_times<=9){
							builder3.setSpan(orangeSpan, 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							if(residue >=0 && residue<=9){
								builder3.setSpan(orangeSpan2, 8, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							}
							if(residue >=10 && residue<=99){
								builder3.setSpan(orangeSpan2, 8, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							}
						}
						if(grab_times >=10 && grab_times<=99){
							builder3.setSpan(orangeSpan, 2, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							if(residue >=0 && residue<=9){
								builder3.setSpan(orangeSpan2, 9, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							}
							if(residue >=10 && residue<=99){
								builder3.setSpan(orangeSpan2, 9, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							}
						}
						hold.places.setText(builder3);
					}
				}else{
					places_builder.append("很遗憾，名额已经抢完了");
					hold.places.setText(places_builder.toString());
					hold.button.setVisibility(View.GONE);
				}
				
				
				// The listener is set on every getView so a recycled row grabs its current model.
				// Brokers with group_id 1 get a prompt leading to InfoNoAuthliActivity; others
				// start GrabAsyncTask with this row's id.
				hold.button.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(MLSApplication
								.getInstance().getUser_2().getGroup_id() == 1){
							CustomDialogUtil.showCustomerDialog(thisInstance, null, "该功能需要您认证资料后才能使用", "现在就去认证", "稍后再说", new ConfirmDialogListener(){

								@Override
								public void onPositive(
										DialogInterface dialog) {
									Intent intent = new Intent(thisInstance,InfoNoAuthliActivity.class);
									startActivity(intent);

								}

								@Override
								public void onNegative(
										DialogInterface dialog) {

								}});
						}else{
							String id = model.getId();
							new GrabAsyncTask(id).execute();
						}

					}
				});
			}

			return convertView;
		}

		/**
		 * Cached child views of one row, stored in the row's tag.
		 */
		class ViewHolder {
			TextView title;
			TextView time;
			TextView description;
			TextView places;
			TextView button;
			ImageView phone;
		}
	}
}
