/*
 * Shows a broker's request screen for cooperating with another broker on a listing, and submits
 * that request. preparedCreate reads listing, broker and reward extras from the launching intent;
 * initView binds and locks the views and must run before initData, which lays out the reward or
 * commission section and starts GetApplyCooperate. That task's reply is kept in cooperDetailModel
 * and mResult and drives setData, which fills the house, broker rating and star views. The first
 * button posts the request through GetAddApply, whose reply sets the calling screens' static
 * applyCooper flags and closes this one.
 */
package com.jalrarix.HouseMls.ui.cooperation;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.application.MLSApplication;
import com.jalrarix.HouseMls.interfaces.DealResultListener;
import com.jalrarix.HouseMls.model.CommissionRatioArrModel;
import com.jalrarix.HouseMls.model.HasHeadResult;
import com.jalrarix.HouseMls.task.hashead.HasHeadAsyncTask;
import com.jalrarix.HouseMls.tool.CustomDialogUtil;
import com.jalrarix.HouseMls.ui.BaseActivity;
import com.jalrarix.HouseMls.ui.cooperation.model.CoopConfigModel;
import com.jalrarix.HouseMls.ui.cooperation.model.CooperBrokerInfoModel;
import com.jalrarix.HouseMls.ui.cooperation.model.CooperDetailHouseModel;
import com.jalrarix.HouseMls.ui.cooperation.model.CooperDetailModel;
import com.jalrarix.HouseMls.ui.cooperation.model.StepDetailModel;
import com.jalrarix.HouseMls.ui.mine.MyEvaluationActivity;
import com.jalrarix.HouseMls.ui.util.CommonUtils;
import com.jalrarix.HouseMls.ui.util.ImageLoaderUtil;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Serves as the click listener for the three action buttons and the house detail and evaluation
 * links; phone and protocol clicks go through clickListener instead.
 */
public class MyCooperDetailActivity extends BaseActivity implements View.OnClickListener{
	private static final String TAG = "MyCooperDetailActivity";
	private	TextView	a_ratio, b_ratio, information, attitude, business, good_rate, cop_suc_ratio, buy_a, seller_b;
	private	EditText	buyer_ratio,seller_ratio, et_deal_price;
	private	ImageView	real_mark_imageview, process_apply, confirm_commission, cooperate_valid, wait_commission, photo;
	private	TextView	house_name, btn_house_detail, btn_watch_apprise, house_info, cooper_status1,
						detail_time1,name,agency_name,phone,trade_code;
	private	LinearLayout	layout_state_1, layout_state_2, stars, buttonGroup,
							process_apply_text, confirm_commission_text, cooperate_valid_text, wait_commission_text;;
	private	Button	fristButton,secondButton, thirdButton;
	/**
	 * Request variant sent to the API: 0 and 2 pass 0 as the first argument, 1 and 3 pass 1; 2 and
	 * 3 also send customer_id with mode 2, while 0 and 1 send 0 with mode 1. Any other value makes
	 * both tasks return null.
	 */
	private	int	type;
	private	String	str_phone;
	private	boolean	isSelf,protorcolEnable=true;
	private	LinearLayout	fenyong_layout;
	private	CoopConfigModel	configModel;
	/**
	 * House table flag from the detail reply; "0" opens the house detail with type 0, anything
	 * else with type 1.
	 */
	private	String	tbl="0";
	private int dealInfoId;
	/**
	 * When true, finish() hands ARG_NEED_REFRESH back to the caller with RESULT_OK.
	 */
	private boolean needRefresh;
	/**
	 * True when the launching intent says so; initData then hides the house detail button.
	 */
	private boolean isFormCooperDetail = false;

	public static String ARG_TYPE = "";
	public static final String ARG_NEED_REFRESH = "needRefresh";
	public static String[] colorArray = {"#333333", "#333333", "#1cc680", "#333333", "#1cc680", "#ff2a00", "#ff2a00",
			"#1cc680", "#ff2a00", "#ff2a00", "#ff2a00", "#ff2a00", "#ff2a00"};

    private int customer_id;
    private int row_id;

