/*
 * Collects extra filter choices for a customer-need list and returns them to the caller as one
 * list of key/value arguments. Earlier choices arrive as intent extras (price, room layout, type
 * and a list of prior arguments) and are shown in the rows. Each row opens a picker with
 * startActivityForResult, and onActivityResult stores the returned SearchItem in a field and
 * updates that row's text. Intent flags hide rows for cooperation mode, good-house mode and area
 * index "3". Background requests, one per agency, fill agencys with broker lists that the range
 * picker reads when it opens. Commit turns every non-null choice into a KeyValue in agrs and
 * finishes with RESULT_OK.
 */
package com.jalrarix.HouseMls.ui.customerneed;

import android.content.Intent;
import android.os.Bundle;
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
import com.jalrarix.HouseMls.ui.cooperation.SearchCooperationActivity;
import com.jalrarix.HouseMls.ui.cooperation.model.SearchInfoModel;
import com.jalrarix.HouseMls.ui.manage.MultipleChoiceActivity;
import com.jalrarix.HouseMls.ui.manage.SearchItemSelectActivity;
import com.jalrarix.HouseMls.ui.manage.model.AgencyInfoModel;
import com.jalrarix.HouseMls.ui.manage.model.AgencyModel;
import com.jalrarix.HouseMls.ui.manage.model.BrokerModel;
import com.jalrarix.HouseMls.ui.manage.model.ConfigStatic;
import com.jalrarix.HouseMls.ui.manage.model.HouseListModel;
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

/**
 * One onClick handler serves the search box, the back image, commit and every filter row, and it
 * switches on the view id.
 */
public class CustomerSearchMoreActivity extends BaseActivity implements View.OnClickListener {

	private TextView							search_type_str, search_order_str, sellOrRent, search_price_str, search_area_str, search_huxing_str;
	private TextView							search_nature_str, search_share_str, search_state_str, commit;
	private RelativeLayout						search_order, search_range, search_type, search_region, search_price, search_area;
	private RelativeLayout						search_huxing, search_nature, search_share, search_state;
	private ImageView							back;
	List<BrokerModel>							brokerList	= new ArrayList<BrokerModel>();
	/**
	 * Filled by GetBrokerList callbacks with one entry per finished request, including failed
	 * ones. The range picker reads it when opened, so brokers from requests still pending at that
	 * moment are not offered.
	 */
	List<AgencyInfoModel>						agencys		= new ArrayList<AgencyInfoModel>();
	/**
	 * Read from the "isCooper" extra. When set, the range and share rows are hidden.
	 */
	private boolean								isCooper	= false;
	/**
	 * Switches the region picker from the two-level district/street chooser to a single district
	 * list. onActivityResult reads a different result key in this mode.
	 */
	private boolean								isGoodHouse	= false;
	private HouseListModel						houseList;
	/**
	 * Compared with "3" in initData, where that value hides the range row and skips the broker
	 * requests.
	 */
	private String								lists_area;

	private TextView							search_range_str, search_region_str;
	private EditText							et_search;
	/**
	 * The community picked in SearchCooperationActivity. commitArgus parses its key as an int and
	 * sends it under the name "block_id".
	 */
	private SearchInfoModel search;

	/**
	 * Each picker is started with its own code so onActivityResult can tell which row answered.
	 * Several codes are also passed as "SearchItemSelectActivity.type".
	 */
	public static final int					REQUEST_SEARCH = 1000, REQUEST_ORDER = 1001, REQUEST_RANGE = 1002, REQUEST_TYPE = 1003, REQUEST_REGION = 1004;
	public static final int					REQUEST_PRICE = 1005, REQUEST_AREA = 1006, REQUEST_HUXING = 1007, REQUEST_NATURE = 1008, REQUEST_SHARE = 1009;
	public static final int					REQUEST_STATE = 1010;

