/*
 * Shows the houses matched to one customer, with a pull-to-refresh list under three dropdown
 * filters (mendian, time, bankuai) that share one popup, plus a "more" screen opened for a result.
 * Each filter choice fills its own KeyValue list. Each new GetMathCustomersTask merges those lists
 * with the customer id into a private snapshot and posts it to the buy or rent match call, chosen
 * by ConfigStatic.isBuy. onResult fills the list and the customer header, and on the first
 * response builds the mendian and bankuai filter views. initData relies on the views assigned in
 * initView, so initView must run first.
 */
package com.jalrarix.HouseMls.ui.manage;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.api.HttpApi;
import com.jalrarix.HouseMls.application.MLSApplication;
import com.jalrarix.HouseMls.model.HasHeadResult;
import com.jalrarix.HouseMls.task.hashead.HasHeadAsyncTaskMulit;
import com.jalrarix.HouseMls.ui.BaseActivity;
import com.jalrarix.HouseMls.ui.cooperation.CooperHouseDetailActivity;
import com.jalrarix.HouseMls.ui.manage.model.ConfigStatic;
import com.jalrarix.HouseMls.ui.manage.model.CustomerMatchModel;
import com.jalrarix.HouseMls.ui.manage.model.DistrictID;
import com.jalrarix.HouseMls.ui.manage.model.HouseListItem;
import com.jalrarix.HouseMls.ui.manage.model.HouseModel;
import com.jalrarix.HouseMls.ui.manage.model.KeyValue;
import com.jalrarix.HouseMls.ui.manage.model.MatchParam;
import com.jalrarix.HouseMls.ui.manage.model.MoreChoiceArgus;
import com.jalrarix.HouseMls.ui.manage.model.Street;
import com.jalrarix.HouseMls.ui.view.EmptyViewMulti;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class CustomerMatchActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Intent extra keys: CUSTOMER_ID carries the customer id, which is later parsed as an int for
	 * every query, and MORE_SEARCH names the MoreChoiceArgus returned by MatchMoreActivity.
	 */
	public static final String CUSTOMER_INFO = "sk.customer.math.customermodel";
	public static final String CUSTOMER_ID = "CustomerMatchActivity.customer.id";
	public static final String MORE_SEARCH = "CustomerMatchActivity.more_search";

	/**
	 * Request code that onActivityResult uses to recognise the reply from MatchMoreActivity.
	 */
	private static final int MATCH_MORE = 4001;

	/**
	 * Label of the current mendian choice; item clicks open CooperHouseDetailActivity only while
	 * it equals "合作房源".
	 */
	private String fanwei_text = "";
	private String customer_id;
	private ImageView back;
	/**
	 * Filter view most recently placed in the popup, so that clicking a different button first
	 * closes the open popup.
	 */
	private View selectedView;
	private PopupWindow pop;

	private TextView name, room_area, price, content;
	private TextView btn_mendian, btn_time, btn_bankuai, btn_more;

	private MathFilterView time, mendian;

	private CustomerRegionFilterView bankuai;

	private PullToRefreshListView mListView;
	private RefreshInfo mRefeshInfo;
	/**
	 * Each filter keeps its own argument list; queryArgu is only the merged list that each task's
	 * constructor rebuilds from the other four plus customer_id.
	 */
	List<KeyValue> queryArgu;
	List<KeyValue> mendianArgu;
	List<KeyValue> timeArgu;
	List<KeyValue> bankuaiArgu;
	List<KeyValue> moreArgu;
	private CustomerAdapter mAdapter;

	private View emptyView;

	/**
	 * Permissions from the latest response, forwarded to MatchMoreActivity as extras.
	 */
	private boolean view_others;

	private boolean view_share;

	/**
	 * 三个筛选按钮是否选中状态
	 */
	private int state1, state2, state3;

	/**
	 * Current filter state, taken from MatchMoreActivity's reply or, if still null, from the first
	 * response's post_param; the mendian and bankuai buttons read it when opening.
	 */
	private MatchParam param;

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.customer_math_list);
		customer_id = getIntent().getStringExtra(
				CustomerMatchActivity.CUSTOMER_ID);
	}

	/**
	 * Returns true only when an open popup was closed, so the back press counts as consumed; the
	 * filter listeners also call this to close the popup before querying.
	 */
	public boolean onPressBack() {
		boolean result = false;
		if (pop != null && pop.isShowing()) {
			pop.dismiss();
			result = true;
			// 恢复筛选按钮的默认状态
			initButtonState();
		}
		return result;
	}

	/**
	 * Because all three states are zeroed first, every filter button always ends up with the down
	 * arrow here.
	 */
	private void initButtonState() {
		state1 = state2 = state3 = 0;
		Drawable d0 = getResources().getDrawable(R.drawable.arrow_up);
		d0.setBounds(0, 0, 36, 20);
		Drawable d1 = getResources().getDrawable(R.drawable.arrow_down);
		d1.setBounds(0, 0, 36, 20);
		if (state1 == 1) {
			btn_mendian.setCompoundDrawables(null, null, d0, null);
		} else {
			btn_mendian.setCompoundDrawables(null, null, d1, null);
		}
		if (state2 == 1) {
			btn_time.setCompoundDrawables(null, null, d0, null);
		} else {
			btn_time.setCompoundDrawables(null, null, d1, null);
		}
		if (state3 == 1) {
			btn_bankuai.setCompoundDrawables(null, null, d0, null);
		} else {
			btn_bankuai.setCompoundDrawables(null, null, d1, null);
		}
	}

	@Override
	protected void initData() {
		fanwei_text = "本人房源";
		queryArgu = new ArrayList<KeyValue>();
		mendianArgu = new ArrayList<KeyValue>();
		timeArgu = new ArrayList<KeyValue>();
		bankuaiArgu = new ArrayList<KeyValue>();
		moreArgu = new ArrayList<KeyValue>();
		btn_mendian.setText(fanwei_text);
		mendianArgu.clear();
		KeyValue kv = new KeyValue();
		kv.setName("match_range");
		kv.setKey(1);
		kv.setShowText(fanwei_text);
		mendianArgu.add(kv);
		new GetMathCustomersTask().execute();

	}

	@Override
	protected void initView() {
		emptyView = new EmptyViewMulti(this,
				"很遗憾，还没有相关的房源哦！", R.drawable.icon_nocustomer);
		// The time filter can be built now from static config, while mendian and bankuai wait for
		// the first response's permissions and customer districts.
		time = new MathFilterView(this, MLSApplication.getInstance().houseConfig
				.getTime(), 5, true);
		time.setOnSelectListener(new MathFilterView.OnSelectListener() {
			@Override
			public void getValue(String showText, List<KeyValue> argu) {
				onPressBack();
				// Labels of 4 or more characters keep their first 4 plus "..", so a 6-character
				// label shows 4 characters and "..".
				if (showText.length() >= 4) {
					showText = showText.substring(0, 4);
					showText += "..";
				}
				btn_time.setText(showText);
				timeArgu.clear();
				timeArgu.addAll(argu);
				queryArgu.clear();
				// A new time choice reloads the list from the start with the updated timeArgu.
				mRefeshInfo.refresh = true;
				new GetMathCustomersTask().execute();
			}
		});
		name = (TextView) findViewById(R.id.customer_match_name);
		room_area = (TextView) findViewById(R.id.customer_match_room_area);
		price = (TextView) findViewById(R.id.customer_match_price);
		content = (TextView) findViewById(R.id.customer_match_content);
		btn_mendian = (TextView) findViewById(R.id.house_math_mendian);
		btn_time = (TextView) findViewById(R.id.house_math_time);
		btn_bankuai = (TextView) findViewById(R.id.house_math_bankuai);
		btn_mendian.setOnClickListener(this);
		btn_time.setOnClickListener(this);
		btn_bankuai.setOnClickListener(this);
		btn_more = (TextView) findViewById(R.id.more);
		btn_more.setOnClickListener(this);
		back = (ImageView) findViewById(R.id.manage_back);
		back.setOnClickListener(this);

		mListView = (PullToRefreshListView) findViewById(R.id.house_math_list);
		mRefeshInfo = new RefreshInfo();
		mRefeshInfo.setHasFooter(true);
		mAdapter = new CustomerAdapter(this);
		mListView.setAdapter(mAdapter);
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

			@Override
			public void onHeaderRefresh() {
				// A header pull sets refresh to true and a footer pull sets it to false; the task
				// and the API read this flag through the shared mRefeshInfo.
				mRefeshInfo.refresh = true;
				queryArgu.clear();
				new GetMathCustomersTask().execute();
			}

			@Override
			public void onFooterRefresh() {
				mRefeshInfo.refresh = false;
				queryArgu.clear();
				new GetMathCustomersTask().execute();
			}
		});
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The clicked row's house id goes both as a plain extra and inside a HouseModel.
				HouseListItem item = (HouseListItem) mAdapter.getList().get(
						position);
				HouseModel houseModel = new HouseModel();
				houseModel.setHouse_id(item.getHouse_id());
				// houseIsBuy is copied from isBuy so that the detail screen sees the current mode;
				// the cooperation screen also gets type 0 for buy and 1 for rent.
				ConfigStatic.houseIsBuy = ConfigStatic.isBuy;
				Intent intent = new Intent();
				if (fanwei_text.equals("合作房源")) {
					if (ConfigStatic.houseIsBuy)
						intent.putExtra("type", 0);
					else
						intent.putExtra("type", 1);
					intent.setClass(thisInstance,
							CooperHouseDetailActivity.class);
				} else {
					intent.setClass(thisInstance, HouseDetailActivity.class);
				}
				intent.putExtra("house_id", item.getHouse_id());
				intent.putExtra("houseModel", houseModel);
				startActivity(intent);
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Creates the popup on first use so that pop is non-null in every case below.
		getPopupWindowInstance();
		switch (v.getId()) {
		case R.id.house_math_mendian:
			// mendian and param exist only after the first response, so clicks before then do
			// nothing except refresh the arrows.
			if (mendian == null || param == null) {
				break;
			}
			// Switching from another filter closes the popup first, so the isShowing check below
			// reopens it with the new view instead of toggling it closed.
			if ((selectedView != null) && (selectedView != mendian)) {
				pop.dismiss();
			}
			if (pop.getContentView() != mendian) {
				pop.setContentView(mendian);
			}
			// Clicking the same button again closes the popup and clears all arrow states;
			// otherwise the popup opens under the button with this view's current choice and marks
			// only this button.
			if (pop.isShowing()) {
				pop.dismiss();
				state1 = state2 = state3 = 0;
			} else {
				pop.showAsDropDown(v, 0, 0);
				mendian.openView(param.getMendian());
				state2 = state3 = 0;
				state1 = 1;
			}
			selectedView = mendian;
			break;
		case R.id.house_math_time:
			if ((selectedView != null) && (selectedView != time)) {
				pop.dismiss();
			}
			if (pop.getContentView() != time) {
				pop.setContentView(time);
			}
			if (pop.isShowing()) {
				pop.dismiss();
				state1 = state2 = state3 = 0;
			} else {
				pop.showAsDropDown(v, 0, 0);
				time.openView(param == null ? null : param.getTime());
				state1 = state3 = 0;
				state2 = 1;
			}
			selectedView = time;
			break;
		case R.id.house_math_bankuai:
			if (bankuai == null) {
				break;
			}
			if ((selectedView != null) && (selectedView != bankuai)) {
				pop.dismiss();
			}
			if (pop.getContentView() != bankuai) {
				pop.setContentView(bankuai);
			}
			if (pop.isShowing()) {
				pop.dismiss();
				state1 = state2 = state3 = 0;
			} else {
				pop.showAsDropDown(v, 0, 0);
				// The bankuai view reopens with the selected district and street taken from param,
				// in that order, leaving out any that are null.
				List<KeyValue> kvs = new ArrayList<KeyValue>();
				if (param != null) {
					if (param.getRange_big() != null) {
						kvs.add(param.getRange_big());
					}
					if (param.getRange_small() != null) {
						kvs.add(param.getRange_small());
					}
				}
				bankuai.openView(kvs);
				state1 = state2 = 0;
				state3 = 1;
			}
			selectedView = bankuai;
			break;
		case R.id.more:
			// Before opening the more screen, the first entry of each filter list is written into
			// param; bankuai entries are split by name into dist_id (big) and street_id (small),
			// and a name that is absent sets its side to null.
			Intent intent = new Intent(this, MatchMoreActivity.class);
			if (mendianArgu.size() > 0) {
				if (param != null)
					param.setMendian(mendianArgu.get(0));
			}
			if (timeArgu.size() > 0) {
				if (param != null)
					param.setTime(timeArgu.get(0));
			}
			if (bankuaiArgu.size() > 0) {
				if (param != null) {
					KeyValue big = null;
					KeyValue small = null;
					for (KeyValue k : bankuaiArgu) {
						if (k.getName().equals("dist_id")) {
							big = k;
						}
						if (k.getName().equals("street_id")) {
							small = k;
						}
					}
					param.setRange_big(big);
					param.setRange_small(small);
				}
			}
			intent.putExtra("view_others", view_others);
			intent.putExtra("view_share", view_share);
			intent.putExtra("MatchMoreActivity.params", param);
			startActivityForResult(intent, MATCH_MORE);
			break;
		case R.id.manage_back:
			finish();
			break;
		}
		// Runs after every branch, including the early breaks, so the arrows always reflect state1
		// to state3.
		reSet4Buttons();
	}

	/**
	 * Shows an up arrow on each button whose state is 1 and a down arrow otherwise, each drawable
	 * sized 36 by 20.
	 */
	private void reSet4Buttons() {
		Drawable d0 = getResources().getDrawable(R.drawable.arrow_up);
		d0.setBounds(0, 0, 36, 20);
		Drawable d1 = getResources().getDrawable(R.drawable.arrow_down);
		d1.setBounds(0, 0, 36, 20);
		if (state1 == 1) {
			btn_mendian.setCompoundDrawables(null, null, d0, null);
		} else {
			btn_mendian.setCompoundDrawables(null, null, d1, null);
		}
		if (state2 == 1) {
			btn_time.setCompoundDrawables(null, null, d0, null);
		} else {
			btn_time.setCompoundDrawables(null, null, d1, null);
		}
		if (state3 == 1) {
			btn_bankuai.setCompoundDrawables(null, null, d0, null);
		} else {
			btn_bankuai.setCompoundDrawables(null, null, d1, null);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case MATCH_MORE:
			if (resultCode == RESULT_OK) {
				MoreChoiceArgus mca = (MoreChoiceArgus) data
						.getSerializableExtra(MORE_SEARCH);
				// The returned args are redistributed by name: area or price prefixes go to
				// moreArgu, match_time to time, match_range to mendian, and dist_id or street_id
				// to bankuai; names that fit none of these are dropped.
				if (mca != null) {
					queryArgu.clear();
					moreArgu.clear();
					mendianArgu.clear();
					timeArgu.clear();
					bankuaiArgu.clear();
					for (KeyValue kv : mca.getArgs()) {
						if (kv.getName().startsWith("area")
								|| kv.getName().startsWith("price")) {
							moreArgu.add(kv);
						}
						if (kv.getName().equals("match_time")) {
							timeArgu.add(kv);
						}
						if (kv.getName().equals("match_range")) {
							mendianArgu.add(kv);
						}
						if (kv.getName().equals("dist_id")) {
							bankuaiArgu.add(kv);
						}
						if (kv.getName().equals("street_id")) {
							bankuaiArgu.add(kv);
						}
					}
					mRefeshInfo.refresh = true;
					new GetMathCustomersTask().execute();
				}
				// The returned MatchParam replaces the current one even when mca is null, and the
				// button labels are rewritten from it through display.
				param = (MatchParam) data
						.getSerializableExtra("MatchMoreActivity.params");
				if (param == null) {
					break;
				}
				if (param.getTime() != null) {
					btn_time.setText(display(param.getTime().getShowText()));
				}
				if (param.getMendian() != null) {
					// Updating fanwei_text here changes which detail screen item clicks open.
					fanwei_text = param.getMendian().getShowText();
					btn_mendian.setText(display(param.getMendian()
							.getShowText()));
				}
				// The bankuai button shows the street when one is set and falls back to the
				// district.
				if (param.getRange_big() != null) {
					if (param.getRange_small() != null) {
						btn_bankuai.setText(display(param.getRange_small()
								.getShowText()));
					} else {
						btn_bankuai.setText(display(param.getRange_big()
								.getShowText()));
					}
				}
			}
			break;
		}
	}

	/**
	 * Shortens button labels: text of 4 or more characters keeps its first 3 characters plus "..",
	 * so a 5-character label becomes 3 characters and "..", while 3 or fewer pass unchanged.
	 */
	public static String display(String showText) {

		if (showText.length() >= 4) {
			showText = showText.substring(0, 3);
			showText += "..";
		}
		return showText;
	}

	class GetMathCustomersTask extends
			HasHeadAsyncTaskMulit<CustomerMatchModel, HouseListItem> {

		private final List<KeyValue> args;

		/**
		 * Builds queryArgu in the order mendian, time, bankuai, more, customer_id; parseInt throws
		 * NumberFormatException if the id extra is missing or not numeric.
		 */
		public GetMathCustomersTask() {
			super(CustomerMatchActivity.this, mListView, mRefeshInfo, mAdapter,
					new CustomerMatchModel());
			queryArgu.clear();
			queryArgu.addAll(mendianArgu);
			queryArgu.addAll(timeArgu);
			queryArgu.addAll(bankuaiArgu);
			queryArgu.addAll(moreArgu);
			KeyValue kv = new KeyValue();
			kv.setName("customer_id");
			kv.setKey(Integer.parseInt(customer_id));
			queryArgu.add(kv);
			// The copy keeps this task's arguments fixed while it runs, because later filter
			// choices clear and rebuild the shared queryArgu.
			args = new ArrayList<KeyValue>(queryArgu);
		}

		@Override
		public void onResult(CustomerMatchModel t, HasHeadResult result) {
			// setList fills the adapter from the house list, showing emptyView when nothing
			// matches.
			setList(t.getHouse_list(), result, emptyView);
			view_others = t.isView_other_per();
			view_share = t.isView_share_per();
			// The mendian filter is created once, with the permissions of the first response;
			// later responses update only the view_others and view_share fields.
			if (mendian == null) {
				mendian = new MathFilterView(CustomerMatchActivity.this,
						MLSApplication.getInstance().houseConfig
								.getAgency_list(), 4, t.isView_other_per(), t
								.isView_share_per());
				mendian.setOnSelectListener(new MathFilterView.OnSelectListener() {
					@Override
					public void getValue(String showText, List<KeyValue> argu) {
						onPressBack();
						fanwei_text = showText;
						// The mendian label is cut at 5 characters rather than 4, but fanwei_text
						// keeps the full text for the item-click check.
						if (showText.length() >= 5) {
							showText = showText.substring(0, 5);
							showText += "..";
						}
						btn_mendian.setText(showText);
						mendianArgu.clear();
						mendianArgu.addAll(argu);
						queryArgu.clear();
						mRefeshInfo.refresh = true;
						new GetMathCustomersTask().execute();
					}
				});
			}
			if (param == null) {
				param = t.getPost_param();
			}
			// Area bounds fall back to the customer's "min-max" text, e.g. "80-120" gives 80 and
			// 120; text without a '-' gives the same value for both.
			if (param.getArea_min() <= 0) {
				String[] areas = t.getCustomer_info().getArea().split("-");
				param.setArea_min(Float.valueOf(areas[0]));
			}
			if (param.getArea_max() <= 0) {
				String[] areas = t.getCustomer_info().getArea().split("-");
				param.setArea_max(Float.valueOf(areas[areas.length - 1]));
			}
			name.setText(t.getCustomer_info().getTruename());
			String room = t.getCustomer_info().getRoom() + "室   "
					+ t.getCustomer_info().getArea() + "㎡";
			room_area.setText(room);
			String m;
			// Buy mode shows the price with "W"; rent mode appends the name of the unit entry that
			// the customer's price_danwei selects from the config.
			if (ConfigStatic.isBuy) {
				m = t.getCustomer_info().getPrice() + "W";
			} else {
				m = t.getCustomer_info().getPrice()
						+ ((KeyValue) MLSApplication.getInstance().houseConfig
								.getPrice_danwei()
								.get(t.getCustomer_info().getPrice_danwei()))
								.getName();
			}
			price.setText(m);
			String str = "";
			// Uses the name of the first config property type whose key matches; with no match the
			// text starts with the separating space.
			for (KeyValue kv : MLSApplication.getInstance().houseConfig
					.getProperty_type()) {
				if (kv.getKey() == t.getCustomer_info().getProperty_type()) {
					str = kv.getName();
					break;
				}
			}
			str = str + " " + t.getCustomer_info().getDist_street();
			content.setText(str);

			// Built once: each distinct customer district id is matched against the config
			// districts by key text, and for every match the district joins groups and every
			// street whose name equals that district's name joins details.
			if (bankuai == null) {
				param.setDids(t.getCustomer_info().getDist_id());
				List<KeyValue> groups = new ArrayList<KeyValue>();
				List<Street> details = new ArrayList<Street>();

				if (t.getCustomer_info().getDist_id() != null
						&& t.getCustomer_info().getDist_id().size() > 0) {
					List<String> ids = new ArrayList<String>();

					for (DistrictID dist : t.getCustomer_info().getDist_id()) {
						if (ids.contains(dist.getDist_id())) {
							continue;
						}
						// 区
						for (KeyValue kv : MLSApplication.getInstance().houseConfig
								.getDistrict()) {

							if (dist.getDist_id().equals(kv.getKey() + "")) {
								groups.add(kv);
								// 地标
								for (Street street : MLSApplication.getInstance().houseConfig
										.getStreet()) {
									if (street.getName().equals(kv.getName())) {
										details.add(street);
									}
								}

							}
						}
						// Recording the id after the scan skips repeated district ids, so a
						// district is not added twice.
						ids.add(dist.getDist_id());
					}
				}

				bankuai = new CustomerRegionFilterView(context, groups, details);
				bankuai.setOnSelectListener(new CustomerRegionFilterView.OnSelectListener() {
					@Override
					public void getValue(String showText, List<KeyValue> value) {
						// A new region choice replaces bankuaiArgu with the selected values and
						// reloads from the start.
						onPressBack();
						if (showText.length() >= 4) {
							showText = showText.substring(0, 4);
							showText += "..";
						}
						btn_bankuai.setText(showText);
						bankuaiArgu.clear();
						bankuaiArgu.addAll(value);
						queryArgu.clear();
						mRefeshInfo.refresh = true;
						new GetMathCustomersTask().execute();
					}
				});
			}

		}

		/**
		 * Runs off the UI thread and posts the args snapshot with mRefeshInfo to the buy or rent
		 * match call according to ConfigStatic.isBuy; network, API and parse exceptions pass up to
		 * HasHeadAsyncTaskMulit.
		 */
		@Override
		public HasHeadResult onDoInBackgroup()
				throws NetworkUnavailableException, HtppApiException,
				HttpParseException {
			HasHeadResult result = null;
			if (ConfigStatic.isBuy) {
				result = ((HttpApi) MLSApplication.getInstance().getApi())
						.postCustomerBuyMath(args, mRefeshInfo);
			} else {
				result = ((HttpApi) MLSApplication.getInstance().getApi())
						.postCustomerRentMath(args, mRefeshInfo);
			}
			return result;
		}
	}

	class CustomerAdapter extends BaseListAdapter<HouseListItem> {
		public CustomerAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses each row's ViewHolder through the view tag, so findViewById runs only when a
			// row is first inflated.
			ViewHolder hold = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.match_customer_list_item, parent, false);
				hold = new ViewHolder();
				hold.name = (TextView) convertView
						.findViewById(R.id.block_name);
				hold.gongpan = (TextView) convertView
						.findViewById(R.id.gongpan);
				hold.sipan = (TextView) convertView.findViewById(R.id.sipan);
				hold.content = (TextView) convertView
						.findViewById(R.id.content);
				hold.room_area = (TextView) convertView
						.findViewById(R.id.room_area);
				hold.price = (TextView) convertView.findViewById(R.id.price);
				hold.share = (TextView) convertView.findViewById(R.id.share);
				convertView.setTag(hold);
			} else {
				hold = (ViewHolder) convertView.getTag();
			}
			HouseListItem model = (HouseListItem) mAdapter.getItem(position);
			// The price unit follows the buy or rent mode: 万 for buy, 元/月 for rent.
			if (ConfigStatic.isBuy) {
				String str = model.getPrice() + "万 ";
				hold.price.setText(str);
			} else {
				String str = model.getPrice() + "元/月 ";
				hold.price.setText(str);
			}
			hold.name.setText(model.getBlock_name());
			// The nature text picks at most one badge: "私盘" shows sipan, "公盘" shows gongpan, and
			// any other value hides both; is_share "1" shows the share badge.
			if (model.getNature().equals("私盘")) {
				hold.sipan.setVisibility(View.VISIBLE);
				hold.gongpan.setVisibility(View.GONE);
			} else if (model.getNature().equals("公盘")) {
				hold.gongpan.setVisibility(View.VISIBLE);
				hold.sipan.setVisibility(View.GONE);
			} else {
				hold.gongpan.setVisibility(View.GONE);
				hold.sipan.setVisibility(View.GONE);
			}
			if (model.getIs_share().equals("1")) {
				hold.share.setVisibility(View.VISIBLE);
			} else {
				hold.share.setVisibility(View.GONE);
			}

			// Joins the non-empty parts with tabs; when property_type is empty but later parts
			// exist, the text starts with a tab.
			StringBuffer sb = new StringBuffer();
			if (!TextUtils.isEmpty(model.getProperty_type())) {
				sb.append(model.getProperty_type());
			}
			if (!TextUtils.isEmpty(model.getDist_street())) {
				sb.append("\t");
				sb.append(model.getDist_street());
			}
			if (!TextUtils.isEmpty(model.getFitment())) {
				sb.append("\t");
				sb.append(model.getFitment());
			}
			if (!TextUtils.isEmpty(model.getFloor_info())) {
				sb.append("\t");
				sb.append(model.getFloor_info());
			}
			hold.content.setText(sb.toString());
			String room_hall_area = model.getRoom_hall() + "   "
					+ model.getArea() + "㎡";
			hold.room_area.setText(room_hall_area);

			return convertView;
		}

		class ViewHolder {
			TextView gongpan, sipan, name, content, room_area, price, share;
		}
	}

	/**
	 * The popup is created once with no content, at full screen width and 70% of screen height (a
	 * 1920-pixel-tall screen gives 1344); onClick sets the filter view it shows. Outside touches
	 * are enabled and focus is off.
	 */
	private void getPopupWindowInstance() {
		if (pop == null) {
			int mScreenWidth = MLSApplication.getInstance().getScreenWidth();
			int mScreenHeight = MLSApplication.getInstance().getScreenHeight();
			int height = (int) (mScreenHeight * 0.7);
			pop = new PopupWindow(null, mScreenWidth, height);
			pop.setOutsideTouchable(true);
			pop.setAnimationStyle(R.style.PopupWindowAnimation);
			pop.setFocusable(false);
		}
	}

}