    /**
     * Starts as the intent's broker id and is replaced by the server's broker id in setData; the
     * evaluation screen uses whichever is current.
     */
    private int broker_id;
	private	TextView	protocol;
	private LinearLayout	dealInfoReasonFy;
	private LinearLayout	dealInfoReasonFaild;
	private CheckBox protocolCheckBox = null;
	private CooperDetailHouseModel cooperHouseModel;
	private CooperDetailModel cooperDetailModel;
	private TextView	company_textview;
	/**
	 * Same detail reply as cooperDetailModel, set in setData; the protocol link does nothing while
	 * it is null.
	 */
	private CooperDetailModel mResult = null;
	private CommissionRatioArrModel commission_ratio_arr;

	/**
	 * A value of 2 means reward mode: initData shows reward_money instead of the commission split.
	 */
	private int reward_type;
	private String reward_money;
	private LinearLayout shangjin_layout;
	private TextView shangjin_textview;

    @Override
    protected void preparedCreate (Bundle savedInstanceState) {
        setContentView(R.layout.my_cooper_detail_layout);
        // Extras are read once here; a missing type behaves as type 0 and missing ids are sent as
        // 0.
        type = getIntent().getIntExtra("type",0);
        customer_id = getIntent().getIntExtra("customer_id",0);
        row_id = getIntent().getIntExtra("house_id", 0);
        broker_id = getIntent().getIntExtra("broker_id",0);

		reward_type = getIntent().getIntExtra("reward_type", 0);
		reward_money = getIntent().getStringExtra("reward_money");

		isFormCooperDetail = getIntent().getBooleanExtra("isFormCooperDetail", false);
		// May be null; initData then shows a 50%/50% split.
		commission_ratio_arr = (CommissionRatioArrModel) getIntent().getSerializableExtra("commission_ratio_arr");
    }

