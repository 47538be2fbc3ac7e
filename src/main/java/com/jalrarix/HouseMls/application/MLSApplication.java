/*
 * Serves as the app-wide Android Application: it initialises the map, push, IM and video-player
 * SDKs once per process and holds login, preference and cached state that screens reach through
 * getInstance(). onAppCreate registers callbacks that feed two routes: IM messages go through
 * onReceived, then a broker lookup, to updateMessageNofication, and push clicks go to
 * dealPushMessage, which picks an activity from a JSON "module" code. Most getters and setters
 * wrap one key in the inherited sharedPrefsUtil. Some values are also cached in fields (user,
 * picEnable), so reads after a write come from memory until the process restarts.
 */
package com.jalrarix.HouseMls.application;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;
import android.support.multidex.MultiDex;
import android.support.v4.app.NotificationCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.baidu.mapapi.SDKInitializer;
import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.api.HttpApi;
import com.jalrarix.HouseMls.housebutler.activity.MainActivity;
import com.jalrarix.HouseMls.housebutler.bean.house.HouseFilter;
import com.jalrarix.HouseMls.housebutler.config.AppProfile;
import com.jalrarix.HouseMls.housebutler.config.UserProfile;
import com.jalrarix.HouseMls.housebutler.utils.BaiduMapLocate;
import com.jalrarix.HouseMls.housebutler.view.CustomDialog;
import com.jalrarix.HouseMls.model.BrokerInfoModel;
import com.jalrarix.HouseMls.model.CustomerModel;
import com.jalrarix.HouseMls.model.HasHeadResult;
import com.jalrarix.HouseMls.model.LianXiRenContentModel;
import com.jalrarix.HouseMls.model.LoanRateModel;
import com.jalrarix.HouseMls.model.MyInfoModel;
import com.jalrarix.HouseMls.model.SearchHistoryModel;
import com.jalrarix.HouseMls.model.User;
import com.jalrarix.HouseMls.task.hashead.HasHeadListAsyncTask;
import com.jalrarix.HouseMls.ui.HomeActivity;
import com.jalrarix.HouseMls.ui.WebViewActivity;
import com.jalrarix.HouseMls.ui.cooperation.CooperCustomerDetailActivity;
import com.jalrarix.HouseMls.ui.cooperation.CooperHouseDetailActivity;
import com.jalrarix.HouseMls.ui.cooperation.model.CoopConfigModel;
import com.jalrarix.HouseMls.ui.customerneed.CustomerNeedListActivity;
import com.jalrarix.HouseMls.ui.customerorder.CustomerOrderListActivity;
import com.jalrarix.HouseMls.ui.delegationhouse.DelegationHouseListActivity;
import com.jalrarix.HouseMls.ui.goodhouse.GoodHouseSearchActivity;
import com.jalrarix.HouseMls.ui.goodhouse.SubscribeListActivity;
import com.jalrarix.HouseMls.ui.input.ShowBigPicActivity;
import com.jalrarix.HouseMls.ui.manage.BuyDetailActivity;
import com.jalrarix.HouseMls.ui.manage.HouseDetailActivity;
import com.jalrarix.HouseMls.ui.manage.model.ConfigStatic;
import com.jalrarix.HouseMls.ui.manage.model.CustomerConfig;
import com.jalrarix.HouseMls.ui.manage.model.HouseConfig;
import com.jalrarix.HouseMls.ui.manage.model.HouseModel;
import com.jalrarix.HouseMls.ui.message.MessageDetial;
import com.jalrarix.HouseMls.ui.news.NewsDetailActivity;
import com.jalrarix.HouseMls.ui.util.Constant;
import com.jalrarix.HouseMls.ui.util.FileUtils;
import com.jalrarix.core.application.BaseApplicationWithMapService;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.util.store.SharedPreferenceException;
import com.jalrarix.core.util.store.SharedPreferencesUtil;
import com.jalrarix.sdk.util.DensityUtil;
import com.jalrarix.sdk.util.StringUtils;
import com.jalrarix.sdk.view.CYTextView;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;
import com.youku.player.YoukuPlayerBaseConfiguration;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.widget.provider.CameraInputProvider;
import io.rong.imkit.widget.provider.ImageInputProvider;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The HttpApi type argument is what instanceApi() builds; getApi() in GetBrokerListAsyncTask
 * returns that client.
 */
