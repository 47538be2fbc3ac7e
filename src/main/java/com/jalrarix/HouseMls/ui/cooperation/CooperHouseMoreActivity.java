/*
 * Lets the user set extra house-search filters and returns them to the calling screen as a result.
 * The caller's extras seed the current selections, and getIntentData writes them into the rows.
 * Tapping a row opens SearchItemSelectActivity or MultipleChoiceActivity with option lists from
 * the application's houseConfig. onActivityResult then stores the returned SearchItem in that
 * row's field and label. On commit, commitArgus turns every non-null field into a KeyValue in
 * agrs, which is returned with the typed house name, while in non-cooperation mode GetBrokerList
 * tasks gather each agency's brokers into agencys for the range picker.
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
 * Its result Intent carries a MoreChoiceArgus under "HouseManagementActivity.more.search" and,
 * when a name was typed, the trimmed house name under "house_name".
 */
public class CooperHouseMoreActivity extends BaseActivity implements View.OnClickListener{
	
	/**
	 * Extra key for the HouseListModel whose agency list drives broker loading and the range
	 * picker; MORE carries a MoreArguments of earlier choices that getIntentData restores.
	 */
	public static final String AGENCY = "CustomerSearchMoreActivity.agency";
	public static final String MORE = "CustomerSearchMoreActivity.more";
	public static final String ARG_VIEW_TYPE = "view_type";
	public static final int VIEW_TYPE_GOODHOUSE = 1;
	public static final String ARG_GOOD_HOUSE = "goodhouse";
	public static final String HOUSE_NAME = "house_name";
	
	private EditText et_search;
	private ImageView btn_clear_input;
	
	private RelativeLayout search_order;
	private TextView search_order_label;
	private TextView search_order_str;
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
	
	private RelativeLayout search_shangjin;
	private View shangjin_breakline;
	private TextView search_shangjin_str;
	private RelativeLayout search_louceng;
	private TextView search_louceng_str;
	private RelativeLayout search_jiangli;
	private View jiangli_breakline;
	private TextView search_jiangli_str;
	
	private ImageView back;
	private TextView commit;
	
	/**
	 * 出售或者出租标识符
	 */
	private TextView sellOrRent;
	
	/**
	 * Extra key read into lists_area; the value "1" hides the range row and skips broker loading
	 * in initData.
	 */
	public static final String LIST_AREA = "CustomerSearchMoreActivity.area.index";
	
	/**
	 * Current selection of each row, null until restored from the intent or returned by a picker;
	 * commitArgus sends only the non-null ones. big/small are the two region levels, and
	 * range_big/range_small the agency and broker chosen in the range row.
	 */
	private SearchItem order,range_big,range_small,type,big,small,price,area,huxing,nature,share,
	shangjin,jiangli,louceng;
	
	private HouseListModel houseList;// 本店房源房客列表
	
	List<BrokerModel> brokerList = new ArrayList<BrokerModel>();
	/**
	 * Brokers per agency, appended by each GetBrokerList callback as its result arrives, so the
	 * order follows arrival rather than agency_list order; the range picker reads whatever has
	 * arrived by the time it is opened.
	 */
	List<AgencyInfoModel> agencys = new ArrayList<AgencyInfoModel>();
	
	/**
	 * Set only from a REQUEST_SEARCH result, whose community name is copied into the search box.
	 */
	private SearchInfoModel search;
	
	/**
	 * Request codes for startActivityForResult; the single-choice rows also send theirs to
	 * SearchItemSelectActivity as its type extra, and onActivityResult uses the code to route each
	 * answer to one row.
	 */
	public static final int REQUEST_SEARCH = 1000;
	public static final int REQUEST_ORDER = 1001;
	public static final int REQUEST_RANGE = 1002;
	public static final int REQUEST_TYPE = 1003;
	public static final int REQUEST_REGION = 1004;
	public static final int REQUEST_PRICE = 1005;
	public static final int REQUEST_AREA = 1006;
	public static final int REQUEST_HUXING = 1007;
	public static final int REQUEST_NATURE= 1008;
	public static final int REQUEST_SHARE= 1009;
	public static final int REQUEST_SHANGJIN= 1020;
	public static final int REQUEST_JIANGLI= 1023;
	public static final int REQUEST_LOUCENG= 1024;
	
