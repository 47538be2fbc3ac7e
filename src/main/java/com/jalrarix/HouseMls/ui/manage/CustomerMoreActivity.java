/*
 * Runs a filter screen for a customer search: a keyword box plus rows for range, property type,
 * region, price, area, room layout, nature, share, status and creation time, each first filled in
 * from the starting intent's extras. Clicking a row opens a picker activity for result, built from
 * the option lists in MLSApplication's config, and onActivityResult stores the chosen SearchItem
 * and updates that row's label. The SearchItem fields are the state shared by intent parsing,
 * picker results and commit. On commit, commitArgus turns each chosen item into a KeyValue, and
 * the list goes back to the caller with the keyword as RESULT_OK. getIntentData writes into views
 * looked up in initView, so initView must run before initData.
 */
package com.jalrarix.HouseMls.ui.manage;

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
import com.jalrarix.HouseMls.ui.manage.model.AgencyInfoModel;
import com.jalrarix.HouseMls.ui.manage.model.BrokerModel;
import com.jalrarix.HouseMls.ui.manage.model.ConfigStatic;
import com.jalrarix.HouseMls.ui.manage.model.KeyValue;
import com.jalrarix.HouseMls.ui.manage.model.MoreArguments;
import com.jalrarix.HouseMls.ui.manage.model.MoreChoiceArgus;
import com.jalrarix.HouseMls.ui.manage.model.MultiChoiceModel;
import com.jalrarix.HouseMls.ui.manage.model.SearchItem;
import com.jalrarix.HouseMls.ui.manage.model.SearchItems;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;

import java.util.ArrayList;
import java.util.List;

