/*
 * Lets the user pick customer search filters (sort order, agency and broker range, property type,
 * region, price, area, room layout, nature, sharing) and sends them back to the calling screen as
 * a list of key/value arguments. preparedCreate reads the agency model and the cooperation flag
 * from the intent, initView binds the rows, and initData hides some rows, starts one broker fetch
 * per agency and pre-fills the current choices from intent extras. Each row click opens a picker
 * with startActivityForResult. onActivityResult stores the returned SearchItem in that row's field
 * and shows its name. The commit button turns every non-null field into an entry of agrs and
 * finishes with RESULT_OK.
 */
package com.jalrarix.HouseMls.ui.cooperation;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.application.MLSApplication;
import com.jalrarix.HouseMls.model.HasHeadResult;
import com.jalrarix.HouseMls.task.hashead.HasHeadListWithoutListviewAsyncTask;
import com.jalrarix.HouseMls.ui.BaseActivity;
import com.jalrarix.HouseMls.ui.cooperation.model.SearchInfoModel;
import com.jalrarix.HouseMls.ui.manage.MultipleChoiceActivity;
import com.jalrarix.HouseMls.ui.manage.SearchItemSelectActivity;
import com.jalrarix.HouseMls.ui.manage.model.AgencyInfoModel;
import com.jalrarix.HouseMls.ui.manage.model.AgencyModel;
import com.jalrarix.HouseMls.ui.manage.model.BrokerModel;
import com.jalrarix.HouseMls.ui.manage.model.ConfigStatic;
import com.jalrarix.HouseMls.ui.manage.model.CustomerManageModel;
import com.jalrarix.HouseMls.ui.manage.model.KeyValue;
import com.jalrarix.HouseMls.ui.manage.model.MoreArguments;
import com.jalrarix.HouseMls.ui.manage.model.MoreChoiceArgus;
import com.jalrarix.HouseMls.ui.manage.model.MultiChoiceModel;
import com.jalrarix.HouseMls.ui.manage.model.SearchItem;
import com.jalrarix.HouseMls.ui.manage.model.SearchItems;
import com.jalrarix.HouseMls.ui.manage.model.Street;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;

import java.util.ArrayList;
import java.util.List;