    @Override
    protected void initView() {
		fenyong_layout = (LinearLayout) findViewById(R.id.fenyong_layout);
        trade_code = (TextView) findViewById(R.id.btn_trade_code);
        real_mark_imageview = (ImageView) findViewById(R.id.real_mark_imageview);
        buy_a = (TextView) findViewById(R.id.buyer_ratio);
        seller_b = (TextView) findViewById(R.id.seller_ratio);
        process_apply_text = (LinearLayout) findViewById(R.id.process_apply_text);
        confirm_commission_text = (LinearLayout) findViewById(R.id.confirm_commission_text);
        cooperate_valid_text = (LinearLayout) findViewById(R.id.cooperate_valid_text);
        wait_commission_text = (LinearLayout) findViewById(R.id.wait_commission_text);
        btn_house_detail = (TextView) findViewById(R.id.btn_house_detail);
        house_name = (TextView) findViewById(R.id.house_name);
        house_info = (TextView) findViewById(R.id.house_info);
        information = (TextView) findViewById(R.id.information);
        house_info = (TextView) findViewById(R.id.house_info);
		seller_ratio = (EditText) findViewById(R.id.seller_ratio);
		buyer_ratio = (EditText) findViewById(R.id.buyer_ratio);
        a_ratio = (TextView) findViewById(R.id.a_ratio);
        b_ratio = (TextView) findViewById(R.id.b_ratio);
        btn_watch_apprise = (TextView) findViewById(R.id.btn_watch_apprise);
        cooper_status1 = (TextView) findViewById(R.id.cooper_status1);
        detail_time1 = (TextView) findViewById(R.id.detail_time1);
        name = (TextView) findViewById(R.id.name);
        agency_name = (TextView) findViewById(R.id.agency_name);
        phone = (TextView) findViewById(R.id.phone);
        attitude = (TextView) findViewById(R.id.attitude);
        business = (TextView) findViewById(R.id.business);
        good_rate = (TextView) findViewById(R.id.good_rate);
        cop_suc_ratio = (TextView) findViewById(R.id.cop_suc_ratio);
        layout_state_1 = (LinearLayout) findViewById(R.id.layout_state_1);
        stars = (LinearLayout) findViewById(R.id.stars);
        process_apply = (ImageView) findViewById(R.id.process_apply);
        confirm_commission = (ImageView) findViewById(R.id.confirm_commission);
        cooperate_valid = (ImageView) findViewById(R.id.cooperate_valid);
        wait_commission = (ImageView) findViewById(R.id.wait_commission);
        photo = (ImageView) findViewById(R.id.photo);
        buttonGroup = (LinearLayout) findViewById(R.id.group_button);
        fristButton = (Button) findViewById(R.id.frist_button);
        secondButton = (Button) findViewById(R.id.second_button);
        thirdButton = (Button) findViewById(R.id.third_button);
        protocol = (TextView) findViewById(R.id.protocol);
        layout_state_1 = (LinearLayout) findViewById(R.id.layout_state_1);
        layout_state_2 = (LinearLayout) findViewById(R.id.layout_state_2);
        et_deal_price = (EditText) findViewById(R.id.et_deal_price);
        protocolCheckBox = (CheckBox) findViewById(R.id.protocol_checkbox);
        company_textview = (TextView) findViewById(R.id.company_textview);

		shangjin_layout = (LinearLayout)findViewById(R.id.shangjin_layout);
		shangjin_textview = (TextView)findViewById(R.id.shangjin_textview);

		// Disabling the ratio fields and clearing their background turns them into read-only
		// labels.
		seller_ratio.setEnabled(false);
		seller_ratio.setBackgroundResource(R.drawable.ic_full_transparent);
		buyer_ratio.setEnabled(false);
		buyer_ratio.setBackgroundResource(R.drawable.ic_full_transparent);

		a_ratio.setEnabled(false);
		a_ratio.setBackgroundResource(R.drawable.ic_full_transparent);
		b_ratio.setEnabled(false);
		b_ratio.setBackgroundResource(R.drawable.ic_full_transparent);

		btn_house_detail.setOnClickListener(this);
		btn_watch_apprise.setOnClickListener(this);

		// The trade code and both state layouts start hidden.
		trade_code.setVisibility(View.GONE);
        layout_state_1.setVisibility(View.GONE);
		layout_state_2.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
		if (isFormCooperDetail){
			btn_house_detail.setVisibility(View.GONE);
		}
		((TextView) findViewById(R.id.time)).setText("申请合作");
		findViewById(R.id.btn_call_phone).setOnClickListener(clickListener);
		protocol.setOnClickListener(clickListener);
        fristButton.setOnClickListener(this);
        secondButton.setOnClickListener(this);
		thirdButton.setOnClickListener(this);

		//当reward_type 等于 2 时，表示悬赏方式
		if (reward_type == 2){
			fenyong_layout.setVisibility(View.GONE);
			shangjin_layout.setVisibility(View.VISIBLE);
			// reward_money is shown as received, followed by the currency unit.
			shangjin_textview.setText(reward_money + " 元");
		}else{
			fenyong_layout.setVisibility(View.VISIBLE);
			shangjin_layout.setVisibility(View.GONE);

			// Ratios arrive from the launching screen as text, such as house "60%" and customer
			// "40%", and are shown unchanged.
			if (commission_ratio_arr != null){
				a_ratio.setText( commission_ratio_arr.getHouse());
				b_ratio.setText(commission_ratio_arr.getCustomer());
			}else{
				a_ratio.setText("50%");
				b_ratio.setText("50%");
			}
		}
		// The detail fetch is started last, after the listeners and layout choice, because setData
		// writes into these same views.
		new GetApplyCooperate().execute();
    }

	/**
	 * Submits the cooperation request. The listener given to the base class is empty; all handling
	 * happens in onAfterDoInBackgroup.
	 */
	class GetAddApply extends HasHeadAsyncTask<HasHeadResult> {

		public GetAddApply() {
			super(MyCooperDetailActivity.this, new DealResultListener<HasHeadResult>() {

				@Override
				public void dealResult(HasHeadResult result) {

				}
			}, new HasHeadResult());
		}

