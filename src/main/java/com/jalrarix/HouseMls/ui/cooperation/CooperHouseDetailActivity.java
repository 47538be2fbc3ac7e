/*
 * Shows the detail screen of a listing that brokers can cooperate on: a sale listing when type is
 * 0, and a rent listing otherwise. preparedCreate reads the intent extras and initView binds the
 * views and click handlers. initData adjusts the labels for rent and starts GetHouseDetailTask, so
 * it depends on both having run. When a load succeeds, the task's listener stores
 * houseDetailModel, starts GetBrokerListAsyncTask and calls updateViews, which fills the pictures,
 * tags, prices, broker ratings, map preview and contact and apply state. onClick opens chat, the
 * dialer, matching (GetMathHouseTask), the apply screen, evaluations or the map, and several of
 * these read fields that only a finished load sets.
 */
package com.jalrarix.HouseMls.ui.cooperation;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.api.HttpApi;
import com.jalrarix.HouseMls.application.MLSApplication;
import com.jalrarix.HouseMls.housebutler.activity.MapHouseActivity;
import com.jalrarix.HouseMls.interfaces.DealResultListener;
import com.jalrarix.HouseMls.model.AppraiseInfoModel;
import com.jalrarix.HouseMls.model.BrokerListModel;
import com.jalrarix.HouseMls.model.HasHeadResult;
import com.jalrarix.HouseMls.model.HouseTagItem;
import com.jalrarix.HouseMls.task.GetBrokerListAsyncTask;
import com.jalrarix.HouseMls.task.dialog.LoadingDialog;
import com.jalrarix.HouseMls.task.hashead.HasHeadAsyncTask;
import com.jalrarix.HouseMls.ui.BaseActivity;
import com.jalrarix.HouseMls.ui.adapter.PictureViewPagerAdapter;
import com.jalrarix.HouseMls.ui.manage.model.BrokerMessage;
import com.jalrarix.HouseMls.ui.manage.model.ConfigStatic;
import com.jalrarix.HouseMls.ui.manage.model.HouseDetail;
import com.jalrarix.HouseMls.ui.manage.model.HouseDetailCommunity;
import com.jalrarix.HouseMls.ui.manage.model.HouseDetailModel;
import com.jalrarix.HouseMls.ui.manage.model.HouseMath;
import com.jalrarix.HouseMls.ui.manage.model.HouseModel;
import com.jalrarix.HouseMls.ui.manage.model.HouseRatio;
import com.jalrarix.HouseMls.ui.manage.model.HuxingModel;
import com.jalrarix.HouseMls.ui.manage.model.KeyValue;
import com.jalrarix.HouseMls.ui.mine.MyEvaluationActivity;
import com.jalrarix.HouseMls.ui.picture.ImageItem;
import com.jalrarix.HouseMls.ui.util.ImageLoaderUtil;
import com.jalrarix.HouseMls.ui.view.ExpandableTextView;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.viewpager.CirclePageIndicator;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

//合作房源详情
public class CooperHouseDetailActivity extends BaseActivity implements View.OnClickListener {
	
	/**
	 * Public static, so any code can set it; onResume reads it, clears it and then refetches the
	 * detail so the apply state shown matches the server.
	 */
	public static boolean applyCooper = false;//是否申请了合作
	
	/**
	 * Created and shown in each GetHouseDetailTask constructor, so each reload replaces this
	 * reference. It is dismissed when a result arrives, when the background call throws, or when
	 * the server answers with result code 0.
	 */
	private LoadingDialog loading_dialog;
	
	// view
	private ImageView backImageView = null;
	private TextView titleTextView = null;
	private TextView timeTextView = null;
	private TextView buyorrentTextView = null;
	private TextView priceTextView = null;
	private TextView areaTextView = null;
	private TextView houseTypeTextView = null;
	private TextView statusTextView = null;
	private TextView unitPriceLabelTextView = null;
	private TextView unitPriceTextView = null;
	private TextView sellTypeLabelTextView = null;
	private TextView sellTypeTextView = null;
	private TextView houseAgeLabelTextView = null;
	private TextView houseAgeTextView = null;
	private TextView fitmentLabelTextView = null;
	private TextView fitmentTextView = null;
	private TextView floorLabelTextView = null;
	/**
	 * Hidden together with fourLayout in rent mode, where the fourth row of fields is not used.
	 */
	private ImageView threeLineTextView = null;
	private LinearLayout fourLayout = null;
	private TextView floorTextView = null;
	private TextView directionTextView = null;
	private TextView taxTextView = null;
	private TextView commAllocATextView = null;// 佣金分配（A）
	private TextView commAllocBTextView = null;// 佣金分配（B）
	private TextView commPayATextView = null;
	private TextView commPayBTextView = null;
	private ExpandableTextView houseDetailTextView = null;// 房源描述
	private TextView houseNameTextView = null;// 房源名称
	private TextView addressTextView = null;// 房源地址
	/**
	 * Stays in the state set by the layout unless both map coordinates parse to non-zero numbers,
	 * in which case updateViews makes it visible.
	 */
	private ImageView mapImageView = null;// 地图按钮

