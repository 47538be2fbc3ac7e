/*
 * Shows a signed-in broker's personal center: profile header, points, identity and group status,
 * trust rating and a grid of entries that each open another screen. onCreateView finds the views
 * and wires clicks, then onActivityCreated calls sendRequest, which either fills the views from
 * the profile cached on MLSApplication or fetches it with GetPersonInfoTask first. Profile data,
 * points total, trust level and loan rates live as shared fields on MLSApplication, so other
 * screens and later resumes reuse them. onResume redraws the points and the trust rating from that
 * cache, so values changed elsewhere show up on return.
 */
package com.jalrarix.HouseMls.ui.personal.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.application.MLSApplication;
import com.jalrarix.HouseMls.housebutler.activity.MyAccountHomeActivity;
import com.jalrarix.HouseMls.interfaces.DealResultListener;
import com.jalrarix.HouseMls.model.HasHeadResult;
import com.jalrarix.HouseMls.model.LevelModel;
import com.jalrarix.HouseMls.model.LoanRateModel;
import com.jalrarix.HouseMls.model.MyInfoModel;
import com.jalrarix.HouseMls.model.User;
import com.jalrarix.HouseMls.task.hashead.HasHeadAsyncTask;
import com.jalrarix.HouseMls.ui.WebViewActivity;
import com.jalrarix.HouseMls.ui.caculator.LoanCalActivity;
import com.jalrarix.HouseMls.ui.caculator.MockActivity;
import com.jalrarix.HouseMls.ui.caculator.TaxFragment;
import com.jalrarix.HouseMls.ui.fragment.MoreActivity;
import com.jalrarix.HouseMls.ui.integralstore.IntergralStoreActivity;
import com.jalrarix.HouseMls.ui.integralstore.MyIntegralActivity;
import com.jalrarix.HouseMls.ui.mine.MyAuthliActivity;
import com.jalrarix.HouseMls.ui.mine.MyEvaluationActivity;
import com.jalrarix.HouseMls.ui.mine.MyInfoActivity;
import com.jalrarix.HouseMls.ui.personal.MyLevelActivity;
import com.jalrarix.HouseMls.ui.personal.MyWeiDianActivity;
import com.jalrarix.HouseMls.ui.util.ImageLoaderUtil;
import com.jalrarix.HouseMls.ui.vedio.MyVideosFragment;
import com.jalrarix.HouseMls.ui.view.CircleImageView;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.io.UnsupportedEncodingException;

public class PersonalCenterFragment extends Fragment implements View.OnClickListener {
	/**
	 * Not used by newInstance, which creates a new fragment object on each call.
	 */
	private static PersonalCenterFragment instance;
	private CircleImageView userHeaderImageView = null;

	private TextView userNameTextView = null;
	private ImageView zizhiImageView = null;
	private ImageView zhengjianImageView = null;
	private TextView telphoneTextView = null;
	private TextView authTextView = null;
	private RelativeLayout myPermissionLayout = null;
	private RelativeLayout creditLevelLayout = null;
	private RelativeLayout myIntegrationLayout = null;
	private RelativeLayout myPocketLayout = null;
	private RelativeLayout fangdaiLayout = null;
	private RelativeLayout weidianLayout = null;
	private RelativeLayout myfinanceLayout = null;

	private RelativeLayout vedioLayout = null;
	private RelativeLayout shuifeiLayout = null;
	private RelativeLayout settingLayout = null;
	private TextView authDetailTextView = null;
	private RatingBar heartRatingbar = null;
	private RatingBar diamondRatingbar = null;
	private TextView myIntegrationTextview = null;
	private ImageView myprofile_imageview;
	private TextView level_textview;

	/**
	 * Review status codes for the identity check; updateViews compares the profile's identity
	 * status against PASS to choose the lit or gray icon.
	 */
	private static final int UNIDENTI = 0;// 未认证
	private static final int WAIT = 1;// 待审核
	private static final int PASS = 2;// 审核已通过
	private static final int REFUSE = 3;// 审核未通过