		@Override
		public void onAfterDoInBackgroup(HasHeadResult result) {
			// A null reply leaves the screen open; any non-null reply, whatever its message, shows
			// that message and closes the screen.
			if(result != null) {
				Toast.makeText(MyCooperDetailActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                // cooper_tag tells which calling screens to mark: 0 house detail, 1 customer
                // detail, 2 house match plus house detail, 3 customer match plus customer detail;
                // the default -1 marks none but the screen still finishes.
                int cooper_tag = getIntent().getIntExtra("cooper_tag", -1);
                switch (cooper_tag) {
                    case 0:
                        CooperHouseDetailActivity.applyCooper = true;
                        break;
                    case 1:
                        CooperCustomerDetailActivity.applyCooper = true;
                        break;
                    case 2:
                        CooperHouseMatchActivity.applyCooper = true;
                        CooperHouseDetailActivity.applyCooper = true;
                        break;
                    case 3:
                        CooperCustomerMatchActivity.applyCooper = true;
                        CooperCustomerDetailActivity.applyCooper = true;
                        break;

                }
                finish();
			}
		}

		@Override
		public HasHeadResult onDoInBackgroup() throws NetworkUnavailableException, HtppApiException, HttpParseException {
			HasHeadResult result = null;
			// The secret key comes from the earlier detail fetch; if that has not arrived, an
			// empty key is sent.
			String secret_key = "";
			if (cooperDetailModel != null)
				secret_key = cooperDetailModel.getSecret_key();
			// Same type mapping as GetApplyCooperate, with the secret key appended.
			switch (type) {
				case 0 :
					result = MLSApplication.getInstance().getApi().postAddCooperationInfo(0, row_id, broker_id, 0, 1, secret_key);
					break;
				case 1 :
					result = MLSApplication.getInstance().getApi().postAddCooperationInfo(1, row_id, broker_id, 0, 1, secret_key);
					break;
				case 2 :
					result = MLSApplication.getInstance().getApi().postAddCooperationInfo(0, row_id, broker_id, customer_id, 2, secret_key);
					break;
				case 3 :
					result = MLSApplication.getInstance().getApi().postAddCooperationInfo(1, row_id, broker_id, customer_id, 2, secret_key);
					break;
			}
			return result;
		}

	}

	//获取数据
	class GetApplyCooperate extends HasHeadAsyncTask<CooperDetailModel> {
		/**
		 * Only a non-null reply is stored and rendered, so a failed fetch leaves the views as
		 * initView and initData set them.
		 */
		public GetApplyCooperate() {
			super(MyCooperDetailActivity.this, new DealResultListener<CooperDetailModel>() {

				@Override
				public void dealResult(CooperDetailModel result) {
					if (null != result) {
						cooperDetailModel = result;
						setData(result);
					}
				}
			}, new CooperDetailModel());
		}

		@Override
		public HasHeadResult onDoInBackgroup() throws NetworkUnavailableException, HtppApiException, HttpParseException {
			HasHeadResult result = null;
			// For example, type 3 sends (1, row_id, broker_id, customer_id, 2).
			switch (type) {
				case 0 :
					result = MLSApplication.getInstance().getApi().applyCooperate(0, row_id, broker_id, 0, 1);
					break;
				case 1 :
					result = MLSApplication.getInstance().getApi().applyCooperate(1, row_id, broker_id, 0, 1);
					break;
				case 2 :
					result = MLSApplication.getInstance().getApi().applyCooperate(0, row_id, broker_id, customer_id, 2);
					break;
				case 3 :
					result = MLSApplication.getInstance().getApi().applyCooperate(1, row_id, broker_id, customer_id, 2);
					break;
			}
			return result;
		}
	}