	private TextView evaluateTextVeiw = null;// 查看评价
	private TextView brokerNameTextView = null;// 经纪人名称
	private RatingBar heartBar = null;// 爱心评分
	private RatingBar diamondBar = null;// 钻石评分
	private TextView brokerAddressTextView = null;// 经纪人所属公司
	//经纪人评分
	private TextView realTextView = null;
	private TextView attitudeTextView = null;
	private TextView majorTextView = null;
	private TextView haopingTextView = null;
	private TextView hezuochenggongTextView = null;
	private LinearLayout userinfoLayout = null;
	private TextView usernameTextView = null;
	private TextView telphoneTextView = null;
	private ImageView callImageVeiw = null;
	private Button matchImageView = null;// 房源匹配按钮
	private ImageView brokerImageView = null;// 经纪人照片
	private Button applyImageView = null;// 申请合作
	private ImageView haopingTallImageView  = null;
	private ImageView chenggongTallImageView  = null;
	private TextView sipanTextView = null;//私盘
	private TextView yaoshiTextView = null;//有钥匙标签
	private TextView dujiaTextView = null;//独家放盘标签
	private TextView tupianTextView = null;//图片全部标签
	private TextView hezuoTextView = null;//已合作标签
	private TextView payATextView = null;
	private TextView payBTextView = null;
	private ScrollView scrollView = null;//所有内容的scrollview
	private LinearLayout myLayout = null;
	private LinearLayout brokerLayout = null;//经纪人信息容器
	//户型图
	private CirclePageIndicator indicator;
    private ViewPager viewPager;
    private PictureViewPagerAdapter adapter;
    private ImageView messageImageView;
    private TextView video_textview;
    private LinearLayout shangjin_layout;
    private TextView shangjin_textview;
    private LinearLayout yongjin_layout;
    private TextView company_textview;
    private RelativeLayout house_tag_layout;
    private TextView mark1, mark2, mark3;
    private ImageView housetag_imageview;
    private TextView realhouse_textview;
    private View realhouse_breakline;
    
