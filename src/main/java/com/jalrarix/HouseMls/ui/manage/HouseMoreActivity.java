/*
 * Lets the user edit the filters for a house-listing search and returns them to the screen that
 * opened it. preparedCreate reads the launch flags, initView binds each filter row and registers
 * this activity as the click listener, and initData restores earlier selections from the Intent
 * extras into SearchItem fields and row labels. Clicking a row opens a picker with
 * startActivityForResult, and onActivityResult stores the returned selection and relabels the row.
 * On commit, commitArgus turns every non-null selection into a KeyValue in agrs, which is sent
 * back in the result Intent along with the floor range. initData writes into views that initView
 * looks up, so it relies on initView having run first.
 */
package com.jalrarix.HouseMls.ui.manage;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.jalrarix.HouseMls.ui.manage.model.AgencyInfoModel;
import com.jalrarix.HouseMls.ui.manage.model.BrokerModel;
import com.jalrarix.HouseMls.ui.manage.model.ConfigStatic;
import com.jalrarix.HouseMls.ui.manage.model.HouseListModel;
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
 * 搜索更多界面
 */
public class HouseMoreActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Price-column label, set to "售价" or "租金" from ConfigStatic.houseIsBuy in initView; in
	 * good-house mode initData overrides it from the ARG_IS_SELL extra.
	 */
	private TextView				sellOrRent;

	private TextView				commit;
	private ImageView back;

	/**
	 * Each filter uses a row layout (the click target), a label TextView and a SearchItem; a null
	 * SearchItem means nothing was chosen, and commitArgus then leaves that filter out.
	 */
	private RelativeLayout			search_order;
	private TextView				search_order_str;
	private SearchItem				order;

	private RelativeLayout			search_range;
	private TextView				search_range_str;
	private SearchItem				range;

	/**
	 * Free-text box; commitArgus sends its text as "broker_block_name", or as "block_id" as well
	 * when fromgoodhouse is set.
	 */
	private EditText				et_search;
	/**
	 * Filled only by a REQUEST_SEARCH result; its Cmt_name is copied into et_search.
	 */
	private SearchInfoModel			search;

	private RelativeLayout			search_type;
	private TextView				search_type_str;
	private SearchItem				type;

	private RelativeLayout			search_region;
	private TextView				search_region_str;
	/**
	 * Two-level region choice; big is the group, small the detail inside it, and the label reads
	 * "big-small" when both have names.
	 */
	private SearchItem				big;
	private SearchItem				small;

	private RelativeLayout			search_price;
	private TextView				search_price_str;
	private SearchItem				price;

	private RelativeLayout			search_area;
	private TextView				search_area_str;
	private SearchItem				area;

	private RelativeLayout			search_huxing;
	private TextView				search_huxing_str;
	private SearchItem				huxing;

	private RelativeLayout			search_nature;
	private TextView				search_nature_str;
	private SearchItem				nature;

	private RelativeLayout			search_share;
	private TextView				search_share_str;
	private SearchItem				share;

	private RelativeLayout			search_state;
	private TextView				search_state_str;
	private SearchItem				state;

	private RelativeLayout			search_createtime;
	private TextView				search_createtime_str;
	private SearchItem				createtime;

	private RelativeLayout			search_sync;
	private TextView				search_sync_str;
	private SearchItem				sync_fang100;

	/**
	 * Floor filter; it is kept as a flag plus two strings rather than a SearchItem, and is
	 * returned as separate extras instead of going through agrs.
	 */
	private RelativeLayout search_louceng;
	private TextView search_louceng_str;
	/**
	 * True means no floor limit and the label shows "不限"; otherwise the label is min_floor + "-" +
	 * max_floor + "层".
	 */
	private boolean isUnlimted;
	private String min_floor;
	private String max_floor;
	
	/** 经纪人列表 **/
	List<BrokerModel>				brokerList	= new ArrayList<BrokerModel>();
	/**
	 * Filled by GetBrokerList callbacks, one AgencyInfoModel per finished request.
	 */
	List<AgencyInfoModel>			agencys		= new ArrayList<AgencyInfoModel>();
	
	/**
	 * Read from the "isPerson" extra with default true and passed back unchanged on commit.
	 */
	private boolean isPerson;
	
	/**是否浏览公开其他人电话	**/
	private boolean view_other_per;
	/**
	 * Only its null check is used here: the range picker opens only when the AGENCY extra was
	 * supplied.
	 */
	private HouseListModel houseList;
	
	/**
	 * When true, initData hides the range and share rows.
	 */
	private boolean isCooper=false;

	
	/**
	 * Extra keys under which the caller passes current selections; price, area and the region
	 * levels come as single KeyValue objects, the rest inside a MoreArguments under MORE.
	 */
	public static final String AGENCY = "HouseMoreActivity.agency";
	public static final String ISPERSON = "HouseMoreActivity.ISPERSON";
	public static final String PRICE = "HouseMoreActivity.PRICE";
	public static final String AREA = "HouseMoreActivity.AREA";
	public static final String LIST_AREA = "HouseMoreActivity.area.index";
	public static final String REGION_BIG = "HouseMoreActivity.REGION_BIG";
	public static final String REGION_SMALL = "HouseMoreActivity.REGION_SMALL";
	public static final String MORE = "HouseMoreActivity.more";
	/**
	 * Request codes for the pickers; onActivityResult routes results by these values, so each must
	 * stay distinct.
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
	
	public static final int REQUEST_SYNC_FANG100 = 1021;
	public static final int REQUEST_SHANGJIN = 1020;
	
	public static final int REQUEST_APPOINT_TIME = 1022;
	public static final int REQUEST_JIANGLI = 1023;
	public static final int REQUEST_LOUCENG = 1024;
	public static final int REQUEST_FLOOR = 1025;
	public static final int REQUEST_CREATETIME = 1026;
	public static final int REQUEST_FORWARD = 1027;
	public static final int REQUEST_FITMENT = 1028;
	public static final int REQUEST_TIME = 1029;
	public static final int REQUEST_FROM = 1030;
	
	public static final String ARG_VIEW_TYPE = "view_type";
	//是否从好房组合发布过来的
	private boolean fromgoodhouse;
	public static final String ARG_GOOD_HOUSE = "goodhouse";
	public static final String ARG_IS_SELL = "isSell";
	
	private boolean add_edit;
	
	public static final int VIEW_TYPE_GOODHOUSE = 1;
	
	private RelativeLayout search_forward;
	private TextView search_forward_str;
	private SearchItem forward;
	
	private RelativeLayout search_fitment;
	private TextView search_fitment_str;
	private SearchItem fitment;
	
	private SearchItem time;
	private RelativeLayout search_valid_time;
	private TextView search_valid_time_str;

	private SearchItem from;
	private RelativeLayout search_source_from;
	private TextView search_source_from_str;
	

	/**
	 * Read from ARG_GOOD_HOUSE in initData; it picks which rows are visible and whether the region
	 * picker uses the cj_ street and district lists.
	 */
	private boolean isGoodHouse=false;

	/**
	 * Result list, rebuilt from the current fields each time commitArgus runs.
	 */
	List<KeyValue> agrs=new ArrayList<KeyValue>();
	
	private String house_name;
	
	/**
	 * Reads the launch flags before any view is bound; initView needs fromgoodhouse to decide
	 * whether et_search gets a click listener.
	 */
	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.search_house_match_layout);
		houseList=(HouseListModel)getIntent().getSerializableExtra(AGENCY);
		isCooper=getIntent().getBooleanExtra("isCooper", false);
		isPerson=getIntent().getBooleanExtra("isPerson", true);
		fromgoodhouse=getIntent().getBooleanExtra("fromgoodhouse", false);
		add_edit=getIntent().getBooleanExtra("add_edit", false);
	}

	/**
	 * Binds every filter row, label and the back and commit buttons, all routed to onClick; the
	 * price label's first text depends on the static ConfigStatic.houseIsBuy.
	 */
	@Override
	protected void initView() {
		sellOrRent=(TextView)findViewById(R.id.search_more_sellorrent);
		if(ConfigStatic.houseIsBuy){
			sellOrRent.setText("售价");
		}
		else{
			sellOrRent.setText("租金");
		}
		commit = (TextView) findViewById(R.id.commit);
		commit.setOnClickListener(this);

		et_search = (EditText) findViewById(R.id.et_search);
		// In good-house mode the box gets no click listener, so taps only place the cursor for
		// typing.
		if (!fromgoodhouse)
			et_search.setOnClickListener(this);

		search_forward=(RelativeLayout) findViewById(R.id.search_forward);
		search_forward.setOnClickListener(this);
		search_forward_str=(TextView) findViewById(R.id.search_forward_str);
		
		search_fitment=(RelativeLayout) findViewById(R.id.search_fitment);
		search_fitment.setOnClickListener(this);
		search_fitment_str=(TextView) findViewById(R.id.search_fitment_str);
		
		search_source_from=(RelativeLayout) findViewById(R.id.search_source_from);
		search_source_from.setOnClickListener(this);
		search_source_from_str=(TextView) findViewById(R.id.search_source_from_str);
		
		search_valid_time=(RelativeLayout) findViewById(R.id.search_valid_time);
		search_valid_time.setOnClickListener(this);
		search_valid_time_str=(TextView) findViewById(R.id.search_valid_time_str);
		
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
		
		search_sync = (RelativeLayout) findViewById(R.id.search_sync);
		search_sync.setOnClickListener(this);
		search_sync_str = (TextView) findViewById(R.id.search_sync_str);

		search_louceng = (RelativeLayout) findViewById(R.id.search_louceng);
		search_louceng.setOnClickListener(this);
		search_louceng_str = (TextView) findViewById(R.id.search_louceng_str);

		search_createtime = (RelativeLayout) findViewById(R.id.search_createtime);
		search_createtime.setOnClickListener(this);
		search_createtime_str=(TextView) findViewById(R.id.search_createtime_str);
		
		back = (ImageView) findViewById(R.id.manage_back);
		back.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		
		// Must run first: it sets view_other_per, which the visibility branch below reads.
		getIntentData();

		

		// In cooperation mode the range and share filters are hidden regardless of the branches
		// below.
		if(isCooper){
			search_range.setVisibility(View.GONE);
			search_share.setVisibility(View.GONE);
		}
		
		isGoodHouse = getIntent().getBooleanExtra(ARG_GOOD_HOUSE, false);
		boolean isSell=getIntent().getBooleanExtra(ARG_IS_SELL, false);
			// Good-house mode hides ten standard rows and leaves forward, fitment, source and
			// valid-time visible; otherwise it is the other way round, and those four rows are
			// hidden.
			if(isGoodHouse){

				search_share.setVisibility(View.GONE);
				search_order.setVisibility(View.GONE);
				search_nature.setVisibility(View.GONE);
				search_range.setVisibility(View.GONE);
				search_state.setVisibility(View.GONE);
				search_sync.setVisibility(View.GONE);
				search_region.setVisibility(View.GONE);
				search_price.setVisibility(View.GONE);
				search_area.setVisibility(View.GONE);
				search_createtime.setVisibility(View.GONE);
				// Replaces the label chosen in initView; here the caller decides sale or rent
				// through ARG_IS_SELL, default false, which gives "租金".
				if(isSell)
					sellOrRent.setText("售价");
				else
					sellOrRent.setText("租金");
			}else{
				// Without permission to see others' listings there is nothing to choose between,
				// so the range row is dropped.
				if(!view_other_per){
					search_range.setVisibility(View.GONE);
				}
				
				search_forward.setVisibility(View.GONE);
				search_fitment.setVisibility(View.GONE);
				search_source_from.setVisibility(View.GONE);
				search_valid_time.setVisibility(View.GONE);
			}
			// An incoming house_name fills the box; when it is missing or empty, a hint is shown
			// instead.
			if(fromgoodhouse){
				house_name = getIntent().getStringExtra("house_name");
				if(TextUtils.isEmpty(house_name))
				et_search.setHint("请输入楼盘、板块名称");
				else
					et_search.setText(house_name);
			}
		else{
			// getIntentData may already have put a restored broker_block_name in the box, so the
			// hint is set only when the box is still empty.
			if(TextUtils.isEmpty(et_search.getText().toString()))
				et_search.setHint("楼盘名、经纪人姓名、业主电话");
		}
	}
	
	/**
	 * Restores the caller's current filters. Each KeyValue found becomes a SearchItem through
	 * initFromKeyvalue, and its row label is set to the item's name, so a reopened screen shows
	 * and resends the same choices.
	 */
	private void getIntentData() {
		// Default true, so a caller that passes no floor data sees "不限"; for example isUnlimted
		// false with minfloor "3" and maxfloor "10" shows "3-10层".
		isUnlimted = getIntent().getBooleanExtra("isUnlimted", true);
		min_floor = getIntent().getStringExtra("minfloor");
		max_floor = getIntent().getStringExtra("maxfloor");
		
		if (isUnlimted) {
			search_louceng_str.setText("不限");
		} else {
			search_louceng_str.setText(min_floor + "-" + max_floor + "层");
		}
		
	
		// Price comes as its own extra rather than inside MORE; absent means price stays null and
		// the label keeps its layout text.
		KeyValue args_price = (KeyValue) getIntent().getSerializableExtra(PRICE);
		if (args_price != null) {
			price = new SearchItem();
			price.initFromKeyvalue(args_price);
			search_price_str.setText(price.getName());

		}
		
		/** 浏览公开其他人电话 **/ 
		view_other_per=getIntent().getBooleanExtra("view_other_per",true);
	
		
		
		KeyValue args_area = (KeyValue) getIntent().getSerializableExtra(AREA);
		if (args_area != null) {
			area = new SearchItem();
			area.initFromKeyvalue(args_area);
			search_area_str.setText(area.getName());
		}
		// The MORE list is matched by each KeyValue's name, which is the argument key, so a name
		// of "status" fills state and "room" fills huxing; names not listed are ignored.
		MoreArguments m = (MoreArguments) getIntent().getSerializableExtra(MORE);
		if (m != null) {
			List<KeyValue> moreArgu = m.getMoreArgu();
			// b collects the range text; s stays "" in this loop, so after it the range label is b
			// alone whenever b is non-empty.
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
				}else if(kv.getName().equals("create_time_range")){
					createtime=new SearchItem();
					createtime.initFromKeyvalue(kv);
					search_createtime_str.setText(createtime.getName());
				} 
				else if (kv.getName().equals("nature")) {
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
				} else if (kv.getName().equals("range")) {
					// For range the label comes from the entry's show text after the loop, not
					// from the SearchItem name as for the other filters.
					range = new SearchItem();
					range.initFromKeyvalue(kv);
					b = (kv.getShowText());
				}else if(kv.getName().equals("sell_type")){
					type = new SearchItem();
					type.initFromKeyvalue(kv);
					type.setArguKey("property_type");
					search_type_str.setText(type.getName());
				}else if(kv.getName().equals("rent_type")){
					type = new SearchItem();
					type.initFromKeyvalue(kv);
					search_type_str.setText(type.getName());
					type.setArguKey("property_type");
				}else if(kv.getName().equals("is_outside")){
					sync_fang100=new SearchItem();
					sync_fang100.initFromKeyvalue(kv);
					search_sync_str.setText(sync_fang100.getName());
					sync_fang100.setArguKey("is_outside");
				}else if(kv.getName().equals("broker_block_name")){
					et_search.setText(kv.getShowText());
				}else if(kv.getName().equals("fitment")){
					fitment=new SearchItem();
					fitment.initFromKeyvalue(kv);
					search_fitment_str.setText(fitment.getName());
					fitment.setArguKey("fitment");
				}else if(kv.getName().equals("forward")){
					forward=new SearchItem();
					forward.initFromKeyvalue(kv);
					search_forward_str.setText(forward.getName());
					forward.setArguKey("forward");
				}else if(kv.getName().equals("valid_time")){
					time=new SearchItem();
					time.initFromKeyvalue(kv);
					search_valid_time_str.setText(time.getName());
					time.setArguKey("valid_time");
				}else if(kv.getName().equals("source_from")){
					from=new SearchItem();
					from.initFromKeyvalue(kv);
					search_source_from_str.setText(from.getName());
					from.setArguKey("source_from");
				}
				
			}
			if (!b.equals("") && !s.equals("")) {
				search_range_str.setText(b + "-" + s);
			} else if (!b.equals("") && s.equals("")) {
				search_range_str.setText(b);
			}

		}
		// The region levels are restored separately and only then combined into one label below.
		KeyValue args_region_bg = (KeyValue) getIntent().getSerializableExtra(REGION_BIG);
		if (args_region_bg != null) {
			big = new SearchItem();
			big.initFromKeyvalue(args_region_bg);
		}

		KeyValue args_region_small = (KeyValue) getIntent().getSerializableExtra(REGION_SMALL);
		if (args_region_small != null) {
			small = new SearchItem();
			small.initFromKeyvalue(args_region_small);
		}
		// Label rules: small with an empty big name shows small only, both show "big-small", only
		// big shows big, and an empty result becomes "不限"; for example big "A" with small "B"
		// gives "A-B".
		String str = "";
		if (small != null) {
			if (big.getName().equals(""))
				str = small.getName();
			else
				str = big.getName() + "-" + small.getName();
		} else if (big != null) {
			str = big.getName();
		}
		if (TextUtils.isEmpty(str))
			str = "不限";

		search_region_str.setText(str);
	}

	/**
	 * 活动结果回调
	 * 
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Each picker case first resets its row background to white, undoing the gray set in
		// onClick, whatever the result code; only RESULT_OK replaces the stored choice, so
		// cancelling keeps the previous selection.
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Result of the separate search screen; its Cmt_name becomes the box text and so is sent
		// later as broker_block_name.
		case REQUEST_SEARCH:
			if (resultCode == RESULT_OK) {
				search = (SearchInfoModel) data.getSerializableExtra("result");
				et_search.setText(search.getCmt_name());
			}
			break;
		case REQUEST_ORDER:
			search_order.setBackgroundResource(R.color.white);
			if (resultCode == RESULT_OK) {
				// Single-choice pickers return their pick under
				// "SearchItemSelectActivity.item.selected"; a null pick keeps the old label.
				order = (SearchItem) data.getSerializableExtra("SearchItemSelectActivity.item.selected");
				if (order != null)
					search_order_str.setText(order.getName());
			}
			break;
		case REQUEST_RANGE:
			search_range.setBackgroundResource(R.color.white);
			if (resultCode == RESULT_OK) {
				range = (SearchItem) data.getSerializableExtra("SearchItemSelectActivity.item.selected");
				String str = range.getName();
				search_range_str.setText(str);
			}
			break;
		case REQUEST_TYPE:
			search_type.setBackgroundResource(R.color.white);
			if (resultCode == RESULT_OK) {
				type = (SearchItem) data.getSerializableExtra("SearchItemSelectActivity.item.selected");
				if (type != null)
					search_type_str.setText(type.getName());
			}
			break;
		case REQUEST_REGION:
			search_region.setBackgroundResource(R.color.white);
			if (resultCode == RESULT_OK) {
				// The region picker returns both levels under separate keys, and the label is
				// built as in getIntentData: small alone when big's name is empty, "big-small"
				// when both are present, otherwise big.
				big = (SearchItem) data.getSerializableExtra("MultipleChoiceActivity.big");
				small = (SearchItem) data.getSerializableExtra("MultipleChoiceActivity.small");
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

			break;
		case REQUEST_PRICE:
			search_price.setBackgroundResource(R.color.white);
			if (resultCode == RESULT_OK) {
				price = (SearchItem) data.getSerializableExtra("SearchItemSelectActivity.item.selected");
				if (price != null)
					search_price_str.setText(price.getName());
			}

			break;
		case REQUEST_AREA:
			search_area.setBackgroundResource(R.color.white);
			if (resultCode == RESULT_OK) {
				area = (SearchItem) data.getSerializableExtra("SearchItemSelectActivity.item.selected");
				if (area != null)
					search_area_str.setText(area.getName());
			}
			break;
		case REQUEST_HUXING:
			search_huxing.setBackgroundResource(R.color.white);
			if (resultCode == RESULT_OK) {
				huxing = (SearchItem) data.getSerializableExtra("SearchItemSelectActivity.item.selected");
				if (huxing != null)
					search_huxing_str.setText(huxing.getName());
			}
			break;
		case REQUEST_NATURE:
			search_nature.setBackgroundResource(R.color.white);
			if (resultCode == RESULT_OK) {
				nature = (SearchItem) data.getSerializableExtra("SearchItemSelectActivity.item.selected");
				if (nature != null)
					search_nature_str.setText(nature.getName());
			}
			break;
		case REQUEST_SHARE:
			search_share.setBackgroundResource(R.color.white);
			if (resultCode == RESULT_OK) {
				share = (SearchItem) data.getSerializableExtra("SearchItemSelectActivity.item.selected");
				if (share != null)
					search_share_str.setText(share.getName());
			}
			break;
		case REQUEST_STATE:
			search_state.setBackgroundResource(R.color.white);
			if (resultCode == RESULT_OK) {
				state = (SearchItem) data.getSerializableExtra("SearchItemSelectActivity.item.selected");
				if (state != null)
					search_state_str.setText(state.getName());
			}
			break;
		case REQUEST_SYNC_FANG100:
			search_sync.setBackgroundResource(R.color.white);
			if (resultCode == RESULT_OK) {
				sync_fang100 = (SearchItem) data.getSerializableExtra("SearchItemSelectActivity.item.selected");
				if (sync_fang100 != null)
					search_sync_str.setText(sync_fang100.getName());
			}
			break;
		case REQUEST_FLOOR:
			search_louceng.setBackgroundResource(R.color.white);
			if (resultCode == RESULT_OK) {
				// Unlike getIntentData, a missing flag here defaults to false, and the returned
				// strings then make up the "min-max层" label.
				isUnlimted = data.getBooleanExtra("isUnlimted", false);
				min_floor = data.getStringExtra("minfloor");
				max_floor = data.getStringExtra("maxfloor");
				if (isUnlimted) {
					search_louceng_str.setText("不限");
				} else {
					search_louceng_str.setText(min_floor + "-" + max_floor + "层");
				}
			}
			break;
		case REQUEST_CREATETIME:
			search_createtime.setBackgroundResource(R.color.white);
			if (resultCode == RESULT_OK) {
				createtime = (SearchItem) data.getSerializableExtra("SearchItemSelectActivity.item.selected");
				if (createtime != null)
					search_createtime_str.setText(createtime.getName());
			}
			break;
		case REQUEST_FORWARD:
			search_forward.setBackgroundResource(R.color.white);
			if (resultCode == RESULT_OK) {
				forward = (SearchItem) data.getSerializableExtra("SearchItemSelectActivity.item.selected");
				if (forward != null)
					search_forward_str.setText(forward.getName());
			}
			break;

		case REQUEST_FITMENT:
			search_fitment.setBackgroundResource(R.color.white);
			if (resultCode == RESULT_OK) {
				fitment = (SearchItem) data.getSerializableExtra("SearchItemSelectActivity.item.selected");
				if (fitment != null)
					search_fitment_str.setText(fitment.getName());
			}
			break;
			
		case REQUEST_TIME:
			search_valid_time.setBackgroundResource(R.color.white);
			if (resultCode == RESULT_OK) {
				time = (SearchItem) data.getSerializableExtra("SearchItemSelectActivity.item.selected");
				if (time != null)
					search_valid_time_str.setText(time.getName());
			}
			break;
		case REQUEST_FROM:
			search_source_from.setBackgroundResource(R.color.white);
			if (resultCode == RESULT_OK) {
				from = (SearchItem) data.getSerializableExtra("SearchItemSelectActivity.item.selected");
				if (from != null)
					search_source_from_str.setText(from.getName());
			}
			break;
		default:
			break;
		}

	}

	@Override
	public void onClick(View v) {
		// Shared Intent slot for the pickers that use the common SearchItemSelectActivity.
		Intent i = null;
		switch (v.getId()) {
		case R.id.et_search:
			if (!fromgoodhouse) {
			}
			break;
		//返回键
		case R.id.manage_back:
			finish();
			break;
		// Builds agrs, wraps it in a MoreChoiceArgus under "HouseManagementActivity.more.search",
		// adds isPerson and the floor fields, and finishes with a result.
		case R.id.commit:
			commitArgus();
			MoreChoiceArgus mca=new MoreChoiceArgus();
			mca.setArgs(agrs);
			Intent back=new Intent();
			if(fromgoodhouse){
				String house_name = et_search.getText().toString().trim();
				// The name goes back only when non-empty after trimming, so an empty box sends no
				// house_name extra.
				if(!TextUtils.isEmpty(house_name))
				back.putExtra("house_name", house_name);
			}
			back.putExtra("HouseManagementActivity.more.search",mca);
			back.putExtra("isPerson", isPerson);
			back.putExtra("isUnlimted", isUnlimted);
			back.putExtra("minfloor", min_floor);
			back.putExtra("maxfloor", max_floor);
			// -1 is the value of Activity.RESULT_OK.
			setResult(-1,back);
			finish();
			break;
		// Each picker opens only when houseConfig is loaded; otherwise the click does nothing. The
		// row turns gray while its picker is open.
		case R.id.search_order:
			if (MLSApplication.getInstance().houseConfig != null) {
				search_order.setBackgroundResource(R.color.line_gray);
				i = new Intent(this, SearchItemSelectActivity.class);
				i.putExtra("SearchItemSelectActivity.type", REQUEST_ORDER);
				SearchItems items = new SearchItems();
				items.setKv(MLSApplication.getInstance().houseConfig.getOrderby_id());
				i.putExtra("SearchItemSelectActivity.items", items);
				// The current selection goes along as "SearchItem" so the picker can start from
				// it; null when nothing is chosen yet.
				i.putExtra("SearchItem", order);
				startActivityForResult(i, REQUEST_ORDER);
			}

			break;
		case R.id.search_range:
			// Range options are built here rather than from houseConfig: key 1 always, keys 2 and
			// 3 only when view_other_per is true, so without that permission the picker lists one
			// option.
			if (houseList!=null) {
				search_range.setBackgroundResource(R.color.line_gray);
				i = new Intent(this, SearchItemSelectActivity.class);
				i.putExtra("SearchItemSelectActivity.type", REQUEST_RANGE);
				SearchItems items = new SearchItems();
				List<KeyValue> list=new ArrayList<KeyValue>();
				KeyValue k1=new KeyValue();
				k1.setKey(1);
				k1.setName("本人房源");
				list.add(k1);
				
				if(view_other_per){
					KeyValue k2=new KeyValue();
					k2.setKey(2);
					k2.setName("公司房源");
					list.add(k2);
					
					KeyValue k3=new KeyValue();
					k3.setKey(3);
					k3.setName("门店房源");
					list.add(k3);
				}
				items.setKv(list);  
				i.putExtra("is_rang_key", true);
				i.putExtra("SearchItemSelectActivity.items", items);
				i.putExtra("SearchItem", range);
				startActivityForResult(i, REQUEST_RANGE);
			}

			break;
		case R.id.search_type:
			if (MLSApplication.getInstance().houseConfig != null) {
				search_type.setBackgroundResource(R.color.line_gray);
				i = new Intent(this, SearchItemSelectActivity.class);
				i.putExtra("SearchItemSelectActivity.type", REQUEST_TYPE);
				SearchItems items = new SearchItems();
				// A new ArrayList is used so that prepending the "不限" entry with key 0 leaves the
				// list held by houseConfig unchanged.
				List<KeyValue> list = new ArrayList<KeyValue>(MLSApplication.getInstance().houseConfig.getProperty_type());
				KeyValue kv = new KeyValue();
				kv.setKey(0);
				kv.setName("不限");
				list.add(0, kv);
				items.setKv(list);
				i.putExtra("SearchItemSelectActivity.items", items);
				i.putExtra("SearchItem", type);
				startActivityForResult(i, REQUEST_TYPE);
			}
			break;
		case R.id.search_region:
			if (MLSApplication.getInstance().houseConfig != null) {
				search_region.setBackgroundResource(R.color.line_gray);
				// Both branches open the same two-level picker with type 100 and the current big
				// and small; good-house mode uses the cj_ street and district lists instead of the
				// standard ones.
				if (!isGoodHouse) {
				i = new Intent(this, MultipleChoiceActivity.class);
				MultiChoiceModel model = new MultiChoiceModel();
				model.setDetails(MLSApplication.getInstance().houseConfig.getStreet());
				model.setGroups(MLSApplication.getInstance().houseConfig.getDistrict());
				i.putExtra("MultipleChoiceActivity.model", model);
				i.putExtra("MultipleChoiceActivity.type", 100);
				i.putExtra("multiple.serach_big", big);
				i.putExtra("multiple.serach_small", small);
				startActivityForResult(i, REQUEST_REGION);
				} else {
					i = new Intent(this, MultipleChoiceActivity.class);
					MultiChoiceModel model = new MultiChoiceModel();
					model.setDetails(MLSApplication.getInstance().houseConfig.getCj_street());
					model.setGroups(MLSApplication.getInstance().houseConfig.getCj_district());
					i.putExtra("MultipleChoiceActivity.model", model);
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
				i = new Intent(this, SearchItemSelectActivity.class);
				i.putExtra("SearchItemSelectActivity.type", REQUEST_PRICE);
				SearchItems items = new SearchItems();
				List<KeyValue> list;
				// Price options follow ConfigStatic.houseIsBuy, sale prices when true and rent
				// prices otherwise, with "不限" key 0 prepended.
				if(ConfigStatic.houseIsBuy)
					list = new ArrayList<KeyValue>(MLSApplication.getInstance().houseConfig.getSell_price());
				else{
					list = new ArrayList<KeyValue>(MLSApplication.getInstance().houseConfig.getRent_price());
				}
				KeyValue kv = new KeyValue();
				kv.setKey(0);
				kv.setName("不限");
				list.add(0, kv);
				items.setKv(list);
				i.putExtra("SearchItemSelectActivity.items", items);
				i.putExtra("SearchItem", price);
				startActivityForResult(i, REQUEST_PRICE);
			}
			break;
		case R.id.search_area:
			if (MLSApplication.getInstance().houseConfig != null) {
				search_area.setBackgroundResource(R.color.line_gray);
				i = new Intent(this, SearchItemSelectActivity.class);
				i.putExtra("SearchItemSelectActivity.type", REQUEST_AREA);
				SearchItems items = new SearchItems();
				List<KeyValue> list;
				// Area options follow the same sale or rent split as price.
				if(ConfigStatic.houseIsBuy)
					list = new ArrayList<KeyValue>(MLSApplication.getInstance().houseConfig.getSell_area());
				else
					list = new ArrayList<KeyValue>(MLSApplication.getInstance().houseConfig.getRent_area());
				KeyValue kv = new KeyValue();
				kv.setKey(0);
				kv.setName("不限");
				list.add(0, kv);
				items.setKv(list);
				i.putExtra("SearchItem", area);
				i.putExtra("SearchItemSelectActivity.items", items);
				startActivityForResult(i, REQUEST_AREA);
			}
			break;
		case R.id.search_huxing:
			if (MLSApplication.getInstance().houseConfig != null) {
				search_huxing.setBackgroundResource(R.color.line_gray);
				i = new Intent(this, SearchItemSelectActivity.class);
				i.putExtra("SearchItemSelectActivity.type", REQUEST_HUXING);
				SearchItems items = new SearchItems();
				// The room list goes to the picker as configured, with no "不限" entry added and no
				// copy made.
				items.setKv(MLSApplication.getInstance().houseConfig.getRoom());
				i.putExtra("SearchItemSelectActivity.items", items);
				i.putExtra("SearchItem", huxing);
				startActivityForResult(i, REQUEST_HUXING);
			}
			break;
		case R.id.search_nature:
			if (MLSApplication.getInstance().houseConfig != null) {
				search_nature.setBackgroundResource(R.color.line_gray);
				i = new Intent(this, SearchItemSelectActivity.class);
				i.putExtra("SearchItemSelectActivity.type", REQUEST_NATURE);
				SearchItems items = new SearchItems();
				List<KeyValue> list = new ArrayList<KeyValue>(MLSApplication.getInstance().houseConfig.getNature());
				KeyValue kv = new KeyValue();
				kv.setKey(0);
				kv.setName("不限");
				list.add(0, kv);
				items.setKv(list);
				i.putExtra("SearchItemSelectActivity.items", items);
				i.putExtra("SearchItem", nature);
				startActivityForResult(i, REQUEST_NATURE);
			}
			break;
		case R.id.search_share:
			if (MLSApplication.getInstance().houseConfig != null) {
				search_share.setBackgroundResource(R.color.line_gray);
				i = new Intent(this, SearchItemSelectActivity.class);
				i.putExtra("SearchItemSelectActivity.type", REQUEST_SHARE);
				SearchItems items = new SearchItems();
				List<KeyValue> list = new ArrayList<KeyValue>(MLSApplication.getInstance().houseConfig.getIs_share());
				// "不限" with key -1 is prepended only when the first entry is not already "不限", so
				// a config that includes it gets no duplicate; list.get(0) needs at least one
				// configured entry.
				if(!list.get(0).getName().equals("不限")){
					KeyValue kv = new KeyValue();
					kv.setKey(-1);
					kv.setName("不限");
					list.add(0, kv);
				}
				items.setKv(list);
				i.putExtra("is_other_key", true);
				i.putExtra("SearchItemSelectActivity.items", items);
				i.putExtra("SearchItem", share);
				startActivityForResult(i, REQUEST_SHARE);
			}

			break;
			// The floor picker opens without a houseConfig check and receives the current flag and
			// bounds to start from.
			case R.id.search_louceng :{
			search_louceng.setBackgroundResource(R.color.line_gray);
			Intent intent = new Intent(HouseMoreActivity.this,
					SearchFloorActivity.class);
			intent.putExtra("isUnlimted", isUnlimted);
			intent.putExtra("minfloor",min_floor);
			intent.putExtra("maxfloor",max_floor);
			startActivityForResult(intent,REQUEST_FLOOR);
			break;
		}
		case R.id.search_state:
			if (MLSApplication.getInstance().houseConfig != null) {
				search_state.setBackgroundResource(R.color.line_gray);
				i = new Intent(this, SearchItemSelectActivity.class);
				i.putExtra("SearchItemSelectActivity.type", REQUEST_STATE);
				SearchItems items = new SearchItems();
				List<KeyValue> list = new ArrayList<KeyValue>(MLSApplication.getInstance().houseConfig.getStatus());
				// Same key -1 "不限" rule as the share filter, with the same non-empty precondition.
				if(!list.get(0).getName().equals("不限")){
					KeyValue kv = new KeyValue();
					kv.setKey(-1);
					kv.setName("不限");
					list.add(0, kv);
				}
				// Status entries whose name starts with "暂不" are shown as "暂不售" in sale mode and
				// "暂不租" in rent mode.
				for(KeyValue k : list){
					if(k.getName().startsWith("暂不")){
						if (ConfigStatic.houseIsBuy) {
							k.setName("暂不售");
						}
						else {
							k.setName("暂不租");
						}
					}
				}
				items.setKv(list);
				i.putExtra("is_other_key", true);
				i.putExtra("SearchItemSelectActivity.items", items);
				i.putExtra("SearchItem", state);
				startActivityForResult(i, REQUEST_STATE);
			}
			break;
		case R.id.search_createtime:
			if(MLSApplication.getInstance().houseConfig!=null){
				search_createtime.setBackgroundResource(R.color.line_gray);
				Intent intent_time = new Intent(this, SearchItemSelectActivity.class);
				intent_time.putExtra("SearchItemSelectActivity.type", REQUEST_CREATETIME);
				SearchItems items_time = new SearchItems();
				List<KeyValue> list_time = new ArrayList<KeyValue>(MLSApplication.getInstance().houseConfig.getCreate_time_range());
				// The created-time, forward, fitment, source and valid-time pickers prepend "不限"
				// with key 0 rather than -1, again only when the first entry is not already "不限".
				if(!list_time.get(0).getName().equals("不限")){
					KeyValue kv_time = new KeyValue();
					kv_time.setKey(0);
					kv_time.setName("不限");
					list_time.add(0, kv_time);
				}
				items_time.setKv(list_time);
				intent_time.putExtra("is_other_key", true);
				intent_time.putExtra("SearchItemSelectActivity.items", items_time);
				intent_time.putExtra("SearchItem", createtime);
				startActivityForResult(intent_time, REQUEST_CREATETIME);
			}
			break;
		case R.id.search_sync:
			if (MLSApplication.getInstance().houseConfig != null) {
				search_sync.setBackgroundResource(R.color.line_gray);
				i = new Intent(this, SearchItemSelectActivity.class);
				i.putExtra("SearchItemSelectActivity.type", REQUEST_SYNC_FANG100);
				SearchItems items = new SearchItems();
				// The is_outside options are passed as configured, with no "不限" entry added.
				List<KeyValue> list = new ArrayList<KeyValue>(MLSApplication.getInstance().houseConfig.getIs_outside());
				items.setKv(list);
				i.putExtra("is_other_key", true);
				i.putExtra("SearchItemSelectActivity.items", items);
				i.putExtra("SearchItem", sync_fang100);
				startActivityForResult(i, REQUEST_SYNC_FANG100);
			}
			break;
		case R.id.search_forward:
			if (MLSApplication.getInstance().houseConfig != null) {
				search_forward.setBackgroundResource(R.color.line_gray);
				Intent intent_forwart = new Intent(this, SearchItemSelectActivity.class);
				intent_forwart.putExtra("SearchItemSelectActivity.type", REQUEST_FORWARD);
				SearchItems items_forward = new SearchItems();
				List<KeyValue> list_forward = new ArrayList<KeyValue>(MLSApplication.getInstance().houseConfig.getForward());
				if(!list_forward.get(0).getName().equals("不限")){
					KeyValue kv_time = new KeyValue();
					kv_time.setKey(0);
					kv_time.setName("不限");
					list_forward.add(0, kv_time);
				}
				items_forward.setKv(list_forward);
				intent_forwart.putExtra("is_other_key", true);
				intent_forwart.putExtra("SearchItemSelectActivity.items", items_forward);
				intent_forwart.putExtra("SearchItem", forward);
				startActivityForResult(intent_forwart, REQUEST_FORWARD);
			}
			break;
		case R.id.search_fitment:
			if (MLSApplication.getInstance().houseConfig != null) {
				search_fitment.setBackgroundResource(R.color.line_gray);
				Intent intent_fitment = new Intent(this, SearchItemSelectActivity.class);
				intent_fitment.putExtra("SearchItemSelectActivity.type", REQUEST_FITMENT);
				SearchItems items_fitment = new SearchItems();
				List<KeyValue> list_fitment = new ArrayList<KeyValue>(MLSApplication.getInstance().houseConfig.getFitment());
				if(!list_fitment.get(0).getName().equals("不限")){
					KeyValue kv_time = new KeyValue();
					kv_time.setKey(0);
					kv_time.setName("不限");
					list_fitment.add(0, kv_time);
				}
				items_fitment.setKv(list_fitment);
				intent_fitment.putExtra("is_other_key", true);
				intent_fitment.putExtra("SearchItemSelectActivity.items", items_fitment);
				intent_fitment.putExtra("SearchItem", fitment);
				startActivityForResult(intent_fitment, REQUEST_FITMENT);
			}
			break;
		case R.id.search_source_from:
			if(MLSApplication.getInstance().houseConfig!=null){
				search_source_from.setBackgroundResource(R.color.line_gray);
				Intent intent_from = new Intent(this, SearchItemSelectActivity.class);
				intent_from.putExtra("SearchItemSelectActivity.type", REQUEST_FROM);
				SearchItems items_from = new SearchItems();
				List<KeyValue> list_from = new ArrayList<KeyValue>(MLSApplication.getInstance().houseConfig.getSource_from());
				if(!list_from.get(0).getName().equals("不限")){
					KeyValue kv_time = new KeyValue();
					kv_time.setKey(0);
					kv_time.setName("不限");
					list_from.add(0, kv_time);
				}
				items_from.setKv(list_from);
				intent_from.putExtra("is_other_key", true);
				intent_from.putExtra("SearchItemSelectActivity.items", items_from);
				intent_from.putExtra("SearchItem", from);
				startActivityForResult(intent_from, REQUEST_FROM);
			}
			break;
		case R.id.search_valid_time:
			if(MLSApplication.getInstance().houseConfig!=null){
				search_valid_time.setBackgroundResource(R.color.line_gray);
				Intent valid_time = new Intent(this, SearchItemSelectActivity.class);
				valid_time.putExtra("SearchItemSelectActivity.type", REQUEST_TIME);
				SearchItems items_valid_time = new SearchItems();
				List<KeyValue> list_valid_time = new ArrayList<KeyValue>(MLSApplication.getInstance().houseConfig.getValid_time());
				if(!list_valid_time.get(0).getName().equals("不限")){
					KeyValue kv_time = new KeyValue();
					kv_time.setKey(0);
					kv_time.setName("不限");
					list_valid_time.add(0, kv_time);
				}
				items_valid_time.setKv(list_valid_time);
				valid_time.putExtra("is_other_key", true);
				valid_time.putExtra("SearchItemSelectActivity.items", items_valid_time);
				valid_time.putExtra("SearchItem", time);
				startActivityForResult(valid_time, REQUEST_TIME);
			}
			break;
		}

	}

	/**
	 * 提交请求参数
	 */
	private void commitArgus(){
		// Clearing first keeps repeated commits from piling up entries. Each non-null SearchItem
		// then becomes a KeyValue with its key, its argument key as name and its display name as
		// show text, so null filters are simply omitted.
		agrs.clear();
		// In good-house mode the box text also goes out as "block_id" with key 0, in addition to
		// the broker_block_name entry added further down.
		if(fromgoodhouse){
			KeyValue kv=new KeyValue();
			kv.setKey(0);
			kv.setShowText(et_search.getText().toString().trim());
			kv.setName("block_id");
			agrs.add(kv);
		}
		if(share!=null){
			KeyValue kv=new KeyValue();
			kv.setKey(share.getKey());
			kv.setName(share.getArguKey());
			kv.setShowText(share.getName());
			agrs.add(kv);
		}
		if(createtime!=null){
			KeyValue kv=new KeyValue();
			kv.setKey(createtime.getKey());
			kv.setName(createtime.getArguKey());
			kv.setShowText(createtime.getName());
			agrs.add(kv);
		}
		if(state!=null){
			KeyValue kv=new KeyValue();
			kv.setKey(state.getKey());
			kv.setName(state.getArguKey());
			kv.setShowText(state.getName());
			agrs.add(kv);
		}
		if(sync_fang100!=null){
			KeyValue kv=new KeyValue();
			kv.setKey(sync_fang100.getKey());
			kv.setName(sync_fang100.getArguKey());
			kv.setShowText(sync_fang100.getName());
			agrs.add(kv);
		}
		if(nature!=null){
			KeyValue kv=new KeyValue();
			kv.setKey(nature.getKey());
			kv.setName(nature.getArguKey());
			kv.setShowText(nature.getName());
			agrs.add(kv);
		}
		if(huxing!=null){
			KeyValue kv=new KeyValue();
			kv.setKey(huxing.getKey());
			kv.setName(huxing.getArguKey());
			kv.setShowText(huxing.getName());
			agrs.add(kv);
		}
		if(area!=null){
			KeyValue kv=new KeyValue();
			kv.setKey(area.getKey());
			kv.setName(area.getArguKey());
			kv.setShowText(area.getName());
			agrs.add(kv);
		}
		

		if(price!=null){
			KeyValue kv=new KeyValue();
			kv.setKey(price.getKey());
			kv.setName(price.getArguKey());
			kv.setShowText(price.getName());
			agrs.add(kv);
		}
		// Both region levels are sent, small before big, each under its own argument key.
		if(small!=null){
			KeyValue kv=new KeyValue();
			kv.setKey(small.getKey());
			kv.setName(small.getArguKey());
			kv.setShowText(small.getName());
			agrs.add(kv);
		}
		if(big!=null){
			KeyValue kv=new KeyValue();
			kv.setKey(big.getKey());
			kv.setName(big.getArguKey());
			kv.setShowText(big.getName());
			agrs.add(kv);
		}
		
		// Any non-empty box text is sent untrimmed under "broker_block_name" with key -100, the
		// form getIntentData reads back when the screen is reopened.
		if(!TextUtils.isEmpty(et_search.getText().toString())){
			KeyValue kv=new KeyValue();
			kv.setKey(-100);
			kv.setShowText(et_search.getText().toString());
			kv.setName("broker_block_name");
			agrs.add(kv);
		}
		
		if(order!=null){
			KeyValue kv=new KeyValue();
			kv.setKey(order.getKey());
			kv.setName(order.getArguKey());
			kv.setShowText(order.getName());
			agrs.add(kv);
		}
		
		if(range!=null){
			KeyValue kv=new KeyValue();
			kv.setKey(range.getKey());
			kv.setName(range.getArguKey());
			kv.setShowText(range.getName());
			agrs.add(kv);
		}
		
		if(type!=null){
			KeyValue kv=new KeyValue();
			kv.setKey(type.getKey());
			kv.setName(type.getArguKey());
			kv.setShowText(type.getName());
			agrs.add(kv);
		}
		
		if(time!=null){
			KeyValue kv=new KeyValue();
			kv.setKey(time.getKey());
			kv.setName(time.getArguKey());
			kv.setShowText(time.getName());
			agrs.add(kv);
		}
		
		if(from!=null){
			KeyValue kv=new KeyValue();
			kv.setKey(from.getKey());
			kv.setName(from.getArguKey());
			kv.setShowText(from.getName());
			agrs.add(kv);
		}
		if(fitment!=null){
			KeyValue kv=new KeyValue();
			kv.setKey(fitment.getKey());
			kv.setName(fitment.getArguKey());
			kv.setShowText(fitment.getName());
			agrs.add(kv);
		}
		if(forward!=null){
			KeyValue kv=new KeyValue();
			kv.setKey(forward.getKey());
			kv.setName(forward.getArguKey());
			kv.setShowText(forward.getName());
			agrs.add(kv);
		}
		
	
		
	}
	/**
	 * Background request that fetches the broker list for one agency id through the app's API. Its
	 * callback always adds one AgencyInfoModel named after the given name to agencys, with an
	 * empty broker list when the result is null.
	 */
	class GetBrokerList extends HasHeadListWithoutListviewAsyncTask<BrokerModel> {

		private String agency_id;

		public GetBrokerList(String agency_id, final String name) {
			super(HouseMoreActivity.this, new BrokerModel(), new HasHeadListWithoutListviewAsyncTask.DealListResultListener<BrokerModel>() {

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


		@Override
		public HasHeadResult onDoInBackgroup() throws NetworkUnavailableException, HtppApiException, HttpParseException {
			// Runs off the UI thread; the listener passed to the super constructor receives the
			// list this result yields.
			return MLSApplication.getInstance().getApi().getBrokerListTask(agency_id);
		}

	}
	
}