	/**
	 * Value of the LIST_AREA extra, compared with "1" in initData.
	 */
	private String lists_area;
	/**
	 * Taken from the "isCooper" extra, false when absent; true hides the range, share and nature
	 * rows and skips broker loading.
	 */
	private boolean isCooper = false;
	
	
	/**
	 * Inflates the layout and reads the caller's extras into fields. houseList may be null here:
	 * the range click checks for that, but initData's broker loop needs it set whenever isCooper
	 * is false and lists_area is not "1".
	 */
	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.cooper_search_house_match_layout);
		houseList = (HouseListModel) getIntent()
				.getSerializableExtra(AGENCY);
		lists_area=getIntent().getStringExtra(LIST_AREA);
		isCooper = getIntent().getBooleanExtra("isCooper", false);
		if(houseList!=null){
			System.out.println("houselist is not null");
			}
	
	}
	
	/**
	 * Binds the views and registers this activity as click listener for every filter row and for
	 * the commit, back and clear buttons. Text and visibility follow ConfigStatic.houseIsBuy:
	 * buying shows the sale-price label and the reward and degree rows, while renting shows the
	 * rent label and hides those rows with their dividers.
	 */
	@Override
	protected void initView() {
		sellOrRent = (TextView) findViewById(R.id.search_more_sellorrent);
		if(ConfigStatic.houseIsBuy){
			sellOrRent.setText("售价");
		}else{
			sellOrRent.setText("租金");
		}
		search_order_label = (TextView) findViewById(R.id.search_order_label);
		
		commit = (TextView) findViewById(R.id.commit);
		commit.setOnClickListener(this);
		
		et_search = (EditText) findViewById(R.id.et_search);
		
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
		
		
		shangjin_breakline = (View) findViewById(R.id.shangjin_breakline);
		search_shangjin = (RelativeLayout) findViewById(R.id.search_shangjin);
		search_shangjin.setOnClickListener(this);
		search_shangjin_str = (TextView) findViewById(R.id.search_shangjin_str);
		search_louceng =  (RelativeLayout) findViewById(R.id.search_louceng);
		search_louceng.setOnClickListener(this);
		search_louceng_str = (TextView) findViewById(R.id.search_louceng_str);
		
		btn_clear_input = (ImageView) findViewById(R.id.btn_clear_input);
		btn_clear_input.setOnClickListener(this);
		
		jiangli_breakline = (View) findViewById(R.id.jiangli_breakline);
		search_jiangli = (RelativeLayout) findViewById(R.id.search_jiangli);
		search_jiangli.setOnClickListener(this);
		search_jiangli_str = (TextView) findViewById(R.id.search_jiangli_str);
		
		if(ConfigStatic.houseIsBuy){
			search_shangjin.setVisibility(View.VISIBLE);
			search_jiangli.setVisibility(View.VISIBLE);
			jiangli_breakline.setVisibility(View.VISIBLE);
		}else{
			search_shangjin.setVisibility(View.GONE);
			shangjin_breakline.setVisibility(View.GONE);
			search_jiangli.setVisibility(View.GONE);
			jiangli_breakline.setVisibility(View.GONE);
		}
		// The prefilled name is set before the watcher is attached, so it does not itself change
		// the clear button's visibility; only later edits do.
		String house_name = getIntent().getStringExtra(HOUSE_NAME);
		if(house_name == null){
			house_name = "";
		}
		et_search.setText(house_name);
		et_search.addTextChangedListener(new TextWatcher() {
			
			// Shows the clear button while the box holds any text and hides it once emptied, for
			// example after the clear button sets "".
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String text = s.toString();
				if(text.length()<=0){
					btn_clear_input.setVisibility(View.GONE);
				}else{
					btn_clear_input.setVisibility(View.VISIBLE);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
	}

	/**
	 * In cooperation mode the range, share and nature rows are hidden and the order row is
	 * relabelled "时间". Otherwise, one GetBrokerList task starts per agency in houseList, unless
	 * lists_area is "1", in which case the range row is hidden instead. getIntentData runs last in
	 * both cases.
	 */
	@Override
	protected void initData() {
		
		if(isCooper){
			search_range.setVisibility(View.GONE);
			search_share.setVisibility(View.GONE);
			search_nature.setVisibility(View.GONE);
			search_order_label.setText("时间");
			
		}else{
			if("1".equals(lists_area)){
				search_range.setVisibility(View.GONE);
			}else{
				for (AgencyModel am : houseList.getAgency_list()) {
					System.out.println("请求本店列表 " + am.getAgency_name());
					// The agency id is turned into a String by concatenation with "" because the
					// task's constructor takes a String.
					new GetBrokerList("" + am.getAgency_id(), am.getAgency_name())
							.execute();
				}
				
			}
			
		}
		
		getIntentData();
		
	}

	/**
	 * Restores earlier selections from the launching intent: price, area and the two region levels
	 * from their own KeyValue extras, and the other rows from the MoreArguments list under MORE.
	 */
	private void getIntentData(){
		KeyValue args_price = (KeyValue) getIntent().getSerializableExtra("price");
		if(args_price!=null){
			price = new SearchItem();
			price.initFromKeyvalue(args_price);
			search_price_str.setText(price.getName());
		}
		KeyValue args_area = (KeyValue) getIntent().getSerializableExtra("area");
		if(args_area!=null){
			area  = new SearchItem();
			area.initFromKeyvalue(args_area);
			search_area_str.setText(area.getName());
		}
		
		KeyValue args_region_bg = (KeyValue) getIntent().getSerializableExtra("big");
		if(args_region_bg!=null){
			big = new SearchItem();
			big.initFromKeyvalue(args_region_bg);
		}
		KeyValue args_region_small = (KeyValue)  getIntent().getSerializableExtra("small");
		if(args_region_small!=null){
			small = new SearchItem();
			small.initFromKeyvalue(args_region_small);
		}
		
		// Builds the region label. With small present, an empty big name gives small's name alone,
		// a big name of "不限" gives "不限", and any other gives "big-small", so big "A" and small "B"
		// show "A-B". With only big present, its name is shown, and an empty result falls back to
		// "不限".
		String str = "";
		if(small!=null){
			if(big.getName().equals("")){
				str = small.getName();
			}else if(!big.getName().equals("不限")){
				str = big.getName() +"-" + small.getName();
			}
			else str = big.getName();
		}else{
			if(big!=null){
				str = big.getName();
			}
		}
		if(TextUtils.isEmpty(str)){
			str = "不限";
		}
		search_region_str.setText(str);
		
		MoreArguments m = (MoreArguments) getIntent().getSerializableExtra(MORE);
		if(m!=null){
			List<KeyValue> moreArgu = m.getMoreArgu();
			String b = "",s = "";
			// Entries are matched by name and unknown names are skipped; "set_share_time" and
			// "property_type" are the names commitArgus gives the order and type entries, so those
			// two rows survive a round trip through this screen.
			for(KeyValue kv:moreArgu){
				if(kv.getName().equals("room")){
					huxing  = new SearchItem();
					huxing.initFromKeyvalue(kv);
					search_huxing_str.setText(huxing.getName());
				}else if(kv.getName().equals("set_share_time")){
					order   = new SearchItem();
					order.initFromKeyvalue(kv);
					search_order_str.setText(order.getName());
				}else if(kv.getName().equals("property_type")){
					type    = new SearchItem();
					type.initFromKeyvalue(kv);
					search_type_str.setText(type.getName());
				}else if(kv.getName().equals("is_cooperate_true")){
					shangjin = new SearchItem();
					shangjin.initFromKeyvalue(kv);
					search_shangjin_str.setText(shangjin.getName());
				}else if(kv.getName().equals("reward_type")){
					jiangli = new SearchItem();
					jiangli.initFromKeyvalue(kv);
					search_jiangli_str.setText(jiangli.getName());
				}else if(kv.getName().equals("floor_scale")){
					louceng = new SearchItem();
					louceng.initFromKeyvalue(kv);
					search_louceng_str.setText(louceng.getName());
				}
			}
	        
	        if(!b.equals("") && !s.equals("")){
	        	search_range_str.setText(b+"-"+s);
	        }else if(!b.equals("")&&s.equals("")){
	        	search_range_str.setText(b);
	        }
		
		}
		
		
	}
	
	/**
	 * Each case first resets the tapped row's background to white whatever the result code,
	 * undoing the gray set in onClick, and only on RESULT_OK stores the returned item and shows
	 * its name.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQUEST_SEARCH:
			if(resultCode == RESULT_OK){
				// The returned SearchInfoModel replaces search, and its community name fills the
				// search box, which also runs the clear-button watcher.
				search = (SearchInfoModel) data.getSerializableExtra("result");
				et_search.setText(search.getCmt_name());
			}
			break;
		case REQUEST_ORDER:
			search_order.setBackgroundResource(R.color.white);
			if(resultCode == RESULT_OK){
				// Single-choice pickers return their pick under
				// "SearchItemSelectActivity.item.selected"; every single-choice row below reads
				// the same key.
				order = (SearchItem) data.getSerializableExtra("SearchItemSelectActivity.item.selected");
				if(order!=null){
					search_order_str.setText(order.getName());
				}
			}
			break;
		case REQUEST_RANGE:
			search_range.setBackgroundResource(R.color.white);
			if(resultCode==RESULT_OK){
				range_big = (SearchItem) data.getSerializableExtra("MultipleChoiceActivity.big");
				range_small = (SearchItem) data.getSerializableExtra("MultipleChoiceActivity.small");
				// Range label: with a broker returned, an empty agency name shows the broker alone
				// and any other shows "agency-broker"; with no broker, the agency name alone is
				// shown.
				String str;
				if(range_small!=null){
					if(range_big.getName().equals("")){
						str = range_small.getName();
					}else{
						str = range_big.getName() +"-" + range_small.getName();
					}
				}else{
					str = range_big.getName();
				}
				search_range_str.setText(str);
			}
			break;
		case REQUEST_TYPE:
			search_type.setBackgroundResource(R.color.white);
			if(resultCode == RESULT_OK){
				type = (SearchItem) data.getSerializableExtra("SearchItemSelectActivity.item.selected");
				if(type!=null){
					search_type_str.setText(type.getName());
				}
			}
			break;
		case REQUEST_REGION:
			search_region.setBackgroundResource(R.color.white);
			if(resultCode==RESULT_OK){
				big = (SearchItem) data.getSerializableExtra("MultipleChoiceActivity.big");
				small = (SearchItem) data.getSerializableExtra("MultipleChoiceActivity.small");
				// A full region label is shown when both levels come back, and the district name
				// alone when only big does. Otherwise the label reads "不限", and big/small keep
				// whatever was returned, possibly null, so commit may then send no region.
				if(big!=null&&small!=null){
					String str = big.getName()+"-"+small.getName();
					search_region_str.setText(str);
					
				}else if(big!=null&&!TextUtils.isEmpty(big.getName())){
					search_region_str.setText(big.getName());
				}else{
					search_region_str.setText("不限");
				}
			}
			break;
		case REQUEST_PRICE:
			search_price.setBackgroundResource(R.color.white);
			if(resultCode == RESULT_OK){
				price = (SearchItem) data.getSerializableExtra("SearchItemSelectActivity.item.selected");
				if(price!=null){
					search_price_str.setText(price.getName());
				}
			}
			break;
		case REQUEST_AREA:
			search_area.setBackgroundResource(R.color.white);
			if(resultCode == RESULT_OK){
				area = (SearchItem) data.getSerializableExtra("SearchItemSelectActivity.item.selected");
				if(area!=null){
					search_area_str.setText(area.getName());
				}
			}
			break;
		case REQUEST_HUXING:
			search_huxing.setBackgroundResource(R.color.white);
			if(resultCode == RESULT_OK){
				huxing = (SearchItem) data.getSerializableExtra("SearchItemSelectActivity.item.selected");
				if(huxing!=null){
					search_huxing_str.setText(huxing.getName());
				}
			}
			break;
		case REQUEST_NATURE:
			search_nature.setBackgroundResource(R.color.white);
			if(resultCode == RESULT_OK){
				nature = (SearchItem) data.getSerializableExtra("SearchItemSelectActivity.item.selected");
				if(nature!=null){
					search_nature_str.setText(nature.getName());
				}
			}
			break;
		case REQUEST_SHARE:
			search_share.setBackgroundResource(R.color.white);
			if(resultCode == RESULT_OK){
				share = (SearchItem) data.getSerializableExtra("SearchItemSelectActivity.item.selected");
				if(share!=null){
					search_share_str.setText(share.getName());
				}
			}
			break;
		case REQUEST_SHANGJIN:
			search_shangjin.setBackgroundResource(R.color.white);
			if(resultCode == RESULT_OK){
				shangjin = (SearchItem) data.getSerializableExtra("SearchItemSelectActivity.item.selected");
				if(shangjin!=null){
					search_shangjin_str.setText(shangjin.getName());
				}
			}
			break;
		case REQUEST_JIANGLI:
			search_jiangli.setBackgroundResource(R.color.white);
			if(resultCode == RESULT_OK){
				jiangli = (SearchItem) data.getSerializableExtra("SearchItemSelectActivity.item.selected");
				if(jiangli!=null){
					search_jiangli_str.setText(jiangli.getName());
				}
			}
			break;
		case REQUEST_LOUCENG:
			search_louceng.setBackgroundResource(R.color.white);
			if(resultCode == RESULT_OK){
				louceng = (SearchItem) data.getSerializableExtra("SearchItemSelectActivity.item.selected");
				if(louceng!=null){
					search_louceng_str.setText(louceng.getName());
				}
			}
			break;
		}
		
	}

	/**要带到下一个页面的参数集合**/
	List<KeyValue> agrs = new ArrayList<KeyValue>();
	/**
	 * Dispatches by view id. Each filter row turns gray while its picker is open, passes the
	 * current selection under "SearchItem" where the row does so, and starts the picker with its
	 * own request code so onActivityResult can route the answer.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_clear_input:
				et_search.setText("");
				break;
			case R.id.manage_back:
				finish();
				break;
			case R.id.commit:
				// agrs is filled just before being wrapped, and the activity finishes right after,
				// so it is built once per screen.
				commitArgus();
				MoreChoiceArgus mca = new MoreChoiceArgus();
				mca.setArgs(agrs);
				Intent back = new Intent();
				// The trimmed name is returned only when non-empty, so a blank box leaves
				// "house_name" absent rather than set to "".
				String house_name = et_search.getText().toString().trim();
				if(!TextUtils.isEmpty(house_name)){
					back.putExtra("house_name", house_name);	
				}
				back.putExtra("HouseManagementActivity.more.search", mca);
				setResult(RESULT_OK, back);
				finish();
				break;
			case R.id.search_order:
				search_order.setBackgroundResource(R.color.line_gray);
				Intent intent= new Intent(this,SearchItemSelectActivity.class);
				// The picker gets its request code as the type extra, the configured time options
				// as items, and the current order under "SearchItem".
				intent.putExtra("SearchItemSelectActivity.type",REQUEST_ORDER );
				SearchItems items = new SearchItems();
				List<KeyValue> list_order =MLSApplication.getInstance().houseConfig.getTime();
				items.setKv(list_order);
				intent.putExtra("SearchItem", order);
				intent.putExtra("SearchItemSelectActivity.items", items);
				startActivityForResult(intent, REQUEST_ORDER);
				break;
			case R.id.search_range:
				// Opens only when an agency list was passed. Groups are the agencies from
				// houseList, and details hold one Street per entry in agencys, listing that
				// agency's brokers keyed by broker id. It is sent with type 101, where the region
				// picker uses 100.
				if(houseList!=null){
					search_range.setBackgroundResource(R.color.line_gray);
					Intent i = new Intent(this,MultipleChoiceActivity.class);
					MultiChoiceModel model = new MultiChoiceModel();
					
					List<Street> detail = new ArrayList<Street>();
					System.out.println("agencys size:"+agencys.size());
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
						detail.add(s);
					}
					model.setDetails(detail);
					
					List<KeyValue> group = new ArrayList<KeyValue>();
					for(AgencyModel am : houseList.getAgency_list()){
						KeyValue kv = new KeyValue();
						kv.setKey(am.getAgency_id());
						kv.setName(am.getAgency_name());
						group.add(kv);
					}
					model.setGroups(group);
					
					i.putExtra("MultipleChoiceActivity.model", model);
					i.putExtra("MultipleChoiceActivity.type", 101);
					startActivityForResult(i, REQUEST_RANGE);
				}
				break;
			case R.id.search_type:
				/**房源类型**/
				search_type.setBackgroundResource(R.color.line_gray);
				Intent i1= new Intent(this,SearchItemSelectActivity.class);
				i1.putExtra("SearchItemSelectActivity.type",REQUEST_TYPE );
				SearchItems items1 = new SearchItems();
				// Copying the configured list before inserting a "不限" entry with key 0 at the
				// front leaves the shared houseConfig list unchanged, so repeated taps never stack
				// extra entries; price, area, nature and share do the same.
				List<KeyValue> kv1 = new ArrayList<KeyValue>(MLSApplication.getInstance().houseConfig.getProperty_type());
				KeyValue kv1_1 = new KeyValue();
				kv1_1.setKey(0);
				kv1_1.setName("不限");
				kv1.add(0,kv1_1);
				items1.setKv(kv1);
				i1.putExtra("SearchItem", type);
				i1.putExtra("SearchItemSelectActivity.items", items1);
				startActivityForResult(i1, REQUEST_TYPE);
				break;
			case R.id.search_region:
				/**区县**/
				search_region.setBackgroundResource(R.color.line_gray);
				Intent i2 = new Intent(this,MultipleChoiceActivity.class);
				MultiChoiceModel model = new MultiChoiceModel();
				// Districts become the groups and streets the details of the two-level region
				// picker, and the current big and small selections are sent along.
				model.setDetails(MLSApplication.getInstance().houseConfig.getStreet());
				model.setGroups(MLSApplication.getInstance().houseConfig.getDistrict());
				i2.putExtra("MultipleChoiceActivity.model", model);
				i2.putExtra("MultipleChoiceActivity.type", 100);
				i2.putExtra("multiple.serach_big", big);
				i2.putExtra("multiple.serach_small", small);
				startActivityForResult(i2, REQUEST_REGION);
				break;
			case R.id.search_price:
				/**价格**/
				search_price.setBackgroundResource(R.color.line_gray);
				Intent intent2= new Intent(this,SearchItemSelectActivity.class);
				intent2.putExtra("SearchItemSelectActivity.type",REQUEST_PRICE );
				SearchItems items2 = new SearchItems();
				List<KeyValue> kv2 = null;
				// Price and area options come from the sale or the rent lists according to
				// ConfigStatic.houseIsBuy, matching the label set in initView.
				if(ConfigStatic.houseIsBuy){
					kv2 = new ArrayList<KeyValue>(MLSApplication.getInstance().houseConfig.getSell_price());
				}else{
					kv2 = new ArrayList<KeyValue>(MLSApplication.getInstance().houseConfig.getRent_price());
				}
				KeyValue kv2_1 = new KeyValue();
				kv2_1.setKey(0);
				kv2_1.setName("不限");
				kv2.add(0,kv2_1);
				items2.setKv(kv2);
				intent2.putExtra("SearchItemSelectActivity.items", items2);
				intent2.putExtra("SearchItem", price);
				startActivityForResult(intent2, REQUEST_PRICE);
				break;
			case R.id.search_area:
				/**面积**/
				search_area.setBackgroundResource(R.color.line_gray);
				Intent intent3= new Intent(this,SearchItemSelectActivity.class);
				intent3.putExtra("SearchItemSelectActivity.type",REQUEST_AREA );
				SearchItems items3 = new SearchItems();
				List<KeyValue> kv3 = null;
				if(ConfigStatic.houseIsBuy){
					kv3 = new ArrayList<KeyValue>(MLSApplication.getInstance().houseConfig.getSell_area());
				}else{
					kv3 = new ArrayList<KeyValue>(MLSApplication.getInstance().houseConfig.getRent_area());
				}
				KeyValue kv3_1 = new KeyValue();
				kv3_1.setKey(0);
				kv3_1.setName("不限");
				kv3.add(0,kv3_1);
				items3.setKv(kv3);
				intent3.putExtra("SearchItem", area);
				intent3.putExtra("SearchItemSelectActivity.items", items3);
				startActivityForResult(intent3, REQUEST_AREA);
				break;
			case R.id.search_huxing:
				/**户型**/
				search_huxing.setBackgroundResource(R.color.line_gray);
				Intent intent4= new Intent(this,SearchItemSelectActivity.class);
				intent4.putExtra("SearchItemSelectActivity.type",REQUEST_HUXING );
				SearchItems items4 = new SearchItems();
				// The room list is passed as configured, with no "不限" entry added here.
				List<KeyValue> kv4 = MLSApplication.getInstance().houseConfig.getRoom();
				items4.setKv(kv4);
				intent4.putExtra("SearchItem", huxing);
				intent4.putExtra("SearchItemSelectActivity.items", items4);
				startActivityForResult(intent4, REQUEST_HUXING);
				break;
			case R.id.search_nature:
				/**房屋性质**/
				search_nature.setBackgroundResource(R.color.line_gray);
				Intent intent5= new Intent(this,SearchItemSelectActivity.class);
				intent5.putExtra("SearchItemSelectActivity.type",REQUEST_NATURE);
				SearchItems items5 = new SearchItems();
				List<KeyValue> kv5 = new ArrayList<KeyValue>(MLSApplication.getInstance().houseConfig.getNature());
				KeyValue kv5_1 = new KeyValue();
				kv5_1.setKey(0);
				kv5_1.setName("不限");
				kv5.add(0,kv5_1);
				items5.setKv(kv5);
				intent5.putExtra("SearchItemSelectActivity.items", items5);
				startActivityForResult(intent5, REQUEST_NATURE);
				break;
			case R.id.search_share:
				/**是否分享**/
				search_share.setBackgroundResource(R.color.line_gray);
				Intent intent6= new Intent(this,SearchItemSelectActivity.class);
				intent6.putExtra("SearchItemSelectActivity.type",REQUEST_SHARE);
				SearchItems items6 = new SearchItems();
				List<KeyValue> kv6 = new ArrayList<KeyValue>(MLSApplication.getInstance().houseConfig.getIs_share());
				KeyValue kv6_1 = new KeyValue();
				kv6_1.setKey(0);
				kv6_1.setName("不限");
				kv6.add(0,kv6_1);
				items6.setKv(kv6);
				intent6.putExtra("SearchItemSelectActivity.items", items6);
				startActivityForResult(intent6, REQUEST_SHARE);
				break;
			case R.id.search_jiangli:
				/**奖励类型**/
				List<KeyValue> KV_JIANGLI = MLSApplication.getInstance().houseConfig.getReward_type();
				if(KV_JIANGLI.get(0).getName().equals("不限")){
					KV_JIANGLI.remove(0);
				}
				SearchItems items9 = new SearchItems();
				KeyValue kv9_1 = new KeyValue();
				kv9_1.setKey(0);
				kv9_1.setName("不限");
				KV_JIANGLI.add(0,kv9_1);
				items9.setKv(KV_JIANGLI);
				
				search_jiangli.setBackgroundResource(R.color.line_gray);
				Intent intent9= new Intent(this,SearchItemSelectActivity.class);
				intent9.putExtra("SearchItemSelectActivity.type",REQUEST_JIANGLI);
				intent9.putExtra("SearchItem", jiangli);
				intent9.putExtra("SearchItemSelectActivity.items", items9);
				startActivityForResult(intent9, REQUEST_JIANGLI);
				break;
			case R.id.search_shangjin:
				List<KeyValue> KV_SHANGJIN = MLSApplication.getInstance().houseConfig.getHouse_degree();
				if(KV_SHANGJIN.get(0).getName().equals("不限")){
					KV_SHANGJIN.remove(0);
				}
				SearchItems items8 = new SearchItems();
				KeyValue kv8_1 = new KeyValue();
				kv8_1.setKey(0);
				kv8_1.setName("不限");
				KV_SHANGJIN.add(0,kv8_1);
				items8.setKv(KV_SHANGJIN);
				
				search_shangjin.setBackgroundResource(R.color.line_gray);
				Intent intent8= new Intent(this,SearchItemSelectActivity.class);
				intent8.putExtra("SearchItemSelectActivity.type",REQUEST_SHANGJIN);
				intent8.putExtra("SearchItem", shangjin);
				intent8.putExtra("SearchItemSelectActivity.items", items8);
				startActivityForResult(intent8, REQUEST_SHANGJIN);
				break;
			case R.id.search_louceng:
				/**楼层**/
				List<KeyValue> KV_LOUCENG =MLSApplication.getInstance().houseConfig.getFloor_scale();
				if(KV_LOUCENG.get(0).getName().equals("不限")){
					KV_LOUCENG.remove(0);
				}
				SearchItems items10 = new SearchItems();
				KeyValue kv10_1 = new KeyValue();
				kv10_1.setKey(0);
				kv10_1.setName("不限");
				KV_LOUCENG.add(0,kv10_1);
				items10.setKv(KV_LOUCENG);
				
				search_louceng.setBackgroundResource(R.color.line_gray);
				Intent intent10= new Intent(this,SearchItemSelectActivity.class);
				intent10.putExtra("SearchItemSelectActivity.type",REQUEST_LOUCENG);
				intent10.putExtra("SearchItem", louceng);
				intent10.putExtra("SearchItemSelectActivity.items", items10);
				startActivityForResult(intent10, REQUEST_LOUCENG);
				break;
		}
	}

	/**当点击提交按钮是将动态所选条件提取到agrs中带走**/  
	private void commitArgus(){
		// Each non-null selection becomes a KeyValue whose key is the item's key, name its
		// argument key and showText its display name. Entries are appended in this fixed order:
		// share, nature, room, degree, reward, floor, area, price, small, big, order, range
		// agency, range broker, type.
		if(share!=null){
			KeyValue kv = new KeyValue();
			kv.setKey(share.getKey());
			kv.setName(share.getArguKey());
			kv.setShowText(share.getName());
			agrs.add(kv);
		}
		if(nature!=null){
			KeyValue kv = new KeyValue();
			kv.setKey(nature.getKey());
			kv.setName(nature.getArguKey());
			kv.setShowText(nature.getName());
			agrs.add(kv);
		}
		if(huxing!=null){
			KeyValue kv = new KeyValue();
			kv.setKey(huxing.getKey());
			kv.setName(huxing.getArguKey());
			kv.setShowText(huxing.getName());
			agrs.add(kv);
		}
		if(shangjin!=null){
			KeyValue kv = new KeyValue();
			kv.setKey(shangjin.getKey());
			kv.setName(shangjin.getArguKey());
			kv.setShowText(shangjin.getName());
			agrs.add(kv);
		}
		if(jiangli!=null){
			KeyValue kv = new KeyValue();
			kv.setKey(jiangli.getKey());
			kv.setName(jiangli.getArguKey());
			kv.setShowText(jiangli.getName());
			agrs.add(kv);
		}
		if(louceng!=null){
			KeyValue kv = new KeyValue();
			kv.setKey(louceng.getKey());
			kv.setName(louceng.getArguKey());
			kv.setShowText(louceng.getName());
			agrs.add(kv);
		}
		if(area!=null){
			KeyValue kv = new KeyValue();
			kv.setKey(area.getKey());
			kv.setName(area.getArguKey());
			kv.setShowText(area.getName());
			agrs.add(kv);
		}
		if(price!=null){
			KeyValue kv = new KeyValue();
			kv.setKey(price.getKey());
			kv.setName(price.getArguKey());
			kv.setShowText(price.getName());
			agrs.add(kv);
		}
		if(small!=null){
			KeyValue kv = new KeyValue();
			kv.setKey(small.getKey());
			kv.setName(small.getArguKey());
			kv.setShowText(small.getName());
			agrs.add(kv);
		}
		if(big!=null){
			KeyValue kv = new KeyValue();
			kv.setKey(big.getKey());
			kv.setName(big.getArguKey());
			kv.setShowText(big.getName());
			agrs.add(kv);
		}
		if(order!=null){
			// The order entry's argument key is forced to "set_share_time", the name getIntentData
			// looks for when restoring the order row.
			order.setArguKey("set_share_time");
			KeyValue kv = new KeyValue();
			kv.setKey(order.getKey());
			kv.setName(order.getArguKey());
			kv.setShowText(order.getName());
			agrs.add(kv);
		}
		if(range_big!=null){
			KeyValue kv = new KeyValue();
			kv.setKey(range_big.getKey());
			kv.setName(range_big.getArguKey());
			kv.setShowText(range_big.getName());
			agrs.add(kv);
		}
		if(range_small!=null){
			KeyValue kv = new KeyValue();
			kv.setKey(range_small.getKey());
			kv.setName(range_small.getArguKey());
			kv.setShowText(range_small.getName());
			agrs.add(kv);
		}
		if(type!=null){
			KeyValue kv = new KeyValue();
			kv.setKey(type.getKey());
			// The type entry uses the fixed name "property_type" instead of the item's argument
			// key, again matching what getIntentData reads back.
			kv.setName("property_type");
			kv.setShowText(type.getName());
			agrs.add(kv);
		}
	}
	
	/**
	 * Loads one agency's brokers; its callback records them in agencys under the agency's display
	 * name.
	 */
	class GetBrokerList extends HasHeadListWithoutListviewAsyncTask<BrokerModel> {
		private String agency_id;

		/**
		 * name is captured by the callback, while agency_id is kept on the task for
		 * onDoInBackgroup.
		 */
		public GetBrokerList(String agency_id,final String name) {
			super(CooperHouseMoreActivity.this, new BrokerModel(),
					new HasHeadListWithoutListviewAsyncTask.DealListResultListener<BrokerModel>() {

						@Override
						public void dealResult(List<BrokerModel> result) {
							// A null result still adds the agency with an empty broker list, so an
							// agency whose task calls back appears in the range picker even
							// without brokers.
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
		public HasHeadResult onDoInBackgroup()
				throws NetworkUnavailableException, HtppApiException,
				HttpParseException {
			// Fetches the broker list for the stored agency id through the application's API;
			// network, API and parse failures are declared here rather than caught.
			return MLSApplication.getInstance().getApi()
					.getBrokerListTask(agency_id);
		}
	}
	
	
}