	/**
	 * The current choice for each row, where null means nothing chosen and commitArgus skips it.
	 * range_big/range_small hold the agency and broker. big/small hold the district and street,
	 * because the region picker gets districts as groups and streets as details.
	 */
	private SearchItem							order, range_big, range_small, type, big, small, price, area, huxing;
	private SearchItem							nature, share, state;

	/**
	 * Intent extra keys under which the caller hands in earlier choices.
	 */
	final public static String	LIST_AREA		= "CustomerSearchMoreActivity.area.index";
	public static final String	PRICE			= "CustomerSearchMoreActivity.PRICE";
	public static final String	HUXING			= "CustomerSearchMoreActivity.HUXING";
	public static final String	LEIXING			= "CustomerSearchMoreActivity.LEIXING";
	public static final String	MORE			= "CustomerSearchMoreActivity.more";
	public static final String	ARG_GOOD_HOUSE	= "goodhouse";
	public static final String	ARG_IS_SELL		= "isSell";
	public static final int		VIEW_TYPE_GOODHOUSE	= 1;
	public static final String	ARG_VIEW_TYPE	= "view_type";
	
	
	public final static String	AGENCY			= "CustomerSearchMoreActivity.agency";
	
	
	/**
	 * Built by commitArgus and sent back on commit. It is only appended to, and the activity
	 * finishes right after it is filled.
	 */
	List<KeyValue> agrs = new ArrayList<KeyValue>();

	@Override
	protected void preparedCreate (Bundle savedInstanceState) {
		// Only intent values that need no views are read here. getIntentData writes into row text
		// views, so it runs from initData, after initView has looked them up.
		setContentView(R.layout.customer_need_match_layout);
		// The caller's last list reply, whose agency list gives the stores to fetch brokers for.
		houseList = (HouseListModel) getIntent().getSerializableExtra(AGENCY);
		lists_area = getIntent().getStringExtra(LIST_AREA);
		isCooper = getIntent().getBooleanExtra("isCooper", false);

	}

	@Override
	protected void initView () {
		sellOrRent = (TextView) findViewById(R.id.search_more_sellorrent);
		// The price row label reads "expected price" when buying and "expected rent" otherwise. In
		// good-house mode initData overrides it from the isSell extra.
		if (ConfigStatic.houseIsBuy) sellOrRent.setText("预期价格");
		else sellOrRent.setText("预期租金");
		commit = (TextView) findViewById(R.id.commit);
		commit.setOnClickListener(this);
		et_search = (EditText) findViewById(R.id.et_search);
		et_search.setOnClickListener(this);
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
		search_state = (RelativeLayout) findViewById(R.id.search_state);
		search_state.setOnClickListener(this);
		search_state_str = (TextView) findViewById(R.id.search_state_str);

		back = (ImageView) findViewById(R.id.manage_back);
		back.setOnClickListener(this);

	}

	@Override
	protected void initData () {
		// Restores earlier choices before rows are hidden, so hidden rows can still hold values
		// that commit sends back.
		getIntentData();

		if (isCooper) {
			this.search_range.setVisibility(View.GONE);
			this.search_share.setVisibility(View.GONE);
		}
		isGoodHouse = getIntent().getBooleanExtra(ARG_GOOD_HOUSE, false);
		boolean isSell = getIntent().getBooleanExtra(ARG_IS_SELL, false);
		// Good-house mode hides the share, order, nature and range rows. It takes the price label
		// from the caller's isSell flag instead of ConfigStatic.
		if (isGoodHouse) {
			this.search_share.setVisibility(View.GONE);
			this.search_order.setVisibility(View.GONE);
			this.search_nature.setVisibility(View.GONE);
			this.search_range.setVisibility(View.GONE);
			if (isSell) sellOrRent.setText("预期价格");
			else sellOrRent.setText("预期租金");
		} else if ("3".equals(lists_area)) {
			this.search_range.setVisibility(View.GONE);
		}else if (houseList != null) {
			// load the broker list of every agency for the range selector
			for(AgencyModel am : houseList.getAgency_list()){
				System.out.println("请求本店列表 "+am.getAgency_name());
				// One request per agency. The numeric id becomes a String by concatenation, and
				// the name is kept for the AgencyInfoModel built in the callback.
				new GetBrokerList(am.getAgency_id()+"",am.getAgency_name()).execute();
			}
		}
	}