public class CustomerMoreActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Request codes for startActivityForResult, matched in onActivityResult. onClick also passes
	 * the same numbers as literals under "SearchItemSelectActivity.type", so changing a code here
	 * means changing the matching literal too.
	 */
	public static final int REQUEST_CREATETIME = 1026;
	public static final int REQUEST_RANGE = 2002; // 客源范围
	public static final int REQUEST_TYPE = 2003;// 住宅类型
	public static final int REQUEST_REGION = 2004;// 区域
	public static final int REQUEST_PRICE = 2005; // 价格
	public static final int REQUEST_AREA = 2006;// 面积
	public static final int REQUEST_HUXING = 2007; // 户型
	public static final int REQUEST_NATURE = 2008; // 产权性质
	public static final int REQUEST_SHARE = 2009; // 是否共享
	public static final int REQUEST_STATUS = 2010;// 状态

	/**
	 * Intent extra keys read in getIntentData. SEARCH_KEY is also the key under which the keyword
	 * is returned on commit.
	 */
	public static final String ISPERSON = "CustomerMoreActivity.ISPERSON";
	public static final String AGENCY = "CustomerMoreActivity.agency";
	public static final String PRICE = "CustomerMoreActivity.PRICE";// 客源价位
	public static final String AREA = "CustomerMoreActivity.AREA";// 客源面积
	public static final String REGION_BIG = "CustomerMoreActivity.REGION_BIG";// 客源区域-片区(大)
	public static final String REGION_SMALL = "CustomerMoreActivity.REGION_SMALL";// 客源区域-街道(小)
	public static final String MORE = "CustomerMoreActivity.more";
	public static final String SEARCH_KEY = "search_key";

	/**
	 * Each filter has a clickable row layout and a TextView inside it that shows the current
	 * choice.
	 */
	private TextView commit;

	private RelativeLayout search_range;
	private TextView search_range_str;
	private RelativeLayout search_type;
	private TextView search_type_str;
	private RelativeLayout search_region;
	private TextView search_region_str;
	private RelativeLayout search_price;
	private TextView search_price_str;
	private RelativeLayout search_area;
	private TextView search_area_str;
	private RelativeLayout search_huxing;
	private TextView search_huxing_str;
	private RelativeLayout search_nature;
	private TextView search_nature_str;
	private RelativeLayout search_share;
	private TextView search_share_str;
	private RelativeLayout search_status;
	private TextView search_status_str;
	private RelativeLayout search_createtime;
	private TextView search_createtime_str;
	private TextView sellOrRent;
	private ImageView back;
	/**
	 * Current selection for each filter. Null means the filter is unset and commitArgus leaves it
	 * out. small and big are the street and district parts of the region.
	 */
	private SearchItem range;
	private SearchItem price;
	private SearchItem area;
	private SearchItem type;
	private SearchItem small;
	private SearchItem big;
	private SearchItem huxing;
	private SearchItem nature;
	private SearchItem share;
	private SearchItem status;
	private SearchItem createtime;
	private EditText et_search;
	/**
	 * Holds the trimmed text of et_search and is kept in step by the TextWatcher in initView.
	 */
	private String search_key;
	private ImageView btn_clear_input;

	/**
	 * Comes from the "view_other_per" extra and defaults to true. When false, the range row is
	 * hidden and the range picker offers only the own-customer option.
	 */
	private boolean view_other_per;

	/**
	 * agencys is filled by GetBrokerList callbacks. agrs collects the arguments that commitArgus
	 * builds for the result.
	 */
	List<BrokerModel> brokerList = new ArrayList<BrokerModel>();
	List<AgencyInfoModel> agencys = new ArrayList<AgencyInfoModel>();
	List<KeyValue> agrs = new ArrayList<KeyValue>();

	/**
	 * Set from the "isCooper" extra; when true, initData hides the range and share rows.
	 */
	private boolean isCooper = false;

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		// The layout must be set here, before initView looks up its views.
		setContentView(R.layout.search_customer_match_layout);
		isCooper = getIntent().getBooleanExtra("isCooper", false);

	}

	@Override
	protected void initView() {

		sellOrRent = (TextView) findViewById(R.id.search_more_sellorrent);
		// ConfigStatic.isBuy is a static flag that picks the label "售价" or "租金". It also decides
		// whether the price and area pickers use the buy lists or the rent lists.
		if (ConfigStatic.isBuy) {
			sellOrRent.setText("售价");
		} else {
			sellOrRent.setText("租金");
		}

		commit = (TextView) findViewById(R.id.commit);
		commit.setOnClickListener(this);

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

		search_status = (RelativeLayout) findViewById(R.id.search_status);
		search_status.setOnClickListener(this);
		search_status_str = (TextView) findViewById(R.id.search_status_str);

		search_createtime = (RelativeLayout) findViewById(R.id.search_createtime);
		search_createtime.setOnClickListener(this);
		search_createtime_str = (TextView) findViewById(R.id.search_createtime_str);

		back = (ImageView) findViewById(R.id.manage_back);
		back.setOnClickListener(this);

		et_search = (EditText) findViewById(R.id.et_search);
		btn_clear_input = (ImageView) findViewById(R.id.btn_clear_input);
		btn_clear_input.setOnClickListener(this);

		// Trimming means text made only of spaces counts as empty, so the clear button stays
		// hidden for it.
		et_search.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				search_key = s.toString().trim();
				if (TextUtils.isEmpty(search_key)) {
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
		// Must run first because it sets view_other_per, which is checked below.
		getIntentData();
		// The range row is hidden if either condition holds; nothing here shows it again.
		if (isCooper) {
			search_range.setVisibility(View.GONE);
			search_share.setVisibility(View.GONE);
		}

		if (!view_other_per) {
			search_range.setVisibility(View.GONE);
		}

	}

	private void getIntentData() {
		// A missing extra is treated as permission granted, which shows the range row and all
		// three range options.
		view_other_per = getIntent()
				.getBooleanExtra("view_other_per", true);
		// 搜索关键字
		search_key = getIntent().getStringExtra(SEARCH_KEY);
		// Turns a missing keyword into "" so the EditText and the TextWatcher get a non-null
		// string.
		if(search_key == null){
			search_key = "";
		}
		et_search.setText(search_key);
		// Price and area come in as KeyValue extras. Each is turned into a SearchItem through
		// initFromKeyvalue, and its name fills the row label.
		KeyValue args_price = (KeyValue) getIntent().getSerializableExtra(
				PRICE);
		if (args_price != null) {
			price = new SearchItem();
			price.initFromKeyvalue(args_price);
			search_price_str.setText(price.getName());
		}
		KeyValue args_area = (KeyValue) getIntent().getSerializableExtra(AREA);
		if (args_area != null) {
			area = new SearchItem();
			area.initFromKeyvalue(args_area);
			search_area_str.setText(area.getName());
		}
		KeyValue args_region_bg = (KeyValue) getIntent().getSerializableExtra(
				REGION_BIG);
		// The district is only stored here; the region label is built at the end, after the street
		// extra has also been read.
		if (args_region_bg != null) {
			big = new SearchItem();
			big.initFromKeyvalue(args_region_bg);
		}
		// MORE carries a list of KeyValues that are told apart by their name. Names not listed
		// below are ignored, and if a name appears twice the later entry replaces the earlier one.
		MoreArguments moreArguments = (MoreArguments) getIntent()
				.getSerializableExtra(MORE);
		if (moreArguments != null) {
			List<KeyValue> moreArgu = moreArguments.getMoreArgu();
			String rangeStart = "";
			String rangeEnd = "";
			for (KeyValue kv : moreArgu) {
				if (kv.getName().equals("is_share")) { // 是否共享
					share = new SearchItem();
					share.initFromKeyvalue(kv);
					search_share_str.setText(share.getName());
				} else if (kv.getName().equals("create_time_range")) { // 创建时间
					createtime = new SearchItem();
					createtime.initFromKeyvalue(kv);
					search_createtime_str.setText(createtime.getName());
				} else if (kv.getName().equals("status")) { // 状态
					status = new SearchItem();
					status.initFromKeyvalue(kv);
					search_status_str.setText(status.getName());
				} else if (kv.getName().equals("public_type")) { // 产权性质
					nature = new SearchItem();
					nature.initFromKeyvalue(kv);
					search_nature_str.setText(nature.getName());
				} else if (kv.getName().equals("room")) { // 户型
					huxing = new SearchItem();
					huxing.initFromKeyvalue(kv);
					search_huxing_str.setText(huxing.getName());
				} else if (kv.getName().equals("property_type")) { // 住宅类型
					type = new SearchItem();
					type.initFromKeyvalue(kv);
					search_type_str.setText(type.getName());
				} else if (kv.getName().equals("range")) { // 客源范围
					range = new SearchItem();
					range.initFromKeyvalue(kv);
					rangeStart = kv.getShowText();
				}
			}
			// Start and end are joined with a dash when both are non-empty, so "A" and "B" give
			// "A-B". A start alone is shown as is, and when the start is empty the label is left
			// unchanged.
			if (!rangeStart.equals("") && !rangeEnd.equals("")) {
				search_range_str.setText(rangeStart + "-" + rangeEnd);
			} else if (!rangeStart.equals("") && rangeEnd.equals("")) {
				search_range_str.setText(rangeStart);
			}
		}
		// The street extra is read after MORE, but before the combined region label below is
		// built.
		KeyValue args_region_small = (KeyValue) getIntent()
				.getSerializableExtra(REGION_SMALL);
		if (args_region_small != null) {
			small = new SearchItem();
			small.initFromKeyvalue(args_region_small);
		}
		// Region label, for example big "A" and small "B" gives "A-B", big "" and small "B" gives
		// "B", and big "A" alone gives "A". When both are missing, or the names are empty, it
		// falls back to "不限". When REGION_SMALL is passed without REGION_BIG, the label is the
		// small name alone.
		String str = "";
		if (small != null) {
			if (big == null || big.getName().equals("")) {
				str = small.getName();
			} else {
				str = big.getName() + "-" + small.getName();
			}
		} else if (big != null) {
			str = big.getName();
		}
		if (TextUtils.isEmpty(str)) {
			str = "不限";
		}
		search_region_str.setText(str);
	}

	/**
	 * Every case first resets its row background to white. That undoes the line_gray highlight set
	 * in onClick even when the picker was cancelled. Only RESULT_OK replaces the stored selection,
	 * so a cancelled picker keeps the previous choice.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQUEST_RANGE:
			search_range.setBackgroundResource(R.color.white);
			// The picker returns its choice under "SearchItemSelectActivity.item.selected". The
			// range label is replaced by the returned item's name.
			if (resultCode == RESULT_OK) {
				range = (SearchItem) data
						.getSerializableExtra("SearchItemSelectActivity.item.selected");
				String str = range.getName();
				search_range_str.setText(str);
				search_range_str.setText(str);
			}
			break;
		case REQUEST_TYPE:
			search_type.setBackgroundResource(R.color.white);
			if (resultCode == RESULT_OK) {
				type = (SearchItem) data
						.getSerializableExtra("SearchItemSelectActivity.item.selected");
				if (type != null) {
					search_type_str.setText(type.getName());
				}
			}
			break;
		case REQUEST_REGION:
			search_region.setBackgroundResource(R.color.white);
			if (resultCode == RESULT_OK) {
				// The region picker returns the district and the street under two keys. The label
				// becomes "district-street" when a street came back, otherwise just the district
				// name.
				big = (SearchItem) data.getSerializableExtra("MultipleChoiceActivity.big");
				small = (SearchItem) data.getSerializableExtra("MultipleChoiceActivity.small");
				String str;
				if (small != null) {
					str = big.getName() + "-" + small.getName();
				} else {
					str = big.getName();
				}
				search_region_str.setText(str);
			}
			break;
		case REQUEST_PRICE:
			search_price.setBackgroundResource(R.color.white);
			if (resultCode == RESULT_OK) {
				price = (SearchItem) data
						.getSerializableExtra("SearchItemSelectActivity.item.selected");
				if (price != null) {
					search_price_str.setText(price.getName());
				}
			}
			break;
		case REQUEST_AREA:
			search_area.setBackgroundResource(R.color.white);
			if (resultCode == RESULT_OK) {
				area = (SearchItem) data
						.getSerializableExtra("SearchItemSelectActivity.item.selected");
				if (area != null) {
					search_area_str.setText(area.getName());
				}
			}
			break;
		case REQUEST_HUXING:
			search_huxing.setBackgroundResource(R.color.white);
			if (resultCode == RESULT_OK) {
				huxing = (SearchItem) data
						.getSerializableExtra("SearchItemSelectActivity.item.selected");
				if (huxing != null) {
					search_huxing_str.setText(huxing.getName());
				}
			}
			break;
		case REQUEST_NATURE:
			search_nature.setBackgroundResource(R.color.white);
			if (resultCode == RESULT_OK) {
				nature = (SearchItem) data
						.getSerializableExtra("SearchItemSelectActivity.item.selected");
				if (nature != null) {
					search_nature_str.setText(nature.getName());
				}
			}
			break;
		case REQUEST_SHARE:
			search_share.setBackgroundResource(R.color.white);
			if (resultCode == RESULT_OK) {
				share = (SearchItem) data
						.getSerializableExtra("SearchItemSelectActivity.item.selected");
				if (share != null) {
					search_share_str.setText(share.getName());
				}
			}
			break;
		case REQUEST_STATUS:
			search_status.setBackgroundResource(R.color.white);
			if (resultCode == RESULT_OK) {
				status = (SearchItem) data
						.getSerializableExtra("SearchItemSelectActivity.item.selected");
				if (status != null) {
					search_status_str.setText(status.getName());
				}
			}
			break;
		case REQUEST_CREATETIME:
			search_createtime.setBackgroundResource(R.color.white);
			if (resultCode == RESULT_OK) {
				createtime = (SearchItem) data
						.getSerializableExtra("SearchItemSelectActivity.item.selected");
				if (createtime != null) {
					search_createtime_str.setText(createtime.getName());
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Routes clicks by view id. Each picker row has one branch that builds the option list,
	 * highlights the row and starts the picker.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_clear_input:
			et_search.setText("");
			break;
		case R.id.manage_back:
			this.finish();
			break;
		// Builds agrs, wraps it in MoreChoiceArgus and returns it under
		// "Cutomermanager.more.search" together with the keyword, then closes the screen. The
		// keyword is read again from the EditText here, so it matches what is on screen at commit
		// time.
		case R.id.commit:
			commitArgus();
			MoreChoiceArgus mca = new MoreChoiceArgus();
			mca.setArgs(agrs);
			Intent back = new Intent();
			search_key = et_search.getText().toString().trim();
			if(search_key == null){
				search_key = "";
			}
			back.putExtra(SEARCH_KEY, search_key);
			back.putExtra("Cutomermanager.more.search", mca);
			this.setResult(RESULT_OK, back);
			this.finish();
			break;
		// Each picker branch does nothing while the config it needs is still null. The row stays
		// line_gray until onActivityResult resets it. The current selection is passed as
		// "SearchItem" along with the options.
		case R.id.search_range:
			if (MLSApplication.getInstance().customerConfig == null)
				break;
			search_range.setBackgroundResource(R.color.line_gray);
			Intent intent = new Intent(this, SearchItemSelectActivity.class);
			intent.putExtra("SearchItemSelectActivity.type", 2002);
			SearchItems items = new SearchItems();
			List<KeyValue> list = new ArrayList<KeyValue>();

			// The range options are built here rather than taken from config. Key 1 is the user's
			// own customers; keys 2 (company) and 3 (store) are added only when view_other_per is
			// true.
			KeyValue k1 = new KeyValue();
			k1.setKey(1);
			k1.setName("本人客源");
			list.add(k1);
			if (view_other_per) {
				KeyValue k2 = new KeyValue();
				k2.setKey(2);
				k2.setName("公司客源");
				list.add(k2);

				KeyValue k3 = new KeyValue();
				k3.setKey(3);
				k3.setName("门店客源");
				list.add(k3);
			}
			items.setKv(list);
			intent.putExtra("SearchItemSelectActivity.items", items);
			intent.putExtra("SearchItem", range);
			this.startActivityForResult(intent, REQUEST_RANGE);
			break;
		case R.id.search_type:
			if (MLSApplication.getInstance().customerConfig == null)
				break;
			search_type.setBackgroundResource(R.color.line_gray);
			Intent i1 = new Intent(this, SearchItemSelectActivity.class);
			i1.putExtra("SearchItemSelectActivity.type", 2003);
			SearchItems items1 = new SearchItems();
			// Copying the config list into a new ArrayList lets "不限" (key 0) be inserted at index
			// 0 without changing the shared list held by MLSApplication.
			List<KeyValue> list1 = new ArrayList<KeyValue>(MLSApplication.getInstance().customerConfig.getProperty_type());
			KeyValue kv = new KeyValue();
			kv.setKey(0);
			kv.setName("不限");
			list1.add(0, kv);

			items1.setKv(list1);
			i1.putExtra("SearchItem", type);
			i1.putExtra("SearchItemSelectActivity.items", items1);
			this.startActivityForResult(i1, REQUEST_TYPE);
			break;
		case R.id.search_region:
			if (MLSApplication.getInstance().customerConfig == null)
				break;
			search_region.setBackgroundResource(R.color.line_gray);
			Intent i2 = new Intent(this,
					MultipleChoiceActivity.class);
			// Districts go in as the groups and streets as the details. The previous district and
			// street are passed in so the picker can start from them.
			MultiChoiceModel model = new MultiChoiceModel();
			model.setDetails(MLSApplication.getInstance().customerConfig.getStreet());
			model.setGroups(MLSApplication.getInstance().customerConfig.getDistrict());

			i2.putExtra("MultipleChoiceActivity.model", model);
			i2.putExtra("MultipleChoiceActivity.type", 102);// 设置单选或多选
			i2.putExtra("multiple.serach_big", big);
			i2.putExtra("multiple.serach_small", small);
			startActivityForResult(i2, REQUEST_REGION);
			break;
		case R.id.search_price:
			if (MLSApplication.getInstance().customerConfig == null)
				break;
			search_price.setBackgroundResource(R.color.line_gray);
			Intent intent2 = new Intent(this, SearchItemSelectActivity.class);
			intent2.putExtra("SearchItemSelectActivity.type", 2005);
			SearchItems items2 = new SearchItems();
			List<KeyValue> list2;
			// The price options follow ConfigStatic.isBuy: buy prices when it is true, rent prices
			// otherwise, with "不限" (key 0) added first.
			if (ConfigStatic.isBuy) { // 买
				list2 = new ArrayList<KeyValue>(MLSApplication.getInstance().customerConfig.getBuy_price());
			} else { // 租
				list2 = new ArrayList<KeyValue>(MLSApplication.getInstance().customerConfig.getRent_price());
			}
			KeyValue kv2 = new KeyValue();
			kv2.setKey(0);
			kv2.setName("不限");
			list2.add(0, kv2);
			items2.setKv(list2);
			intent2.putExtra("SearchItem", price);
			intent2.putExtra("SearchItemSelectActivity.items", items2);
			this.startActivityForResult(intent2, REQUEST_PRICE);
			break;
		case R.id.search_area:
			if (MLSApplication.getInstance().customerConfig == null)
				break;
			search_area.setBackgroundResource(R.color.line_gray);
			Intent intent3 = new Intent(this, SearchItemSelectActivity.class);
			intent3.putExtra("SearchItemSelectActivity.type", 2006);
			SearchItems items3 = new SearchItems();
			List<KeyValue> list3;
			// The area options use the same buy or rent choice as price and also get "不限" (key 0)
			// first.
			if (ConfigStatic.isBuy) { // 买
				list3 = new ArrayList<KeyValue>(MLSApplication.getInstance().customerConfig.getBuy_area());
			} else { // 租
				list3 = new ArrayList<KeyValue>(MLSApplication.getInstance().customerConfig.getRent_area());
			}
			KeyValue kv3 = new KeyValue();
			kv3.setKey(0);
			kv3.setName("不限");
			list3.add(0, kv3);
			items3.setKv(list3);
			intent3.putExtra("SearchItem", area);
			intent3.putExtra("SearchItemSelectActivity.items", items3);
			this.startActivityForResult(intent3, REQUEST_AREA);
			break;
		case R.id.search_huxing:
			if (MLSApplication.getInstance().customerConfig == null)
				break;
			search_huxing.setBackgroundResource(R.color.line_gray);
			Intent intent4 = new Intent(this, SearchItemSelectActivity.class);
			intent4.putExtra("SearchItemSelectActivity.type", 2007);
			SearchItems items4 = new SearchItems();
			// The room options go to the picker as given by config, with no "不限" entry added.
			items4.setKv(MLSApplication.getInstance().customerConfig.getRoom());
			intent4.putExtra("SearchItemSelectActivity.items", items4);
			intent4.putExtra("SearchItem", huxing);
			this.startActivityForResult(intent4, REQUEST_HUXING);

			break;
		case R.id.search_nature:
			if (MLSApplication.getInstance().customerConfig == null)
				break;
			search_nature.setBackgroundResource(R.color.line_gray);
			Intent intent5 = new Intent(this, SearchItemSelectActivity.class);
			intent5.putExtra("SearchItemSelectActivity.type", 2008);
			SearchItems items5 = new SearchItems();
			// The nature options are copied and get "不限" with key 0 put in front.
			List<KeyValue> list5 = new ArrayList<KeyValue>(MLSApplication
					.getInstance().customerConfig.getPublic_type());
			KeyValue kv5 = new KeyValue();
			kv5.setKey(0);
			kv5.setName("不限");
			list5.add(0, kv5);

			items5.setKv(list5);
			intent5.putExtra("SearchItem", nature);
			intent5.putExtra("SearchItemSelectActivity.items", items5);
			this.startActivityForResult(intent5, REQUEST_NATURE);
			break;
		case R.id.search_share:
			if (MLSApplication.getInstance().customerConfig == null)
				break;
			search_share.setBackgroundResource(R.color.line_gray);
			Intent intent6 = new Intent(this, SearchItemSelectActivity.class);
			intent6.putExtra("SearchItemSelectActivity.type", 2009);
			SearchItems items6 = new SearchItems();
			List<KeyValue> list6 = new ArrayList<KeyValue>(MLSApplication
					.getInstance().customerConfig.getIs_share());
			// "不限" is added only when the config list does not already start with it, so it never
			// appears twice. Here its key is -1, not the 0 used for type, price, area, nature and
			// creation time.
			if (!list6.get(0).getName().equals("不限")) {
				KeyValue kv6 = new KeyValue();
				kv6.setKey(-1);
				kv6.setName("不限");
				list6.add(0, kv6);
			}
			items6.setKv(list6);
			intent6.putExtra("SearchItem", share);
			intent6.putExtra("SearchItemSelectActivity.items", items6);
			this.startActivityForResult(intent6, REQUEST_SHARE);
			break;
		case R.id.search_createtime:
			// This filter reads houseConfig instead of customerConfig and uses request code 1026.
			if (MLSApplication.getInstance().houseConfig == null)
				break;
			search_createtime.setBackgroundResource(R.color.line_gray);
			Intent intent8 = new Intent(this, SearchItemSelectActivity.class);
			intent8.putExtra("SearchItemSelectActivity.type", 1026);
			SearchItems items8 = new SearchItems();
			List<KeyValue> list8 = new ArrayList<KeyValue>(MLSApplication
					.getInstance().houseConfig.getCreate_time_range());
			// As with share, "不限" is added only when the list does not already start with it, but
			// here with key 0.
			if (!list8.get(0).getName().equals("不限")) {
				KeyValue kv8 = new KeyValue();
				kv8.setKey(0);
				kv8.setName("不限");
				list8.add(0, kv8);
			}
			items8.setKv(list8);
			intent8.putExtra("SearchItem", createtime);
			intent8.putExtra("SearchItemSelectActivity.items", items8);
			this.startActivityForResult(intent8, REQUEST_CREATETIME);
			break;
		case R.id.search_status:
			if (MLSApplication.getInstance().customerConfig == null)
				break;
			search_status.setBackgroundResource(R.color.line_gray);
			Intent intent7 = new Intent(this, SearchItemSelectActivity.class);
			intent7.putExtra("SearchItemSelectActivity.type", 2010);
			SearchItems items7 = new SearchItems();
			List<KeyValue> list7 = new ArrayList<KeyValue>(MLSApplication
					.getInstance().customerConfig.getStatus());
			// Status follows the share pattern: "不限" with key -1, added only when it is not
			// already first.
			if (!list7.get(0).getName().equals("不限")) {
				KeyValue kv7 = new KeyValue();
				kv7.setKey(-1);
				kv7.setName("不限");
				list7.add(0, kv7);
			}
			items7.setKv(list7);
			intent7.putExtra("SearchItem", status);
			intent7.putExtra("SearchItemSelectActivity.items", items7);
			this.startActivityForResult(intent7, REQUEST_STATUS);
			break;
		}
	}

	/**
	 * Each non-null selection becomes a KeyValue whose key is the item's key, whose name is its
	 * argument key and whose show text is its display name. Entries are added in this fixed order:
	 * share, create time, status, nature, room, area, price, street, district, range, type. Unset
	 * filters add nothing.
	 */
	private void commitArgus() {

		if (share != null) {
			KeyValue kv = new KeyValue();
			kv.setKey(share.getKey());
			kv.setName(share.getArguKey());
			kv.setShowText(share.getName());
			agrs.add(kv);
		}
		if (createtime != null) {
			KeyValue kv = new KeyValue();
			kv.setKey(createtime.getKey());
			kv.setName(createtime.getArguKey());
			kv.setShowText(createtime.getName());
			agrs.add(kv);
		}
		if (status != null) {
			KeyValue kv = new KeyValue();
			kv.setKey(status.getKey());
			kv.setName(status.getArguKey());
			kv.setShowText(status.getName());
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
		if (range != null) {
			KeyValue kv = new KeyValue();
			kv.setKey(range.getKey());
			kv.setName(range.getArguKey());
			kv.setShowText(range.getName());
			agrs.add(kv);
		}
		if (type != null) {
			KeyValue kv = new KeyValue();
			kv.setKey(type.getKey());
			kv.setName(type.getArguKey());
			kv.setShowText(type.getName());
			agrs.add(kv);
		}
	}

	/**
	 * Async task that loads the brokers of one agency. Its listener adds an AgencyInfoModel under
	 * the given name to agencys, with the returned brokers or with an empty list when the result
	 * is null, so each finished request adds exactly one entry.
	 */
	class GetBrokerList extends
			HasHeadListWithoutListviewAsyncTask<BrokerModel> {

		private String agency_id;

		public GetBrokerList(String agency_id, String name) {
			super(CustomerMoreActivity.this, new BrokerModel(),
					new HasHeadListWithoutListviewAsyncTask.DealListResultListener<BrokerModel>() {
						@Override
						public void dealResult(List<BrokerModel> result) {
							if (result != null) {
								AgencyInfoModel aim = new AgencyInfoModel();
								aim.setBrokerlist(result);
								aim.setName(name);
								agencys.add(aim);
							}else {
								AgencyInfoModel aim = new AgencyInfoModel();
								aim.setBrokerlist(new ArrayList<BrokerModel>());
								aim.setName(name);
								agencys.add(aim);
							}
						}
					});
			// The id is stored after the super call, because the constructor must call super
			// first. onDoInBackgroup reads it later when the task runs.
			this.agency_id = agency_id;
		}

		@Override
		public HasHeadResult onDoInBackgroup()
				throws NetworkUnavailableException, HtppApiException,
				HttpParseException {
			// Asks the application's API for the broker list of agency_id. The declared network,
			// API and parse exceptions pass up to the base task.
			return MLSApplication.getInstance().getApi()
					.getBrokerListTask(agency_id);
		}

	}

}
