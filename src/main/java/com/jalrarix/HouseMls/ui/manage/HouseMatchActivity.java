/*
 * Shows the customers matched to one house listing and lets the user narrow them with three
 * drop-down filters. The house arrives as a serialized extra and its summary fills the header.
 * initData seeds the store-range filter and starts the first GetMathCustomersTask. Each filter
 * view is shown inside one shared PopupWindow; picking a value closes the popup, replaces that
 * filter's KeyValue list, sets the refresh flag and starts a new task, which merges every filter
 * list plus the house id into its query. The state1–state3 flags record which filter is open and
 * decide the up or down arrows, and tapping a customer opens a detail screen chosen by the last
 * picked store range.
 */
package com.jalrarix.HouseMls.ui.manage;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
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
import com.jalrarix.HouseMls.interfaces.DealResultListener;
import com.jalrarix.HouseMls.model.CustomerModel;
import com.jalrarix.HouseMls.model.HasHeadResult;
import com.jalrarix.HouseMls.task.hashead.HasHeadAsyncTask;
import com.jalrarix.HouseMls.task.hashead.HasHeadAsyncTaskMulit;
import com.jalrarix.HouseMls.ui.BaseActivity;
import com.jalrarix.HouseMls.ui.cooperation.CooperCustomerDetailActivity;
import com.jalrarix.HouseMls.ui.manage.model.ConfigStatic;
import com.jalrarix.HouseMls.ui.manage.model.HouseMath;
import com.jalrarix.HouseMls.ui.manage.model.HouseMathConfig;
import com.jalrarix.HouseMls.ui.manage.model.HouseMathCustomerModel;
import com.jalrarix.HouseMls.ui.manage.model.HouseModel;
import com.jalrarix.HouseMls.ui.manage.model.KeyValue;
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

/**
 * 房源匹配的客源列表
 */
public class HouseMatchActivity extends BaseActivity implements View.OnClickListener {

	private TextView name;
	private TextView position;
	private TextView content;
	private TextView price;
	private TextView btn_mendian;
	private TextView btn_time;
	private TextView btn_bankuai;

	private ImageView back;

	private RefreshInfo mRefeshInfo;
	private PullToRefreshListView mListView;
	private CustomerAdapter mAdapter;
	/**
	 * queryArgu is rebuilt by each GetMathCustomersTask constructor from the four lists below;
	 * each of those holds one filter's current selection and is replaced wholesale by that
	 * filter's listener.
	 */
	List<KeyValue> queryArgu;
	List<KeyValue> mendianArgu;
	List<KeyValue> timeArgu;
	List<KeyValue> bankuaiArgu;
	List<KeyValue> moreArgu;
	private HouseModel model;
	private MathFilterView time;
	private MathFilterView mendian;
	private MathFilterView bankuai;
	/**
	 * The filter view last toggled in onClick, used to close the popup when the user switches to a
	 * different filter.
	 */
	private View selectedView;
	/**
	 * Each flag is 1 while the popup for btn_mendian (state1), btn_time (state2) or btn_bankuai
	 * (state3) is open, else 0; onClick leaves at most one of them at 1.
	 */
	private int state1;
	private int state2;
	private int state3;
	private PopupWindow pop;

	private int house_id;
	private View emptyView;
	/**
	 * Full store-range label last picked, kept untruncated; it stays empty until the user picks
	 * one, so item clicks open BuyDetailActivity by default.
	 */
	private String fanwei_text="";

