/*
 * Shows the houses matched against one customer and lets the user narrow them with store, time and
 * region drop-downs and a separate more-search screen. Each drop-down and the more-search result
 * keep their own KeyValue list. Every new GetMathCustomersTask appends all of them plus
 * customer_id to the shared queryArgu, so callers clear queryArgu before building a task. The task
 * posts to a buy or rent matching call, chosen by ConfigStatic.isBuy, and fills the list through
 * mRefeshInfo and the adapter. The first result also fills the customer header, seeds param and
 * creates the store and region filter views.
 */
package com.jalrarix.HouseMls.ui.cooperation;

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
import com.jalrarix.HouseMls.model.CustomerModel;
import com.jalrarix.HouseMls.model.HasHeadResult;
import com.jalrarix.HouseMls.task.hashead.HasHeadAsyncTaskMulit;
import com.jalrarix.HouseMls.ui.BaseActivity;
import com.jalrarix.HouseMls.ui.manage.CustomerRegionFilterView;
import com.jalrarix.HouseMls.ui.manage.HouseDetailActivity;
import com.jalrarix.HouseMls.ui.manage.MathFilterView;
import com.jalrarix.HouseMls.ui.manage.model.BuyDetail;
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

public class CooperCustomerMatchActivity extends BaseActivity implements
		View.OnClickListener {

	public final static String CUSTOMER_INFO = "sk.customer.math.customermodel";
	
	/**
	 * 跳转到更多搜索
	 */
	private final static int MATCH_MORE = 4001;
	
	/**
	 * 客源ID
	 */
	public final static String CUSTOMER_ID = "CustomerMatchActivity.customer.id";
	
	/**
	 * 更多搜索条件
	 */
	public final static String MORE_SEARCH = "CustomerMatchActivity.more_search";
	
	/**
	 * 是否成功申请
	 */
	public static boolean applyCooper = false;
	
	private CustomerAdapter mAdapter;

	private PullToRefreshListView mListView;

	/**
	 * Shared with every task; refresh is set to true for header pulls and filter reloads, and to
	 * false for footer pulls, before the task is built.
	 */
	private RefreshInfo mRefeshInfo;

	/**
	 * time is created in initView, while mendian is only created by the first onResult, so mendian
	 * stays null until a result has arrived.
	 */
	private MathFilterView mendian, time;
	
	private CustomerRegionFilterView bankuai;

	private TextView applyTextView ,btn_more ,btn_mendian, btn_time, btn_bankuai ,name,room_area,price,content;

	/**
	 * pop is created lazily by getPopupWindowInstance on the first click; selectedView remembers
	 * which filter view was last placed in it.
	 */
	private PopupWindow pop;
	private View selectedView;
	private List<HouseListItem> house_list;
	
	private ImageView back;
	private View emptyView;
	
	List<KeyValue> queryArgu;        //总的参数
	List<KeyValue> mendianArgu;     //门店
	List<KeyValue> timeArgu;        //时间
	List<KeyValue> bankuaiArgu;     //板块
	/**
	 * Unlike the other argument lists, this one is allocated at construction; it is emptied
	 * whenever a top filter changes.
	 */
	List<KeyValue> moreArgu = new ArrayList<KeyValue>();     //更多搜索

	/**
	 * Taken from the first result's post_param and never replaced; it is handed to the more-search
	 * screen as its starting parameters.
	 */
	private MatchParam param;
	
	private String customer_id ,broker_id;                  //客源ID;
	
	private CustomerModel customerModel;                    //被匹配客源
	
	private BuyDetail buyDetail;                            //求购详情

	private int type ;                                       //1出租，2出售
	
	/**
	 * After onClick, at most one of these is 1, and that one marks the button whose popup is open;
	 * reSet4Buttons turns them into arrow icons.
	 */
	private int state1,state2,state3;                       //顶部button状态，0关闭，1开启
	
	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.cooper_customer_math_list);
		customer_id = getIntent().getStringExtra(CUSTOMER_ID);
		broker_id = getIntent().getStringExtra("broker_id");
		customerModel = (CustomerModel) getIntent().getSerializableExtra("customerModel");
		buyDetail = (BuyDetail) getIntent().getSerializableExtra("buyDetail");
		// type is 0 when the extra is missing, so the houseIsBuy test in the item click is then
		// false.
		type = getIntent().getIntExtra("type", 0);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if(applyCooper){
			applyCooper = false;
			mRefeshInfo.refresh = true;
			// The task constructor appends to queryArgu, so it is cleared first; otherwise
			// arguments from earlier requests would repeat.
			queryArgu.clear();
			new GetMathCustomersTask().execute();
		}
	}

	public boolean onPressBack() {
		// Returns true only when it closed an open popup, after which it resets all arrows to
		// down. The filter listeners also call it to close the popup before reloading and ignore
		// the result.
		if (pop != null && pop.isShowing()) {
			pop.dismiss();
			initButtonState();
			return true;
		}
		return false;
	}

	@Override
	protected void initView() {
		// Passed to setList on every result, so it is shown whenever a load returns no houses.
		emptyView =  new EmptyViewMulti(this, "很遗憾，还没有相关的房源哦！", R.drawable.icon_nocustomer);

		time = new MathFilterView(this, MLSApplication.getInstance().customerConfig.getTime(), 5, true);
		time.setOnSelectListener(new MathFilterView.OnSelectListener() {
			@Override
			public void getValue(String showText, List<KeyValue> argu) {
				onPressBack();
				// Labels of five or more characters keep their first five and gain "..": "ABCDEFG"
				// becomes "ABCDE..", and even "ABCDE" becomes "ABCDE..".
				if (showText.length() >= 5) {
					showText = showText.substring(0, 5);
					showText = showText + "..";
				}
				btn_time.setText(showText);
				timeArgu.clear();
				timeArgu.addAll(argu);

				// Picking a top filter drops the more-search arguments and reloads from the first
				// page, so the two kinds of criteria are not combined after this point.
				moreArgu.clear();
				mRefeshInfo.refresh = true;
				queryArgu.clear();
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
		applyTextView = (TextView) findViewById(R.id.apply_textview);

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

		applyTextView.setOnClickListener(this);
		
		mAdapter = new CustomerAdapter(CooperCustomerMatchActivity.this);
		mListView.setAdapter(mAdapter);

		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onHeaderRefresh() {
				mRefeshInfo.refresh = true;
				queryArgu.clear();
				new GetMathCustomersTask().execute();
			}

			@Override
			public void onFooterRefresh() {
				// A footer pull keeps the current filters and only sets refresh to false, so the
				// same query is sent for the next page.
				mRefeshInfo.refresh = false;
				queryArgu.clear();
				new GetMathCustomersTask().execute();
			}
		});

		mListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (mAdapter.getCount() > position) {
					// The detail screen is told whether the house is for sale from type, where 2
					// means sale.
					ConfigStatic.houseIsBuy = (type == 2);
					// The click position is used directly as an index into the adapter's
					// accumulated list.
					HouseListItem houseListItem = mAdapter.getItem(position);
					HouseModel houseModel = new HouseModel();
					houseModel.setHouse_id(houseListItem.getHouse_id());
					Intent intent = new Intent(thisInstance, HouseDetailActivity.class);
					intent.putExtra("house_id", houseListItem.getHouse_id());
					intent.putExtra("houseModel", houseModel);
					intent.putExtra("is_from_cooper_match", true);	
					startActivity(intent);
				}			
			}

		});

	}

	@Override
	public void onClick(View v) {
		// Ensures pop exists before any branch below touches it; this also runs for the more, back
		// and apply buttons.
		getPopupWindowInstance();
		switch (v.getId()) {
		case R.id.more:
			Intent intent = new Intent(CooperCustomerMatchActivity.this,CooperMatchMoreActivity.class);
			intent.putExtra("MatchMoreActivity.params", param);
			startActivityForResult(intent, MATCH_MORE);
			break;
		case R.id.manage_back:
			finish();
			break;
		case R.id.apply_textview:
			Intent intent2 = new Intent(CooperCustomerMatchActivity.this,HouseApplyCustomerActivity.class);
			intent2.putExtra("customerModel", customerModel);
			intent2.putExtra("isFormCooperDetail", true);
			intent2.putExtra("type", type);
			intent2.putExtra("cooper_tag", 3);
			startActivity(intent2);
			break;
		case R.id.house_math_mendian:
			// When another filter was open, it is dismissed first, so the isShowing test below is
			// false and this filter opens instead of merely closing. For example, with the store
			// list open, tapping time dismisses it, swaps in time and shows it with state2=1.
			// Tapping time again then closes it and sets all states to 0.
			if (selectedView != null && selectedView != mendian) {
				pop.dismiss();
			}
			if (pop.getContentView() != mendian) {
				pop.setContentView(mendian);
			}

			if (pop.isShowing()) {
				pop.dismiss();
				state1=0;
				state2=0;
				state3=0;
			} else {
				pop.showAsDropDown(v, 0, 0);
				state1=1;
				state2=0;
				state3=0;
			}
			selectedView = mendian;
			break;
		case R.id.house_math_time:
			if (selectedView != null && selectedView != time) {
				pop.dismiss();
			}
			if (pop.getContentView() != time) {
				pop.setContentView(time);
			}

			if (pop.isShowing()) {
				pop.dismiss();
				state1=0;
				state2=0;
				state3=0;
			} else {
				pop.showAsDropDown(v, 0, 0);
				state1=0;
				state2=1;
				state3=0;
			}
			selectedView = time;

			break;
		case R.id.house_math_bankuai:
			if (selectedView != null && selectedView != bankuai) {
				pop.dismiss();
			}
			if (pop.getContentView() != bankuai) {
				pop.setContentView(bankuai);
			}
			if (pop.isShowing()) {
				pop.dismiss();
				state1=0;
				state2=0;
				state3=0;
			} else {
				pop.showAsDropDown(v, 0, 0);
				state1=0;
				state2=0;
				state3=1;
			}
			selectedView = bankuai;
			break;

		default:
			break;
		}
		// Arrows are redrawn after every click so they match the state flags set above.
		reSet4Buttons();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case MATCH_MORE:
			if(resultCode==RESULT_OK){
				MoreChoiceArgus mca  = (MoreChoiceArgus)data.getSerializableExtra(MORE_SEARCH);
				if(mca!=null){
					// The more-search arguments are kept and appended by the task constructor
					// together with the filter lists, so they also apply to later refreshes and
					// page loads, until a top filter changes.
					moreArgu.clear();
					// The stored arguments are appended by the task constructor together with the
					// filter lists. They therefore also apply to later refreshes and page loads.
					moreArgu.addAll(mca.getArgs());
					mRefeshInfo.refresh = true;
					queryArgu.clear();
					new GetMathCustomersTask().execute();
				}
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 初始化顶部button状态
	 */
	private void initButtonState() {
		state1 = 0;
		state2 = 0;
		state3 = 0;
		Drawable  d0 = getResources().getDrawable(R.drawable.arrow_up);
		// setCompoundDrawables draws with the drawable's own bounds, so the bounds must be set,
		// here 36 by 20 pixels.
		d0.setBounds(0, 0, 36, 20);

		Drawable  d1 = getResources().getDrawable(R.drawable.arrow_down);
		d1.setBounds(0, 0, 36, 20);

		if(state1 == 1){
			btn_mendian.setCompoundDrawables(null, null, d0, null);
		}else{
			btn_mendian.setCompoundDrawables(null, null, d1, null);
		}

		if(state2 == 1){
			btn_time.setCompoundDrawables(null, null, d0, null);
		}else{
			btn_time.setCompoundDrawables(null, null, d1, null);
		}

		if(state3 == 1){
			btn_bankuai.setCompoundDrawables(null, null, d0, null);
		}else{
			btn_bankuai.setCompoundDrawables(null, null, d1, null);
		}


	}

	private void reSet4Buttons() {
		Drawable  d0 = getResources().getDrawable(R.drawable.arrow_up);
		d0.setBounds(0, 0, 36, 20);

		Drawable  d1 = getResources().getDrawable(R.drawable.arrow_down);
		d1.setBounds(0, 0, 36, 20);

		if(state1 == 1){
			btn_mendian.setCompoundDrawables(null, null, d0, null);
		}else{
			btn_mendian.setCompoundDrawables(null, null, d1, null);
		}

		if(state2 == 1){
			btn_time.setCompoundDrawables(null, null, d0, null);
		}else{
			btn_time.setCompoundDrawables(null, null, d1, null);
		}

		if(state3 == 1){
			btn_bankuai.setCompoundDrawables(null, null, d0, null);
		}else{
			btn_bankuai.setCompoundDrawables(null, null, d1, null);
		}
	}

	@Override
	protected void initData() {
		// The lists must exist before the first task, since its constructor appends from them.
		// This first request carries only customer_id, because every filter list is still empty.
		queryArgu = new ArrayList<KeyValue>();
		mendianArgu = new ArrayList<KeyValue>();
		timeArgu = new ArrayList<KeyValue>();
		bankuaiArgu = new ArrayList<KeyValue>();
		new GetMathCustomersTask().execute();
	}

	private void getPopupWindowInstance() {
		if (null != pop) {
			return;
		} else {
			int mScreenWidth = MLSApplication.getInstance().getScreenWidth();
			int mScreenHeight = MLSApplication.getInstance().getScreenHeight();
			// The popup spans the full screen width and 70% of the screen height, so a 1920-pixel
			// screen gives 1344.
			int height = (int) (mScreenHeight * 0.7);
			pop = new PopupWindow(null, mScreenWidth, height);
			pop.setOutsideTouchable(true);
			pop.setAnimationStyle(R.style.PopupWindowAnimation);
			// Not focusable but touchable outside, so a touch outside the popup can dismiss it
			// while the filter buttons stay clickable.
			pop.setFocusable(false);
		}
	}

	/**
	 * The constructor builds the request in a fixed order: store, time, region, more-search, and
	 * finally customer_id. onResult then applies the response on the UI side.
	 */
	class GetMathCustomersTask extends HasHeadAsyncTaskMulit<CustomerMatchModel, HouseListItem> {
		public GetMathCustomersTask() {
			super(CooperCustomerMatchActivity.this, mListView, mRefeshInfo, mAdapter, new CustomerMatchModel());
			queryArgu.addAll(mendianArgu);
			queryArgu.addAll(timeArgu);
			queryArgu.addAll(bankuaiArgu);
			queryArgu.addAll(moreArgu);
			KeyValue kv=new KeyValue();
			kv.setName("customer_id");
			kv.setKey(Integer.parseInt(customer_id));
			queryArgu.add(kv);
		}

		@Override
		public void onResult(CustomerMatchModel t, HasHeadResult result) {
			// setList receives the page, and emptyView is used when the list has no items.
			setList(t.getHouse_list(), result, emptyView);
			
			house_list = t.getHouse_list();
			
			// param is only assigned from the first response; later responses leave it unchanged.
			if (null == param) {
				param = t.getPost_param();
			}
			// Missing bounds are filled from the customer's area text. "80-120" gives a minimum of
			// 80 and a maximum of 120, while "90" sets only the minimum to 90 and leaves the
			// maximum unchanged.
			if (param.getArea_min() <= 0) {
				String[] areas = t.getCustomer_info().getArea().split("-");
				param.setArea_min(Float.valueOf(areas[0]));
			}
			if (param.getArea_max() <= 0) {
				String[] areas = t.getCustomer_info().getArea().split("-");
				if (areas.length > 1) {
					param.setArea_max(Float.valueOf(areas[1]));
				}
			}
			name.setText(t.getCustomer_info().getTruename());
			String room = t.getCustomer_info().getRoom() + "室" + "   " + t.getCustomer_info().getArea() + "㎡";
			room_area.setText(room);
			String m ="";
			// For sale the price gets a "W" suffix. Otherwise the unit name is looked up in the
			// configured price units with the customer's price_danwei value.
			if(ConfigStatic.isBuy){
				m = t.getCustomer_info().getPrice() + "W";
			}
			else
			{
				m = t.getCustomer_info().getPrice() + ((KeyValue)MLSApplication.getInstance().customerConfig.getPrice_danwei().get(t.getCustomer_info().getPrice_danwei())).getName();
			}
			price.setText(m);
			// buyDetail comes from the launching intent, not from the response, and supplies the
			// property type shown before the district and street.
			String str = buyDetail.getProperty_type()+" "+t.getCustomer_info().getDist_street();
			content.setText(str);

			// Built once, from the agency list minus the entry named "合作房源"; the response's
			// view_other_per flag is passed to the view.
			if (null == mendian) {
				List<KeyValue> mendianValues = MLSApplication.getInstance().houseConfig.getAgency_list();
				List<KeyValue> mdValues = new ArrayList<KeyValue>();
				for(KeyValue keyValue : mendianValues){
					if(!keyValue.getName().equals("合作房源")){
						mdValues.add(keyValue);
					}
				}
				mendian = new MathFilterView(CooperCustomerMatchActivity.this, mdValues, 4, t.isView_other_per());
				mendian.setOnSelectListener(new MathFilterView.OnSelectListener() {
					@Override
					public void getValue(String showText, List<KeyValue> argu) {
						onPressBack();
						if (showText.length() >= 5) {
							showText = showText.substring(0, 5);
							showText = showText + "..";
						}
						btn_mendian.setText(showText);
						mendianArgu.clear();
						mendianArgu.addAll(argu);

						moreArgu.clear();
						mRefeshInfo.refresh = true;
						queryArgu.clear();
						new GetMathCustomersTask().execute();
					}
				});
			}

			if (null == bankuai) {
				// The customer's district ids are copied into param only here, so only on the
				// first response.
				param.setDids(t.getCustomer_info().getDist_id());
				List<KeyValue> groups = new ArrayList<KeyValue>();
				List<Street> details = new ArrayList<Street>();
				// groups gets each configured district whose key matches one of the customer's
				// district ids. The ids list makes each id count once, so ["3","3","5"] checks
				// districts 3 and 5 once each. details gets each configured street whose name
				// equals a matched district's name.
				if(t.getCustomer_info().getDist_id()!=null && t.getCustomer_info().getDist_id().size()>0){
					List<String> ids = new ArrayList<String>();
					for(DistrictID dist : t.getCustomer_info().getDist_id()){
						if(!ids.contains(dist.getDist_id())){
							for (KeyValue kv : MLSApplication.getInstance().customerConfig.getDistrict()) {
								if(dist.getDist_id().equals(kv.getKey()+"")){
									groups.add(kv);
									for (Street street : MLSApplication.getInstance().customerConfig.getStreet()) {
										if(street.getName().equals(kv.getName())){
											details.add(street);
										}
									}
								}
							}
							ids.add(dist.getDist_id());
						}
					}
				}
				
				bankuai = new CustomerRegionFilterView(context, groups, details);
				bankuai.setOnSelectListener(new CustomerRegionFilterView.OnSelectListener() {
					@Override
					public void getValue(String showText, List<KeyValue> value) {
						onPressBack();
						if (showText.length() >= 5) {
							showText = showText.substring(0, 5);
							showText = showText + "..";
						}
						// When a second value exists and reads "不限", the button shows the first
						// value's text, the district, instead of the combined label.
						if(value != null && value.size() > 1){
							if(value.get(1).getShowText().equals("不限")){
								btn_bankuai.setText(value.get(0).getShowText());
							}else{
								btn_bankuai.setText(showText);
							}
						}else{
							btn_bankuai.setText(showText);
						}
						bankuaiArgu.clear();
						bankuaiArgu.addAll(value);

						moreArgu.clear();
						mRefeshInfo.refresh = true;
						queryArgu.clear();
						new GetMathCustomersTask().execute();
					}

				});
			}
		}

		@Override
		public HasHeadResult onDoInBackgroup() throws NetworkUnavailableException, HtppApiException, HttpParseException {
			// The same queryArgu and mRefeshInfo are sent to either the buy or the rent matching
			// call, chosen by ConfigStatic.isBuy at request time.
			if(ConfigStatic.isBuy)
				return ((HttpApi) MLSApplication.getInstance().getApi()).postCooperCustomerBuyMath(queryArgu, mRefeshInfo);
			else
				return ((HttpApi) MLSApplication.getInstance().getApi()).postCooperCustomerRentMath(queryArgu, mRefeshInfo);
		}
	}


	/**
	 * Renders one HouseListItem per row, reusing row views through the ViewHolder kept in each
	 * row's tag.
	 */
	class CustomerAdapter extends BaseListAdapter<HouseListItem> {
		public CustomerAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder hold;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.match_customer_list_item, null);
				hold = new ViewHolder();
				hold.name = (TextView) convertView.findViewById(R.id.block_name);
				hold.gongpan = (TextView) convertView.findViewById(R.id.gongpan);
				hold.sipan = (TextView) convertView.findViewById(R.id.sipan);
				hold.content = (TextView) convertView.findViewById(R.id.content);
				hold.room_area = (TextView) convertView.findViewById(R.id.room_area);
				hold.price = (TextView) convertView.findViewById(R.id.price);
				hold.share = (TextView) convertView.findViewById(R.id.share);

				convertView.setTag(hold);
			} else {
				hold = (ViewHolder) convertView.getTag();
			}
			HouseListItem model = (HouseListItem) mAdapter.getItem(position);
			String str = "";
			// Sale prices are shown in 万 and rents in 元/月, following ConfigStatic.isBuy, not type.
			if (ConfigStatic.isBuy) {
				str = model.getPrice() + "万 ";
				hold.price.setText(str);
			} else {
				str = model.getPrice() + "元/月 ";
				hold.price.setText(str);
			}
			hold.name.setText(model.getBlock_name());

			if (model.getNature().equals("私盘")) {
				hold.sipan.setVisibility(View.VISIBLE);
				hold.gongpan.setVisibility(View.GONE);
			} else if (model.getNature().equals("公盘")) {
				hold.gongpan.setVisibility(View.VISIBLE);
				hold.sipan.setVisibility(View.GONE);
			}
			// The share label is visible only when is_share is exactly "1".
			if (model.getIs_share().equals("1")) {
				hold.share.setVisibility(View.VISIBLE);
			} else {
				hold.share.setVisibility(View.GONE);
			}
			// Non-empty parts are joined with tabs. Property "住宅", an empty street and fitment
			// "精装" give "住宅\t精装", while an empty property type with a street present starts the
			// text with a tab.
			StringBuilder sb_content = new StringBuilder();
			if (!TextUtils.isEmpty(model.getProperty_type())) {
				sb_content.append(model.getProperty_type());
			}
			if (!TextUtils.isEmpty(model.getDist_street())) {
				sb_content.append("\t").append(model.getDist_street());
			}
			if (!TextUtils.isEmpty(model.getFitment())) {
				sb_content.append("\t").append(model.getFitment());
			}
			if (!TextUtils.isEmpty(model.getFloor_info())) {
				sb_content.append("\t").append(model.getFloor_info());
			}
			hold.content.setText(sb_content.toString());

			// Combines the room layout text with the area in square metres, for example "3室2厅
			// 89㎡".
			str = model.getRoom_hall() + " " + model.getArea() + "㎡";
			hold.room_area.setText(str);

			return convertView;
		}

		/**
		 * Holds the row's views once they are found, so recycled rows skip the findViewById
		 * lookups.
		 */
		class ViewHolder {
			TextView name;
			TextView gongpan;
			TextView sipan;
			TextView content;
			TextView room_area;
			TextView price;
			TextView share;
		}

	}

}