	/**
	 * 设置详情数据
	 * @param result
	 */
	private void setData(CooperDetailModel result) {
		this.mResult = result;
		// The reward string must be numeric; a positive value shows the reward row even when
		// initData chose the commission layout, e.g. "500" shows "500 元".
		int reward = Integer.valueOf(result.getHouse().getCooperate_reward());
		if (reward > 0){

			shangjin_layout.setVisibility(View.VISIBLE);
			shangjin_textview.setText(reward + " 元");
		}
		cooper_status1.setText("待申请");
		// The status time is the current device time in month-day hour:minute form, not a time
		// from the reply.
		detail_time1.setText(new SimpleDateFormat("MM-dd HH:mm").format(new Date()).toString());

		// An esta of 3 or more hides the deal tip.
		if(result.getEsta() >= 3){
			findViewById(R.id.deal_tip).setVisibility(View.GONE);
		}
		CooperDetailHouseModel houseModel = result.getHouse();
		cooperHouseModel = houseModel;
		tbl = houseModel.getTbl();
		house_name.setText(houseModel.getBlock_name());
		// Joins layout, area and price, e.g. room_hall "3-2", area "90", price "200" gives
		// "3-2/90m²/200"; setText then colors the trailing price orange.
		String str = houseModel.getRoom_hall() + "/" + houseModel.getArea() +"m²/" + houseModel.getPrice();
		setText(str, houseModel.getPrice(), house_info, "#ff6600");

		//type 为 0、2 时显示买卖方，其余显示租赁方
		if(type == 0 || type == 2 ){
			( (TextView) findViewById(R.id.seller_ratio_name) ).setText("买方：");
			( (TextView) findViewById(R.id.buyer_ratio_name) ).setText("卖方：");
		}else{
			( (TextView) findViewById(R.id.seller_ratio_name) ).setText("承租方：");
			( (TextView) findViewById(R.id.buyer_ratio_name) ).setText("租赁方：");
		}
		// The field named seller_ratio receives the buyer ratio and buyer_ratio the seller ratio,
		// matching the labels set above where seller_ratio_name gets the buyer or tenant side.
		seller_ratio.setText(houseModel.getBuyer_ratio());
		buyer_ratio.setText(houseModel.getSeller_ratio());

		CooperBrokerInfoModel cbModel = result.getCooperate_brokerinfo();
		// broker_id is overwritten with the server's value, which later drives the evaluation
		// screen.
		broker_id = Integer.valueOf(cbModel.getBroker_id());
		ImageLoaderUtil.getInstance().displayImage(MyCooperDetailActivity.this, cbModel.getPhoto(), photo, R.drawable.broker_defualt_pic);
		name.setText(cbModel.getTruename());
		// Trust level picks the stars: empty or 0 counts as 1, and a non-empty value must be
		// numeric. Levels 1 to 5 show that many level1 images, e.g. 3 keeps children 0 to 2 and
		// hides the rest. Above 5 the count restarts with level2 images, e.g. 7 keeps children 0
		// and 1.
		int starCount = 1;
		if(!TextUtils.isEmpty(cbModel.getTrust_level())){
			starCount = Integer.parseInt(cbModel.getTrust_level());
		}
		if(starCount == 0){
			starCount = 1;
		}
		if(starCount <= 5){
			for (int i = 0; i < stars.getChildCount(); i++) {
				if(i <= starCount - 1){
					( (ImageView) stars.getChildAt(i)).setImageResource(R.drawable.level1);
				}else{
					stars.getChildAt(i).setVisibility(View.GONE);
				}
			}
		}else{
			for (int i = 0; i < stars.getChildCount(); i++) {
				if(i <= starCount - 6){
					( (ImageView) stars.getChildAt(i)).setImageResource(R.drawable.level2);
				}else{
					stars.getChildAt(i).setVisibility(View.GONE);
				}
			}
		}

		agency_name.setText(cbModel.getAgency_name());
		phone.setText(cbModel.getPhone());

		company_textview.setText(cbModel.getCompany_name());
		str_phone = cbModel.getPhone();
		int infomation_hot = cbModel.getInfomation_hot();
		int attitude_hot = cbModel.getAttitude_hot();
		int business_hot = cbModel.getBusiness_hot();

		// Each rating is green when its hot flag is 0 and red otherwise; setText colors only the
		// trailing value inside the formatted string.
		if(infomation_hot == 0){
			setText(getResources().getString(R.string.trust_level, cbModel.getInfomation()), cbModel.getInfomation(),information, "#1dc681" );
		}else{
			setText(getResources().getString(R.string.trust_level, cbModel.getInfomation()), cbModel.getInfomation(),information, "#ff2a00" );
		}
		if(attitude_hot == 0){
			setText(getResources().getString(R.string.attitude, cbModel.getAttitude()), cbModel.getAttitude(),attitude, "#1dc681" );
		}else{
			setText(getResources().getString(R.string.attitude, cbModel.getAttitude()), cbModel.getAttitude(),attitude, "#ff2a00" );
		}
		if(business_hot == 0){
			setText(getResources().getString(R.string.business, cbModel.getBusiness()), cbModel.getBusiness(),
					business, "#1dc681");
		}else{
			setText(getResources().getString(R.string.business, cbModel.getBusiness()), cbModel.getBusiness(),
					business, "#ff2a00");
		}
		// setCompoundDrawables does not size drawables itself, so bounds are set from their
		// minimum size first.
		Drawable high = getResources().getDrawable(R.drawable.ic_high);
		high.setBounds(0, 0, high.getMinimumWidth(), high.getMinimumHeight());
		Drawable low = getResources().getDrawable(R.drawable.ic_low);
		low.setBounds(0, 0, low.getMinimumWidth(), low.getMinimumHeight());
		// Here only a flag of exactly 1 gives red with the high arrow; any other value gives green
		// with the low arrow.
		if(cbModel.getGood_rate_hot() == 1){
			good_rate.setCompoundDrawables(null, null, high, null);
			setText(getResources().getString(R.string.good_rate , cbModel.getGood_rate() ), cbModel.getGood_rate(),
					good_rate, "#ff2a00");
		}else{
			good_rate.setCompoundDrawables(null, null,low, null);
			setText(getResources().getString(R.string.good_rate , cbModel.getGood_rate() ), cbModel.getGood_rate(),
					good_rate, "#1dc681");
		}
		if(cbModel.getCop_suc_ratio_hot() == 1){
			setText(getResources().getString(R.string.cop_suc_ratio , cbModel.getCop_suc_ratio() ), cbModel.getCop_suc_ratio(),
					cop_suc_ratio, "#ff2a00");
			cop_suc_ratio.setCompoundDrawables(null, null,high, null);
		}else{
			setText(getResources().getString(R.string.cop_suc_ratio , cbModel.getCop_suc_ratio() ), cbModel.getCop_suc_ratio(),
					cop_suc_ratio, "#1dc681");
			cop_suc_ratio.setCompoundDrawables(null, null,low, null);
		}
		// These checks run after the coloring so they override it: an empty, "null", "--%" or "0%"
		// rate is shown as "--" in grey with no arrow.
		String good_rate_str = cbModel.getGood_rate();
		if (TextUtils.isEmpty(good_rate_str) || good_rate_str.equals("null") || good_rate_str.equals("--%") || good_rate_str.equals("0%")){
			good_rate.setText(getResources().getString(R.string.good_rate , "--"));
			good_rate.setCompoundDrawables(null, null,null, null);
			good_rate.setTextColor(Color.parseColor("#ff555555"));
		}
		String cop_suc_ratio_str = cbModel.getCop_suc_ratio();
		if (TextUtils.isEmpty(cop_suc_ratio_str) || cop_suc_ratio_str.equals("null") || cop_suc_ratio_str.equals("--%") || cop_suc_ratio_str.equals("0%")){
			cop_suc_ratio.setText(getResources().getString(R.string.cop_suc_ratio , "--"));
			cop_suc_ratio.setCompoundDrawables(null, null,null, null);
			cop_suc_ratio.setTextColor(Color.parseColor("#ff555555"));
		}

		setImage(result);
		dealStatusLayout(result);

	}