public class CooperCustomerMoreActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Label of the price row; initView sets it to the sale-price or the rent text depending on
	 * ConfigStatic.houseIsBuy.
	 */
	private TextView sellOrRent;

	private ImageView back;
	/**
	 * Shown only while the search text is non-empty; the TextWatcher in initView toggles it, and a
	 * click empties et_search.
	 */
	private ImageView btn_clear_input;
	private EditText et_search;
	private TextView commit;

	private RelativeLayout search_order;
	private TextView search_order_str;

	/**
	 * Request codes 2001 to 2009 tell onActivityResult which picker returned. Each code pairs with
	 * a SearchItem field holding the current choice. A null field means nothing was chosen, and
	 * commitArgus leaves it out of the result.
	 */
	public static final int REQUEST_ORDER = 2001;
	private SearchItem order;

	private RelativeLayout search_range;
	private TextView search_range_str;

	public static final int REQUEST_RANGE = 2002;
	/**
	 * Filled from MultipleChoiceActivity in type 103 mode, where the groups are agencies and the
	 * details are their brokers.
	 */
	private SearchItem range_big;
	private SearchItem range_small;

	private RelativeLayout search_type;
	private TextView search_type_str;
	public static final int REQUEST_TYPE = 2003;
	private SearchItem type;

	private RelativeLayout search_region;
	private TextView search_region_str;
	public static final int REQUEST_REGION = 2004;
	/**
	 * Region choice: big is the district group and small is the street detail. They come either
	 * from intent extras or from the type 102 MultipleChoiceActivity result.
	 */
	private SearchItem big;
	private SearchItem small;

	private RelativeLayout search_price;
	private TextView search_price_str;

	public static final int REQUEST_PRICE = 2005;
	private SearchItem price;

	private RelativeLayout search_area;
	private TextView search_area_str;

	public static final int REQUEST_AREA = 2006;
	private SearchItem area;

	private RelativeLayout search_huxing;
	private TextView search_huxing_str;

	public static final int REQUEST_HUXING = 2007;
	private SearchItem huxing;

	private RelativeLayout search_nature;
	private TextView search_nature_str;

	public static final int REQUEST_NATURE = 2008;
	private SearchItem nature;

	private RelativeLayout search_share;
	private TextView search_share_str;

	public static final int REQUEST_SHARE = 2009;
	private SearchItem share;

	/**
	 * When non-null, commitArgus parses its key with Integer.parseInt and sends it as block_id, so
	 * a non-numeric key throws NumberFormatException.
	 */
	private SearchInfoModel search;
	/**
	 * Read from the AGENCY extra. initData iterates its agencies and the range click builds picker
	 * groups from it, so it must be non-null by then.
	 */
	private CustomerManageModel customerList;

	List<BrokerModel> brokerList = new ArrayList<BrokerModel>();

	/**
	 * Filled asynchronously by the GetBrokerList callbacks, one entry per agency in the order the
	 * fetches finish; the range picker is built from whatever has arrived so far.
	 */
	List<AgencyInfoModel> agencys = new ArrayList<AgencyInfoModel>();

	/**
	 * Accumulates the arguments built by commitArgus; the commit click wraps it in a
	 * MoreChoiceArgus and returns it.
	 */
	List<KeyValue> agrs = new ArrayList<KeyValue>();

	/**
	 * When true, initData hides the range, share and nature rows. Those fields then stay null
	 * unless intent extras set them.
	 */
	private boolean isCooper = false;

	/**
	 * Intent extra key under which the caller passes the CustomerManageModel.
	 */
	public static final String AGENCY = "CustomerMoreActivity.agency";
	public static final String HOUSE_NAME = "house_name";

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		// The layout must be set before initView looks up its views; the two extras are captured
		// here for initData.
		setContentView(R.layout.cooper_search_customer_match_layout);
		customerList = (CustomerManageModel) getIntent()
				.getSerializableExtra(AGENCY);
		isCooper = getIntent().getBooleanExtra("isCooper", false);
	}

	@Override
	protected void initView() {
		sellOrRent = (TextView) findViewById(R.id.search_more_sellorrent);
		if (ConfigStatic.houseIsBuy) {
			sellOrRent.setText("售价");
		} else {
			sellOrRent.setText("租金");
		}

		et_search = (EditText) findViewById(R.id.et_search);

		commit = (TextView) findViewById(R.id.commit);
		commit.setOnClickListener(this);

		search_order = (RelativeLayout) findViewById(R.id.search_order);
		search_order.setOnClickListener(this);
		search_order_str = (TextView) findViewById(R.id.search_order_str);

		search_range = (RelativeLayout) findViewById(R.id.search_range);
		search_range.setOnClickListener(this);
		search_range_str = (TextView) findViewById(R.id.search_range_str);

		search_type = (RelativeLayout) findViewById(R.id.search_type);
		search_type.setOnClickListener(this);
		search_type_str = (TextView) findViewById(R.id.search_type_str);

		search_region = (RelativeLayout) findViewById(R.id.search_region);
		search_region.setOnClickListener(this);
		search_region_str = (TextView) findViewById(R.id.search_region_str);

		search_price = (RelativeLayout) findViewById(R.id.search_price);
		search_price.setOnClickListener(this);
		search_price_str = (TextView) findViewById(R.id.search_price_str);

		search_area = (RelativeLayout) findViewById(R.id.search_area);
		search_area.setOnClickListener(this);
		search_area_str = (TextView) findViewById(R.id.search_area_str);

		search_huxing = (RelativeLayout) findViewById(R.id.search_huxing);
		search_huxing.setOnClickListener(this);
		search_huxing_str = (TextView) findViewById(R.id.search_huxing_str);

		search_nature = (RelativeLayout) findViewById(R.id.search_nature);
		search_nature.setOnClickListener(this);
		search_nature_str = (TextView) findViewById(R.id.search_nature_str);

		search_share = (RelativeLayout) findViewById(R.id.search_share);
		search_share.setOnClickListener(this);
		search_share_str = (TextView) findViewById(R.id.search_share_str);

		back = (ImageView) findViewById(R.id.manage_back);
		back.setOnClickListener(this);

		btn_clear_input = (ImageView) findViewById(R.id.btn_clear_input);
		btn_clear_input.setOnClickListener(this);

		// The watcher is added after this setText, so the pre-filled text does not itself toggle
		// the clear button; its first visibility comes from the layout.
		String house_name = getIntent().getStringExtra("house_name");
		if (house_name == null) {
			house_name = "";
		}
		et_search.setText(house_name);
		et_search.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String store = s.toString();
				// An empty text hides the clear button and any character shows it, so the button
				// only appears when there is something to clear.
				if (store.length() <= 0) {
					btn_clear_input.setVisibility(View.GONE);
				} else {
					btn_clear_input.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

	}

	@Override
	protected void initData() {
		// Cooperation mode removes the rows whose choices would otherwise add range, share and
		// nature arguments.
		if (isCooper) {
			search_range.setVisibility(View.GONE);
			search_share.setVisibility(View.GONE);
			search_nature.setVisibility(View.GONE);
		}
		// One background fetch per agency; the numeric agency id becomes a string by concatenation
		// with "". An empty agency list starts no fetches and leaves agencys empty.
		for (AgencyModel am : customerList.getAgencys()) {
			new GetBrokerList(am.getAgency_id() + "", am.getAgency_name())
					.execute();
		}
		getIntentData();
	}

	/**
	 * Rebuilds earlier choices from the caller's extras so the screen reopens showing them: price,
	 * area and region come from separate keys, and room, sort time and property type come from the
	 * MoreArguments list.
	 */
	private void getIntentData() {
		// 价格
		KeyValue args_price = (KeyValue) getIntent().getSerializableExtra(
				"price");
		if (args_price != null) {
			price = new SearchItem();
			price.initFromKeyvalue(args_price);
			search_price_str.setText(price.getName());
		}
		// 面积
		KeyValue args_area = (KeyValue) getIntent().getSerializableExtra("area");
		if (args_area != null) {
			area = new SearchItem();
			area.initFromKeyvalue(args_area);
			search_area_str.setText(area.getName());
		}
		// 标准区城
		KeyValue args_region_bg = (KeyValue) getIntent().getSerializableExtra(
				"big");
		if (args_region_bg != null) {
			big = new SearchItem();
			big.initFromKeyvalue(args_region_bg);
		}
		// 标准区城
		KeyValue args_region_small = (KeyValue) getIntent()
				.getSerializableExtra("small");
		if (args_region_small != null) {
			small = new SearchItem();
			small.initFromKeyvalue(args_region_small);
		}

		// 标准区城
		String str = "";
		// Builds the region label. For example, big "A" with small "B" gives "A-B", big "不限" with
		// any small gives "不限", a null or empty big with small "B" gives "B", and big alone gives
		// its name. If nothing is set, the empty result falls through to "不限" below.
		if (small != null) {
			if (big == null || big.getName().equals("")) {
				str = small.getName();
			} else {
				if (!big.getName().equals("不限")) {
					str = big.getName() + "-" + small.getName();
				} else {
					str = big.getName();
				}
			}
		} else {
			if (big != null) {
				str = big.getName();
			}
		}
		if (TextUtils.isEmpty(str)) {
			str = "不限";
		}
		search_region_str.setText(str);

		// Entries are matched by name; only "room", "searchtime" and "property_type" are picked
		// up, and any other name is ignored.
		MoreArguments m = (MoreArguments) getIntent().getSerializableExtra(
				"CustomerSearchMoreActivity.more");
		if (m != null) {
			List<KeyValue> moreArgu = m.getMoreArgu();
			String b = "";
			String s = "";
			for (KeyValue kv : moreArgu) {
				if (kv.getName().equals("room")) {
					// 户型

					huxing = new SearchItem();
					huxing.initFromKeyvalue(kv);
					search_huxing_str.setText(huxing.getName());
				} else if (kv.getName().equals("searchtime")) {

					order = new SearchItem();
					order.initFromKeyvalue(kv);
					search_order_str.setText(order.getName());
				} else if (kv.getName().equals("property_type")) {

					type = new SearchItem();
					type.initFromKeyvalue(kv);
					search_type_str.setText(type.getName());
				}
			}

			if (!b.equals("") && !s.equals("")) {
				search_range_str.setText(b + "-" + s);
			} else if (!b.equals("") && s.equals("")) {
				search_range_str.setText(b);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every case first resets its row background to white, undoing the gray pressed state set
		// in onClick, whether or not a choice was made.
		switch (requestCode) {
		// 排序
		case REQUEST_ORDER:
			// 排序
			search_order.setBackgroundResource(R.color.white);
			// This case checks only that data is non-null, not resultCode. Any returned intent
			// carrying the selected-item extra therefore replaces order.
			if (data != null) {
				order = (SearchItem) data.getSerializableExtra("SearchItemSelectActivity.item.selected");
				if (order != null) {
					search_order_str.setText(order.getName());
				}
			}

			break;

		// 范围
		case REQUEST_RANGE:
			// 范围
			search_range.setBackgroundResource(R.color.white);
			if (resultCode == RESULT_OK) {
				range_big = (SearchItem) data
						.getSerializableExtra("MultipleChoiceActivity.big");
				range_small = (SearchItem) data
						.getSerializableExtra("MultipleChoiceActivity.small");
				// Label rule: both parts give "big-small", and otherwise the one that is present
				// is shown. If both are null the previous label stays, while the fields are
				// already null.
				if (range_big != null && range_small != null) {
					String str = range_big.getName() + "-"
							+ range_small.getName();
					search_range_str.setText(str);
				} else if (range_big != null) {
					search_range_str.setText(range_big.getName());
				} else if (range_small != null) {
					search_range_str.setText(range_small.getName());
				}
			}
			break;

		// 类型
		case REQUEST_TYPE:
			// 类型
			search_type.setBackgroundResource(R.color.white);
			if (resultCode == RESULT_OK) {
				type = (SearchItem) data.getSerializableExtra("SearchItemSelectActivity.item.selected");
				if (type != null) {
					search_type_str.setText(type.getName());
				}
			}
			break;

		// 地区
		case REQUEST_REGION:
			// 地区
			search_region.setBackgroundResource(R.color.white);
			if (resultCode == RESULT_OK) {
				big = (SearchItem) data
						.getSerializableExtra("MultipleChoiceActivity.big");
				small = (SearchItem) data
						.getSerializableExtra("MultipleChoiceActivity.small");
				// If either part is missing the label shows "不限", but a non-null big or small is
				// still kept and still sent by commitArgus.
				if (big == null || small == null) {
					search_region_str.setText("不限");
				} else {
					String str = big.getName() + "-" + small.getName();
					search_region_str.setText(str);
				}
			}
			break;

		// 价格
		case REQUEST_PRICE:
			// 价格
			search_price.setBackgroundResource(R.color.white);
			if (resultCode == RESULT_OK) {
				price = (SearchItem) data.getSerializableExtra("SearchItemSelectActivity.item.selected");

				if (price != null) {
					search_price_str.setText(price.getName());
				}
			}
			break;

		// 面积
		case REQUEST_AREA:
			// 面积
			search_area.setBackgroundResource(R.color.white);
			if (resultCode == RESULT_OK) {
				area = (SearchItem) data.getSerializableExtra("SearchItemSelectActivity.item.selected");
				if (area != null) {
					search_area_str.setText(area.getName());
				}
			}
			break;

		// 户型
		case REQUEST_HUXING:
			// 户型
			search_huxing.setBackgroundResource(R.color.white);
			if (resultCode == RESULT_OK) {
				huxing = (SearchItem) data.getSerializableExtra("SearchItemSelectActivity.item.selected");

				if (huxing != null) {
					search_huxing_str.setText(huxing.getName());
				}
			}
			break;

		// 性质
		case REQUEST_NATURE:
			// 性质
			search_nature.setBackgroundResource(R.color.white);
			if (resultCode == RESULT_OK) {
				nature = (SearchItem) data.getSerializableExtra("SearchItemSelectActivity.item.selected");
				if (nature != null) {
					search_nature_str.setText(nature.getName());
				}
			}
			break;
		// 共享
		case REQUEST_SHARE:
			// 共享
			search_share.setBackgroundResource(R.color.white);
			if (resultCode == RESULT_OK) {
				share = (SearchItem) data.getSerializableExtra("SearchItemSelectActivity.item.selected");

				if (share != null) {
					search_share_str.setText(share.getName());
				}
			}
			break;

		}
	}

	@Override
	public void onClick(View v) {
		
		// Dispatches by view id: clear text, go back, commit, or open the picker for one of the
		// nine filter rows.
		switch (v.getId()) {
		case R.id.btn_clear_input:
			et_search.setText("");
			break;
		case R.id.manage_back:
			finish();
			break;
		case R.id.commit:
			// 提交数据
			commitArgus();
			// commitArgus must run first so agrs holds the current choices before it is wrapped.
			MoreChoiceArgus mca = new MoreChoiceArgus();
			mca.setArgs(agrs);
			Intent back = new Intent();
			String house_name = et_search.getText().toString().trim();
			// The typed house name is returned only when non-blank after trimming; an empty box
			// omits the extra entirely.
			if (!TextUtils.isEmpty(house_name)) {
				back.putExtra("house_name", house_name);
			}
			// The caller reads the filters under this key; RESULT_OK marks the result as a
			// confirmed search.
			back.putExtra("HouseManagementActivity.more.search", mca);
			setResult(RESULT_OK, back);
			finish();
			break;
		case R.id.search_order:
			// 排序
			search_order.setBackgroundResource(R.color.line_gray);
			Intent orderIntent = new Intent(this,
					SearchItemSelectActivity.class);
			orderIntent.putExtra("SearchItemSelectActivity.type",
					REQUEST_ORDER);
			SearchItems orderItems = new SearchItems();

			// Sort options come straight from the shared config, with no "不限" entry prepended.
			orderItems.setKv(MLSApplication.getInstance().customerConfig
					.getTime());
			// The current choice is passed so the picker can show it, and it may be null.
			orderIntent.putExtra("SearchItem", order);
			orderIntent.putExtra("SearchItemSelectActivity.items", orderItems);
			startActivityForResult(orderIntent, REQUEST_ORDER);

			break;
		case R.id.search_range:

			// 范围
			search_range.setBackgroundResource(R.color.line_gray);
			// Details hold one Street per fetched agency, listing its brokers with broker id as
			// key and real name as label. Groups list every agency from customerList in list
			// order.
			Intent rangeIntent = new Intent(this, MultipleChoiceActivity.class);
			MultiChoiceModel rangeModel = new MultiChoiceModel();
			List<Street> detail = new ArrayList<Street>();
			for (AgencyInfoModel aim : agencys) {
				Street s = new Street();
				s.setName(aim.getName());
				List<KeyValue> list = new ArrayList<KeyValue>();
				for (BrokerModel bm : aim.getBrokerlist()) {
					KeyValue kv = new KeyValue();
					kv.setKey(bm.getBroker_id());
					kv.setName(bm.getTruename());
					list.add(kv);
				}
				s.setList(list);
				detail.add(s);
			}
			rangeModel.setDetails(detail);
			List<KeyValue> group = new ArrayList<KeyValue>();
			for (AgencyModel am : customerList.getAgencys()) {
				KeyValue kv = new KeyValue();
				kv.setKey(am.getAgency_id());
				kv.setName(am.getAgency_name());
				group.add(kv);
			}
			rangeModel.setGroups(group);

			rangeIntent.putExtra("MultipleChoiceActivity.model", rangeModel);
			// Mode 103 selects the agency and broker picker, and mode 102 below selects the
			// district and street picker.
			rangeIntent.putExtra("MultipleChoiceActivity.type", 103);
			startActivityForResult(rangeIntent, REQUEST_RANGE);

			break;
		case R.id.search_type:
			// 房子类型
			search_type.setBackgroundResource(R.color.line_gray);
			Intent typeIntent = new Intent(this, SearchItemSelectActivity.class);
			typeIntent.putExtra("SearchItemSelectActivity.type",
					REQUEST_TYPE);
			SearchItems typeItems = new SearchItems();

			// Copied into a new ArrayList so inserting the "不限" entry does not change the shared
			// config list.
			List<KeyValue> list = new ArrayList<KeyValue>(
					MLSApplication.getInstance().customerConfig
							.getProperty_type());
			KeyValue kv = new KeyValue();
			// Key 0 labelled "不限" is prepended as the no-filter choice at index 0.
			kv.setKey(0);
			kv.setName("不限");
			list.add(0, kv);

			typeItems.setKv(list);

			typeIntent.putExtra("SearchItem", type);
			typeIntent.putExtra("SearchItemSelectActivity.items", typeItems);
			startActivityForResult(typeIntent, REQUEST_TYPE);
			break;
		case R.id.search_region:
			// 地点
			search_region.setBackgroundResource(R.color.line_gray);
			Intent regionIntent = new Intent(this, MultipleChoiceActivity.class);
			MultiChoiceModel model = new MultiChoiceModel();
			model.setDetails(MLSApplication.getInstance().customerConfig
					.getStreet());
			model.setGroups(MLSApplication.getInstance().customerConfig
					.getDistrict());
			regionIntent.putExtra("MultipleChoiceActivity.model", model);
			regionIntent.putExtra("MultipleChoiceActivity.type", 102);
			// The current region choice is handed over so the picker starts from it.
			regionIntent.putExtra("multiple.serach_big", big);
			regionIntent.putExtra("multiple.serach_small", small);

			startActivityForResult(regionIntent, REQUEST_REGION);

			break;
		case R.id.search_price:
			// 价格
			search_price.setBackgroundResource(R.color.line_gray);
			Intent priceIntent = new Intent(this,
					SearchItemSelectActivity.class);
			priceIntent.putExtra("SearchItemSelectActivity.type",
					REQUEST_PRICE);
			SearchItems priceItems = new SearchItems();

			List<KeyValue> priceList = null;
			// Buy and rent modes draw from different price lists, matching the label chosen in
			// initView.
			if (ConfigStatic.houseIsBuy) {
				priceList = new ArrayList<KeyValue>(
						MLSApplication.getInstance().customerConfig
								.getBuy_price());
			} else {
				priceList = new ArrayList<KeyValue>(
						MLSApplication.getInstance().customerConfig
								.getRent_price());
			}
			KeyValue priceKv = new KeyValue();
			priceKv.setKey(0);
			priceKv.setName("不限");

			priceList.add(0, priceKv);

			priceItems.setKv(priceList);
			priceIntent.putExtra("SearchItemSelectActivity.items", priceItems);
			priceIntent.putExtra("SearchItem", price);
			startActivityForResult(priceIntent, REQUEST_PRICE);

			break;
		case R.id.search_area:
			// 面积
			search_area.setBackgroundResource(R.color.line_gray);
			Intent areaIntent = new Intent(this, SearchItemSelectActivity.class);
			areaIntent.putExtra("SearchItem", area);
			areaIntent.putExtra("SearchItemSelectActivity.type",
					REQUEST_AREA);
			SearchItems areaItems = new SearchItems();

			List<KeyValue> areaList = null;
			// Area options likewise switch between buy and rent lists; "不限" with key 0 is
			// prepended to a copy.
			if (ConfigStatic.houseIsBuy) {
				areaList = new ArrayList<KeyValue>(
						MLSApplication.getInstance().customerConfig
								.getBuy_area());
			} else {
				areaList = new ArrayList<KeyValue>(
						MLSApplication.getInstance().customerConfig
								.getRent_area());
			}
			KeyValue areaKv = new KeyValue();
			areaKv.setKey(0);
			areaKv.setName("不限");

			areaList.add(0, areaKv);

			areaItems.setKv(areaList);
			areaIntent.putExtra("SearchItemSelectActivity.items", areaItems);
			areaIntent.putExtra("SearchItem", area);
			startActivityForResult(areaIntent, REQUEST_AREA);
			break;
		case R.id.search_huxing:
			// 户型
			search_huxing.setBackgroundResource(R.color.line_gray);
			Intent huxingIntent = new Intent(this,
					SearchItemSelectActivity.class);
			huxingIntent.putExtra("SearchItemSelectActivity.type",
					REQUEST_HUXING);
			SearchItems huxingItems = new SearchItems();

			// Room layouts are passed from config as is, without a "不限" entry.
			huxingItems.setKv(MLSApplication.getInstance().customerConfig
					.getRoom());

			huxingIntent.putExtra("SearchItem", huxing);
			huxingIntent.putExtra("SearchItemSelectActivity.items",
					huxingItems);
			startActivityForResult(huxingIntent, REQUEST_HUXING);
			break;
		case R.id.search_nature:
			// 性质
			search_nature.setBackgroundResource(R.color.line_gray);
			Intent natureIntent = new Intent(this,
					SearchItemSelectActivity.class);
			natureIntent.putExtra("SearchItemSelectActivity.type",
					REQUEST_NATURE);
			SearchItems natureItems = new SearchItems();

			natureItems.setKv(MLSApplication.getInstance().customerConfig
					.getPublic_type());

			natureIntent.putExtra("SearchItem", nature);
			natureIntent.putExtra("SearchItemSelectActivity.items",
					natureItems);
			startActivityForResult(natureIntent, REQUEST_NATURE);
			break;
		case R.id.search_share:
			// 是否共享
			search_share.setBackgroundResource(R.color.line_gray);
			Intent shareIntent = new Intent(this,
					SearchItemSelectActivity.class);
			shareIntent.putExtra("SearchItemSelectActivity.type",
					REQUEST_SHARE);
			SearchItems shareItems = new SearchItems();

			shareItems.setKv(MLSApplication.getInstance().customerConfig
					.getIs_share());

			shareIntent.putExtra("SearchItem", share);
			shareIntent.putExtra("SearchItemSelectActivity.items",
					shareItems);
			startActivityForResult(shareIntent, REQUEST_SHARE);
			break;
		}
	}

	/**
	 * Appends one KeyValue per non-null choice to agrs without clearing it first. The key is the
	 * item key, the name is its argument key and showText is its label. The order is share,
	 * nature, room, area, price, small, big, block, order, range_big, range_small, type.
	 */
	private void commitArgus() {

		if (share != null) {
			KeyValue kv = new KeyValue();
			kv.setKey(share.getKey());
			kv.setName(share.getArguKey());
			kv.setShowText(share.getName());
			agrs.add(kv);
		}

		if (nature != null) {
			KeyValue kv = new KeyValue();
			kv.setKey(nature.getKey());
			kv.setName(nature.getArguKey());
			kv.setShowText(nature.getName());
			agrs.add(kv);
		}

		if (huxing != null) {
			KeyValue kv = new KeyValue();
			kv.setKey(huxing.getKey());
			kv.setName(huxing.getArguKey());
			kv.setShowText(huxing.getName());
			agrs.add(kv);
		}

		if (area != null) {
			KeyValue kv = new KeyValue();
			kv.setKey(area.getKey());
			kv.setName(area.getArguKey());
			kv.setShowText(area.getName());
			agrs.add(kv);
		}

		if (price != null) {
			KeyValue kv = new KeyValue();
			kv.setKey(price.getKey());
			kv.setName(price.getArguKey());
			kv.setShowText(price.getName());
			agrs.add(kv);
		}

		if (small != null) {
			KeyValue kv = new KeyValue();
			kv.setKey(small.getKey());
			kv.setName(small.getArguKey());
			kv.setShowText(small.getName());
			agrs.add(kv);
		}

		if (big != null) {
			KeyValue kv = new KeyValue();
			kv.setKey(big.getKey());
			kv.setName(big.getArguKey());
			kv.setShowText(big.getName());
			agrs.add(kv);
		}

		if (search != null) {
			KeyValue kv = new KeyValue();
			// Only the numeric key and the name "block_id" are set; no showText is given.
			kv.setKey(Integer.parseInt(search.getKey()));
			kv.setName("block_id");
			agrs.add(kv);
		}

		if (order != null) {
			// The argument key is forced to "searchtime", the same name getIntentData looks for
			// when the screen is reopened.
			order.setArguKey("searchtime");
			KeyValue kv = new KeyValue();
			kv.setKey(order.getKey());
			kv.setName(order.getArguKey());
			kv.setShowText(order.getName());
			agrs.add(kv);
		}

		if (range_big != null) {
			KeyValue kv = new KeyValue();
			kv.setKey(range_big.getKey());
			kv.setName(range_big.getArguKey());
			kv.setShowText(range_big.getName());
			agrs.add(kv);
		}

		if (range_small != null) {
			KeyValue kv = new KeyValue();
			kv.setKey(range_small.getKey());
			kv.setName(range_small.getArguKey());
			kv.setShowText(range_small.getName());
			agrs.add(kv);
		}

		if (type != null) {
			KeyValue kv = new KeyValue();
			kv.setKey(type.getKey());
			// Uses the fixed name "property_type" instead of the item's argument key, matching
			// what getIntentData reads back.
			kv.setName("property_type");
			kv.setShowText(type.getName());
			agrs.add(kv);
		}
	}

	/**
	 * Fetches the broker list of one agency in the background through the API. The listener then
	 * appends an AgencyInfoModel with that agency's name to agencys. A null result still adds the
	 * agency with an empty broker list, so it appears in the range picker.
	 */
	class GetBrokerList extends
			HasHeadListWithoutListviewAsyncTask<BrokerModel> {

		private String agency_id;

		public GetBrokerList(String agency_id, final String name) {
			super(CooperCustomerMoreActivity.this, new BrokerModel(),
					new HasHeadListWithoutListviewAsyncTask.DealListResultListener<BrokerModel>() {
						@Override
						public void dealResult(List<BrokerModel> result) {
							if (result != null) {
								AgencyInfoModel aim = new AgencyInfoModel();
								aim.setBrokerlist(result);
								aim.setName(name);
								CooperCustomerMoreActivity.this.agencys.add(aim);
							} else {
								AgencyInfoModel aim = new AgencyInfoModel();
								aim.setBrokerlist(new ArrayList<BrokerModel>());
								aim.setName(name);
								CooperCustomerMoreActivity.this.agencys.add(aim);
							}
						}
					});
			// Assigned after super because Java requires the super call first; onDoInBackgroup
			// reads it only after execute.
			this.agency_id = agency_id;
		}

		@Override
		public HasHeadResult onDoInBackgroup()
				throws NetworkUnavailableException, HtppApiException,
				HttpParseException {
			// Runs off the UI thread; the declared network, API and parse exceptions propagate to
			// the base task.
			return MLSApplication.getInstance().getApi()
					.getBrokerListTask(agency_id);
		}
	}
}