	/**
	 * Turns each extra into a SearchItem and shows its label. PRICE shows the item name, while
	 * HUXING and LEIXING show the KeyValue's show text. Entries in MORE are handled afterwards, so
	 * a "room" or type entry there replaces what HUXING or LEIXING set.
	 */
	private void getIntentData () {
		KeyValue args_price = (KeyValue) getIntent().getSerializableExtra(PRICE);
		if (args_price != null) {
			price = new SearchItem();
			price.initFromKeyvalue(args_price);
			search_price_str.setText(price.getName());
		}

		KeyValue args_huxing = (KeyValue) getIntent().getSerializableExtra(HUXING);
		if (args_huxing != null) {
			huxing = new SearchItem();
			huxing.initFromKeyvalue(args_huxing);
			search_huxing_str.setText(args_huxing.getShowText());
		}

		KeyValue args_leixing = (KeyValue) getIntent().getSerializableExtra(LEIXING);
		if (args_leixing != null) {
			type = new SearchItem();
			type.initFromKeyvalue(args_leixing);
			search_type_str.setText(args_leixing.getShowText());
		}

		// Each KeyValue's name selects the field it fills. When two entries target one field, the
		// later entry wins.
		MoreArguments m = (MoreArguments) getIntent().getSerializableExtra(MORE);
		if (m != null) {
			List<KeyValue> moreArgu = m.getMoreArgu();
			// Collect the agency and broker labels so the range row can be written once after the
			// loop.
			String b = "", s = "";
			for (KeyValue kv : moreArgu) {
				if (kv.getName().equals("is_share")) {
					share = new SearchItem();
					share.initFromKeyvalue(kv);
					search_share_str.setText(share.getName());

				} else if (kv.getName().equals("status")) {
					state = new SearchItem();
					state.initFromKeyvalue(kv);
					search_state_str.setText(state.getName());

				} else if (kv.getName().equals("nature")) {
					nature = new SearchItem();
					nature.initFromKeyvalue(kv);
					search_nature_str.setText(nature.getName());

				} else if (kv.getName().equals("room")) {
					huxing = new SearchItem();
					huxing.initFromKeyvalue(kv);
					search_huxing_str.setText(huxing.getName());

				} else if (kv.getName().equals("orderby_id")) {
					order = new SearchItem();
					order.initFromKeyvalue(kv);
					search_order_str.setText(order.getName());
				} else if (kv.getName().equals("property_type")) {
					type = new SearchItem();
					type.initFromKeyvalue(kv);
					search_type_str.setText(type.getName());
				} else if (kv.getName().equals("agency_id")) {
					range_big = new SearchItem();
					range_big.initFromKeyvalue(kv);
					b = kv.getShowText();
				} else if (kv.getName().equals("broker_id")) {
					range_small = new SearchItem();
					range_small.initFromKeyvalue(kv);
					s = kv.getShowText();
				} else if (kv.getName().equals("sell_type")) {
					type = new SearchItem();
					type.initFromKeyvalue(kv);
					// sell_type and rent_type entries are renamed to the argument key
					// "property_type", so commit sends them under the same name a normal type
					// choice uses.
					type.setArguKey("property_type");
					search_type_str.setText(type.getName());
				} else if (kv.getName().equals("rent_type")) {
					type = new SearchItem();
					type.initFromKeyvalue(kv);
					search_type_str.setText(type.getName());
					type.setArguKey("property_type");
				}
			}
			// The range label is "agency-broker" when both are known and the agency alone when
			// only it is known. If only a broker was given, the row stays blank although
			// range_small is set.
			if (!b.equals("") && !s.equals("")) {
				search_range_str.setText(b + "-" + s);
			} else if (!b.equals("") && s.equals("")) {
				search_range_str.setText(b);
			}
		}
	}