	/**
	 * The Handler is built with the no-argument constructor, so it delivers on the Looper of the
	 * thread that creates the fragment. updateViews posts one empty message to it one second after
	 * loading the avatar, and this handler loads the cached photo a second time. Any exception is
	 * swallowed, and nothing is drawn once the view or the activity is gone.
	 */
	private Handler update_header_handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			try {
				if (userHeaderImageView != null && getActivity() != null) {
					ImageLoaderUtil.getInstance().displayImage(getActivity(), MLSApplication.getInstance().myInfoModel.getPhoto(), userHeaderImageView, R.drawable.broker_default_pic_round);
				}

			} catch (Exception e) {

			}

		}
	};

	/**
	 * Creates a new fragment on each call, so no instance outlives its host activity.
	 */
	public static PersonalCenterFragment newInstance() {
		return new PersonalCenterFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The null checks matter because onResume only finds views if onCreateView already ran
		// initView. Values come from MLSApplication rather than from this fragment, so a points
		// total or trust level updated on another screen is shown on return.
		if (myIntegrationTextview != null)
			myIntegrationTextview.setText(MLSApplication.getInstance().myTotalsIntegral + "");
		// 上次返回的等级id
		int old_level_id = MLSApplication.getInstance().trust_level_id;
		// 1-5 显示心，6-10 显示钻石
		if (heartRatingbar != null && diamondRatingbar != null) {
			// Trust levels 1–10 map to two bars: for example, level 4 shows 4 hearts, and level 7
			// shows the diamond bar with 7 - 5 = 2 stars. A level outside 1–10, such as 0 before
			// any profile has loaded, leaves both bars as the layout or the last update left them.
			if (old_level_id >= 1 && old_level_id <= 5) {
				heartRatingbar.setVisibility(View.VISIBLE);
				diamondRatingbar.setVisibility(View.GONE);
				heartRatingbar.setNumStars(old_level_id);
			} else if (old_level_id >= 6 && old_level_id <= 10) {
				int newlevel = old_level_id - 5;
				heartRatingbar.setVisibility(View.GONE);
				diamondRatingbar.setVisibility(View.VISIBLE);
				diamondRatingbar.setNumStars(newlevel);
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflating with a null parent means the root's layout_* attributes from the XML are not
		// applied. The views must be found before setListener runs, because setListener
		// dereferences every field it wires.
		View view = inflater.inflate(R.layout.fragment_personal, null);

		initView(view);
		setListener();

		return view;
	}

	private void initView(View view) {
		userHeaderImageView = (CircleImageView) view.findViewById(R.id.userheader_imageview);
		userNameTextView = (TextView) view.findViewById(R.id.username_textview);
		zizhiImageView = (ImageView) view.findViewById(R.id.zi_imageview);
		zhengjianImageView = (ImageView) view.findViewById(R.id.zheng_imageview);
		telphoneTextView = (TextView) view.findViewById(R.id.telphone_textview);
		authTextView = (TextView) view.findViewById(R.id.auth_textview);
		myPermissionLayout = (RelativeLayout) view.findViewById(R.id.mypermission_layout);
		creditLevelLayout = (RelativeLayout) view.findViewById(R.id.creditlevel_layout);
		myIntegrationLayout = (RelativeLayout) view.findViewById(R.id.myintegration_layout);
		myPocketLayout = (RelativeLayout) view.findViewById(R.id.mypocket_layout);
		fangdaiLayout = (RelativeLayout) view.findViewById(R.id.fangdai_layout);
		shuifeiLayout = (RelativeLayout) view.findViewById(R.id.shuifei_layout);
		settingLayout = (RelativeLayout) view.findViewById(R.id.setting_layout);
		vedioLayout = (RelativeLayout) view.findViewById(R.id.video_layout);
		weidianLayout = (RelativeLayout) view.findViewById(R.id.weidian_layout);
		myfinanceLayout = (RelativeLayout) view.findViewById(R.id.myfinance_layout);
		authDetailTextView = (TextView) view.findViewById(R.id.auth_detail_textview);
		heartRatingbar = (RatingBar) view.findViewById(R.id.heart_ratingbar);
		diamondRatingbar = (RatingBar) view.findViewById(R.id.diamond_ratingbar);
		myIntegrationTextview = (TextView) view.findViewById(R.id.myintegration_textview);
		myprofile_imageview = (ImageView) view.findViewById(R.id.myprofile_imageview);
		level_textview = (TextView) view.findViewById(R.id.level_textview);
		// The finance entry starts hidden and becomes visible only when the cached user's finance
		// flag is exactly "on". A missing user, an empty flag or any other value keeps it hidden.
		myfinanceLayout.setVisibility(View.GONE);
		// 根据用户缓存控制金融是否可见
		User user = MLSApplication.getInstance().getUser_2();
		if (user != null && !TextUtils.isEmpty(user.getFinance())) {
			if (user.getFinance().equals("on"))
				myfinanceLayout.setVisibility(View.VISIBLE);
			else
				myfinanceLayout.setVisibility(View.GONE);
		} else
			myfinanceLayout.setVisibility(View.GONE);
	}

	/**
	 * Every listed view routes to the single onClick switch below. initView must have run first,
	 * or the first call here throws a NullPointerException.
	 */
	private void setListener() {
		authTextView.setOnClickListener(this);
		myPermissionLayout.setOnClickListener(this);
		creditLevelLayout.setOnClickListener(this);
		myIntegrationLayout.setOnClickListener(this);
		myPocketLayout.setOnClickListener(this);
		vedioLayout.setOnClickListener(this);
		fangdaiLayout.setOnClickListener(this);
		shuifeiLayout.setOnClickListener(this);
		settingLayout.setOnClickListener(this);
		myIntegrationTextview.setOnClickListener(this);
		myprofile_imageview.setOnClickListener(this);
		level_textview.setOnClickListener(this);
		weidianLayout.setOnClickListener(this);
		myfinanceLayout.setOnClickListener(this);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Requests start here, not in onCreateView, because the async tasks are constructed with
		// getActivity(). By this point that is the host activity, and the views used by
		// sendRequest already exist.
		sendRequest();
	}

	/**
	 * On the first visit no profile is cached, so the level label is disabled until
	 * GetPersonInfoTask's listener re-enables it. Later visits skip the network and reuse the
	 * cached model. Both branches refresh the RongIM user cache with broker id, real name and
	 * photo, then call updateViews.
	 */
	private void sendRequest() {
		// 个人信息
		if (MLSApplication.getInstance().myInfoModel == null) {
			level_textview.setEnabled(false);
			new GetPersonInfoTask().execute();
		} else {
			String photo = MLSApplication.getInstance().myInfoModel.getPhoto();
			// An empty or null photo becomes "" so that Uri.parse gets a non-null string.
			if(TextUtils.isEmpty(photo)){
				photo = "";
			}
			RongIM.getInstance().refreshUserInfoCache(new UserInfo(MLSApplication.getInstance().getUser_2().getBroker_id(), MLSApplication.getInstance().myInfoModel.getTruename(), Uri.parse(photo)));
			updateViews(MLSApplication.getInstance().myInfoModel);

		}
		// Loan rates are fetched at most once while the cached model stays null; DaiKuanAsynTask's
		// listener fills it, and later calls skip the request.
		if (MLSApplication.getInstance().loanRateModel == null) {
			new DaiKuanAsynTask().execute();
		}

	}

	@Override
	public void onClick(View v) {
		// Each clickable id starts its own screen. Ids without a case are ignored. The video and
		// tax entries are fragments hosted through MockActivity.genIntent rather than separate
		// activities.
		switch (v.getId()) {
		case R.id.myprofile_imageview:
			Intent myProfileIntent = new Intent(getActivity(), MyInfoActivity.class);
			startActivity(myProfileIntent);
			break;
		case R.id.level_textview:
			Intent levelIntent = new Intent(getActivity(), MyLevelActivity.class);
			startActivity(levelIntent);
			break;
		case R.id.mypermission_layout:
			Intent authIntent = new Intent(getActivity(), MyAuthliActivity.class);
			startActivity(authIntent);
			break;// 我的权限
		case R.id.creditlevel_layout:
			Intent creditlevelIntent = new Intent(getActivity(), MyEvaluationActivity.class);
			startActivity(creditlevelIntent);
			break;// 信用等级
		case R.id.myintegration_layout:
			Intent myIntegrationIntent = new Intent(getActivity(), IntergralStoreActivity.class);
			startActivity(myIntegrationIntent);
			break;// 我的积分
		case R.id.myintegration_textview:
			Intent myIntegralIntent = new Intent(getActivity(), MyIntegralActivity.class);
			startActivity(myIntegralIntent);
			break;
		case R.id.mypocket_layout:
			Intent myPocketIntent = new Intent(getActivity(), MyAccountHomeActivity.class);
			startActivity(myPocketIntent);
			break;// 我的钱包
		case R.id.video_layout:
			startActivity(MockActivity.genIntent(MyVideosFragment.class, null));
			break;// 我的视频
		case R.id.weidian_layout:
			Intent myWeiDianIntent = new Intent(getActivity(), MyWeiDianActivity.class);
			startActivity(myWeiDianIntent);
			break;// 我的微店
		case R.id.myfinance_layout:
			// The finance page URL is built from the user's scode, the app version, the analytics
			// channel from CorePreferences and the device id. WebViewActivity receives it in the
			// "path" extra with the page title in "title".
			String urlString = "http://mobile.example/wap/finance/page/?scode=" + MLSApplication.getInstance().getUser_2().getScode() + "&api_key=android" + "&version=" + MLSApplication.getInstance().getVersion() + "&app_channel="
					+ CorePreferences.getInstance(MLSApplication.getInstance()).getCoreConfig().getAnalyseChannel() + "&deviceid=" + MLSApplication.getInstance().getDeviceId_2();

			Intent urlIntent = new Intent(getActivity(), WebViewActivity.class);
			urlIntent.putExtra("title", "我的金融");
			urlIntent.putExtra("path", urlString);
			startActivity(urlIntent);
			break;// 我的金融
		case R.id.fangdai_layout:
			Intent fangdaiIntent = new Intent(getActivity(), LoanCalActivity.class);
			startActivity(fangdaiIntent);
			break;// 房贷计算器
		case R.id.shuifei_layout:
			startActivity(MockActivity.genIntent(TaxFragment.class, null));
			break;// 税费计算器
		case R.id.setting_layout:
			Intent settingIntent = new Intent(getActivity(), MoreActivity.class);
			startActivity(settingIntent);
			break;// 设置
		}

	}

	/**
	 * The points total is written to MLSApplication before the isAdded check, so it is stored even
	 * if the fragment has been detached. Every view update, and the cached trust level, happen
	 * only while the fragment is attached, since getActivity() and getResources() need a host.
	 */
	private void updateViews(final MyInfoModel myInfoMainModel) {

		MLSApplication.getInstance().myTotalsIntegral = Integer.valueOf(myInfoMainModel.getCredit());
		if (isAdded()) {
			myIntegrationTextview.setText(MLSApplication.getInstance().myTotalsIntegral + "");
			ImageLoaderUtil.getInstance().displayImage(getActivity(), MLSApplication.getInstance().myInfoModel.getPhoto(), userHeaderImageView, R.drawable.broker_default_pic_round);
			// The avatar is loaded immediately and again one second later through
			// update_header_handler.
			update_header_handler.sendMessageDelayed(new Message(), 1 * 1000);

			userNameTextView.setText(String.valueOf(myInfoMainModel.getTruename()));
			// 公司可能为空
			if (!TextUtils.isEmpty(myInfoMainModel.getAgency_name())) {
				// A missing agency name clears the text, so a value left from an earlier profile
				// is not kept.
				telphoneTextView.setText(String.valueOf(myInfoMainModel.getAgency_name()));
			} else {
				telphoneTextView.setText("");
			}

			// 证件图标：审核已通过时点亮
			if (Integer.valueOf(myInfoMainModel.getIdent_auth_status()) == PASS) {
				zhengjianImageView.setImageResource(R.drawable.my_zi_cai);
			} else {
				zhengjianImageView.setImageResource(R.drawable.my_zi_gray);
			}
			// The verified label depends on the cached user's group id, not on the profile model.
			// Group 2 shows green verified text, and every other group shows gray unverified text.
			if (MLSApplication.getInstance().getUser_2().getGroup_id() == 2) {
				authDetailTextView.setText("已认证");
				authDetailTextView.setTextColor(getResources().getColor(R.color.green_1cc680));
			} else {
				authDetailTextView.setText("未认证");
				authDetailTextView.setTextColor(getResources().getColor(R.color.gray_999999));
			}

			// The points text is set again here straight from the model's credit value, after the
			// cached total was shown above.
			myIntegrationTextview.setText(myInfoMainModel.getCredit());
			LevelModel levelModel = myInfoMainModel.getLevel();
			// The membership label is prefixed with V, so a level of 3 reads "V3". Without a level
			// model, the previous text stays.
			if (levelModel != null)
				level_textview.setText("V" + levelModel.getLevel());

			// The trust level is cached so that onResume can redraw the same hearts or diamonds
			// without a new request. The mapping below matches onResume's.
			int level_id = myInfoMainModel.getTrust_level().level_id;
			MLSApplication.getInstance().trust_level_id = level_id;
			// 显示心
			if (level_id >= 1 && level_id <= 5) {
				heartRatingbar.setVisibility(View.VISIBLE);
				diamondRatingbar.setVisibility(View.GONE);
				int heartLevel = level_id;

				heartRatingbar.setNumStars(heartLevel);
			} else if (level_id >= 6 && level_id <= 10) {
				diamondRatingbar.setVisibility(View.VISIBLE);
				heartRatingbar.setVisibility(View.GONE);
				int diamondLevel = level_id - 5;
				diamondRatingbar.setNumStars(diamondLevel);
			}
		}
	}

	/**
	 * 取我的信息
	 */
	class GetPersonInfoTask extends HasHeadAsyncTask<MyInfoModel> {

		/**
		 * The listener runs with the fetched profile. It re-enables the level label disabled in
		 * sendRequest and caches the model before calling updateViews. That order matters, because
		 * updateViews reads the photo back from the cache.
		 */
		public GetPersonInfoTask() {
			super(PersonalCenterFragment.this.getActivity(), new DealResultListener<MyInfoModel>() {

				@Override
				public void dealResult(MyInfoModel result) {
					level_textview.setEnabled(true);
					MLSApplication.getInstance().myInfoModel = result;
					String photo = MLSApplication.getInstance().myInfoModel.getPhoto();
					if(TextUtils.isEmpty(photo)){
						photo = "";
					}
					RongIM.getInstance().refreshUserInfoCache(new UserInfo(MLSApplication.getInstance().getUser_2().getBroker_id(), result.getTruename(), Uri.parse(photo)));
					updateViews(result);

				}
			}, new MyInfoModel());
		}

		@Override
		public HasHeadResult onDoInBackgroup() throws NetworkUnavailableException, HtppApiException, HttpParseException {
			// An UnsupportedEncodingException from building the request is caught here, and null
			// is returned in that case.
			HasHeadResult hasHeadResult = null;
			try {
				hasHeadResult = MLSApplication.getInstance().getApi().getMyInfo();
			} catch (UnsupportedEncodingException e) {
			}
			return hasHeadResult;
		}
	}

	/**
	 * 房贷利率接口
	 */
	class DaiKuanAsynTask extends HasHeadAsyncTask<LoanRateModel> {

		/**
		 * The listener only stores the result on MLSApplication. sendRequest's null check then
		 * stops later visits from fetching it again.
		 */
		public DaiKuanAsynTask() {
			super(PersonalCenterFragment.this.getActivity(), new DealResultListener<LoanRateModel>() {

				@Override
				public void dealResult(LoanRateModel result) {

					MLSApplication.getInstance().loanRateModel = result;

				}
			}, new LoanRateModel());
		}

		@Override
		public HasHeadResult onDoInBackgroup() throws NetworkUnavailableException, HtppApiException, HttpParseException {
			return MLSApplication.getInstance().getApi().getBusinessFoundRadio();
		}
	}
}