	private void setImage(CooperDetailModel result) {
    }

	/**
	 * 拨打电话及合作协议点击监听
	 */
	private View.OnClickListener clickListener = new View.OnClickListener( ){
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.btn_call_phone:
					// Dialing is skipped until setData has stored a non-empty phone.
					if(!TextUtils.isEmpty(str_phone))
						CommonUtils.dialAction(thisInstance, str_phone);
					break;

				case R.id.protocol:
					Intent intent = new Intent(MyCooperDetailActivity.this, ProtocolActivity.class);
					// The protocol screen opens only after the detail reply arrived, because its
					// extras come from that reply.
					if (mResult != null) {
						intent.putExtra("broker_id", mResult.getCooperate_brokerinfo().getBroker_id());
						intent.putExtra("rowid", mResult.getHouse().getRowid());
						intent.putExtra("form", "1");
						startActivity(intent);
					}

					break;
			}
		}
	};

	/**
	 * Sets tv to str1 with its last str2.length() characters colored. Only the length of str2 is
	 * used, so str2 must be the tail of str1 and no longer than it. E.g. str1 "Rate 95%" and str2
	 * "95%" color characters 5 to 8.
	 */
	private SpannableStringBuilder setText(String str1, String str2, TextView tv, String color){
		SpannableStringBuilder style = new SpannableStringBuilder(str1);
		ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor(color));
		style.setSpan(redSpan, str1.length()-str2.length() , str1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv.setText(style);
		return style;
	}

	/**
	 * Chosen deal outcome: 7 for the first reason option, 8 for the failed option; starts at 7.
	 */
	private int dealEsta = 7 ;
	private View.OnClickListener dealClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
				// Each option swaps the check images so exactly one of the two shows as checked.
				case R.id.btn_deal_info_reason_fy:
					dealEsta = 7;
					((ImageView) dealInfoReasonFaild.getChildAt(0)).setImageResource(R.drawable.check_box_off);
					((ImageView) dealInfoReasonFy.getChildAt(0)).setImageResource(R.drawable.check_box_on);
					break;
				case R.id.btn_deal_info_reason_failed:
					dealEsta = 8;
					((ImageView) dealInfoReasonFy.getChildAt(0)).setImageResource(R.drawable.check_box_off);
					((ImageView) dealInfoReasonFaild.getChildAt(0)).setImageResource(R.drawable.check_box_on);
					break;
			}
		}
	};


	private	void	initButtonGroup(CooperDetailModel result){
	}

	/**
	 * Acts only on steps with esta 5 or 6: the step text gets an inline image appended and, if the
	 * step has a reason, tapping the layout shows that reason in a dialog. Other steps leave tv
	 * and layout untouched.
	 */
	private	void	setImageSpan( TextView tv, LinearLayout	layout, String str, final StepDetailModel model ){
		if( model.getEsta() == 5 || model.getEsta() == 6 ){
			CharSequence charSequence = Html.fromHtml(str + "<img src=\"2130838005\">" , new Html.ImageGetter( ){
						public Drawable	getDrawable(String	source){
							// The img src is parsed as a drawable resource id; the bounds shift
							// the image 5 px right of the text.
							int	id =	Integer.parseInt(source);
							Drawable	d =	getResources( ).getDrawable(id);
							d.setBounds(5, 0, d.getIntrinsicWidth() + 5, d.getIntrinsicHeight());
							return	d;
						}
					 }
					, null);
			tv.setText(charSequence);
			if( !TextUtils.isEmpty(model.getReason()) ) {
				layout.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						CustomDialogUtil.showCustomerDialog(MyCooperDetailActivity.this, "", model.getReason(), "确定", "取消", null);
					}
				});
			}
		}
	}




	private	void	dealStatusLayout(final CooperDetailModel result){
	}

	@Override
	public void finish() {
		// Only when needRefresh is true does the caller receive RESULT_OK with the flag; otherwise
		// no result is set.
		if(needRefresh){
			Intent intent = new Intent();
			intent.putExtra(ARG_NEED_REFRESH, needRefresh);
			setResult(RESULT_OK, intent);
		}
		super.finish();
	}

	@Override
	public void onClick(View v) {
		if (v == fristButton) {
			// Submitting requires the protocol checkbox; otherwise a toast asks the user to tick
			// it and nothing is sent.
			if (protocolCheckBox.isChecked()) {
				new GetAddApply().execute();
			} else {
				Toast.makeText(MyCooperDetailActivity.this, "请勾选合作协议", Toast.LENGTH_SHORT).show();
			}
		} else if (v == secondButton) {
			finish();
		} else if (v == btn_house_detail) {
			// Ignored until the detail reply has set cooperHouseModel.
			if (cooperHouseModel == null) {
				return;
			}
			Intent intent = new Intent(MyCooperDetailActivity.this, CooperHouseDetailActivity.class);
			int i = tbl.equals("0") ? 0 : 1;
			// rowid must be numeric; isFormCooperDetail tells the house screen it was opened from
			// here.
			intent.putExtra("house_id", Integer.valueOf(cooperHouseModel.getRowid()));
			// 是否是合作申请列表详情
			intent.putExtra("isFormCooperDetail", true);
			intent.putExtra("type", i);
			startActivity(intent);

		} else if (v == btn_watch_apprise) {
			Intent intent = new Intent(MyCooperDetailActivity.this, MyEvaluationActivity.class);
			// Uses the broker id from the reply if setData has run, otherwise the intent's id.
			intent.putExtra("broker_id", broker_id);
			intent.putExtra("isTA", true);
			startActivity(intent);
		}
	}
}