	/**
	 * Clicking a row greys it (line_gray). Each case sets it back to white before checking
	 * resultCode, so a cancelled picker also clears the highlight. The search box is never greyed
	 * and has nothing to reset.
	 */
	protected void onActivityResult (int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case REQUEST_SEARCH:
				if (resultCode == RESULT_OK) {
					search = (SearchInfoModel)data.getSerializableExtra("result");
					// The box shows the community name, while its key goes out later as block_id.
					et_search.setText(search.getCmt_name());
				}
			break;
			case REQUEST_ORDER:
				search_order.setBackgroundResource(R.color.white);
				if (resultCode == RESULT_OK) {
					order = (SearchItem) data.getSerializableExtra("SearchItemSelectActivity.item.selected");
					if (null != order) search_order_str.setText(order.getName());
				}
			break;
			case REQUEST_RANGE:
				search_range.setBackgroundResource(R.color.white);
				if (resultCode == RESULT_OK) {
					// The multiple-choice picker returns the group under ".big" and the detail
					// under ".small". small is null when only a group was chosen.
					range_big = (SearchItem) data.getSerializableExtra("MultipleChoiceActivity.big");
					range_small = (SearchItem) data.getSerializableExtra("MultipleChoiceActivity.small");
					String str = "";
					if (range_small!=null) {
						// An empty agency name shows the broker alone. For example, agency "A" and
						// broker "B" give "A-B", and no broker gives "A".
						if (range_big.getName().equals("")) str = range_small.getName();
						else str = range_big.getName() + "-" + range_small.getName();
					}
					else str = range_big.getName();
					search_range_str.setText(str);
				}
			break;
			case REQUEST_TYPE:
				search_type.setBackgroundResource(R.color.white);
				if (resultCode == RESULT_OK) {
					type = (SearchItem) data.getSerializableExtra("SearchItemSelectActivity.item.selected");
					if (null != type) search_type_str.setText(type.getName());
				}
			break;
			case REQUEST_REGION:
				search_region.setBackgroundResource(R.color.white);
				if (resultCode == RESULT_OK) {
					// The two-level picker answers with big/small. The single-list picker used in
					// good-house mode answers with one selected item, which is stored in big.
					if (!isGoodHouse) {
						big = (SearchItem) data.getSerializableExtra("MultipleChoiceActivity.big");
						small = (SearchItem) data.getSerializableExtra("MultipleChoiceActivity.small");
						String str = "";
						if (small != null) {
							if (big.getName().equals("")) str = small.getName();
							else str = big.getName() + "-" + small.getName();
						} else str = big.getName();
						search_region_str.setText(str);
					} else {
						big = (SearchItem) data.getSerializableExtra("SearchItemSelectActivity.item.selected");
						String str = "";
						// A null selection clears the label, but the old street in small is kept.
						if (big != null) str = big.getName();
						search_region_str.setText(str);
					}

				}
			break;
			case REQUEST_PRICE:
				search_price.setBackgroundResource(R.color.white);
				if (resultCode == RESULT_OK) {
					price = (SearchItem) data.getSerializableExtra("SearchItemSelectActivity.item.selected");
					if (null != price) search_price_str.setText(price.getName());
				}
			break;
			case REQUEST_AREA:
				search_area.setBackgroundResource(R.color.white);
				if (resultCode == RESULT_OK) {
					area = (SearchItem) data.getSerializableExtra("SearchItemSelectActivity.item.selected");
					if (null != area) search_area_str.setText(area.getName());
				}
			break;
			case REQUEST_HUXING:
				search_huxing.setBackgroundResource(R.color.white);
				if (resultCode == RESULT_OK) {
					huxing = (SearchItem) data.getSerializableExtra("SearchItemSelectActivity.item.selected");
					if (null != huxing) search_huxing_str.setText(huxing.getName());
				}
			break;
			case REQUEST_NATURE:
				search_nature.setBackgroundResource(R.color.white);
				if (resultCode == RESULT_OK) {
					nature = (SearchItem) data.getSerializableExtra("SearchItemSelectActivity.item.selected");
					if (null != nature) search_nature_str.setText(nature.getName());
				}
			break;
			case REQUEST_SHARE:
				search_share.setBackgroundResource(R.color.white);
				if (resultCode == RESULT_OK) {
					share = (SearchItem) data.getSerializableExtra("SearchItemSelectActivity.item.selected");
					if (null != share) search_share_str.setText(share.getName());
				}
			break;
			case REQUEST_STATE:
				search_state.setBackgroundResource(R.color.white);
				if (resultCode == RESULT_OK) {
					state = (SearchItem) data.getSerializableExtra("SearchItemSelectActivity.item.selected");
					if (null != state) search_state_str.setText(state.getName());
				}
			break;
		}
	}

	@Override
	public void onClick (View v) {
		switch (v.getId()) {
			case R.id.et_search: {
				Intent i = new Intent(this,SearchCooperationActivity.class);
				i.putExtra("type", 1000);
				startActivityForResult(i, REQUEST_SEARCH);
			}
			break;
			case R.id.manage_back:
				finish();
			break;
			// Gathers all current choices and returns them under
			// "CustomerNeedListActivity.more.search" with RESULT_OK.
			case R.id.commit:
				commitArgus();
				MoreChoiceArgus mca = new MoreChoiceArgus();
				mca.setArgs(agrs);
				Intent back = new Intent();
				back.putExtra("CustomerNeedListActivity.more.search", mca);
				setResult(RESULT_OK, back);
				finish();
			break;
			case R.id.search_order:
				// Every config-driven row does nothing, and is not greyed, while houseConfig has
				// not been loaded.
				if (MLSApplication.getInstance().houseConfig != null) {
					search_order.setBackgroundResource(R.color.line_gray);
					Intent intent = new Intent(this, SearchItemSelectActivity.class);
					intent.putExtra("SearchItemSelectActivity.type", REQUEST_ORDER);
					SearchItems items = new SearchItems();
					// The order and room lists are handed over as they are, with no "不限" entry
					// added.
					items.setKv(MLSApplication.getInstance().houseConfig.getOrderby_id());
					intent.putExtra("SearchItemSelectActivity.items", items);
					// The current choice goes along so the picker can mark it.
					intent.putExtra("SearchItem", order);
					startActivityForResult(intent, REQUEST_ORDER);
				}
			break;
			case R.id.search_range:
				// The range picker needs houseList for its groups. Its details come from whichever
				// broker lists have arrived.
				if (houseList != null) {
					search_range.setBackgroundResource(R.color.line_gray);
					Intent i3 = new Intent(this, MultipleChoiceActivity.class);
					MultiChoiceModel model3 = new MultiChoiceModel();
					List<Street> detail3 = new ArrayList<Street>();
					
					// One Street per fetched agency, named after it, with each broker as a
					// KeyValue of broker id and true name.
					for(AgencyInfoModel aim : agencys){
						Street s = new Street();
						s.setName(aim.getName());
						List<KeyValue> list = new ArrayList<KeyValue>();
						for(BrokerModel bm : aim.getBrokerlist()){
							KeyValue kv = new KeyValue();
							kv.setKey(bm.getBroker_id());
							kv.setName(bm.getTruename());
							list.add(kv);
						}
						s.setList(list);
						detail3.add(s);
					}
					model3.setDetails(detail3);
					
					
					List<KeyValue> group = new ArrayList<KeyValue>();
					// Groups list every agency from houseList, with id as key and name as name, in
					// the order houseList gives them.
					for(AgencyModel am :houseList.getAgency_list()){
						KeyValue kv = new KeyValue();
						kv.setKey(am.getAgency_id());
						kv.setName(am.getAgency_name());
						group.add(kv);
					}
					
					model3.setGroups(group);
					i3.putExtra("MultipleChoiceActivity.model", model3);
					// Type 101 marks this as the agency/broker chooser, and 100 below marks the
					// district/street one.
					i3.putExtra("MultipleChoiceActivity.type", 101);
					i3.putExtra("multiple.serach_big", range_big);
					i3.putExtra("multiple.serach_small", range_small);
					
					startActivityForResult(i3, REQUEST_RANGE);
				}
			break;
			case R.id.search_type:
				if (MLSApplication.getInstance().houseConfig != null) {
					search_type.setBackgroundResource(R.color.line_gray);
					Intent i1 = new Intent(this, SearchItemSelectActivity.class);
					i1.putExtra("SearchItemSelectActivity.type", REQUEST_TYPE);
					SearchItems items1 = new SearchItems();
					// The list is copied so that inserting "不限" (key 0) at index 0 does not change
					// the list held in houseConfig.
					List<KeyValue> list = new ArrayList<KeyValue>(MLSApplication.getInstance().houseConfig.getProperty_type());
					KeyValue kv = new KeyValue();
					kv.setKey(0);
					kv.setName("不限");
					list.add(0, kv);
					items1.setKv(list);
					i1.putExtra("SearchItemSelectActivity.items", items1);
					i1.putExtra("SearchItem", this.type);
					startActivityForResult(i1, REQUEST_TYPE);
				}
			break;
			case R.id.search_region:
				if (MLSApplication.getInstance().houseConfig != null) {
					search_region.setBackgroundResource(R.color.line_gray);
					if (!isGoodHouse) {
						Intent i2 = new Intent(this, MultipleChoiceActivity.class);
						MultiChoiceModel model = new MultiChoiceModel();
						model.setDetails(MLSApplication.getInstance().houseConfig.getStreet());
						model.setGroups(MLSApplication.getInstance().houseConfig.getDistrict());
						i2.putExtra("MultipleChoiceActivity.model", model);
						i2.putExtra("MultipleChoiceActivity.type", 100);
						i2.putExtra("multiple.serach_big", big);
						i2.putExtra("multiple.serach_small", small);
						startActivityForResult(i2, REQUEST_REGION);
					} else {
						Intent i1 = new Intent(this, SearchItemSelectActivity.class);
						i1.putExtra("SearchItemSelectActivity.type", REQUEST_REGION);
						// The single-list picker gets districts only, plus a "不限" entry with key
						// 0, and is told with "isRegion" that it is choosing a region.
						i1.putExtra("isRegion", true);
						SearchItems items1 = new SearchItems();
						List<KeyValue> list = new ArrayList<KeyValue>(MLSApplication.getInstance().houseConfig.getDistrict());
						KeyValue kv = new KeyValue();
						kv.setKey(0);
						kv.setName("不限");
						list.add(0, kv);
						items1.setKv(list);
						i1.putExtra("SearchItemSelectActivity.items", items1);
						i1.putExtra("SearchItem", this.big);
						startActivityForResult(i1, REQUEST_REGION);
					}
				}
			break;
			case R.id.search_price:
				if (MLSApplication.getInstance().houseConfig != null) {
					search_price.setBackgroundResource(R.color.line_gray);
					Intent intent = new Intent(this, SearchItemSelectActivity.class);
					intent.putExtra("SearchItemSelectActivity.type", REQUEST_PRICE);
					SearchItems items = new SearchItems();
					List<KeyValue> list;
					// Buying and renting use different price bands from houseConfig, chosen by
					// ConfigStatic.houseIsBuy. Area below does the same.
					if (ConfigStatic.houseIsBuy) {
						list = new ArrayList<KeyValue>(MLSApplication.getInstance().houseConfig.getSell_price());
					} else {
						list = new ArrayList<KeyValue>(MLSApplication.getInstance().houseConfig.getRent_price());
					}
					KeyValue kv = new KeyValue();
					kv.setKey(0);
					kv.setName("不限");
					list.add(0, kv);
					items.setKv(list);
					intent.putExtra("SearchItemSelectActivity.items", items);
					intent.putExtra("SearchItem", this.price);
					startActivityForResult(intent, REQUEST_PRICE);
				}
			break;
			case R.id.search_area:
				if (MLSApplication.getInstance().houseConfig != null) {
					search_area.setBackgroundResource(R.color.line_gray);
					Intent i = new Intent(this, SearchItemSelectActivity.class);
					i.putExtra("SearchItemSelectActivity.type", REQUEST_AREA);
					SearchItems items = new SearchItems();
					List<KeyValue> list;
					if (ConfigStatic.houseIsBuy) {
						list = new ArrayList<KeyValue>(MLSApplication.getInstance().houseConfig.getSell_area());
					} else {
						list = new ArrayList<KeyValue>(MLSApplication.getInstance().houseConfig.getRent_area());
					}
					KeyValue kv = new KeyValue();
					kv.setKey(0);
					kv.setName("不限");
					list.add(0, kv);
					items.setKv(list);
					i.putExtra("SearchItem", this.area);
					i.putExtra("SearchItemSelectActivity.items", items);
					startActivityForResult(i, REQUEST_AREA);
				}
			break;
			case R.id.search_huxing:
				if (MLSApplication.getInstance().houseConfig != null) {
					search_huxing.setBackgroundResource(R.color.line_gray);
					Intent intent = new Intent(this, SearchItemSelectActivity.class);
					intent.putExtra("SearchItemSelectActivity.type", REQUEST_HUXING);
					SearchItems items = new SearchItems();
					items.setKv(MLSApplication.getInstance().houseConfig.getRoom());
					intent.putExtra("SearchItemSelectActivity.items", items);
					intent.putExtra("SearchItem", this.huxing);
					startActivityForResult(intent, REQUEST_HUXING);
				}
			break;
			case R.id.search_nature:
				if (MLSApplication.getInstance().houseConfig != null) {
					search_nature.setBackgroundResource(R.color.line_gray);
					Intent intent = new Intent(this, SearchItemSelectActivity.class);
					intent.putExtra("SearchItemSelectActivity.type", REQUEST_NATURE);
					SearchItems items = new SearchItems();
					List<KeyValue> list = new ArrayList<KeyValue>(MLSApplication.getInstance().houseConfig.getNature());
					KeyValue kv = new KeyValue();
					kv.setKey(0);
					kv.setName("不限");
					list.add(0, kv);
					items.setKv(list);
					intent.putExtra("SearchItemSelectActivity.items", items);
					intent.putExtra("SearchItem", this.nature);
					startActivityForResult(intent, REQUEST_NATURE);
				}
			break;
			case R.id.search_share:
				if (MLSApplication.getInstance().houseConfig != null) {
					search_share.setBackgroundResource(R.color.line_gray);
					Intent intent = new Intent(this, SearchItemSelectActivity.class);
					intent.putExtra("SearchItemSelectActivity.type", REQUEST_SHARE);
					SearchItems items = new SearchItems();
					List<KeyValue> list = new ArrayList<KeyValue>(MLSApplication.getInstance().houseConfig.getIs_share());
					// Share and status add their "不限" entry with key -1, and only when the config
					// list does not already start with one, so just one such entry is shown.
					if (!list.get(0).getName().equals("不限")) {
						KeyValue kv = new KeyValue();
						kv.setKey(-1);
						kv.setName("不限");
						list.add(0, kv);
					}
					items.setKv(list);
					intent.putExtra("SearchItemSelectActivity.items", items);
					intent.putExtra("SearchItem", this.share);
					startActivityForResult(intent, REQUEST_SHARE);
				}
			break;
			case R.id.search_state:
				if (MLSApplication.getInstance().houseConfig != null) {
					search_state.setBackgroundResource(R.color.line_gray);
					Intent intent = new Intent(this, SearchItemSelectActivity.class);
					intent.putExtra("SearchItemSelectActivity.type", REQUEST_STATE);
					SearchItems items = new SearchItems();
					List<KeyValue> list = new ArrayList<KeyValue>(MLSApplication.getInstance().houseConfig.getStatus());
					if (!list.get(0).getName().equals("不限")) {
						KeyValue kv = new KeyValue();
						kv.setKey(-1);
						kv.setName("不限");
						list.add(0, kv);
					}

					// label the paused state for sale or rent
					for (KeyValue k : list) {
						if (k.getName().startsWith("暂不")) {
							if (ConfigStatic.houseIsBuy) {
								k.setName("暂不售");
							} else {
								k.setName("暂不租");
							}
						}
					}

					items.setKv(list);
					intent.putExtra("SearchItemSelectActivity.items", items);
					intent.putExtra("SearchItem", this.state);
					startActivityForResult(intent, REQUEST_STATE);
				}
			break;
		}

	}

	/**
	 * Appends one KeyValue per non-null choice. The key is the item key, the name is the item's
	 * argument key (the request parameter name) and the show text is the label. The order is
	 * share, state, nature, room, area, price, street, district, community, order, agency, broker,
	 * type.
	 */
	private void commitArgus () {

		if (share != null) {
			KeyValue kv = new KeyValue();
			kv.setKey(share.getKey());
			kv.setName(share.getArguKey());
			kv.setShowText(share.getName());
			agrs.add(kv);
		}
		if (state != null) {
			KeyValue kv = new KeyValue();
			kv.setKey(state.getKey());
			kv.setName(state.getArguKey());
			kv.setShowText(state.getName());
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
		if(search!=null){
			KeyValue kv = new KeyValue();
			// The community is the only entry built from a String key. It is parsed to an int,
			// named "block_id", and given no show text.
			kv.setKey(Integer.parseInt(search.getKey()));
			kv.setName("block_id");
			agrs.add(kv);
		}
		if (order != null) {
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
			kv.setName(type.getArguKey());
			kv.setShowText(type.getName());
			agrs.add(kv);
		}

	}
	
	/**
	 * Fetches one agency's brokers in the background and adds an AgencyInfoModel to agencys when
	 * the reply arrives, with the agency name captured from the constructor.
	 */
	class GetBrokerList extends HasHeadListWithoutListviewAsyncTask<BrokerModel>{

		public GetBrokerList(String agency_id,final String name){
			super (CustomerSearchMoreActivity.this,new BrokerModel(), new HasHeadListWithoutListviewAsyncTask.DealListResultListener<BrokerModel>(){

				@Override
				public void dealResult (List<BrokerModel> result) {
					// A null result still adds the agency with an empty broker list, so it appears
					// in the range picker with nothing under it.
					if (result != null) {
						AgencyInfoModel aim = new AgencyInfoModel();
						aim.setBrokerlist(result);
						aim.setName(name);
						System.out.println(name+" 经纪人信息已经拿到了");
						agencys.add(aim);
					}else{
						AgencyInfoModel aim = new AgencyInfoModel();
						aim.setBrokerlist(new ArrayList<BrokerModel>());
						aim.setName(name);
						agencys.add(aim);
					}
				}
				
			});
			// Set after super() because the id cannot be passed to the base constructor. It is
			// read only later, when the task runs.
			this.agency_id = agency_id;
		}
		private String agency_id;	
		@Override
		public HasHeadResult onDoInBackgroup () throws NetworkUnavailableException, HtppApiException, HttpParseException {
			return MLSApplication.getInstance().getApi().getBrokerListTask(agency_id);
		}
		
	}

}