public class MLSApplication extends
		BaseApplicationWithMapService<HttpApi> {
	/**
	 * Non-null only while a one-shot location request is running; the callback nulls it after the
	 * first fix.
	 */
	private BaiduMapLocate baiduLocate;
	private CustomDialog cDialog;

	/**
	 * Callback for showCustomDialog; confirm() runs after the dialog has been dismissed.
	 */
	public interface dialogClickListener{
		void confirm();
	}

	/**
	 * Shows a short toast for two map SDK error broadcasts; onAppCreate registers it with a filter
	 * for exactly these two actions.
	 */
	public class SDKReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String strAction = intent.getAction();
			if (strAction
					.equals("permission check error")) {
				// A duration of 0 is Toast.LENGTH_SHORT.
				Toast.makeText(getApplicationContext(),
						getString(R.string.baidu_key_error), 0).show();
			} else if (strAction
					.equals("network error")) {
				Toast.makeText(getApplicationContext(),
						getString(R.string.net_error), 0).show();
			}
		}
	}
	
	/**
	 * Assigned in onAppCreate; the three overrides return null, so no download path or caching
	 * activities are configured.
	 */
	public static YoukuPlayerBaseConfiguration configuration;
	/**
	 * Set early in onAppCreate, so getInstance() returns null if it is called before the
	 * application has been created.
	 */
	private static MLSApplication instance;
	/*
	 * KEY常量
	 */

	private static final String KEY_ENABLE_CONTACTS_PUSH_NOTIFICATION = "key_enable_contacts_push_notification";
	private static final String KEY_SEARCH_HISTORY_MODEL = "search_history_model";

	private static final String PREFERENCE_CONTACT_UPDATE_TIME = "contact_update_time";

	private static final String PREFERENCE_PASSWORD = "password";

	private static final String PREFERENCE_USER = "mls_user";

	private static final String PREFERENCE_REM_PASSWORD = "rem_password";

	private static final String PREFERENCE_AUTO_LOGIN = "auto_login";

	private static final String PREFERENCE_USERNAME = "username";

	private static final String PREFERENCE_USER_TYPE = "user_type";

	private static final String PREFERENCE_FIRST_USE_SORT_CONTACTS = "first_use_sort_contacts";

	private static final String PREFERENCE_AVATAR_DATE = "avatar_date";

	private static final String PREFERENCE_PIC_ENABLE = "pic_enable";
	private static final String PREFERENCE_COOPER_CONFIG_DATA = "cooper_config_data";
	private static final String PREFERENCE_MESSAGE_NOTIFY_SETTED = "PREFERENCE_MESSAGE_NOTIFY_HAS_SETTED";

	private final String KEY_CITY = "city";
	private final String KEY_MOBILE = "moblie";

	/**
	 * Prefix of cached API entries; clearPrefsCache passes it to the helper's cleanContain.
	 */
	private final String KEY_APICACHE = "apicache_";

	public List<LianXiRenContentModel> allContacts;

	private HashMap<String, String> cityLocation;

	private final String KEY_FIRST = "first";

	private int pic_max_count;
	/**
	 * In-memory copy of the stored "1"/"0" flag; null or empty means it has not been read from
	 * preferences yet.
	 */
	private String picEnable;
	/*
	 * 用户
	 */
	private User user;

	
	public MyInfoModel myInfoModel;
	public String imToken;
	/*
	 * 禁止图片加载
	 */
	private boolean noImgUnact;
    /*
    * 贷款利率模型
    * */
	public LoanRateModel loanRateModel;
	/**
	 * 屏幕宽度
	 */
	public int screenWidth;
	public int screenHeight;
	/**
	 * 我的总积分
	 */
	public int myTotalsIntegral;
	public int trust_level_id;
	public CustomerConfig customerConfig;
	public HouseConfig houseConfig;
	public String addCmtName;
	public String addCmtId;
	public String addCmtResgionId;
	public String addCmtStreetId;
	public boolean sendAddComt;
	public String cityId;

	static{
		// Class.forName also initialises the class, so its static initialisers run here, on the
		// thread that loads this Application class.
		try{
			Class.forName("com.jalrarix.sdk.os.AsyncTask");
		}catch (ClassNotFoundException e){
			e.printStackTrace();
		}
	}
	
	@Override
	protected void attachBaseContext(Context base) {
		// MultiDex.install must run in attachBaseContext, before onCreate, so classes in secondary
		// dex files can be found.
		super.attachBaseContext(base);
		// MultiDex 兼容处理
		MultiDex.install(this);
	}

	@Override
	protected void onAppCreate() {
		
		configuration = new YoukuPlayerBaseConfiguration(this) {
			@Override
			public String configDownloadPath() {
				return null;
			}

			@Override
			public Class<? extends Activity> getCachingActivityClass() {
				return null;
			}

			@Override
			public Class<? extends Activity> getCachedActivityClass() {
				return null;
			}
		};

		// Set before the helpers below that call getInstance() or use instance, such as the
		// location callback.
		instance = this;
		
		// Each preference accessor in this class needs this helper, and instanceApi() passes it to
		// HttpApi.
		sharedPrefsUtil = new SharedPreferencesUtil(this);
		
		initImageLoader(this);
		
		configUmengPush();
		//百度地图
		SDKInitializer.initialize(this);
		IntentFilter iFilter = new IntentFilter();
		iFilter.addAction("permission check error");
		iFilter.addAction("network error");
		SDKReceiver mReceiver = new SDKReceiver();
		// The receiver is never unregistered, so it stays active for the life of the process.
		registerReceiver(mReceiver, iFilter);
		
		AppProfile.getInstance(MLSApplication.this).init();
		DensityUtil.init(this);
		// A saved house filter is kept only when isCommonded() is true; any other stored filter is
		// deleted at startup.
		HouseFilter hf = UserProfile.getInstance(MLSApplication.this).getHouseFilter();
		if(hf!=null&&!hf.isCommonded()){
			UserProfile.getInstance(MLSApplication.this).removeHouseFilter();
		}
		
		String cityName = AppProfile.getInstance(instance).getCurrentCityName();
		// A location lookup starts only when no current city name has been saved, for example on
		// first launch.
		if(cityName==null||"".equals(cityName)){
			baiduLocate = BaiduMapLocate.newInstance(instance,new BaiduMapLocate.OnLocationReceiveListener() {
				@Override
				public void onReceiveLocation(BaiduMapLocate.CityLocation loc) {
					String cityName = loc.getCityName();
					if(!StringUtils.isEmpty(cityName)){
						if (cityName.endsWith("市")) {
							cityName =cityName.substring(0, cityName.length() - 1); // 去掉后面的字符“市”
			            }
						AppProfile.getInstance(instance).setCurrentCityName(cityName);
					}
					// The locator is stopped after the first callback even when the city name is
					// empty, so no retry follows.
					baiduLocate.stopLocate();
					baiduLocate = null;
				}
			});
			baiduLocate.startLocate();
		}

		// onAppCreate runs in every process of the app; IM setup is limited to the main process
		// and the IM push process, matched by name. If the process name cannot be found,
		// getCurProcessName returns null and both tests fail.
		if (getApplicationInfo().packageName.equals(getCurProcessName(getApplicationContext())) 
		||	"io.rong.push".equals(getCurProcessName(getApplicationContext()))) {

			/**
			 * IMKit SDK调用第一步 初始化
			 */
			RongIM.init(this);

			/**
			 * 设置接收消息的监听器
			 */
			RongIM.setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageListener() {
				@Override
				public boolean onReceived(final Message message, int left) {
					// The unread count refreshes for every message, even when the notification
					// below is suppressed.
					HomeActivity.getUnReadNum();
					// Both flags are set from outside this class; while either is true, no system
					// notification is built.
					if(inMessageActivity || inMessageListFragment){
						//不显示未读消息条数
					}else{
						boolean hasGetBroker = false;
						// imUserInfos acts as a cache of brokers already fetched. A hit notifies
						// at once; a miss starts a network lookup, and that task notifies when it
						// finishes.
						for (BrokerInfoModel infoModel:imUserInfos) {
							if(message.getTargetId().equals(infoModel.getBroker_id())){
								hasGetBroker = true;
								updateMessageNofication(message,infoModel,left);
								break;
							}
						}
						if(!hasGetBroker){
							new GetBrokerListAsyncTask(message,left).execute();
						}
					}
					// Returning true tells RongIM that this listener has handled the message.
					return true;
				}
			});
			// 会话界面点击事件监听，点击图片消息时查看大图
			RongIM.setConversationBehaviorListener(new RongIM.ConversationBehaviorListener() {
				@Override
				public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo) {

					// Returning false leaves portrait clicks to the IM kit's default handling.
					return false;
				}

				@Override
				public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo) {
					return false;
				}

				@Override
				public boolean onMessageClick(Context context, View view, Message message) {
					if (!(message.getContent() instanceof ImageMessage)) {
						return false;
					}
					ImageMessage imageMessage = (ImageMessage) message.getContent();
					// The local file is used when present; otherwise the remote address is shown.
					Uri uri = imageMessage.getLocalUri() == null ? imageMessage.getRemoteUri() : imageMessage.getLocalUri();
					ArrayList<String> allpic = new ArrayList<>();
					allpic.add(uri.toString());
					Intent intent = new Intent(context,ShowBigPicActivity.class);
					intent.putExtra("data",allpic);
					// NEW_TASK is needed because the activity is started from the Application, not
					// from an Activity.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);


					// Returns false even after opening the viewer, so the kit's default click
					// handling still runs.
					return false;
				}

				@Override
				public boolean onMessageLongClick(Context context, View view, Message message) {
					return false;
				}

				@Override
				public boolean onMessageLinkClick(Context context, String s) {
					return false;
				}
			});
			// Private conversations get just two input extensions, the image picker and the
			// camera.
			InputProvider.ExtendProvider[] provider = {
					new ImageInputProvider(RongContext.getInstance()),//图片
					new CameraInputProvider(RongContext.getInstance()),// 相机
			};
			RongIM.resetInputExtensionProvider(Conversation.ConversationType.PRIVATE, provider);
		}
	}
	/**
	 * Filled only by GetBrokerListAsyncTask.onResult and scanned by the receive listener; entries
	 * are never removed.
	 */
	public List<BrokerInfoModel> imUserInfos = new ArrayList<>();

	private void updateMessageNofication(Message message, BrokerInfoModel model, int mLeft) {
		// left counts messages still to be delivered in the current batch, so only the last one
		// (left == 0) raises a notification.
		if (RongContext.getInstance() == null || mLeft != 0) {
			return;
		}
		Intent intent = new Intent();
		Uri uri = Uri.parse("rong://" + RongContext.getInstance().getPackageName())
				.buildUpon().appendPath("conversation")
				.appendPath("private")
				.appendQueryParameter("targetId", message.getTargetId())
				.appendQueryParameter("title", model.getBroker_name()).build();
		intent.setData(uri);

		NotificationCompat.Builder builder = new NotificationCompat.Builder(RongContext.getInstance());
		builder.setLargeIcon(getAppIcon());
		builder.setSmallIcon(R.drawable.ic_launcher);

		builder.setContentTitle(model.getBroker_id());
		// The second setContentTitle replaces the first, so the broker name is the title shown.
		builder.setContentTitle(model.getBroker_name());
		if (message.getContent() instanceof ImageMessage)
			builder.setContentText("[图片]");
		else if (message.getContent() instanceof TextMessage) {

			// Text content is encoded as JSON and its "content" field becomes the notification
			// text; if that fails, the text is set to empty.
			String json = new String(message.getContent().encode());
			try {
				JSONObject object = new JSONObject(json);
				String content = object.getString("content");
				builder.setContentText(content);
			} catch (JSONException e) {
				builder.setContentText("");
			}
		}
		builder.setTicker("您有了一条新消息");
		builder.setWhen(System.currentTimeMillis());
		builder.setAutoCancel(true);
		builder.setDefaults(Notification.DEFAULT_ALL);

		// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its extras
		// with the latest message's.
		PendingIntent pendingIntent = PendingIntent.getActivity(RongContext.getInstance(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		builder.setContentIntent(pendingIntent);

		NotificationManager nm = ((NotificationManager) RongContext.getInstance().getSystemService(NOTIFICATION_SERVICE));
		// Notification id 0 is fixed, so each new message replaces the previous notification
		// instead of stacking.
		nm.notify(0, builder.build());
	}

	/**
	 * The cast assumes the launcher icon loads as a BitmapDrawable; another drawable type would
	 * throw ClassCastException.
	 */
	private Bitmap getAppIcon() {
		BitmapDrawable bitmapDrawable = ((BitmapDrawable) RongContext
				.getInstance().getApplicationInfo().loadIcon(RongContext.getInstance().getPackageManager()));
		Bitmap bitmap = bitmapDrawable.getBitmap();
		return bitmap;
	}

	/**
	 * 获取当前进程名
	 *
	 * @param context
	 * @return 进程名
	 */
	public static String getCurProcessName(Context context) {
		// Finds the running process whose pid equals this one and returns its name; if none
		// matches, the result is null.
		int pid = android.os.Process.myPid();
		ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {

			if (appProcess.pid == pid) {
				return appProcess.processName;
			}
		}
		return null;
	}

	/*
	 * umeng push
	 */
	private void configUmengPush(){
		// Handles custom messages and builds notifications for regular ones; mPushAgent receives
		// it below.
		UmengMessageHandler messageHandler = new UmengMessageHandler(){
		    /**	
		     * 自定义消息的回调方法
		     * */
		    @Override
		    public void dealWithCustomMessage(final Context context, final UMessage msg) {
		        // Handler() takes the calling thread's Looper, so the toast is posted to that
		        // thread.
		        new Handler().post(new Runnable() {
		            
		            @Override
		            public void run() {
		                // 对自定义消息的处理方式，点击或者忽略
		                boolean isClickOrDismissed = true;
		                // With the flag fixed at true, every custom message is recorded as clicked
		                // and the dismissed branch never runs.
		                if(isClickOrDismissed) {
		                    //自定义消息的点击统计
		                    UTrack.getInstance(getApplicationContext()).trackMsgClick(msg);
		                } else {
		                    //自定义消息的忽略统计
		                    UTrack.getInstance(getApplicationContext()).trackMsgDismissed(msg);
		                }
		                Toast.makeText(context, msg.custom, Toast.LENGTH_LONG).show();
		            }
		        });
		    }
		    /**
		     * 自定义通知栏样式的回调方法
		     * */
		    @Override
		    public Notification getNotification(Context context, UMessage msg) {
		        switch (msg.builder_id) {
		        // builder_id 0 gets a plain notification using the message title and text; any
		        // other id falls through to the SDK default.
		        case 0:
		        	NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
		        	builder.setSmallIcon(R.drawable.ic_launcher);
		        	builder.setContentTitle(msg.title);
		        	builder.setContentText(msg.text);
		        	builder.setWhen(System.currentTimeMillis());
		        	builder.setAutoCancel(true);
		        	Notification notification = builder.build();
		            return notification;
		        default:
		            //其他builder_id使用默认样式
		        	return super.getNotification(context, msg);
		        }
		    }
		};
		mPushAgent.setMessageHandler(messageHandler);
		
		// All four click callbacks (launch app, custom action, open activity, open URL) go to the
		// same router, so the payload alone decides the destination.
		UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {  

		    @Override
		    public void launchApp(Context context, UMessage msg) {
			dealPushMessage(context, msg);
		    }

		    @Override
		    public void dealWithCustomAction(Context context, UMessage msg) {
		    	dealPushMessage(context, msg);
		        
		    }

		    @Override
		    public void openActivity(Context context, UMessage msg) {
		    	dealPushMessage(context, msg);
			}
		    
		    @Override
		    public void openUrl(Context context, UMessage msg) {
		    	dealPushMessage(context, msg);
			}
		};
		mPushAgent.setNotificationClickHandler(notificationClickHandler);
	}
	
	/**
	 * Set by push module 7; nothing in this class resets it, so reading code must clear it.
	 */
	public boolean showAuthDialog;
	private void dealPushMessage(Context context, UMessage msg){
		// Messages without extras are ignored. The "uri" extra must hold JSON with an integer
		// "module". Any missing or mistyped field throws JSONException, which ends routing
		// silently.
		Map<String,String> extra = msg.extra;
		if(null!=extra){
			String json = extra.get("uri");
			try {
				JSONObject jsonObject = new JSONObject(json);
				int module = jsonObject.getInt("module");
				Intent intent = null;
				int msg_id = 0;
				// Module codes that no case lists, such as 13 or 15, match nothing and open no
				// screen.
				switch(module){
				case 1:{
					// 必须带有func字段
					jsonObject.getInt("func");
					msg_id = jsonObject.getInt("msg_id");
					// A msg_id of 0 or below opens nothing.
					if(msg_id>0){
						intent = new Intent(context,MessageDetial.class);
						intent.putExtra("msg_id", msg_id+"");
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
					}
				}
				break;
				case 2:{
					intent = new Intent(context,GoodHouseSearchActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
				}
				break;
				case 3: {// 收藏
					intent = new Intent(context,MainActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
				}
				break;
				case 4:
				// Modules 4 and 12 share this path: both open a message detail by msg_id, like
				// module 1 but without the func check.
				case 12: {// 订阅//通知
					msg_id = jsonObject.getInt("msg_id");
					if(msg_id>0){
						intent = new Intent(context,MessageDetial.class);
						intent.putExtra("msg_id", msg_id+"");
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
					}
				}
				break;
				case 5: {// 消息详情
					int tbl = jsonObject.getInt("tbl");
					// house_id is sent as a string and parsed to an int; for customers it is
					// turned back into a string as customer_id.
					int house_id = Integer.valueOf(jsonObject.getString("house_id"));
					CustomerModel customerModel = null;
					HouseModel houseModel = null;
					// tbl selects the screen: 1 gives house type 0 with houseIsBuy true, 2 gives
					// type 1 with houseIsBuy false, 3 gives customer type 2 with isBuy true, and
					// any other value gives type 3 with isBuy false.
					if (tbl == 1 || tbl == 2) {
						// 出售
						int type = 0;
						if (tbl == 1) {
							type = 0;
							ConfigStatic.houseIsBuy = true;
						} else {
							type = 1;
							ConfigStatic.houseIsBuy = false;
						}
						houseModel = new HouseModel();
						houseModel.setHouse_id(house_id);
						intent = new Intent(context,
								CooperHouseDetailActivity.class);
						intent.putExtra("type", type);
						intent.putExtra("house_id", house_id);
						intent.putExtra("houseModel", houseModel);
					}else{
						// 求购
						int type = 0;
						if (tbl == 3) {
							type = 2;
							ConfigStatic.isBuy = true;
						} else {
							type = 3;
							ConfigStatic.isBuy = false;
						}
						customerModel = new CustomerModel();
						customerModel.setCustomer_id(house_id + "");
						intent = new Intent(context,
								CooperCustomerDetailActivity.class);
						intent.putExtra("type", type);
						intent.putExtra("customer_id", house_id + "");
						intent.putExtra("customerModel", customerModel);
					}
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
				}
				break;
				case 8: {// 个人盘源
					// Same tbl mapping as module 5, but it opens the personal-listing detail
					// screens and passes no type extra.
					int tbl = jsonObject.getInt("tbl");
					int house_id = Integer.valueOf(jsonObject.getString("house_id"));
					HouseModel houseModel = null;
					if (tbl == 1 || tbl == 2) {
						// 出售
						if (tbl == 1) {
							ConfigStatic.houseIsBuy = true;
						} else {
							ConfigStatic.houseIsBuy = false;
						}
						houseModel = new HouseModel();
						houseModel.setHouse_id(house_id);
						intent = new Intent(context,
								HouseDetailActivity.class);
						intent.putExtra("house_id", house_id);
						intent.putExtra("houseModel", houseModel);
					}else{
						// 求购
						if (tbl == 3) {
							ConfigStatic.isBuy = true;
						} else {
							ConfigStatic.isBuy = false;
						}
						// Unlike module 5, only customer_id is passed; no CustomerModel is built.
						intent = new Intent(context,
								BuyDetailActivity.class);
						intent.putExtra("customer_id", house_id + "");
					}
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
				}
				break;
				case 9: {// 委托看盘
					intent = new Intent(context,DelegationHouseListActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
				}	break;
				case 10: {// 联机委托
					intent = new Intent(context,CustomerOrderListActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
				}break;
				case 11:
					intent = new Intent(context,CustomerNeedListActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
					break;
				case 7:// 身份认证
					// Opens no screen; it only raises the flag and broadcasts the "action" intent
					// with auth_status "success", so a registered receiver must react.
					showAuthDialog = true;
					Intent action_intent = new Intent();
					action_intent.setAction("action");
					action_intent.putExtra("auth_status", "success");
					sendBroadcast(action_intent);
					break;
					case 6:{
						intent = new Intent(context,NewsDetailActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
					}
					break;
					case 14:{
						// Both fields are required; if either is missing, getString throws and
						// nothing opens.
						String url = jsonObject.getString("url");
						String title = jsonObject.getString("title");
						intent = new Intent(context,WebViewActivity.class);
						intent.putExtra("path", url);
						intent.putExtra("title", title);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
					}
					break;
					case 16:{
						int type = jsonObject.getInt("type");
						// type 2 means not selling; any other value, 0 included, sets isSell to
						// true.
						boolean isSell = type == 2 ? false : true;
						Intent goAdd = new Intent(context,SubscribeListActivity.class);
						goAdd.putExtra("isSell", isSell);
						goAdd.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(goAdd);
					}
					break;
				}
			} catch (JSONException e) {
				// 推送数据格式不正确时忽略
			}
		}
	
	}


	/**
	 * Has an empty body, so the call in onAppCreate has no effect.
	 */
	private static void initImageLoader(Context context) {
	}
	
	public static MLSApplication getInstance() {
		return instance;
	}

	@Override
	protected void onAppDestory() {

	}

	@Override
	public void onAppCancel() {

	}

	@Override
	protected HttpApi instanceApi() {
		// Shares the preference helper with this class, so the API client and these accessors read
		// the same stored values.
		return new HttpApi(sharedPrefsUtil, this);
	}

	public boolean notifySetted() {
		return sharedPrefsUtil.getBoolean(PREFERENCE_MESSAGE_NOTIFY_SETTED,
				false);
	}

	public void setNotifySetted(boolean flag) {
		sharedPrefsUtil.putBoolean(PREFERENCE_MESSAGE_NOTIFY_SETTED, flag);
	}

	public void setCooperConfigData(CoopConfigModel model) {
		sharedPrefsUtil.putObject(PREFERENCE_COOPER_CONFIG_DATA, model);
	}

	/**
	 * Returns null when nothing is stored or the stored value cannot be read back as
	 * CoopConfigModel.
	 */
	public CoopConfigModel getCooperConfigData() {
		CoopConfigModel model = null;
		try {
			model = (CoopConfigModel) sharedPrefsUtil.getObject(
					PREFERENCE_COOPER_CONFIG_DATA, CoopConfigModel.class);
		} catch (SharedPreferenceException e) {

		}
		return model;
	}
	
	/**
	 * Expects the stored value as two numbers joined by a comma; for example "117.2,31.8" gives
	 * {117.2, 31.8}. An unknown city makes location null, and the split then throws.
	 */
	public double[] getCiytLoaction(String city) {
		String location = cityLocation.get(city);
		double[] coordinates = {
				Double.parseDouble(location.split(",")[0]), 
				Double.parseDouble(location.split(",")[1]),
		};
		return coordinates;
	}
	
	public void setCity(String city){
		sharedPrefsUtil.putString(KEY_CITY, city);
	}
	
	public String getCity(){
		return sharedPrefsUtil.getString(KEY_CITY, "hf");
	}
	
	public String getMobile(){
		return sharedPrefsUtil.getString(KEY_MOBILE, "");
	}
	
	public void setMobile(String mobile){
		sharedPrefsUtil.putString(KEY_MOBILE, mobile);
	}
	
	public void setPicEnable(boolean enable){
		
		picEnable = enable ? "1" : "0";
		sharedPrefsUtil.putString(PREFERENCE_PIC_ENABLE, picEnable);
	}
	
	/**
	 * Reads preferences once and then serves the cached string; a value never set stays null, so
	 * the result is false.
	 */
	public boolean getPicEnable(){
		
		if (TextUtils.isEmpty(picEnable)){
			picEnable = sharedPrefsUtil.getString(PREFERENCE_PIC_ENABLE, null);
		}
		
		return "1".equals(picEnable);
	}
	
	/**
	 * Never returns null on a read error, because the catch supplies an empty model.
	 */
	public SearchHistoryModel getHistoryModel() {
		SearchHistoryModel history;
		try {
			history = (SearchHistoryModel) sharedPrefsUtil.getObject(KEY_SEARCH_HISTORY_MODEL, SearchHistoryModel.class);
		} catch (SharedPreferenceException e) {
			history = new SearchHistoryModel();
		}
		return history;
	}
	
	public void setSearchHistoryModel(SearchHistoryModel model) {
		sharedPrefsUtil.putObject(KEY_SEARCH_HISTORY_MODEL, model);
	}

	
	public void clearPrefsCache(){
		this.sharedPrefsUtil.cleanContain(KEY_APICACHE);
	}
	
	/**
	 * Compares the stored list's length with max. If reading fails the count stays 0, so the
	 * result is true only when max is 0 or less.
	 */
	public boolean hasFull(String key,int max){
		int hcount = 0;
		try {
			hcount = sharedPrefsUtil.getList(key).length();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return hcount>=max;
	}
	
	
	public boolean getRemPassword(){
		return getRemPassword(sharedPrefsUtil.getSharedPreferences());
	}
	public void setRemPassword(boolean isrem){
		setRemPassword(sharedPrefsUtil.getSharedPreferences(), isrem);
	}
	public boolean getAutoLogin(){
		return getAutoLogin(sharedPrefsUtil.getSharedPreferences());
	}
	/**
	 * Based on the User object's own flag, which is separate from the stored PREFERENCE_IS_LOGINED
	 * value read by isLogined().
	 */
	public boolean getLogined(){
		User user = getUser_2();
		return user != null && user.isLogined();
	}
	public void setAutoLogin(boolean isauto){
		setAutoLogin(sharedPrefsUtil.getSharedPreferences(), isauto);
	}
	
	
	public void setUserPass(String username, String password, String userType) {
		setUserPass(sharedPrefsUtil.getSharedPreferences(), username, password,userType);
	}
	
	public String getUsername(){
		return getUsername(sharedPrefsUtil.getSharedPreferences());
	}
	public String getPassword(){
		return getPassword(sharedPrefsUtil.getSharedPreferences());
	}
	
	public String getUserType(){
		return getUserType(sharedPrefsUtil.getSharedPreferences());
	}
	
	/**
	 * All three values go in one edit and are written synchronously by commit().
	 */
	public static void setUserPass(SharedPreferences prefs, String username, String password,String type) {
		prefs.edit().putString(PREFERENCE_USERNAME, username).putString(PREFERENCE_PASSWORD, password).putString(PREFERENCE_USER_TYPE, type).commit();
	}

	public static String getUsername(SharedPreferences prefs){
		return prefs.getString(PREFERENCE_USERNAME, null);
	}
	
	public void setUsername(String name){
		sharedPrefsUtil.putString(PREFERENCE_USERNAME, name);
	} 
	
	public void setPassword(String pwd) {
		sharedPrefsUtil.putString(PREFERENCE_PASSWORD, pwd);
	}

	/**
	 * Defaults to an empty string, while getUsername defaults to null, so callers must check each
	 * in its own way.
	 */
	public static String getPassword(SharedPreferences prefs)  {
		return  prefs.getString(PREFERENCE_PASSWORD, "");
	}

	public void setUserPass(String username, String password) {
		setUserPass(sharedPrefsUtil.getSharedPreferences(), username, password);
	}
	/**
	 * Private overload used by setUserPass(username, password); it leaves the stored user type
	 * unchanged.
	 */
	private void setUserPass(SharedPreferences prefs, String username, String password) {
		prefs.edit().putString(PREFERENCE_USERNAME, username).putString(PREFERENCE_PASSWORD, password).commit();
	}

	/**
	 * 保存密码
	 * @param prefs
	 * @param pass
	 */
	public static boolean setPassword(SharedPreferences prefs, String pass) {
		return prefs.edit().putString(PREFERENCE_PASSWORD, pass).commit();
	}
	public static String getUserType(SharedPreferences prefs) {
		return prefs.getString(PREFERENCE_USER_TYPE, "");
	}

	public static boolean setRemPassword(SharedPreferences prefs, boolean isrem) {
		return prefs.edit().putBoolean(PREFERENCE_REM_PASSWORD, isrem)
				.commit();
	}

	public static boolean getRemPassword(SharedPreferences prefs) {
		return prefs.getBoolean(PREFERENCE_REM_PASSWORD, false);
	}

	
	public static boolean setAutoLogin(SharedPreferences prefs, boolean isauto) {
		return prefs.edit().putBoolean(PREFERENCE_AUTO_LOGIN, isauto).commit();
	}

	/**
	 * Defaults to true, so auto-login is on until it is explicitly turned off.
	 */
	public static boolean getAutoLogin(SharedPreferences prefs) {
		return prefs.getBoolean(PREFERENCE_AUTO_LOGIN, true);
	}

    @Override
    public String getCityName() {
        // Always null here, whatever city was stored through setCity or found by location.
        return null;
    }
	
	/**
	 * 获取通讯录更新时间
	 * @return
	 */
	public String getContactUpdateTime(){
		return sharedPrefsUtil.getSharedPreferences().getString(PREFERENCE_CONTACT_UPDATE_TIME, "");
	}
	
	public void setContactUpdateTime(String time){
		sharedPrefsUtil.getSharedPreferences().edit().putString(PREFERENCE_CONTACT_UPDATE_TIME, time).commit();
	}


	
	/**
	 * A non-null user broadcasts LOGINSUCCESS, stores the user and sets the login flag. null
	 * broadcasts MYLOGOUT, deletes the stored user and clears the flag. The broadcast is sent
	 * before storage, so receivers that read storage right away may see the previous state.
	 */
	public void setUser(User user) {
		this.user = user;
		if(user != null){
			Intent intent = new Intent(Constant.LOGINSUCCESS);
			sendBroadcast(intent);
			sharedPrefsUtil.putObject(PREFERENCE_USER, user);
			setIsLogined(true);
		}else{
			Intent intent = new Intent(Constant.MYLOGOUT);
			sendBroadcast(intent);
			sharedPrefsUtil.getSharedPreferences().edit().remove(PREFERENCE_USER).commit();
			setIsLogined(false);
		}
	}
	
	/**
	 * Loads from preferences only while the field is null; a failed load leaves null and is
	 * retried on the next call.
	 */
	public User getUser_2(){
		if(user==null){
			try {
				user = (User)sharedPrefsUtil.getObject(PREFERENCE_USER, User.class);
			} catch (SharedPreferenceException e) {
			}
		}
		return user;
	}

	/**
	 * Writes the token to three places: the shared helper, this field, and a separate preference
	 * file "fkt_im_token" under key "token". getImToken reads only the helper copy.
	 */
	public void setImToken(String imToken) {
		sharedPrefsUtil.putString("im_token", imToken);
		this.imToken = imToken;
		getSharedPreferences("fkt_im_token", 0).edit().putString("token", imToken).commit();
	}
	public String getImToken() {
		return sharedPrefsUtil.getString("im_token", "");
	}
	/*
	 * 锁屏禁止加载图片后解锁的标识
	 */
	@Override
	public boolean isEnableImg() {
		// Returns true when noImgUnact is set; otherwise the base class decides.
		return noImgUnact ? noImgUnact : super.isEnableImg();
	}
	
	public void setEnableNoImgModeUnact(boolean noImgUnact) {
		this.noImgUnact = noImgUnact;
	}

	public void setFirst(){
		sharedPrefsUtil.putBoolean(KEY_FIRST, false);
	}
	
	public boolean inMessageActivity = false;
	public boolean inMessageListFragment = false;

	public void setCommunityName(String name) {
		sharedPrefsUtil.putString("c_name", name);
	}
	public String getCommunityName() {
		return sharedPrefsUtil.getString("c_name", null);
	}
	
	/**
	 * Backs setIsLogined and isLogined; setUser keeps it in step with the stored user.
	 */
	private static final String PREFERENCE_IS_LOGINED = "sdecoration_isLogined";
	public void setIsLogined(boolean isLogined){
		sharedPrefsUtil.putBoolean(PREFERENCE_IS_LOGINED, isLogined);
	}
	
	public boolean isLogined(){
		return sharedPrefsUtil.getBoolean(PREFERENCE_IS_LOGINED, false);
	}

	

	public void setAvatarDate(String date) {
		setAvatarDate(sharedPrefsUtil.getSharedPreferences(), date);
	}
	private void setAvatarDate(SharedPreferences sp,String date){
		sp.edit().putString(PREFERENCE_AVATAR_DATE, date).commit();
	}
	public String getAvatarDate(){
		return getAvatarDate(sharedPrefsUtil.getSharedPreferences());
	}
	private String getAvatarDate(SharedPreferences sp){
		return sp.getString(PREFERENCE_AVATAR_DATE, "");
	}
	

	/**
	 * Held in memory only; it starts at 0 after each process start.
	 */
	public int getPic_max_count() {
		return pic_max_count;
	}

	public void setPic_max_count(int pic_max_count) {
		this.pic_max_count = pic_max_count;
	}
	
	/**
	 * Defaults to true until setFirstUserSortContancts(false) is stored.
	 */
	public boolean isFirstUserSortContancts(){
		return sharedPrefsUtil.getBoolean(PREFERENCE_FIRST_USE_SORT_CONTACTS, true);
	}
	
	public void setFirstUserSortContancts(boolean flag){
		sharedPrefsUtil.putBoolean(PREFERENCE_FIRST_USE_SORT_CONTACTS, flag);
	}
	
	public void enableContactsNotification(boolean enable){
		sharedPrefsUtil.putBoolean(KEY_ENABLE_CONTACTS_PUSH_NOTIFICATION, enable);
	}
	
	public boolean isContactsPushNotification(){
		return sharedPrefsUtil.getBoolean(KEY_ENABLE_CONTACTS_PUSH_NOTIFICATION, true);
	}
	public void clearRootCache(){
		FileUtils.delAllFileWithoutDir(new File(CorePreferences.getAppSDPath()).getAbsolutePath());
	}

	/**
	 * Builds a 16sp black centred text view as the dialog body. cDialog keeps only the latest
	 * dialog, and the click handler dismisses whatever cDialog holds at click time.
	 */
	public void showCustomDialog(Context act, String tip, String left, String right, final dialogClickListener listener) {
		CYTextView tv = new CYTextView(act, null);
		tv.setTextColor(Color.BLACK);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		tv.setGravity(Gravity.CENTER);
		tv.setText(tip);

		cDialog = new CustomDialog(act, tv, left, right);
		cDialog.setListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					cDialog.dismiss();
					listener.confirm();
			}
		});
		cDialog.show();
	}

	/**
	 * Uses the confirm and cancel string resources of the given context as the two button labels.
	 */
	public void showCustomDialog(Context act, String tip, final dialogClickListener listener) {

		showCustomDialog(act, tip, act.getString(R.string.confirm), act.getString(R.string.cancel), listener);
	}

	@Override
    public String getDeviceId_2() {
		return getDeviceID();
    }
	
	/**
	 * Returns the telephony device id when one is present. Otherwise it builds a UUID from the
	 * Android ID and the SIM serial. Any exception, such as a missing permission, leaves the fixed
	 * default.
	 */
	private String getDeviceID() {
	    String uniqueId = "0000000000";  
		try {
			TelephonyManager telephonyManager = ((TelephonyManager) getBaseContext().getSystemService(Context.TELEPHONY_SERVICE));	
		     //如果能够获取IMEI，则直接返回，否则，由uuid生成   
		    if (TextUtils.isEmpty(telephonyManager.getDeviceId())){    
		     String tmDevice = "0";
		     // "" + null gives the text "null", so a missing SIM serial still hashes to a fixed
		     // value.
		     String serial = "" + telephonyManager.getSimSerialNumber();    
		     String androidId = "" + Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);    
		     // The high half is the Android ID hash. The low half is "0".hashCode() (48) shifted
		     // left 32 and ORed with the serial hash, so the same device inputs always yield the
		     // same UUID.
		     UUID deviceUuid = new UUID(androidId.hashCode(), (( long)tmDevice.hashCode() << 32 | serial.hashCode()));  
		     uniqueId = deviceUuid.toString();   
		    } 
		    else { 
		     uniqueId = telephonyManager.getDeviceId();  
		    }
		} catch (Exception e) {
		}
	   
	    return uniqueId;
	}
	
	/**
	 * Fetches an unknown sender's broker record for the receive listener, then caches it and
	 * raises the notification it deferred.
	 */
	class GetBrokerListAsyncTask extends HasHeadListAsyncTask<BrokerInfoModel> {

		Message message;
		int mLeft;

		public GetBrokerListAsyncTask(Message msg,int left){
			// Stores the message and its remaining count so onResult can pass them to
			// updateMessageNofication.
			super(getApplicationContext(), new BrokerInfoModel());
			message = msg;
			mLeft = left;
		}

		@Override
		public void onResult(List<BrokerInfoModel> list) {
			super.onResult(list);
			// An empty or null result gives no cache entry and no notification for this message.
			if(list!=null&&list.size()>0){
				BrokerInfoModel model = list.get(0);
				// Appended without a duplicate check, so two quick messages from the same unknown
				// sender can add it twice.
				imUserInfos.add(model);
				String photo = "";
				if(!TextUtils.isEmpty(model.getPhoto()))photo = model.getPhoto();
				String name = model.getBroker_id();
				// Falls back to the broker id when the name is empty, so the IM user cache always
				// gets a display name.
				if(!TextUtils.isEmpty(model.getBroker_name()))name = model.getBroker_name();

				// Refreshes RongIM's user cache so conversation views show this broker's name and
				// photo; an empty photo parses to an empty Uri.
				RongIM.getInstance().refreshUserInfoCache(new UserInfo(model.getBroker_id(),name, Uri.parse(photo)));
				updateMessageNofication(message,model,mLeft);
			}
		}

		@Override
		public HasHeadResult onDoInBackgroup() throws NetworkUnavailableException,
				HtppApiException, HttpParseException {
			// Runs off the main thread and uses the conversation target id as the broker id to
			// look up.
			return MLSApplication.getInstance().getApi().getBrokerList(message.getTargetId());
		}

	}

}
