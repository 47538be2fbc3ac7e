/*
 * Collects extra filter choices for a customer order list and returns them to the calling screen
 * as one result. Earlier selections arrive as intent extras, and getIntentData restores them into
 * SearchItem fields and their label TextViews. Each row click opens SearchItemSelectActivity,
 * MultipleChoiceActivity or SearchCooperationActivity with a request code, and onActivityResult
 * writes the returned item back into the matching field and label. Picker options come from
 * MLSApplication's houseConfig lists, and ConfigStatic.houseIsBuy switches between the sale and
 * rent variants. On commit, commitArgus flattens every non-null selection into KeyValue arguments,
 * which are wrapped in MoreChoiceArgus and set as the activity result before finish.
 */
package com.jalrarix.HouseMls.ui.customerorder;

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
 * Serves as its own click listener for each view registered in initView. Every selection field
 * stays null until it is restored from the intent or returned by a picker.
 */
public class CustomerOrderMoreActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView search_appoint_time_str;
    public static final String ARG_GOOD_HOUSE = "goodhouse";
    public static final String ARG_IS_SELL = "isSell";
    private SearchItem appoint_time;
    /**
     * Intent extra key for an earlier appointment-time KeyValue, read at the start of
     * getIntentData.
     */
    public static final String APPOINT_TIME = "CustomerSearchMoreActivity.ORDER_TIME";
    /**
     * Request code for the appointment-time picker. onActivityResult switches on it together with
     * the 1000–1010 codes below, so it must stay distinct from all of them.
     */
    public static final int REQUEST_ORDER_TIME = 1022;
	public static final int VIEW_TYPE_GOODHOUSE = 1;
	public static final String ARG_VIEW_TYPE = "view_type";
	private ImageView back;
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
	private RelativeLayout search_appoint_time;
	private TextView sellOrRent;
	private TextView search_order_str;
	private TextView search_range_str;
	private TextView search_type_str;
	private TextView search_region_str;
	private TextView search_price_str;
	private TextView search_area_str;
	private TextView search_huxing_str;
	private TextView search_nature_str;
	private TextView search_state_str;
	private TextView search_share_str;
	/**
	 * Current selection for each single-level row. commitArgus sends only the fields that are
	 * non-null, so a field left null adds no argument.
	 */
	private SearchItem order;
	/**
	 * Agency and broker chosen for the range row. They are restored from agency_id and broker_id
	 * entries and shown together as one agency-broker label.
	 */
	private SearchItem range_big;
	private SearchItem range_small;
	private SearchItem type;
	private SearchItem area;
	private SearchItem huxing;
	private SearchItem nature;
	private SearchItem price;
	private SearchItem share;
	private SearchItem state;
	private TextView commit;
	/**
	 * Region selection. In the two-level picker, big holds the group level (built from
	 * getDistrict) and small the detail level (built from getStreet); the single-level picker sets
	 * only big.
	 */
	private SearchItem big;
	private SearchItem small;
	/**
	 * Request codes for startActivityForResult. Each one is also passed to the picker as its type
	 * extra and selects the branch in onActivityResult.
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
	/**
	 * Key of a MoreArguments extra whose KeyValue list is matched on each entry's name, so one
	 * extra can restore many rows.
	 */
	public static final String MORE = "CustomerSearchMoreActivity.more";
	public static final String REGION_BIG = "HouseMoreActivity.REGION_BIG";
	public static final String REGION_SMALL = "HouseMoreActivity.REGION_SMALL";
	/**
	 * Key of a single KeyValue extra for the area row. Unlike the MORE path, its label is taken
	 * from getShowText rather than from getName.
	 */
	public static final String AREA = "CustomerSearchMoreActivity.LEIXING";
	public static final String PRICE = "CustomerSearchMoreActivity.PRICE";
    private EditText et_search;
    /**
     * Community picked in SearchCooperationActivity. On commit, its key becomes the block_id
     * argument.
     */
    private SearchInfoModel search;
    private String lists_area;
    public static final String LIST_AREA = "CustomerSearchMoreActivity.area.index";
    public static final String AGENCY = "CustomerSearchMoreActivity.agency";
	/**
	 * agencys gains one AgencyInfoModel from each GetBrokerList result callback.
	 */
	List<BrokerModel> brokerList=new ArrayList<BrokerModel>();
	List<AgencyInfoModel> agencys=new ArrayList<AgencyInfoModel>();
	/**
	 * Set from the boolean isCooper extra, which defaults to false when absent.
	 */
	private boolean isCooper=false;

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		// initView looks up every view by id, so this layout must be in place before it runs.
		setContentView(R.layout.customer_order_more);
        lists_area=getIntent().getStringExtra(LIST_AREA);
        isCooper=getIntent().getBooleanExtra("isCooper", false);
	}

	@Override
	protected void initView() {
		sellOrRent = (TextView) findViewById(R.id.search_more_sellorrent);
		
		// The price row caption follows the buy/rent mode: 售价 (sale price) when houseIsBuy is
		// true, otherwise 租金 (rent). The price and area pickers use the same flag to choose their
		// option lists.
		if(ConfigStatic.houseIsBuy)
			sellOrRent.setText("售价");
		else
			sellOrRent.setText("租金");
		commit = (TextView) findViewById(R.id.commit);
		commit.setOnClickListener(this);

        et_search=(EditText)findViewById(R.id.et_search);
        // The search field opens a community picker when clicked instead of being typed into; the
        // chosen name is written back in onActivityResult.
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

        // The appointment-time row uses the search_order_time ids from the layout.
        search_appoint_time=(RelativeLayout)findViewById(R.id.search_order_time);
        search_appoint_time.setOnClickListener(this);
        search_appoint_time_str=(TextView)findViewById(R.id.search_order_time_str);

		back = (ImageView) findViewById(R.id.manage_back);
		back.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		getIntentData();
	}

	/**
	 * Restores earlier selections from the intent. The MORE list is read last, so its price, area
	 * or apnt_time_key entries overwrite values already set from the single extras.
	 */
	private void getIntentData() {
        KeyValue args_order_time=(KeyValue)getIntent().getSerializableExtra(APPOINT_TIME);

        if(args_order_time!=null){
            appoint_time=new SearchItem();
            appoint_time.initFromKeyvalue(args_order_time);
            search_appoint_time_str.setText(appoint_time.getName());
        }



		KeyValue args_price = (KeyValue) getIntent().getSerializableExtra(PRICE);
		if (args_price != null) {
			price = new SearchItem();
			price.initFromKeyvalue(args_price);
			search_price_str.setText(price.getName());
		}
		// Both region levels are restored first, before either label is built, because the label
		// below needs both of them.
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
		// Builds the region label. It is district-street when both levels exist, the street alone
		// when the district name is empty, and the district alone when only it was passed. For
		// example, big named A and small named B gives A-B.
		String str = "";
		if (small != null) {
			if (big.getName().equals("")) {
				str = small.getName();
			} else {
				str = big.getName() + "-" + small.getName();
			}
		} else if (big != null) {
			str = big.getName();
		}

		search_region_str.setText(str);

		KeyValue args_area = (KeyValue) getIntent().getSerializableExtra(AREA);
		if (args_area != null) {
			area = new SearchItem();
			area.initFromKeyvalue(args_area);
			search_area_str.setText(args_area.getShowText());
		}
		MoreArguments m = (MoreArguments) getIntent().getSerializableExtra(MORE);
		if (m != null) {
			
			List<KeyValue> moreArgu = m.getMoreArgu();
			String b = "";
			String s = "";
			// Dispatches each entry on its argument name; entries whose names match no branch are
			// ignored.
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
				} else if (kv.getName().equals("sell_type")) {//type转property_type
					type = new SearchItem();
					type.initFromKeyvalue(kv);
					type.setArguKey("property_type");
					search_type_str.setText(type.getName());
				} else if (kv.getName().equals("rent_type")) {//type转property_type
					type = new SearchItem();
					type.initFromKeyvalue(kv);
					search_type_str.setText(type.getName());
					type.setArguKey("property_type");
				}else if (kv.getName().equals("apnt_time_key")) {
                    appoint_time = new SearchItem();
                    appoint_time.initFromKeyvalue(kv);
                    search_appoint_time_str.setText(appoint_time.getName());
                }
			}
			// Builds the range label: agency-broker when both texts are non-empty, and the agency
			// alone when only it is set. A broker with no agency text leaves the label unchanged.
			if (!b.equals("") && !s.equals("")) {
				search_range_str.setText(b + "-" + s);
			} else if (!b.equals("") && s.equals("")) {
				search_range_str.setText(b);
			}
			
		}

	}

	/**
	 * Every picker case first resets its row background to white, undoing the gray marker set in
	 * onClick. This runs even when the picker was cancelled. Only a RESULT_OK result reads the
	 * selection, and most cases update the label only when the returned item is non-null.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
        case REQUEST_SEARCH:
            if(resultCode==RESULT_OK){
                // The community picker returns its SearchInfoModel under the result key, and its
                // cmt_name is shown in the search field.
                search=(SearchInfoModel)data.getSerializableExtra("result");
                et_search.setText(search.getCmt_name());
            }
            break;
		case REQUEST_ORDER:
			search_order.setBackgroundResource(R.color.white);
			if (resultCode == RESULT_OK) {
				order = (SearchItem) data
						.getSerializableExtra("SearchItemSelectActivity.item.selected");
				if (order != null) {
					search_order_str.setText(order.getName());
				}

			}
			break;
		case REQUEST_RANGE:
			search_range.setBackgroundResource(R.color.white);
			if (resultCode == RESULT_OK) {
				range_big = (SearchItem) data
						.getSerializableExtra("MultipleChoiceActivity.big");
				range_small = (SearchItem) data
						.getSerializableExtra("MultipleChoiceActivity.small");
				// Builds the label in the same way as the region: the small name alone when big's
				// name is empty, otherwise big-small, and big's name alone when there is no small.
				String str = "";
				if (range_small != null) {
					if (range_big.getName().equals("")) {
						str = range_small.getName();
					} else {
						str = range_big.getName() + "-"
								+ range_small.getName();
					}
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
				if (type != null) {
					search_type_str.setText(type.getName());
				}
			}
			break;
		case REQUEST_REGION:
			search_region.setBackgroundResource(R.color.white);
			if (resultCode == RESULT_OK) {
				// isGoodHouse must match how onClick opened the picker. When false, the result
				// carries two levels from MultipleChoiceActivity; when true, it carries a single
				// item from SearchItemSelectActivity.
				if (!isGoodHouse) {
					big = (SearchItem) data
							.getSerializableExtra("MultipleChoiceActivity.big");
					small = (SearchItem) data
							.getSerializableExtra("MultipleChoiceActivity.small");
					String str = "";
					if (small != null) {
						if (big.getName().equals("")) {
							str = small.getName();
						} else {
							str = big.getName() + "-" + small.getName();
						}
					} else {
						str = big.getName();
					}
					search_region_str.setText(str);
				} else {
					// The single-level result sets only big, and small keeps whatever value it
					// already had.
					big = (SearchItem) data
							.getSerializableExtra("SearchItemSelectActivity.item.selected");
					String str = "";
					if (big != null) {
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
		case REQUEST_STATE:
			search_state.setBackgroundResource(R.color.white);
			if (resultCode == RESULT_OK) {
				state = (SearchItem) data
						.getSerializableExtra("SearchItemSelectActivity.item.selected");
				if (state != null) {
					search_state_str.setText(state.getName());
				}
			}
			break;
        // Stores the picked appointment time, which commitArgus sends under the item's own
        // argument key.
        case REQUEST_ORDER_TIME:
            search_appoint_time.setBackgroundResource(R.color.white);
            if(resultCode==RESULT_OK){
                appoint_time=(SearchItem)data.getSerializableExtra("SearchItemSelectActivity.item.selected");
                if(appoint_time!=null){
                    search_appoint_time_str.setText(appoint_time.getName());
                }
            }
		default:
			break;
		}
	}

	/**
	 * While false, region picking uses the two-level MultipleChoiceActivity; when true, it uses a
	 * flat district list.
	 */
	private boolean isGoodHouse = false;

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
        // Opens the community search, tagged with REQUEST_SEARCH both as its type and as its
        // request code.
        case R.id.et_search:
            intent=new Intent(this, SearchCooperationActivity.class);
            intent.putExtra("type", REQUEST_SEARCH);
            startActivityForResult(intent, REQUEST_SEARCH);
            break;
		case R.id.manage_back:
			finish();
			break;
		// commitArgus must run first so that agrs is filled. The list is then wrapped and returned
		// under the CustomerNeedListActivity.more.search key, and finish delivers it to the
		// caller.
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
			// Each picker row does nothing while houseConfig is null. Otherwise it grays the row
			// as a pressed marker, which onActivityResult clears. The sort options are passed
			// as-is, with no 不限 (no limit) entry added.
			if (MLSApplication.getInstance().houseConfig != null) {
				search_order.setBackgroundResource(R.color.line_gray);
				intent = new Intent(this, SearchItemSelectActivity.class);
				intent.putExtra("SearchItemSelectActivity.type",
						REQUEST_ORDER);

				SearchItems items = new SearchItems();
				items.setKv(MLSApplication.getInstance().houseConfig
						.getOrderby_id());
				intent.putExtra("SearchItemSelectActivity.items", items);
				// Passes the current selection so the picker can mark it; it is null when nothing
				// has been chosen yet.
				intent.putExtra("SearchItem", order);
				startActivityForResult(intent, REQUEST_ORDER);

			}
			break;
		case R.id.search_type:
			if (MLSApplication.getInstance().houseConfig != null) {
				search_type.setBackgroundResource(R.color.line_gray);
				intent = new Intent(this, SearchItemSelectActivity.class);
				intent.putExtra("SearchItemSelectActivity.type",
						REQUEST_TYPE);
				SearchItems items = new SearchItems();

				// Copies the config list before prepending, so the list held by houseConfig keeps
				// its size. The added 不限 (no limit) entry has key 0.
				List<KeyValue> list = new ArrayList<KeyValue>(MLSApplication.getInstance().houseConfig
						.getProperty_type());
				KeyValue kv = new KeyValue();
				kv.setKey(0);
				kv.setName("不限");
				list.add(0, kv);
				items.setKv(list);
				intent.putExtra("SearchItemSelectActivity.items", items);
				intent.putExtra("SearchItem", type);
				startActivityForResult(intent, REQUEST_TYPE);
			}
			break;
		case R.id.search_region:
			if (MLSApplication.getInstance().houseConfig != null) {
				search_region.setBackgroundResource(R.color.line_gray);
				// The two-level picker receives streets as details and districts as groups, plus
				// both current levels. The flat picker gets districts with a key-0 不限 entry and
				// marks the current big.
				if (!isGoodHouse) {
					Intent i = new Intent(this, MultipleChoiceActivity.class);
					MultiChoiceModel model = new MultiChoiceModel();
					model.setDetails(MLSApplication.getInstance().houseConfig
							.getStreet());
					model.setGroups(MLSApplication.getInstance().houseConfig
							.getDistrict());
					i.putExtra("MultipleChoiceActivity.model", model);
					i.putExtra("MultipleChoiceActivity.type", 100);
					i.putExtra("multiple.serach_big", big);
					i.putExtra("multiple.serach_small", small);
					startActivityForResult(i, REQUEST_REGION);
				} else {
					intent = new Intent(this, SearchItemSelectActivity.class);
					intent.putExtra("SearchItemSelectActivity.type",
							REQUEST_REGION);
					intent.putExtra("isRegion", true);
					SearchItems items = new SearchItems();
					List<KeyValue> list = new ArrayList<KeyValue>(MLSApplication.getInstance().houseConfig
							.getDistrict());
					KeyValue kv = new KeyValue();
					kv.setKey(0);
					kv.setName("不限");
					list.add(0, kv);
					items.setKv(list);
					intent.putExtra("SearchItemSelectActivity.items", items);
					intent.putExtra("SearchItem", big);
					startActivityForResult(intent, REQUEST_REGION);
				}

			}
			break;
		case R.id.search_price:
			if (MLSApplication.getInstance().houseConfig != null) {
				search_price.setBackgroundResource(R.color.line_gray);
				intent = new Intent(this, SearchItemSelectActivity.class);
				intent.putExtra("SearchItemSelectActivity.type",
						REQUEST_PRICE);
				SearchItems items = new SearchItems();
				List<KeyValue> list;
				// The sale or rent price list is chosen by houseIsBuy, which must agree with the
				// caption set in initView.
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
				intent = new Intent(this, SearchItemSelectActivity.class);
				intent.putExtra("SearchItemSelectActivity.type",
						REQUEST_AREA);
				SearchItems items = new SearchItems();
				List<KeyValue> list;
				// The area list follows the same buy/rent switch as price and also gets a key-0 不限
				// entry.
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
				intent = new Intent(this, SearchItemSelectActivity.class);
				intent.putExtra("SearchItemSelectActivity.type",
						REQUEST_HUXING);
				SearchItems items = new SearchItems();
				// Room options are passed straight from houseConfig, with no 不限 entry prepended.
				items.setKv(MLSApplication.getInstance().houseConfig.getRoom());
				intent.putExtra("SearchItemSelectActivity.items", items);
				intent.putExtra("SearchItem", huxing);
				startActivityForResult(intent, REQUEST_HUXING);
			}
			break;
		case R.id.search_nature:
			if (MLSApplication.getInstance().houseConfig != null) {
				search_nature.setBackgroundResource(R.color.line_gray);
				intent = new Intent(this, SearchItemSelectActivity.class);
				intent.putExtra("SearchItemSelectActivity.type",
						REQUEST_NATURE);
				SearchItems items = new SearchItems();
				// The nature row uses the same property_type options as the type row, but without
				// a 不限 entry.
				List<KeyValue> list = new ArrayList<KeyValue>(MLSApplication.getInstance().houseConfig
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
				intent = new Intent(this, SearchItemSelectActivity.class);
				intent.putExtra("SearchItemSelectActivity.type",
						REQUEST_SHARE);
				SearchItems items = new SearchItems();
				List<KeyValue> list = new ArrayList<KeyValue>(MLSApplication.getInstance().houseConfig
						.getIs_share());
				// Adds a 不限 entry only when the first option is not already one, so a config that
				// starts with it is not given a second. This entry uses key -1, whereas type,
				// price and area use 0.
				if (!list.get(0).getName().equals("不限")) {
					KeyValue kv = new KeyValue();
					kv.setKey(-1);
					kv.setName("不限");
					list.add(0, kv);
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
				intent = new Intent(this, SearchItemSelectActivity.class);
				intent.putExtra("SearchItemSelectActivity.type",
						REQUEST_STATE);
				SearchItems items = new SearchItems();
				List<KeyValue> list = new ArrayList<KeyValue>(MLSApplication.getInstance().houseConfig
						.getStatus());
				if (!list.get(0).getName().equals("不限")) {
					KeyValue kv = new KeyValue();
					kv.setKey(-1);
					kv.setName("不限");
					list.add(0, kv);
				}
				// The copy is shallow, so relabelling a status whose name starts with 暂不 to the
				// sale form 暂不售 or the rent form 暂不租 also renames the KeyValue object held by
				// houseConfig.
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
        case R.id.search_order_time:
            if (MLSApplication.getInstance().houseConfig != null) {
                search_appoint_time.setBackgroundResource(R.color.line_gray);
                intent = new Intent(this, SearchItemSelectActivity.class);
                intent.putExtra("SearchItemSelectActivity.type",
                        REQUEST_ORDER_TIME);

                SearchItems items = new SearchItems();
                List<KeyValue> list = new ArrayList<KeyValue>(MLSApplication.getInstance().houseConfig
                        .getApnt_time());
                // The appointment-time list gets a 不限 entry with key 0, added only when the list
                // does not already start with one.
                if (!list.get(0).getName().equals("不限")) {
                    KeyValue kv = new KeyValue();
                    kv.setKey(0);
                    kv.setName("不限");
                    list.add(0, kv);
                }
                items.setKv(list);
                intent.putExtra("SearchItemSelectActivity.items", items);
                intent.putExtra("SearchItem", appoint_time);
                startActivityForResult(intent, REQUEST_ORDER_TIME);

            }
            break;
		default:
			break;
		}
	}

	/**
	 * Filled by commitArgus, which only appends and never clears it.
	 */
	List<KeyValue> agrs = new ArrayList<KeyValue>();

	/**
	 * Turns each non-null selection into a KeyValue whose key is the option key, whose name is the
	 * item's argument key and whose showText is its label. Output order is share, state, nature,
	 * huxing, area, price, small, big, block_id, order, range_big, range_small, type,
	 * appoint_time.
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
            KeyValue kv=new KeyValue();
            // The community key is held as a string and parsed to int here, so it must be numeric.
            // This entry has no showText.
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
        if(appoint_time!=null){
            KeyValue kv=new KeyValue();
            kv.setKey(appoint_time.getKey());
            kv.setName(appoint_time.getArguKey());
            kv.setShowText(appoint_time.getName());
            agrs.add(kv);
        }
	}

	/**
	 * 获取经纪人
	 */
	class GetBrokerList extends HasHeadListWithoutListviewAsyncTask<BrokerModel> {


		/**
		 * Agency whose brokers are requested in onDoInBackgroup.
		 */
		private String agency_id;

		/**
		 * Every callback adds one AgencyInfoModel named after name to agencys. When result is
		 * null, the model gets an empty broker list, so the agency still appears.
		 */
		public GetBrokerList(String agency_id, final String name) {

			super(CustomerOrderMoreActivity.this, new BrokerModel(),new HasHeadListWithoutListviewAsyncTask.DealListResultListener<BrokerModel>() {
				@Override
				public void dealResult(List<BrokerModel> result) {
					if (result != null) {
						AgencyInfoModel aim = new AgencyInfoModel();
						aim.setBrokerlist(result);
						aim.setName(name);
						System.out.println(name + " 经纪人信息已经拿到了");
						agencys.add(aim);
					} else {
						AgencyInfoModel aim = new AgencyInfoModel();
						aim.setBrokerlist(new ArrayList<BrokerModel>());
						aim.setName(name);
						agencys.add(aim);
					}
				
				}
			});
			this.agency_id = agency_id;
		}

		/**
		 * Fetches the broker list for agency_id through the application's API. The declared
		 * network, API and parse exceptions are left to the base task to handle.
		 */
		@Override
		public HasHeadResult onDoInBackgroup()
				throws NetworkUnavailableException, HtppApiException,
				HttpParseException {

			return MLSApplication.getInstance().getApi()
					.getBrokerListTask(agency_id);
		}


	}
}
