/*
 * Lets the user refine a house search with filters such as order, range, type, region, price,
 * area, room layout, nature, share and state, then returns the chosen filters to the calling
 * screen. Earlier choices arrive as intent extras, and getIntentData turns them into SearchItem
 * fields and row labels. Tapping a row opens SearchItemSelectActivity or MultipleChoiceActivity,
 * using option lists from MLSApplication's houseConfig. onActivityResult stores each pick and
 * updates its label. On commit, commitArgus turns every non-null SearchItem into a KeyValue and
 * sends the list back in a MoreChoiceArgus. ConfigStatic.houseIsBuy switches labels, option lists
 * and row visibility between sale and rent.
 */
package com.jalrarix.HouseMls.ui.delegationhouse;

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

/**
 * A single onClick serves every tappable view and dispatches on the view id, so a new row needs
 * both a listener in initView and a case in onClick.
 */
public class HouseSearchMoreActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Tappable filter rows. Each turns gray while its chooser is open and back to white when
	 * onActivityResult handles the reply.
	 */
	private RelativeLayout search_order;
	private RelativeLayout search_range;
	private RelativeLayout search_type;
	private RelativeLayout search_region;
	private RelativeLayout search_price;
	private RelativeLayout search_area;
	private RelativeLayout search_huxing;
	private RelativeLayout search_nature;
	private RelativeLayout search_share;
	private RelativeLayout search_state;

	/**
	 * Labels that show the display name of the current choice for the matching row.
	 */
	private TextView search_order_str;
	private TextView search_range_str;
	private TextView search_type_str;
	private TextView search_region_str;
	private TextView search_price_str;
	private TextView search_area_str;
	private TextView search_huxing_str;
	private TextView search_nature_str;
	private TextView search_share_str;
	private TextView search_state_str;

	/**
	 * Current selections. A null field means no choice, and commitArgus leaves that filter out of
	 * the result.
	 */
	private SearchItem order;
	/**
	 * Range is stored in two levels, from the agency_id and broker_id extras or from the big and
	 * small results of MultipleChoiceActivity.
	 */
	private SearchItem range_big;
	private SearchItem range_small;
	private SearchItem type;

	/**
	 * Region is stored in two levels, from the REGION_BIG and REGION_SMALL extras or from a
	 * chooser result. Only big is set when the single-level picker is used.
	 */
	private SearchItem big;
	private SearchItem small;

	private SearchItem price;
	private SearchItem area;
	private SearchItem huxing;
	private SearchItem nature;
	private SearchItem share;
	private SearchItem state;

	private String lists_area;

	private TextView commit;

	private ImageView back;
	private EditText et_search;

	/**
	 * Block picked in SearchCooperationActivity. commitArgus parses its key as an int and sends it
	 * under the name block_id.
	 */
	private SearchInfoModel search;

	/**
	 * agencys is filled by GetBrokerList callbacks, with one AgencyInfoModel per finished task.
	 */
	List<BrokerModel> brokerList = new ArrayList<BrokerModel>();
	List<AgencyInfoModel> agencys = new ArrayList<AgencyInfoModel>();

	private TextView sellOrRent;

	public static final String ARG_IS_SELL = "isSell";
	public static final String ARG_GOOD_HOUSE = "goodhouse";

	public static final String ARG_VIEW_TYPE = "view_type";

	public static final int VIEW_TYPE_GOODHOUSE = 1;

	/**
	 * Read from the boolean extra "isCooper", which defaults to false.
	 */
	private boolean isCooper = false;

	/**
	 * Picks the region chooser. When true, a single-level list of districts is shown with an "any"
	 * entry. Otherwise a two-level district/street picker is used.
	 */
	private boolean isGoodHouse = false;

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		// Loads the layout and reads the simple extras. The filter extras are read later in
		// getIntentData.
		setContentView(R.layout.delegation_house_match_layout);
		lists_area = getIntent().getStringExtra(LIST_AREA);
		isCooper = getIntent().getBooleanExtra("isCooper", false);
	}

	@Override
	protected void initView() {
		sellOrRent = (TextView) findViewById(R.id.search_more_sellorrent);
		// The price row label reads "sale price" when buying and "rent" otherwise.
		sellOrRent.setText(ConfigStatic.houseIsBuy ? "售价" : "租金");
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

		// The nature row is shown only for rentals. Its selection can still be restored from the
		// MORE extra and committed while the row is hidden.
		if (ConfigStatic.houseIsBuy) {
			search_nature.setVisibility(View.GONE);
		} else {
			search_nature.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void initData() {
		// Restoring runs here because getIntentData writes to the labels that initView looks up,
		// so the views must already be bound.
		getIntentData();
	}

	/**
	 * Rebuilds the selection fields and labels from the extras. Each extra is optional, and an
	 * absent one leaves its field null and its label unchanged, except the region label, which is
	 * always set.
	 */
	private void getIntentData() {
		KeyValue args_price = (KeyValue) getIntent().getSerializableExtra(
				PRICE);
		// PRICE and AREA are read before MORE. A "price" or "area" entry inside MORE therefore
		// replaces the item and label set here.
		if (args_price != null) {
			price = new SearchItem();
			price.initFromKeyvalue(args_price);
			search_price_str.setText(price.getName());
		}

		KeyValue args_region_bg = (KeyValue) getIntent().getSerializableExtra(
				REGION_BIG);
		if (args_region_bg != null) {
			big = new SearchItem();
			big.initFromKeyvalue(args_region_bg);
		}

		KeyValue args_region_small = (KeyValue) getIntent()
				.getSerializableExtra(REGION_SMALL);
		if (args_region_small != null) {
			small = new SearchItem();
			small.initFromKeyvalue(args_region_small);
		}

		// Region label example: big "A" and small "B" give "A-B". Big with an empty name gives
		// "B". Only big gives "A". Neither gives an empty label. A small without a big is read
		// through big.getName(), so both region extras are expected together.
		String str = "";
		if (small != null) {
			if (big.getName().equals("")) {
				str = small.getName();
			} else {
				str = big.getName() + "-" + small.getName();
			}
		} else {
			if (big != null)
				str = big.getName();
		}

		search_region_str.setText(str);
		KeyValue args_area = (KeyValue) getIntent().getSerializableExtra(
				AREA);
		if (args_area != null) {
			area = new SearchItem();
			area.initFromKeyvalue(args_area);
			// This label uses the KeyValue's show text, while the MORE branch below uses the
			// SearchItem's name.
			search_area_str.setText(args_area.getShowText());
		}

		// MORE carries KeyValues whose name is the request argument key. Each recognized name
		// rebuilds the matching field, a later entry with the same name replaces an earlier one,
		// and unrecognized names are ignored.
		MoreArguments m = (MoreArguments) getIntent().getSerializableExtra(
				MORE);

		if (m != null) {
			List<KeyValue> moreArgu = m.getMoreArgu();
			String b = "";
			String s = "";
			for (KeyValue kv : moreArgu) {
				if (kv.getName().equals("is_share")) {
					share = new SearchItem();
					share.initFromKeyvalue(kv);
					search_share_str.setText(share.getName());
				} else if (kv.getName().equals("status")) {
					state = new SearchItem();
					state.initFromKeyvalue(kv);
					search_state_str.setText(state.getName());
				} else if (kv.getName().equals("area")) {
					area = new SearchItem();
					area.initFromKeyvalue(kv);
					search_area_str.setText(area.getName());
				} else if (kv.getName().equals("price")) {
					price = new SearchItem();
					price.initFromKeyvalue(kv);
					search_price_str.setText(price.getName());
				} else if (kv.getName().equals("type")) {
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
				}
				// sell and rent types are both submitted as property_type
				else if (kv.getName().equals("sell_type")) {
					type = new SearchItem();
					type.initFromKeyvalue(kv);
					type.setArguKey("property_type");
					search_type_str.setText(type.getName());
				} else if (kv.getName().equals("rent_type")) {
					type = new SearchItem();
					type.initFromKeyvalue(kv);
					search_type_str.setText(type.getName());
					type.setArguKey("property_type");
				}
			}

			// Range label example: agency "X" and broker "Y" give "X-Y". Only "X" gives "X". A
			// broker with no agency leaves the label unchanged.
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
		switch (requestCode) {
		case REQUEST_SEARCH:
			if (resultCode == RESULT_OK) {
				search = (SearchInfoModel) data
						.getSerializableExtra("result");
				// The label shows the block's community name, while commit sends the block's key.
				et_search.setText(search.getCmt_name());
			}
			break;
		case REQUEST_ORDER:
			search_order.setBackgroundResource(R.color.white);
			if (resultCode == RESULT_OK) {
				// The field is assigned before the null check, so a reply without this extra
				// clears the selection while the label keeps its previous text. The other
				// single-choice cases behave the same way.
				order = (SearchItem) data
						.getSerializableExtra("SearchItemSelectActivity.item.selected");
				if (order != null) {
					search_order_str.setText(order.getName());
				}
			}

			break;
		case REQUEST_RANGE:
			search_range.setBackgroundResource(R.color.white);
			// The range reply is composed like the region label: "big-small", only small when
			// big's name is empty, or big alone.
			if (resultCode == RESULT_OK) {
				range_big = (SearchItem) data
						.getSerializableExtra("MultipleChoiceActivity.big");
				range_small = (SearchItem) data
						.getSerializableExtra("MultipleChoiceActivity.small");
				String str;
				if (range_small != null) {
					if (range_big.getName().equals(""))
						str = range_small.getName();
					else
						str = range_big.getName() + "-"
								+ range_small.getName();
				} else {
					str = range_big.getName();
				}

				search_range_str.setText(str);

			}
			break;

		case REQUEST_TYPE:
			search_type.setBackgroundResource(R.color.white);
			if (resultCode == RESULT_OK) {
				type = (SearchItem) data
						.getSerializableExtra("SearchItemSelectActivity.item.selected");
				if (type != null)
					search_type_str.setText(type.getName());
			}
			break;

		case REQUEST_REGION:
			search_region.setBackgroundResource(R.color.white);
			if (resultCode == RESULT_OK) {
				// The single-level picker returns one item under the SearchItemSelectActivity key.
				// small is left as it was and is still committed if it was set before.
				if (isGoodHouse) {
					big = (SearchItem) data
							.getSerializableExtra("SearchItemSelectActivity.item.selected");
					String str = "";
					if (big != null) {
						str = big.getName();
					}
					search_region_str.setText(str);
				} else {

					// The two-level picker returns its levels under separate keys. A missing small
					// means only a district was chosen.
					big = (SearchItem) data
							.getSerializableExtra("MultipleChoiceActivity.big");
					small = (SearchItem) data
							.getSerializableExtra("MultipleChoiceActivity.small");
					String str;
					if (small != null) {
						if (big.getName().equals(""))
							str = small.getName();
						else
							str = big.getName() + "-" + small.getName();
					} else {
						str = big.getName();
					}
					search_region_str.setText(str);
				}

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
				if (area != null)
					search_area_str.setText(area.getName());
			}
			break;

		case REQUEST_HUXING:
			search_huxing.setBackgroundResource(R.color.white);
			if (resultCode == RESULT_OK) {
				huxing = (SearchItem) data
						.getSerializableExtra("SearchItemSelectActivity.item.selected");
				if (huxing != null)
					search_huxing_str.setText(huxing.getName());
			}
			break;

		case REQUEST_NATURE:
			search_nature.setBackgroundResource(R.color.white);
			if (resultCode == RESULT_OK) {
				nature = (SearchItem) data
						.getSerializableExtra("SearchItemSelectActivity.item.selected");
				if (nature != null)
					search_nature_str.setText(nature.getName());
			}
			break;

		case REQUEST_SHARE:
			search_share.setBackgroundResource(R.color.white);
			if (resultCode == RESULT_OK) {
				share = (SearchItem) data
						.getSerializableExtra("SearchItemSelectActivity.item.selected");
				if (share != null)
					search_share_str.setText(share.getName());
			}
			break;
		case REQUEST_STATE:
			search_state.setBackgroundResource(R.color.white);
			if (resultCode == RESULT_OK) {
				state = (SearchItem) data
						.getSerializableExtra("SearchItemSelectActivity.item.selected");
				if (state != null)
					search_state_str.setText(state.getName());
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.et_search: {
			Intent i = new Intent(HouseSearchMoreActivity.this,
					SearchCooperationActivity.class);
			// The same REQUEST_SEARCH value is passed as the "type" extra and used as the request
			// code.
			i.putExtra("type", REQUEST_SEARCH);
			startActivityForResult(i, REQUEST_SEARCH);
			break;
		}
		case R.id.manage_back:
			finish();
			break;

		case R.id.commit:
			// commitArgus must run first because it fills agrs, which is then wrapped in
			// MoreChoiceArgus and returned with RESULT_OK before the screen closes.
			commitArgus();

			MoreChoiceArgus mca = new MoreChoiceArgus();
			mca.setArgs(agrs);
			Intent back = new Intent();
			back.putExtra("CustomerNeedListActivity.more.search", mca);
			setResult(RESULT_OK, back);
			finish();
			break;
		case R.id.search_order:
			// Each chooser row needs the loaded houseConfig. If it is null, the tap does nothing
			// and the row stays white.
			if (MLSApplication.getInstance().houseConfig != null) {
				search_order.setBackgroundResource(R.color.line_gray);
				Intent intent = new Intent(this,
						SearchItemSelectActivity.class);
				intent.putExtra("SearchItemSelectActivity.type",
						REQUEST_ORDER);
				SearchItems items = new SearchItems();
				items.setKv(MLSApplication.getInstance().houseConfig
						.getOrderby_id());
				intent.putExtra("SearchItemSelectActivity.items", items);
				// Passes the current selection, which may be null, so the chooser can mark it.
				intent.putExtra("SearchItem", order);
				startActivityForResult(intent, REQUEST_ORDER);
			}
			break;
		case R.id.search_type:
			if (MLSApplication.getInstance().houseConfig != null) {
				search_type.setBackgroundResource(R.color.line_gray);
				Intent i1 = new Intent(this, SearchItemSelectActivity.class);
				i1.putExtra("SearchItemSelectActivity.type", REQUEST_TYPE);
				SearchItems items1 = new SearchItems();
				// The config list is copied into a new ArrayList so that inserting the "any" entry
				// at index 0 does not change houseConfig's own list.
				List<KeyValue> list = new ArrayList<KeyValue>(
						MLSApplication.getInstance().houseConfig
								.getProperty_type());
				// The "any" entry for type, region, price and area uses key 0. Share and state use
				// -1.
				KeyValue kv = new KeyValue();
				kv.setKey(0);
				kv.setName("不限");
				list.add(0, kv);
				items1.setKv(list);
				i1.putExtra("SearchItemSelectActivity.items", items1);
				i1.putExtra("SearchItem", type);
				startActivityForResult(i1, REQUEST_TYPE);

			}
			break;
		case R.id.search_region:
			if (MLSApplication.getInstance().houseConfig != null) {
				search_region.setBackgroundResource(R.color.line_gray);

				if (isGoodHouse) {
					Intent i1 = new Intent(this,
							SearchItemSelectActivity.class);
					i1.putExtra("SearchItemSelectActivity.type",
							REQUEST_REGION);
					i1.putExtra("isRegion", true);
					SearchItems items1 = new SearchItems();
					List<KeyValue> list = new ArrayList<KeyValue>(
							MLSApplication.getInstance().houseConfig
									.getDistrict());
					KeyValue kv = new KeyValue();
					kv.setKey(0);
					kv.setName("不限");
					list.add(0, kv);
					items1.setKv(list);
					i1.putExtra("SearchItemSelectActivity.items", items1);
					i1.putExtra("SearchItem", big);
					startActivityForResult(i1, REQUEST_REGION);
				} else {
					Intent i = new Intent(this, MultipleChoiceActivity.class);
					MultiChoiceModel model = new MultiChoiceModel();
					model.setDetails(MLSApplication.getInstance().houseConfig
							.getStreet());
					model.setGroups(MLSApplication.getInstance().houseConfig
							.getDistrict());
					i.putExtra("MultipleChoiceActivity.model", model);
					// MultipleChoiceActivity gets both option levels plus the current big and
					// small choices so it can open on the previous selection.
					i.putExtra("MultipleChoiceActivity.type", 100);
					i.putExtra("multiple.serach_big", big);
					i.putExtra("multiple.serach_small", small);
					startActivityForResult(i, REQUEST_REGION);
				}

			}
			break;
		case R.id.search_price:
			if (MLSApplication.getInstance().houseConfig != null) {
				search_price.setBackgroundResource(R.color.line_gray);
				Intent intent = new Intent(this,
						SearchItemSelectActivity.class);
				intent.putExtra("SearchItemSelectActivity.type",
						REQUEST_PRICE);
				SearchItems items = new SearchItems();
				List<KeyValue> list = null;

				// Sale and rent have separate price lists. The same rule applies to the area row
				// below.
				if (ConfigStatic.houseIsBuy) {
					list = new ArrayList<KeyValue>(MLSApplication.getInstance().houseConfig
							.getSell_price());
				} else {
					list = new ArrayList<KeyValue>(MLSApplication.getInstance().houseConfig
							.getRent_price());
				}
				KeyValue kv = new KeyValue();
				kv.setKey(0);
				kv.setName("不限");
				list.add(0, kv);
				items.setKv(list);
				intent.putExtra("SearchItemSelectActivity.items", items);
				intent.putExtra("SearchItem", price);
				startActivityForResult(intent, REQUEST_PRICE);
			}
			break;
		case R.id.search_area:
			if (MLSApplication.getInstance().houseConfig != null) {
				search_area.setBackgroundResource(R.color.line_gray);
				Intent intent = new Intent(this,
						SearchItemSelectActivity.class);
				intent.putExtra("SearchItemSelectActivity.type",
						REQUEST_AREA);
				SearchItems items = new SearchItems();
				List<KeyValue> list = null;
				if (ConfigStatic.houseIsBuy) {
					list = new ArrayList<KeyValue>(MLSApplication.getInstance().houseConfig
							.getSell_area());
				} else {
					list = new ArrayList<KeyValue>(MLSApplication.getInstance().houseConfig
							.getRent_area());
				}
				KeyValue kv = new KeyValue();
				kv.setKey(0);
				kv.setName("不限");
				list.add(0, kv);
				items.setKv(list);
				intent.putExtra("SearchItem", area);
				intent.putExtra("SearchItemSelectActivity.items", items);
				startActivityForResult(intent, REQUEST_AREA);

			}
			break;

		case R.id.search_huxing:
			if (MLSApplication.getInstance().houseConfig != null) {
				search_huxing.setBackgroundResource(R.color.line_gray);
				Intent intent = new Intent(this,
						SearchItemSelectActivity.class);
				intent.putExtra("SearchItemSelectActivity.type",
						REQUEST_HUXING);
				SearchItems items = new SearchItems();
				// Room options are passed as they are, with no copy and no "any" entry added.
				items.setKv(MLSApplication.getInstance().houseConfig.getRoom());
				intent.putExtra("SearchItemSelectActivity.items", items);
				intent.putExtra("SearchItem", huxing);
				startActivityForResult(intent, REQUEST_HUXING);
			}
			break;

		case R.id.search_nature:
			if (MLSApplication.getInstance().houseConfig != null) {
				search_nature.setBackgroundResource(R.color.line_gray);
				Intent intent = new Intent(this,
						SearchItemSelectActivity.class);
				intent.putExtra("SearchItemSelectActivity.type",
						REQUEST_NATURE);
				SearchItems items = new SearchItems();
				// Nature uses the same property_type list as the type row but without an "any"
				// entry.
				List<KeyValue> list = new ArrayList<KeyValue>(
						MLSApplication.getInstance().houseConfig
								.getProperty_type());
				items.setKv(list);
				intent.putExtra("SearchItemSelectActivity.items", items);
				intent.putExtra("SearchItem", nature);
				startActivityForResult(intent, REQUEST_NATURE);
			}
			break;

		case R.id.search_share:
			if (MLSApplication.getInstance().houseConfig != null) {
				search_share.setBackgroundResource(R.color.line_gray);
				Intent intent = new Intent(this,
						SearchItemSelectActivity.class);
				intent.putExtra("SearchItemSelectActivity.type",
						REQUEST_SHARE);
				SearchItems items = new SearchItems();
				List<KeyValue> list = new ArrayList<KeyValue>(
						MLSApplication.getInstance().houseConfig.getIs_share());
				// An "any" entry with key -1 is added only when the first option is not already
				// "any", so repeated taps never stack duplicates. The list must be non-empty for
				// get(0).
				if (!list.get(0).getName().equals("不限")) {
					KeyValue kv6 = new KeyValue();
					kv6.setKey(-1);
					kv6.setName("不限");
					list.add(0, kv6);
				}

				items.setKv(list);
				intent.putExtra("SearchItemSelectActivity.items", items);
				intent.putExtra("SearchItem", share);
				startActivityForResult(intent, REQUEST_SHARE);
			}

			break;
		case R.id.search_state:
			if (MLSApplication.getInstance().houseConfig != null) {
				search_state.setBackgroundResource(R.color.line_gray);
				Intent intent = new Intent(this,
						SearchItemSelectActivity.class);
				intent.putExtra("SearchItemSelectActivity.type",
						REQUEST_STATE);
				SearchItems items = new SearchItems();
				List<KeyValue> list = new ArrayList<KeyValue>(
						MLSApplication.getInstance().houseConfig.getStatus());

				if (!list.get(0).getName().equals("不限")) {
					KeyValue kv7 = new KeyValue();
					kv7.setKey(-1);
					kv7.setName("不限");
					list.add(0, kv7);
				}

				// Any status starting with "temporarily not" is renamed to "not for sale for now"
				// or "not for rent for now", depending on houseIsBuy.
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
				intent.putExtra("SearchItem", state);
				startActivityForResult(intent, REQUEST_STATE);
			}
			break;
		}

	}

	/**
	 * The list is built by commitArgus and appended to, never cleared. It is only used on the
	 * commit path, which then finishes the activity.
	 */
	List<KeyValue> agrs = new ArrayList<KeyValue>();

	/**
	 * Turns each non-null selection into a KeyValue: key is the item's key, name is its argument
	 * key, and showText is its display name. Entries are appended in a fixed order: share, state,
	 * nature, room, area, price, region small then big, block, order, range big then small, type.
	 */
	private void commitArgus() {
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

		if (search != null) {
			KeyValue kv = new KeyValue();
			// The block key is stored as a String and must hold a decimal integer, otherwise
			// parseInt throws NumberFormatException. This entry has no show text.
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
	 * Background task that loads the brokers of one agency. When it finishes, the listener appends
	 * an AgencyInfoModel with the given name to agencys.
	 */
	class GetBrokerList extends
			HasHeadListWithoutListviewAsyncTask<BrokerModel> {

		private String agency_id;

		public GetBrokerList(String agency_id, final String name) {
			super(HouseSearchMoreActivity.this, new BrokerModel(),
					new HasHeadListWithoutListviewAsyncTask.DealListResultListener<BrokerModel>() {
						@Override
						public void dealResult(List<BrokerModel> result) {
							// A null result still adds an entry, with an empty broker list, so
							// every finished task adds exactly one AgencyInfoModel.
							if (result != null) {
								AgencyInfoModel aim = new AgencyInfoModel();
								aim.setBrokerlist(result);
								aim.setName(name);
								System.out.println(name + " 经纪人信息已经拿到了");
								HouseSearchMoreActivity.this.agencys.add(aim);
							} else {
								AgencyInfoModel aim = new AgencyInfoModel();
								aim.setBrokerlist(new ArrayList<BrokerModel>());
								aim.setName(name);
								HouseSearchMoreActivity.this.agencys.add(aim);
							}
						}
					});
			this.agency_id = agency_id;
		}

		/**
		 * Runs off the main thread and fetches the list for agency_id through the application API.
		 * Network, API and parse failures are thrown to the base task.
		 */
		@Override
		public HasHeadResult onDoInBackgroup() throws NetworkUnavailableException, HtppApiException,
				HttpParseException {
			return MLSApplication.getInstance().getApi()
					.getBrokerListTask(agency_id);
		}

	}

	/**
	 * Intent extra keys through which the caller passes the previous selections.
	 */
	public static final String MORE = "CustomerSearchMoreActivity.more";
	public static final String AGENCY = "CustomerSearchMoreActivity.agency";

	public static final String REGION_BIG = "HouseMoreActivity.REGION_BIG";
	public static final String REGION_SMALL = "HouseMoreActivity.REGION_SMALL";
	public static final String PRICE = "CustomerSearchMoreActivity.PRICE";
	public static final String LIST_AREA = "CustomerSearchMoreActivity.area.index";
	public static final String AREA = "CustomerSearchMoreActivity.LEIXING";

	/**
	 * Request codes for the choosers. They must stay distinct, because onActivityResult tells the
	 * replies apart only by these values.
	 */
	public static final int REQUEST_SEARCH = 1000;
	public static final int REQUEST_ORDER = 1001;
	public static final int REQUEST_RANGE = 1002;
	public static final int REQUEST_TYPE = 1003;
	public static final int REQUEST_REGION = 1004;
	public static final int REQUEST_PRICE = 1005;
	public static final int REQUEST_AREA = 1006;
	public static final int REQUEST_HUXING = 1007;
	public static final int REQUEST_NATURE = 1008;
	public static final int REQUEST_SHARE = 1009;
	public static final int REQUEST_STATE = 1010;
}