	/**
	 * Optional serializable extra; when present, its house id takes priority over the plain
	 * "house_id" int extra. GetMathHouseTask creates one if it is still null and fills it before
	 * passing it on.
	 */
	private HouseModel houseModel = null;
	/**
	 * Stays 0 when neither extra supplies an id; sent to the API as its decimal string, e.g. 0
	 * becomes "0".
	 */
	private int house_id = 0;
	/**
	 * Set from the broker info on each updateViews, so it is 0 until the first load; passed to the
	 * evaluation, apply and match screens.
	 */
	private int broker_id = 0;
	/**
	 * Fetching, the price format and the value rows test type == 0 for sale, while initData
	 * switches labels only when type is 1; any other value gets sale labels with rent data.
	 */
	private int type = 0;
	/**
	 * Broker name and phone from the last load. hidePhone keeps the real number even while the
	 * text view shows a placeholder, and the dial button does nothing while it is empty.
	 */
	private String hideUsername = "";
	private String hidePhone = "";
	/**
	 * Null until the first successful load; the apply and map branches of onClick check for this,
	 * GetMathHouseTask and the message branch do not.
	 */
	private HouseDetailModel houseDetailModel = null;
	private boolean isFormCooperDetail = false; 
	private boolean isFromMe = false;//是否是从我的合作进入的
	private int cooperate_reward = 0;
	/**
	 * Filled from b_map_x and b_map_y as raw strings. The map click parses b_ratio as latitude and
	 * a_ratio as longitude.
	 */
	private String a_ratio;
	private String b_ratio;

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		// The layout must be set before initView calls findViewById, otherwise every lookup
		// returns null.
		setContentView(R.layout.cooper_house_detail);
		houseModel = (HouseModel) getIntent().getSerializableExtra("houseModel");
		type = getIntent().getIntExtra("type", 0);
		// An id from the serialized model wins; e.g. a model with house id 12 and a "house_id"
		// extra of 30 loads listing 12.
		if(houseModel != null){
			house_id = houseModel.getHouse_id();
		}else{
			house_id = getIntent().getIntExtra("house_id", 0);
		}
		isFormCooperDetail = getIntent().getBooleanExtra("isFormCooperDetail", false);
		isFromMe = getIntent().getBooleanExtra("isFromMe", false);
	}

	@Override
	protected void initView() {
		backImageView = (ImageView) findViewById(R.id.detail_back);
		realhouse_breakline = (View) findViewById(R.id.realhouse_breakline);
		realhouse_textview = (TextView) findViewById(R.id.realhouse_textview);
		titleTextView = (TextView) findViewById(R.id.house_detail_title);
		buyorrentTextView = (TextView) findViewById(R.id.buyorrent);
		timeTextView = (TextView) findViewById(R.id.detail_buy_time);
		priceTextView = (TextView) findViewById(R.id.money);
		areaTextView = (TextView) findViewById(R.id.area);
		houseTypeTextView = (TextView) findViewById(R.id.huxing);
		statusTextView = (TextView) findViewById(R.id.state);
		// 单价
		unitPriceTextView = (TextView) findViewById(R.id.unitprice);
		// 售价类型(户型)
		sellTypeTextView = (TextView) findViewById(R.id.selltype);
		// 房龄
		houseAgeTextView = (TextView) findViewById(R.id.houseage);
		// 装修
		fitmentTextView = (TextView) findViewById(R.id.fitment);
		// 楼层信息
		floorTextView = (TextView) findViewById(R.id.floor);
		// 朝 向
		directionTextView = (TextView) findViewById(R.id.direction);
		// 税 费
		taxTextView = (TextView) findViewById(R.id.tax);
		// 佣金分配（A）
		commAllocATextView = (TextView) findViewById(R.id.commission_allocation_a);
		// 佣金分配（B）
		commAllocBTextView = (TextView) findViewById(R.id.commission_allocation_b);
		// 买方缴纳佣金
		commPayATextView = (TextView) findViewById(R.id.commission_pay_a);
		// 卖方缴纳佣金
		commPayBTextView = (TextView) findViewById(R.id.commission_pay_b);
		// 房源描述
		houseDetailTextView = (ExpandableTextView) findViewById(R.id.house_detail);
		// 房源名称
		houseNameTextView = (TextView) findViewById(R.id.housename);
		// 房源地址
		addressTextView = (TextView) findViewById(R.id.address);
		// 地图图片
		mapImageView = (ImageView) findViewById(R.id.map_imageview);
		// 经纪人名称
		brokerNameTextView = (TextView) findViewById(R.id.broker_name);
		// 查看评价
		evaluateTextVeiw = (TextView) findViewById(R.id.evaluate);
		// 爱心评分
		heartBar = (RatingBar) findViewById(R.id.heart_rating);
		// 钻石评分
		diamondBar = (RatingBar) findViewById(R.id.diamond_rating);
		// 经纪人所属公司
		brokerAddressTextView = (TextView) findViewById(R.id.broker_address);
		realTextView = (TextView) findViewById(R.id.real);
		attitudeTextView = (TextView) findViewById(R.id.attitude);
		majorTextView = (TextView) findViewById(R.id.major);
		sipanTextView = (TextView) findViewById(R.id.sipan_textview);
		yaoshiTextView = (TextView) findViewById(R.id.yaoshi_textview);
		dujiaTextView = (TextView) findViewById(R.id.dujia_textview);
		tupianTextView = (TextView) findViewById(R.id.tupian_textview);
		hezuoTextView = (TextView) findViewById(R.id.hezuo_textview);
		payATextView= (TextView) findViewById(R.id.pay_a);
		payBTextView = (TextView) findViewById(R.id.pay_b);
		brokerLayout= (LinearLayout) findViewById(R.id.broker_layout);//经纪人信息所在的容器
		yongjin_layout = (LinearLayout) findViewById(R.id.yongjin_layout);//佣金所在的容器
		// 单价
		unitPriceLabelTextView = (TextView) findViewById(R.id.unitprice_label);
		// 售价类型(户型)
		sellTypeLabelTextView = (TextView) findViewById(R.id.selltype_label);
		// 房龄
		houseAgeLabelTextView = (TextView) findViewById(R.id.houseage_label);
		// 装修
		fitmentLabelTextView = (TextView) findViewById(R.id.fitment_label);
		// 楼层信息
		floorLabelTextView = (TextView) findViewById(R.id.floor_label);
		threeLineTextView = (ImageView) findViewById(R.id.three_line);
		fourLayout = (LinearLayout) findViewById(R.id.four_layout);
		// 经纪人照片
		brokerImageView = (ImageView) findViewById(R.id.broker_imageview);
		//scrollview
		scrollView = (ScrollView) findViewById(R.id.scrollView);
		myLayout = (LinearLayout) findViewById(R.id.myLayout);
		//经纪人的评分  例如好评率 合作成功率
		haopingTextView = (TextView) findViewById(R.id.haoping);
		hezuochenggongTextView = (TextView) findViewById(R.id.hezuochenggong);
		haopingTallImageView = (ImageView) findViewById(R.id.haoping_tall);
		chenggongTallImageView = (ImageView) findViewById(R.id.chenggong_tall);
		//合作用户信息
		userinfoLayout = (LinearLayout) findViewById(R.id.userinfo_layout);
		usernameTextView = (TextView) findViewById(R.id.username);
		telphoneTextView = (TextView) findViewById(R.id.telphone);
		callImageVeiw = (ImageView) findViewById(R.id.call);
		matchImageView = (Button) findViewById(R.id.match);
		applyImageView = (Button) findViewById(R.id.apply);
		//图片滑动	
		viewPager = (ViewPager) findViewById(R.id.pics);
		shangjin_layout = (LinearLayout) findViewById(R.id.shangjin_layout);
		shangjin_textview = (TextView) findViewById(R.id.shangjin_textview);
		company_textview = (TextView) findViewById(R.id.company_textview);
		messageImageView = (ImageView) findViewById(R.id.message);
		video_textview = (TextView) findViewById(R.id.video_textview);
		house_tag_layout = (RelativeLayout) findViewById(R.id.house_tag_layout);
		mark1 = (TextView) findViewById(R.id.mark1);
		mark2 = (TextView) findViewById(R.id.mark2);
		mark3 = (TextView) findViewById(R.id.mark3);
		housetag_imageview = (ImageView) findViewById(R.id.housetag_imageview);

		// Exactly these seven views route to onClick, which tells them apart by identity.
		backImageView.setOnClickListener(this);
		callImageVeiw.setOnClickListener(this);
		matchImageView.setOnClickListener(this);
		applyImageView.setOnClickListener(this);
		evaluateTextVeiw.setOnClickListener(this);
		mapImageView.setOnClickListener(this);
		messageImageView.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		// Entering from the user's own cooperation list hides the whole broker block; the flag
		// hides the match button in updateViews too.
		if(isFromMe){
			brokerLayout.setVisibility(View.GONE);
		}else{
			brokerLayout.setVisibility(View.VISIBLE);
		}
		// For rent, the labels shift up one row: the unit-price row shows type, the sell-type row
		// shows age, and so on down to direction. The rent branch of updateViews writes values in
		// this same shifted order, and the fourth row is hidden.
		if (type == 1) {
			unitPriceLabelTextView.setText("类型：");
			sellTypeLabelTextView.setText("房龄：");
			houseAgeLabelTextView.setText("装修：");
			fitmentLabelTextView.setText("楼层：");
			floorLabelTextView.setText("朝向：");
			threeLineTextView.setVisibility(View.GONE);
			fourLayout.setVisibility(View.GONE);
			payATextView.setText("承租方：");
			payBTextView.setText("租赁方：");
		} else {
			payATextView.setText("买方：");
			payBTextView.setText("卖方：");
		}
		// First load; later loads happen only from onResume.
		new GetHouseDetailTask().execute();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		//申请了合作就刷新当前页面
		if(applyCooper){
			// Cleared before the task starts so that a second resume without a new application
			// does not fetch again.
			applyCooper = false;	
			new GetHouseDetailTask().execute();
		}
	}

	/**
	 * Shows the loading dialog on construction, so it must be created on the UI thread. The
	 * listener passed to the superclass receives the parsed model, which the constructor starts as
	 * an empty HouseDetailModel.
	 */
	class GetHouseDetailTask extends
			HasHeadAsyncTask<HouseDetailModel> {

		public GetHouseDetailTask() {
			super(CooperHouseDetailActivity.this, new DealResultListener<HouseDetailModel>() {

				@Override
				public void dealResult(HouseDetailModel result) {					
					// Dereferences result and its broker info with no null check, so a delivered
					// result must carry broker info. The broker list request runs alongside
					// updateViews, keyed by the broker id as a string.
					loading_dialog.dismiss();
					houseDetailModel = result;
					new GetBrokerListAsyncTask(thisInstance, result.getBroker_messagin().getBroker_id() + "").execute();
					updateViews(result);
				}
			}, new HouseDetailModel());
			loading_dialog = new LoadingDialog(context, R.style.dialog, R.string.loading);
			loading_dialog.show();
		}

		@Override
		public HasHeadResult onDoInBackgroup()
				throws NetworkUnavailableException, HtppApiException,
				HttpParseException {
			HasHeadResult result = null;
			try{
				// Sale and rent use separate endpoints; the id goes out as a string such as "12".
				if (type == 0) {
					result = MLSApplication.getInstance().getApi()
							.getCooperHouseSellDetail(house_id+"");
				} else {
					result = MLSApplication.getInstance().getApi()
							.getCooperHouseRentDetail(house_id+"");
				}
			}catch(Exception e){
				if(loadingDialog!=null)
					loadingDialog.dismiss();
				if(loading_dialog!=null)
					loading_dialog.dismiss();
				finish();
			}
			return result;
		}
		
		
		@Override
		public void onAfterDoInBackgroup(HasHeadResult result) {
			super.onAfterDoInBackgroup(result);
			// A server result code of 0 means the listing could not be shown: the screen closes.
			// Any other non-null code leaves handling to the superclass and listener.
			if(result!=null && result.getResult() == 0){
				loading_dialog.dismiss();
				finish();
			}
		}
	}
	
	
	/**
	 * Rebuilds every part of the screen from one response and runs again on each reload, so each
	 * branch sets both visible and hidden states where it can. A null result changes nothing.
	 */
	private void updateViews(HouseDetailModel result) {
		if (result != null) {
			houseDetailModel = result;
			
			company_textview.setText(houseDetailModel.getBroker_messagin().getCompany_name());
			//赏金模式显示赏金，否则显示佣金分配
			if(result.getHouse_list().getReward_type() == 2){
				shangjin_layout.setVisibility(View.VISIBLE);
				yongjin_layout.setVisibility(View.GONE);
				shangjin_textview.setText(""+result.getHouse_list().getCooperate_reward());
			}else{
				yongjin_layout.setVisibility(View.VISIBLE);
				shangjin_layout.setVisibility(View.GONE);
				if(result.getHouse_list().getCommission_ratio_arr() != null){
					commAllocATextView.setText(result.getHouse_list().getCommission_ratio_arr().getHouse());
					commAllocBTextView.setText(result.getHouse_list().getCommission_ratio_arr().getCustomer());
				}else{
					//没有值时显示默认的对等佣金
					commAllocATextView.setText("50%");
					commAllocBTextView.setText("50%");
				}
			}
			
			// House degree 2 shows the high-quality banner and icon, 3 shows the exclusive banner
			// and icon, and any other value hides the banner, its divider and the tag icon.
			if (result.getHouse_list().getHouse_degree()==2){
    			realhouse_textview.setText("此房源为优质房源，与其合作成功率更高！");
    			realhouse_textview.setVisibility(View.VISIBLE);
    			realhouse_breakline.setVisibility(View.VISIBLE);
    			housetag_imageview.setImageResource(R.drawable.icon_you);
    			housetag_imageview.setVisibility(View.VISIBLE);
    		}else if(result.getHouse_list().getHouse_degree()==3){
    			realhouse_textview.setText("此房源为独家房源，合作真实可靠！");
    			realhouse_textview.setVisibility(View.VISIBLE);
    			realhouse_breakline.setVisibility(View.VISIBLE);
    			housetag_imageview.setImageResource(R.drawable.icon_du);
    			housetag_imageview.setVisibility(View.VISIBLE);
    		}else{
    			realhouse_textview.setVisibility(View.GONE);
    			realhouse_breakline.setVisibility(View.GONE);
    			housetag_imageview.setVisibility(View.GONE);
    		}
			
			broker_id = houseDetailModel.getBroker_messagin().getBroker_id();
			List<ImageItem> picList = new ArrayList<ImageItem>();
			List<String> imageUrls = new ArrayList<String>();
			
			
			// -1 tells the adapter there is no video; 0 marks the first page as the video cover,
			// because the cover is added before all other pictures.
			int video_pos = -1;//房源视频的位置，即存在于房源相片里面
			// An empty id or "0" both mean no video.
			if(!TextUtils.isEmpty(result.getHouse_list().getVideo_id()) && !result.getHouse_list().getVideo_id().equals("0")){
				video_pos = 0;
				
				ImageItem item = new ImageItem();
				//视频封面使用去掉/thumb后的地址
				String  tmpUrl = result.getHouse_list().getVideo_pic();
				String imgUrl = "";
				if(!TextUtils.isEmpty(tmpUrl)){
					// Strips every "/thumb" segment to get the full-size cover, e.g.
					// ".../thumb/a.jpg" becomes ".../a.jpg"; an empty cover URL stays empty.
					imgUrl = tmpUrl.replace("/thumb", "");
				}
				
				item.setImagePath(imgUrl);
				picList.add(item);
				imageUrls.add(imgUrl);
				
				// Static global set only when a video exists, so a listing without one leaves the
				// previous value in place.
				ConfigStatic.video_id = result.getHouse_list().getVideo_id();
			}
			// Interior pictures come first, then floor-plan pictures. picList and imageUrls grow
			// in step, so index i refers to the same picture in both. Both lists are iterated
			// without a null check here.
			for (HuxingModel hx : result.getShineipic()) {
				ImageItem item = new ImageItem();
				item.setImagePath(hx.getUrl());
				picList.add(item);
				imageUrls.add(hx.getUrl());
			}
			for (HuxingModel hx : result.getHuxingpic()) {
				ImageItem item = new ImageItem();
				item.setImagePath(hx.getUrl());
				picList.add(item);
				imageUrls.add(hx.getUrl());
			}
			
			// The adapter is built once; later loads hand it new lists through setDate, so the
			// ViewPager keeps the same adapter.
			if(adapter == null){
				adapter = new PictureViewPagerAdapter(getSupportFragmentManager(), picList, imageUrls, video_pos);
				viewPager.setAdapter(adapter);
			}else{
				adapter.setDate(picList, imageUrls, video_pos);
			}
			
			//没有图片时显示默认背景
			if(picList.size() == 0){
				viewPager.setBackgroundResource(R.drawable.bg720);
			}
			
			// Looked up and rebound on every update so the dots follow the current page count.
			indicator = (CirclePageIndicator) findViewById(R.id.indicator);
	        indicator.setViewPager(viewPager);
	        
	        
	        
			HouseDetail houseDetail = result.getHouse_list();
			if (houseDetail != null) {
				// 标题
				titleTextView.setText(houseDetail.getTitle());
				// 有钥匙
				if (houseDetail.getKeys().equals("1")) {
					yaoshiTextView.setVisibility(View.VISIBLE);
				} else {
					yaoshiTextView.setVisibility(View.GONE);
				}
				// 公盘私盘
				if (houseDetail.getNature().equals("公盘")) {
					sipanTextView.setVisibility(View.VISIBLE);
					sipanTextView.setText("公盘");
				} else {
					sipanTextView.setVisibility(View.VISIBLE);
					sipanTextView.setText("私盘");
				}
				// 独家放盘
				if (houseDetail.getEntrust().equals("1")) {
					dujiaTextView.setVisibility(View.VISIBLE);
				} else {
					dujiaTextView.setVisibility(View.GONE);
				}
				// 已合作
				if (houseDetail.getIs_share().equals("1")) {
					hezuoTextView.setVisibility(View.VISIBLE);
				} else {
					hezuoTextView.setVisibility(View.GONE);
				}
				//视频
                String video_id = houseDetailModel.getHouse_list().getVideo_id();
                if(!TextUtils.isEmpty(video_id) && !video_id.equals("0")){
                	video_textview.setVisibility(View.VISIBLE);
                }else{
                	video_textview.setVisibility(View.GONE);
                }
                
                
				// 图片
				if ((result.getShineipic() != null
						&& result.getShineipic().size() > 0)
						|| (result.getHuxingpic() != null && result.getHuxingpic()
								.size() > 0)) {
					tupianTextView.setVisibility(View.VISIBLE);
				} else {
					tupianTextView.setVisibility(View.GONE);
				}

				String time = houseDetail.getUpdatetime();
				timeTextView.setText(time);
				String price = houseDetail.getPrice();
				if (type == 0) {
					buyorrentTextView.setText("售价");
				} else {
					buyorrentTextView.setText("租金");
				}
				// 价格
				if (type == 0) {
					priceTextView.setText(price + "W");
				} else {
					priceTextView.setText(price);
				}
				// 面积
				String area = houseDetail.getBuildarea();
				areaTextView.setText(area + "m²");
				// 户型:几房几厅几厨
				String halltype = houseDetail.getHall_type();
				houseTypeTextView.setText(halltype);
				// 状态
				String status = houseDetail.getStatus();
				statusTextView.setText(status);
				// 均价
				String avgprice = houseDetail.getAvgprice();
				// 类型
				String sellType = houseDetail.getSell_type();
				// 房龄
				String houseage = houseDetail.getBuildyear();
				// 装修
				String fitment = houseDetail.getFitment();
				// 楼层
				String floor = houseDetail.getFloor_info();
				// 朝向
				String forward = houseDetail.getForward();
				// 税费
				String tax = houseDetail.getTaxes();
				// Sale fills each row with its own field plus tax. For factory, warehouse and
				// garage types, fitment, floor and direction show "无" instead of their values.
				// sellType must not be null for these equals calls.
				if (type == 0) {
					unitPriceTextView.setText(avgprice + "元/m²");
					sellTypeTextView.setText(sellType);
					houseAgeTextView.setText(houseage + "年");
					if(sellType.equals("厂房") || sellType.equals("仓库") || sellType.equals("车库")){
						fitmentTextView.setText("无");
						floorTextView.setText("无");
						directionTextView.setText("无");
					}else{
						fitmentTextView.setText(fitment);
						floorTextView.setText(floor);
						directionTextView.setText(forward);
					}
					taxTextView.setText(tax);
				} else {
					// Rent uses the shifted rows that initData labelled: type, age with "年",
					// fitment, floor, direction; tax is not shown. The same three property types
					// blank out the last three rows.
					unitPriceTextView.setText(sellType);
					sellTypeTextView.setText(houseage+"年");
					if(sellType.equals("厂房") || sellType.equals("仓库") || sellType.equals("车库")){
						houseAgeTextView.setText("无");
						fitmentTextView.setText("无");
						floorTextView.setText("无");
					}else{
						houseAgeTextView.setText(fitment);
						fitmentTextView.setText(floor);
						floorTextView.setText(forward);
					}
					
				}
				//HouseRatio
				HouseRatio houseRatio = result.getHouse_ratio();
				if(houseRatio != null){
					houseRatio.getA_ratio();
					houseRatio.getB_ratio();
					houseRatio.getBuyer_ratio();
					houseRatio.getSeller_ratio();
				}
				
				// 房源描述
				String bewrite = houseDetail.getBewrite();
				// The description is HTML: trimmed, then rendered with Html.fromHtml. Null or
				// empty shows "无".
				if (!TextUtils.isEmpty(bewrite)) {
					houseDetailTextView.setText(Html.fromHtml(bewrite.trim()));
				} else {
					houseDetailTextView.setText("无");
				}
				//位置
				HouseDetailCommunity community = result.getCommunity_info();
				if(community != null){
					// Community name and street are joined with two tab characters; without
					// community info, both views keep their previous text.
					houseNameTextView.setText(community.getCmt_name() + "\t\t" + community.getDis_street());
					addressTextView.setText(community.getAddress());
				}
			
				// 经纪人
				BrokerMessage brokerMessage = result.getBroker_messagin();
				if(brokerMessage != null){
					brokerNameTextView.setText(brokerMessage.getBroker_name());
					brokerAddressTextView.setText(brokerMessage.getAgency_name());
					BrokerListModel brokerListModel = result.getBroker_list();
					if(brokerListModel != null){
						// 经纪人等级,展示到1-10不同的星级
						
						int levelId = brokerListModel.getTrust_level().getLevel_id();
						if (levelId >= 1 && levelId <= 5) {
							heartBar.setVisibility(View.VISIBLE);
							diamondBar.setVisibility(View.GONE);
							heartBar.setNumStars(levelId);
						} else if (levelId >= 6 && levelId <= 10) {
							levelId = levelId - 5;
							heartBar.setVisibility(View.GONE);
							diamondBar.setVisibility(View.VISIBLE);
							diamondBar.setNumStars(levelId);
						}
						
						
						// Loads the broker photo, with the default broker drawable as the fallback
						// image.
						ImageLoaderUtil.getInstance().displayImage(this, brokerListModel.getPhoto(), brokerImageView, R.drawable.broker_defualt_pic);
						AppraiseInfoModel appraiseInfoModel = brokerListModel.getAppraise_info();
						if(appraiseInfoModel != null){
							// Each of the three scores shows its text, coloured #ff2a00 when its
							// rate is zero or above and #1dc681 when negative. Double.valueOf
							// throws on non-numeric text, and nothing in this method catches it.
							String infomation = appraiseInfoModel.getInfomation().getScore();
							realTextView.setText(infomation);
							if(Double.valueOf(appraiseInfoModel.getInfomation().getRate()) >= 0){
								realTextView.setTextColor(Color.parseColor("#ff2a00"));
							}else{
								realTextView.setTextColor(Color.parseColor("#1dc681"));
							}
							String attitude = appraiseInfoModel.getAttitude().getScore();
							attitudeTextView.setText(attitude);
							if(Double.valueOf(appraiseInfoModel.getAttitude().getRate()) >= 0){
								attitudeTextView.setTextColor(Color.parseColor("#ff2a00"));
							}else{
								attitudeTextView.setTextColor(Color.parseColor("#1dc681"));
							}
							String business = appraiseInfoModel.getBusiness().getScore();
							majorTextView.setText(business);
							if(Double.valueOf(appraiseInfoModel.getBusiness().getRate()) >= 0){
								majorTextView.setTextColor(Color.parseColor("#ff2a00"));
							}else{
								majorTextView.setTextColor(Color.parseColor("#1dc681"));
							}
						}
						//好评率   显示对比增长率
						if(Double.valueOf(brokerListModel.getDiffer_good_rate()) >= 0){
							haopingTextView.setTextColor(getResources().getColor(R.color.orange_red));
							haopingTallImageView.setImageResource(R.drawable.tall);
						}else{
							haopingTextView.setTextColor(getResources().getColor(R.color.green_f));
							haopingTallImageView.setImageResource(R.drawable.low);
						}
						if(Double.valueOf(brokerListModel.getDiffer_suc_ratio()) >= 0){
							hezuochenggongTextView.setTextColor(getResources().getColor(R.color.orange_red));
							chenggongTallImageView.setImageResource(R.drawable.tall);
						}else{
							hezuochenggongTextView.setTextColor(getResources().getColor(R.color.green_f));
							chenggongTallImageView.setImageResource(R.drawable.low);
						}
						
						
						//合作成功率   信息不存在或者是0   显示 --
						String suc_ratio = brokerListModel.getCop_suc_ratio();
						//好评率
						String good_ratio = brokerListModel.getGood_rate();
						// The string tests run before Double.valueOf so that "null" and "--" never
						// reach parsing. Empty, "null", "--" or numeric zero all show "--" with no
						// arrow; otherwise a percent sign is appended, e.g. "85.5" shows "85.5%".
						if(TextUtils.isEmpty(suc_ratio)  || "null".equals(suc_ratio)|| "--".equals(suc_ratio) || Double.valueOf(suc_ratio)==0){
							hezuochenggongTextView.setText("--");
							hezuochenggongTextView.setTextColor(Color.BLACK);
							chenggongTallImageView.setVisibility(View.GONE);
						}else{
							hezuochenggongTextView.setText(suc_ratio+"%");
							chenggongTallImageView.setVisibility(View.VISIBLE);
						}
						
						// Same rule as the success ratio, applied to the good-rating rate and its
						// arrow.
						if(TextUtils.isEmpty(good_ratio)  || "null".equals(good_ratio) || "--".equals(good_ratio) || Double.valueOf(good_ratio)==0){
							haopingTextView.setText("--");
							haopingTextView.setTextColor(Color.BLACK);
							haopingTallImageView.setVisibility(View.GONE);
						}else{
							haopingTextView.setText(good_ratio+"%");
							haopingTallImageView.setVisibility(View.VISIBLE);
						}
					}
				}
				
			}
			
			// Dereferences houseDetail outside the null check above, so the listing block must be
			// present by this point.
			a_ratio = houseDetail.getB_map_x();   
			b_ratio = houseDetail.getB_map_y();
			
			// A null or non-numeric coordinate makes valueOf throw, and the catch swallows it; a
			// zero coordinate also skips the preview. In both cases the map view keeps its layout
			// visibility.
			try{
				double x = Double.valueOf(a_ratio);
				double y = Double.valueOf(b_ratio);
				if(x != 0 && y != 0){
					mapImageView.setVisibility(View.VISIBLE);
					//加载图片
					String imageUrl = "http://api.map.baidu.com/staticimage?center=" + a_ratio+","+b_ratio +"&width=700&height=300&zoom=16&markers="+a_ratio+","+b_ratio+"&markerStyles=l";
					ImageLoaderUtil.getInstance().displayLarge(this, imageUrl, mapImageView);
				}
			}catch(Exception e){
			}
			
			
			
			// The phone is written here unconditionally, then overwritten below by the apply state
			// and own-listing checks, so the order of these blocks decides what the user sees.
			hideUsername = houseDetailModel.getBroker_messagin().getBroker_name();
			hidePhone = houseDetailModel.getBroker_messagin().getBroker_tel();
			usernameTextView.setText(hideUsername);
			
			telphoneTextView.setText(hidePhone);
			telphoneTextView.setTextColor(getResources().getColor(R.color.gray_555555));
			// Applying (is_applay_coop 1) unlocks the number, the call button and the message
			// button, and disables the apply button. Otherwise the number is replaced by a red
			// placeholder, while hidePhone still holds it.
			if(result.getHouse_list().getIs_applay_coop()==1){//已经申请了合作
				applyImageView.setBackgroundResource(R.drawable.already_applyed);
				applyImageView.setEnabled(false);
				
				telphoneTextView.setText(hidePhone);
				telphoneTextView.setTextColor(getResources().getColor(R.color.gray_555555));
				callImageVeiw.setVisibility(View.VISIBLE);
				messageImageView.setVisibility(View.VISIBLE);
			}else{//未申请合作
				applyImageView.setBackgroundResource(R.drawable.apply_button_selecter);
				applyImageView.setEnabled(true);
				
				telphoneTextView.setText("申请后可查看电话");
				telphoneTextView.setTextColor(getResources().getColor(R.color.Red));
				callImageVeiw.setVisibility(View.GONE);
				messageImageView.setVisibility(View.GONE);
			}
			
			// Only ever hidden here, so a later reload does not bring the match button back in
			// this mode.
			if(isFromMe){
				//我的合作中查看房源详情的获取匹配房源请求隐藏掉
				matchImageView.setVisibility(View.GONE);
			}	
			
			//自己的房源不让申请合作
			String nowuId = MLSApplication.getInstance().getUser_2().getBroker_id();
			String brokerId = String.valueOf(result.getBroker_messagin().getBroker_id());
			if(nowuId.equals(brokerId)){
				applyImageView.setVisibility(View.GONE);
				telphoneTextView.setText(hidePhone);
				telphoneTextView.setTextColor(getResources().getColor(R.color.gray_555555));
				callImageVeiw.setVisibility(View.GONE);
			}
			
			
			//房源标签判断
			List<HouseTagItem> tagItems = null; //出售或者出租标签列表
			// The sale tag list is preferred, then the rent list, then an empty list, so tagItems
			// is non-null from here on.
			tagItems = result.getHouse_list().getSell_tag_result();
			if(tagItems == null){
				tagItems = result.getHouse_list().getRent_tag_result();
				if(tagItems == null){
					tagItems = new ArrayList<HouseTagItem>();
				}
			}
			
			if(tagItems!=null){
				int tagSize = tagItems.size();
				// The tag layout is shown for any tags but never hidden here. Marks are filled
				// only for exactly 1, 2 or 3 tags, so 4 or more tags show the layout with no marks
				// set.
				if(tagSize > 0){//大于0就显示标签布局
					house_tag_layout.setVisibility(View.VISIBLE);
				}
				if(tagSize == 1){
					mark1.setVisibility(View.VISIBLE);
					mark1.setText(tagItems.get(0).getName());
				}else if(tagSize == 2){
					mark1.setVisibility(View.VISIBLE);
					mark1.setText(tagItems.get(0).getName());
					mark2.setVisibility(View.VISIBLE);
					mark2.setText(tagItems.get(1).getName());
				}else if(tagSize == 3){
					mark1.setVisibility(View.VISIBLE);
					mark1.setText(tagItems.get(0).getName());
					mark2.setVisibility(View.VISIBLE);
					mark2.setText(tagItems.get(1).getName());
					mark3.setVisibility(View.VISIBLE);
					mark3.setText(tagItems.get(2).getName());
				}
			}
			
		}
	}

	@Override
	public void onClick(View v) {
		if (v == backImageView) {
			finish();
		} else if (v == messageImageView) {
			// Opens a private chat keyed by the broker id string. It reads houseDetailModel
			// without a null check; updateViews shows this button only after a load with
			// is_applay_coop equal to 1.
			if(RongIM.getInstance() != null){	
			    RongIM.getInstance().startPrivateChat(thisInstance, houseDetailModel.getBroker_messagin().getBroker_id() + "", houseDetailModel.getBroker_messagin().getBroker_name());
			}
			
		} else if (v == callImageVeiw) {
			// ACTION_DIAL only opens the dialer with the number filled in and does not place the
			// call; an empty number does nothing.
			if (!TextUtils.isEmpty(hidePhone)) {
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + hidePhone));  
				startActivity(intent);
			}
		} else if (v == matchImageView) {
			new GetMathHouseTask().execute();
		} else if (v == applyImageView) {
			// Cooperation can be switched off globally through ConfigStatic.open_cooperate; any
			// value other than 1 shows a toast. Without a loaded model, the tap does nothing.
			if(ConfigStatic.open_cooperate == 1){
				
				if(houseDetailModel != null){
					Intent intent = new Intent(this, MyCooperDetailActivity.class);
					intent.putExtra("type", type);
					intent.putExtra("customer_id", 0);
					intent.putExtra("house_id", house_id);//房源id
					intent.putExtra("broker_id", broker_id);//经纪人id
					intent.putExtra("cooper_tag", 0);
					intent.putExtra("isFormCooperDetail", true);// 从合作房源页面进入合作
					intent.putExtra("reward_type", houseDetailModel.getHouse_list().getReward_type());
					intent.putExtra("commission_ratio_arr", houseDetailModel.getHouse_list().getCommission_ratio_arr());
					String reward_money = houseDetailModel.getHouse_list().getCooperate_reward();
					// An empty or null reward is sent as "0" so the next screen always receives a
					// value.
					if(!TextUtils.isEmpty(reward_money)){
						intent.putExtra("reward_money", reward_money);
					}else{
						intent.putExtra("reward_money", "0");
					}
					startActivity(intent);
				}
			}else{
				showToast("店长已关闭合作功能");
			}
			
		} else if (v == evaluateTextVeiw) {
			//查看评价
			Intent intent = new Intent(this, MyEvaluationActivity.class);
			intent.putExtra("isTA", true);
			intent.putExtra("broker_id", broker_id);
			startActivity(intent);
		} else if (v == mapImageView && houseDetailModel != null && a_ratio != null && b_ratio != null){
			//地图按钮，跳转到地图界面
			Intent intent = new Intent(this, MapHouseActivity.class);
			// b_ratio (map y) goes out as latitude and a_ratio (map x) as longitude.
			intent.putExtra("lati", Double.parseDouble(b_ratio));
			intent.putExtra("longti", Double.parseDouble(a_ratio));
			intent.putExtra("locDesc", houseDetailModel.getCommunity_info().getCmt_name()+ "\n" + houseDetailModel.getCommunity_info().getAddress());
			startActivity(intent);
		}
	}
	
	/**
	 * Runs the match query for this listing and opens the match screen. The superclass gets no
	 * listener, so onAfterDoInBackgroup handles the result directly.
	 */
	class GetMathHouseTask extends HasHeadAsyncTask<HouseMath> {
		public GetMathHouseTask() {
			super((Context) CooperHouseDetailActivity.this, null, new Object[]{null, new HouseMath()});
		}
		@Override
		public void onAfterDoInBackgroup(HasHeadResult result) {
			super.onAfterDoInBackgroup(result);
			// Any code other than -1 counts as success. houseIsBuy is a static flag set to true
			// for sale listings before the next screen starts.
			if (-1 != result.getResult()) {
				ConfigStatic.houseIsBuy = type == 0;
				Intent intent = new Intent(CooperHouseDetailActivity.this,
						CooperHouseMatchActivity.class);
				// Without a passed-in model, builds one from the id and area. Either way, the
				// fields below are overwritten from houseDetailModel, which must already be
				// loaded, and the changes stay in the field.
				if (houseModel == null) {
					houseModel = new HouseModel();
					houseModel.setHouse_id(house_id);
					houseModel.setBuildarea(houseDetailModel.getHouse_list().getBuildarea());
				}
				houseModel.setArea(houseDetailModel.getHouse_list().getBuildarea());
				houseModel.setBlock_name(houseDetailModel.getHouse_list().getBlock_name());
				houseModel.setBlock_name_address(houseDetailModel.getCommunity_info().getAddress());
				houseModel.setProperty_type(houseDetailModel.getHouse_list().getSell_type());
				houseModel.setFitment(houseDetailModel.getHouse_list().getFitment());
				houseModel.setRoom_hall(houseDetailModel.getHouse_list().getHall_type());
				houseModel.setTitle(houseDetailModel.getHouse_list().getTitle());
				houseModel.setPrice(houseDetailModel.getHouse_list().getPrice());
				// The match screen receives the listing under the "sk.house.math.housemodel" key,
				// plus the broker id as a string and the same cooperation extras as the apply
				// screen.
				intent.putExtra("sk.house.math.housemodel", houseModel);
				intent.putExtra("broker_id", broker_id + "");
				intent.putExtra("house_id", house_id);
				intent.putExtra("type", type);
				intent.putExtra("customer_id", 0);
				intent.putExtra("cooper_tag", 0);
				intent.putExtra("isFormCooperDetail", true);// 从合作房源页面进入合作
				startActivity(intent);
			}
		}

		@Override
		public HasHeadResult onDoInBackgroup()
				throws NetworkUnavailableException, HtppApiException,
				HttpParseException {
			// Asks for the first page of 10 matches, filtered by a single house_id key.
			RefreshInfo mRefreshInfo = new RefreshInfo();
			mRefreshInfo.page = 1;
			mRefreshInfo.setAvgpage(10);
			List<KeyValue> kvs = new ArrayList<KeyValue>();
			KeyValue kv = new KeyValue();
			kv.setName("house_id");
			kv.setKey(house_id);
			kvs.add(kv);
			HasHeadResult headResult = null;
			// 出售房源
			if (type == 0) {
				headResult = ((HttpApi) MLSApplication.getInstance()
						.getApi())
						.postCooperHouseSellMath(kvs, mRefreshInfo);
			} else {
				// 出租房源
				headResult = ((HttpApi) MLSApplication.getInstance()
						.getApi())
						.postCooperHouseRentMath(kvs, mRefreshInfo);
			}
			return headResult;
		}
	}
}