	public static final String HOUSE_INFO = "sk.house.math.housemodel";

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.house_math_list);
		// 传过来的整房信息
		model = (HouseModel) getIntent().getSerializableExtra(HOUSE_INFO);
		house_id = model.getHouse_id();
	}

	/**
	 * Returns true when the back press was used up by closing an open filter popup; the filter
	 * listeners also call it to close the popup and turn every arrow back down.
	 */
	public boolean onPressBack() {
		boolean result = false;
		if (pop != null && pop.isShowing()) {
			pop.dismiss();
			initButtonState();
			result = true;
		}
		return result;
	}

	@Override
	protected void initView() {
		// 设置emptyView
		emptyView = new EmptyViewMulti(this,"很遗憾，还没有相关的客源哦！",R.drawable.icon_nohouse);
		// The time filter is built up front from the application's customer config, while the
		// other two filters wait for the first server result.
		time = new MathFilterView(this, MLSApplication.getInstance().customerConfig.getTime(), 2, false);
		time.setOnSelectListener(new MathFilterView.OnSelectListener() {
			@Override
			public void getValue(String showText, List<KeyValue> argu) {
				onPressBack();
				//如果过长，取前5位
				if (showText.length() >= 5) {
					showText = showText.substring(0, 5);
					showText = showText + "..";
				}
				btn_time.setText(showText);
				timeArgu.clear();
				timeArgu.addAll(argu);
				// The filter changed, so refresh is set to true to ask for a fresh first page
				// rather than the next one.
				mRefeshInfo.refresh = true;
				new GetMathCustomersTask().execute();
			}
		});
		// 名字
		name = (TextView) findViewById(R.id.house_math_name);
		// 位置
		position = (TextView) findViewById(R.id.house_math_position);
		content = (TextView) findViewById(R.id.house_math_content);
		price = (TextView) findViewById(R.id.house_math_price);

		btn_mendian = (TextView) findViewById(R.id.house_math_mendian);
		btn_time = (TextView) findViewById(R.id.house_math_time);
		btn_bankuai = (TextView) findViewById(R.id.house_math_bankuai);
		btn_mendian.setOnClickListener(this);
		btn_time.setOnClickListener(this);
		btn_bankuai.setOnClickListener(this);

		// 返回按钮
		back = (ImageView) findViewById(R.id.manage_back);
		back.setOnClickListener(this);

		// The header joins type, fitment, layout and area with slashes; the price gets a "W"
		// suffix only when the house is for sale.
		if (model != null) {
			house_id = model.getHouse_id();
			name.setText(model.getTitle());
			position.setText(model.getBlock_name_address());
			String str = model.getProperty_type() + " / " + model.getFitment()
					+ " / " + model.getRoom_hall() + " / "
					+ model.getBuildarea() + "㎡  /";
			content.setText(str);
			String money = "";
			if (ConfigStatic.houseIsBuy) {
				// 售
				money = model.getPrice() + "W";
			} else {
				// 租
				money = model.getPrice();
			}
			price.setText(money);
		}

		mListView = (PullToRefreshListView) findViewById(R.id.house_math_list);
		mRefeshInfo = new RefreshInfo();
		mRefeshInfo.setHasFooter(true);
		mAdapter = new CustomerAdapter(this);
		mListView.setAdapter(mAdapter);
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onHeaderRefresh() {
				mRefeshInfo.refresh = true;
				// The new adapter must be assigned before the task is constructed, because the
				// task's constructor captures mAdapter; the pull-down therefore starts from an
				// empty list.
				mAdapter = new CustomerAdapter(HouseMatchActivity.this);
				mListView.setAdapter(mAdapter);
				new GetMathCustomersTask().execute();
			}

			@Override
			public void onFooterRefresh() {
				mRefeshInfo.refresh = false;
				// The current adapter is kept so the next page is added to it.
				new GetMathCustomersTask().execute();
			}
		});
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Only the customer id is passed on, and houseIsBuy is copied into
				// ConfigStatic.isBuy so the detail screen follows the house's sale or rent mode.
				HouseMathCustomerModel model = mAdapter.getList().get(position);
				ConfigStatic.isBuy = ConfigStatic.houseIsBuy;
		        CustomerModel customerModel = new CustomerModel();
		        customerModel.setCustomer_id(model.getCustomer_id());
		        Intent intent = new Intent();
		        intent.putExtra("customerModel", customerModel);
				// 客户的id
		        intent.putExtra("customer_id", model.getCustomer_id());
				// Only the "合作客源" range opens CooperCustomerDetailActivity, with type 2 when
				// buying and 3 when renting; any other range, including the empty default, opens
				// BuyDetailActivity.
				if(fanwei_text.equals("合作客源")){
					// 是否售房 跳转 可能为买房页面，也可能租房页面
					if (ConfigStatic.isBuy) {
						intent.putExtra("type", 2);
					} else {
						intent.putExtra("type", 3);
					}	        
					intent.setClass(thisInstance, CooperCustomerDetailActivity.class);
				}else{
					intent.setClass(thisInstance,BuyDetailActivity.class);
				}
				startActivity(intent);
				
			}
		});
		
	}

	@Override
	public void onClick(View v) {
		// The popup is created here lazily, so every case below can rely on pop being non-null.
		getPopupWindowInstance();
		switch (v.getId()) {
		case R.id.manage_back:
			finish();
			break;
		case R.id.house_math_mendian:
			// Leaving another filter dismisses its popup first, so the isShowing check then fails
			// and the new filter opens at once. Example: with time open, tapping store range
			// dismisses it, sets mendian as content, shows it and sets state1 to 1. Tapping the
			// same button again closes the popup and zeroes all flags.
			if (null != selectedView && selectedView != mendian)
				pop.dismiss();
			if (pop != null && pop.getContentView() != mendian)
				pop.setContentView(mendian);
			if (pop != null && pop.isShowing()) {
				pop.dismiss();
				state1 = 0;
				state2 = 0;
				state3 = 0;
			} else {
				pop.showAsDropDown(v, 0, 0);
				state1 = 1;
				state2 = 0;
				state3 = 0;
			}
			selectedView = mendian;
			break;
		case R.id.house_math_time:
			if (null != selectedView && selectedView != time)
				pop.dismiss();
			if (pop != null && pop.getContentView() != time)
				pop.setContentView(time);
			if (pop != null && pop.isShowing()) {
				pop.dismiss();
				state1 = 0;
				state2 = 0;
				state3 = 0;
			} else {
				pop.showAsDropDown(v, 0, 0);
				state1 = 0;
				state2 = 1;
				state3 = 0;
			}
			selectedView = time;
			break;
		case R.id.house_math_bankuai:
			if (null != selectedView && selectedView != bankuai)
				pop.dismiss();
			if (pop != null && pop.getContentView() != bankuai)
				pop.setContentView(bankuai);
			if (pop != null && pop.isShowing()) {
				pop.dismiss();
				state1 = 0;
				state2 = 0;
				state3 = 0;
			} else {
				pop.showAsDropDown(v, 0, 0);
				state1 = 0;
				state2 = 0;
				state3 = 1;
			}
			selectedView = bankuai;
			break;
		}
		// Refreshes the arrows from the flags just set; this also runs after the back case, where
		// the flags are unchanged.
		reSet4Buttons();
	}

	/**
	 * 初始化按钮的状态
	 */
	private void initButtonState() {
		// The flags are zeroed first, so the checks below always choose the down arrow for all
		// three buttons.
		state1 = 0;
		state2 = 0;
		state3 = 0;
		Drawable d0 = this.getResources().getDrawable(R.drawable.arrow_up);
		// setCompoundDrawables draws with the drawable's own bounds, so each arrow is sized to
		// 36×20 before use.
		d0.setBounds(0, 0, 36, 20);
		Drawable d1 = this.getResources().getDrawable(R.drawable.arrow_down);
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

	/**
	 * 重新设置按钮的上下箭头状态
	 */
	private void reSet4Buttons() {
		// Unlike initButtonState this keeps the current flags, so the button whose filter is open
		// shows the up arrow.
		Drawable d0 = this.getResources().getDrawable(R.drawable.arrow_up);
		d0.setBounds(0, 0, 36, 20);
		Drawable d1 = this.getResources().getDrawable(R.drawable.arrow_down);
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
		// The filter listeners and the task constructor both use these lists, so they must exist
		// before any GetMathCustomersTask is constructed.
		queryArgu = new ArrayList<KeyValue>();
		mendianArgu = new ArrayList<KeyValue>();
		timeArgu = new ArrayList<KeyValue>();
		bankuaiArgu = new ArrayList<KeyValue>();
		moreArgu = new ArrayList<KeyValue>();

		// 设置默认的店面范围为本人客源
		btn_mendian.setText("本人客源");
		mendianArgu.clear();
		// The default store range is agency_range with key 1, so the first request carries that
		// range plus the house_id.
		KeyValue kv = new KeyValue();
		kv.setName("agency_range");
		kv.setKey(1);
		kv.setShowText("本人客源");
		mendianArgu.add(kv);

		new GetMathCustomersTask().execute();
	}

	/**
	 * 获得筛选框的popupWindow对象
	 */
	private void getPopupWindowInstance() {
		if (null != pop) {
			return;
		} else {
			// The popup spans the full screen width and 70% of its height, for example 1344 px on
			// a 1920 px screen. It has no content until onClick sets one, takes no focus and lets
			// outside touches through.
			int mScreenWidth = MLSApplication.getInstance().getScreenWidth();
			int mScreenHeight = MLSApplication.getInstance().getScreenHeight();
			int height = (int) (mScreenHeight * 0.7);
			pop = new PopupWindow(null, mScreenWidth, height);
			pop.setOutsideTouchable(true);
			pop.setAnimationStyle(R.style.PopupWindowAnimation);
			pop.setFocusable(false);
		}
	}

	/**
	 * 获取配置信息的task
	 */
	class GetHouseMathConfigTask extends HasHeadAsyncTask<HouseMathConfig> {

		/**
		 * The result listener is empty, so this class makes no use of the fetched HouseMathConfig.
		 */
		public GetHouseMathConfigTask() {
			super(HouseMatchActivity.this, new DealResultListener<HouseMathConfig>() {

				@Override
				public void dealResult(HouseMathConfig result) {

				}
			}, new HouseMathConfig());
		}

		@Override
		public HasHeadResult onDoInBackgroup()
				throws NetworkUnavailableException, HtppApiException,
				HttpParseException {
			return MLSApplication.getInstance().getApi()
					.getHouseMathConf();
		}
	}

	/**
	 * 获取匹配客源的task
	 */
	class GetMathCustomersTask extends
			HasHeadAsyncTaskMulit<HouseMath, HouseMathCustomerModel> {

		/**
		 * Private copy of the query taken in the constructor for this one request.
		 */
		private List<KeyValue> taskArgu;

		public GetMathCustomersTask() {
			super(HouseMatchActivity.this, mListView, mRefeshInfo, mAdapter,
					new HouseMath());

			// 填充query,从四个频道添加进去
			queryArgu.clear();
			queryArgu.addAll(mendianArgu);
			queryArgu.addAll(timeArgu);
			queryArgu.addAll(bankuaiArgu);
			queryArgu.addAll(moreArgu);
			KeyValue kv = new KeyValue();
			kv.setName("house_id");
			kv.setKey(house_id);
			queryArgu.add(kv);
			taskArgu = new ArrayList<KeyValue>(queryArgu);

		}

		@Override
		public void onResult(HouseMath t, HasHeadResult result) {
			// setList passes this page of customers, the result header and the empty view on to
			// the base task.
			setList(t.getCustomer_list(), result, emptyView);
			
			// 赋值 板块 的view
			if (null == bankuai) {
				bankuai = new MathFilterView(HouseMatchActivity.this, t.getDis_list(), 3, false);
				bankuai.setOnSelectListener(new MathFilterView.OnSelectListener() {

					@Override
					public void getValue(String showText, List<KeyValue> argu) {
						//如果过长，取前5位
						if (showText.length() >= 5) {
							showText = showText.substring(0, 5);
							showText = showText + "..";
						}
						btn_bankuai.setText(showText);
						onPressBack();
						bankuaiArgu.clear();
						bankuaiArgu.addAll(argu);
						mRefeshInfo.refresh = true;
						new GetMathCustomersTask().execute();
					}
				});
			}

			// 显示 店面范围
			if (null == mendian) {
				mendian = new MathFilterView(HouseMatchActivity.this, MLSApplication.getInstance().customerConfig.getAgency_list(), 1, t.isView_other_per(), t.isView_share_per());
				mendian.setOnSelectListener(new MathFilterView.OnSelectListener() {

					@Override
					public void getValue(String showText, List<KeyValue> argu) {
						onPressBack();
						//记录店面范围，点击列表项时用于判断跳转的页面
						fanwei_text=showText;
						//如果过长，取前5位
						if (showText.length() >= 5) {
							showText = showText.substring(0, 5);
							showText = showText + "..";
						}
						btn_mendian.setText(showText);
						mendianArgu.clear();
						mendianArgu.addAll(argu);
						mRefeshInfo.refresh = true;
						new GetMathCustomersTask().execute();
					}
				});
			}

		}

		@Override
		public HasHeadResult onDoInBackgroup()
				throws NetworkUnavailableException, HtppApiException,
				HttpParseException {
			// houseIsBuy picks the sale or the rent endpoint. Both receive the snapshot and
			// mRefeshInfo, which carries the refresh flag set by whoever started the task.
			if (ConfigStatic.houseIsBuy) {
				// 售房源
				return		
						((HttpApi) MLSApplication.getInstance().getApi())
						.postHouseSellMath(taskArgu, mRefeshInfo);
			} else {
				// 租房源
				return		
						((HttpApi) MLSApplication.getInstance().getApi())
						.postHouseRentMath(taskArgu, mRefeshInfo);
			}
		}
	}

	/**
	 * 客源列表的Adapter
	 *
	 */
	class CustomerAdapter extends BaseListAdapter<HouseMathCustomerModel> {

		public CustomerAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(int position, View contentView, ViewGroup parent) {
			ViewHolder hold = null;
			// New rows are inflated and their seven views looked up once; recycled rows reuse the
			// holder kept in the view's tag.
			if (contentView == null) {
				contentView = LayoutInflater.from(context).inflate(R.layout.house_customer_list_item, parent, false);
				hold = new ViewHolder();
				hold.name = (TextView) contentView.findViewById(R.id.p_name);
				hold.qiugou = (TextView) contentView.findViewById(R.id.qiugou);
				hold.area = (TextView) contentView.findViewById(R.id.item_area);
				hold.house = (TextView) contentView.findViewById(R.id.house);
				hold.gongke = (TextView) contentView.findViewById(R.id.public_type);
				hold.sike = (TextView) contentView.findViewById(R.id.public_type_sike);
				hold.share = (TextView) contentView.findViewById(R.id.is_share);
				contentView.setTag(hold);
			} else {
				hold = (ViewHolder) contentView.getTag();
			}

			// 得到该客源对象
			HouseMathCustomerModel model = (HouseMathCustomerModel) mAdapter.getItem(position);
			hold.name.setText(model.getCustomer_name());

			// isShare合作标记
			if (model.getIsshare().equals("合作")) {
				// 合作状态
				hold.share.setVisibility(View.VISIBLE);
			} else {
				hold.share.setVisibility(View.GONE);
			}

			// 名字右边的私客标记
			if (model.getCustomer_status().equals("私客")) {
				hold.gongke.setVisibility(View.GONE);
				hold.sike.setVisibility(View.VISIBLE);
			} else {
				hold.sike.setVisibility(View.GONE);
				hold.gongke.setVisibility(View.VISIBLE);
			}

			// 求 求购、求租
			if (ConfigStatic.houseIsBuy) {
				// 求购
				String str = "求购" + "   " + model.getArea() + "平米" + "   "
						+ model.getPrice() + "万" + " " + model.getCustomer_type();
				hold.qiugou.setText(str);
			} else {
				String str = "求租" + "   " + model.getArea() + "平米" + "   "
						+ model.getPrice() + "元/月" + " " + model.getCustomer_type();
				hold.qiugou.setText(str);
			}

			// 区域 板块
			String str_area = "区域：" + model.getCustomer_district();
			hold.area.setText(str_area);

			// 楼盘
			String str_house = "楼盘：";
			// The null check keeps the label from reading "楼盘：null", which plain string
			// concatenation would produce.
			str_house += (model.getCustomer_cmt() != null ? model
					.getCustomer_cmt() : "");
			hold.house.setText(str_house);
			return contentView;
		}

		class ViewHolder {
			TextView name;
			TextView qiugou;
			TextView area;
			TextView house;
			TextView gongke;
			TextView sike;
			TextView share;
		}
	}

}
