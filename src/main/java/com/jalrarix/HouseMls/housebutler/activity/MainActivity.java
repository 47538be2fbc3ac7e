/*
 * Hosts the app's four-tab main screen (house, match, customer, performance) on a FragmentTabHost
 * and gates the last three tabs behind a login screen. Tab changes, new intents and activity
 * results all go through tabIndex and nextLogin(), which decides whether to launch the login
 * screen with request code 2830; that screen's result then refreshes the fragment of the chosen
 * tab. On every initView() call it also queues plate and layout list requests through the shared
 * SingleVolleyUtil queue and stores the parsed lists in AppProfile. A HouseFilter field (hf) is
 * kept between a 1989 result and the house tab and is dropped whenever another tab is selected.
 */
package com.jalrarix.HouseMls.housebutler.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.application.MLSApplication;
import com.jalrarix.HouseMls.housebutler.app.BaseFragmentActivity;
import com.jalrarix.HouseMls.housebutler.bean.LayoutBean;
import com.jalrarix.HouseMls.housebutler.bean.PlateBean;
import com.jalrarix.HouseMls.housebutler.bean.User;
import com.jalrarix.HouseMls.housebutler.bean.UserAccount;
import com.jalrarix.HouseMls.housebutler.bean.house.HouseFilter;
import com.jalrarix.HouseMls.housebutler.bean.response.ListResponse;
import com.jalrarix.HouseMls.housebutler.bean.response.Response;
import com.jalrarix.HouseMls.housebutler.config.AppProfile;
import com.jalrarix.HouseMls.housebutler.config.UserProfile;
import com.jalrarix.HouseMls.housebutler.fragment.CustomerFragment;
import com.jalrarix.HouseMls.housebutler.fragment.FragTabChange;
import com.jalrarix.HouseMls.housebutler.fragment.HouseFragment;
import com.jalrarix.HouseMls.housebutler.fragment.LoginFragment;
import com.jalrarix.HouseMls.housebutler.fragment.MatchFragment;
import com.jalrarix.HouseMls.housebutler.fragment.ProgressDialogFragment;
import com.jalrarix.HouseMls.housebutler.utils.GsonUtil;
import com.jalrarix.HouseMls.housebutler.utils.RespListener;
import com.jalrarix.HouseMls.housebutler.utils.SingleVolleyUtil;
import com.jalrarix.HouseMls.ui.personal.fragment.PerformanceFragment;
import com.jalrarix.sdk.util.LogUtil;
import com.jalrarix.sdk.util.StringUtils;
import com.jalrarix.sdk.volley.req.StringRequest;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Main tab screen; also implements FragTabChange so hosted fragments can switch tabs through
 * onTabChange.
 */
public class MainActivity extends BaseFragmentActivity implements FragTabChange {

	private static final boolean DEBUG = false;

	private static final String TAG = "MainActivity";

	private FragmentTabHost mTabHost;

	/**
	 * Request tags; all three contain "Login_", which is what onDestroy's cancel filter matches
	 * on.
	 */
	public static final String TASK1 = "Login_Asyn";

	public static final String TASK2 = "Login_PlateList";

	public static final String TASK3 = "Login_LayoutList";

	/**
	 * House filter taken from a 1989 result; read through getHf() and cleared in onTabChanged for
	 * every tab except the house tab.
	 */
	private HouseFilter hf = null;

	/**
	 * These tags are also the fragment tags FragmentTabHost gives each tab, which is why
	 * onActivityResult looks fragments up by "tab1" to "tab4".
	 */
	public static final String TAB_TAG_HOUSE = "tab1", TAB_TAG_MATCH = "tab2",
			TAB_TAG_CUSTOMER = "tab3", TAB_TAG_CENTER = "tab4";

	/**
	 * Maps a tab tag string onto a switchable constant; the constant names equal the tab tags.
	 */
	enum TabLable {
		tab1, tab2, tab3, tab4;

		/**
		 * valueOf throws on an unknown or null name, so any unrecognised tag such as "tab9" falls
		 * back to tab1, the house tab.
		 */
		public static TabLable toLable(String str) {
			try {
				return valueOf(str);
			} catch (Exception e) {
				return tab1;
			}
		}
	}

	/**
	 * Repaints all four indicators so only the selected one shows its highlighted icon and colour,
	 * records the selected index and then runs the login check for it.
	 */
	private TabHost.OnTabChangeListener mOnTabChangedListener = new TabHost.OnTabChangeListener() {

		@Override
		public void onTabChanged(String tabId) {
			switch (TabLable.toLable(tabId)) {
			// Each case sets the selected tab's "_click" icon and text colour #0061b0 and resets
			// the other three to their plain icons and #999999.
			case tab1:
				((ImageView) mTabHost.getTabWidget().getChildAt(0)
						.findViewById(R.id.icon))
						.setImageResource(R.drawable.ico_loupan_click);
				((ImageView) mTabHost.getTabWidget().getChildAt(1)
						.findViewById(R.id.icon))
						.setImageResource(R.drawable.ico_pipei);
				((ImageView) mTabHost.getTabWidget().getChildAt(2)
						.findViewById(R.id.icon))
						.setImageResource(R.drawable.ico_kehu);
				((ImageView) mTabHost.getTabWidget().getChildAt(3)
						.findViewById(R.id.icon))
						.setImageResource(R.drawable.ico_yeji);
				((TextView) mTabHost.getTabWidget().getChildAt(0)
						.findViewById(R.id.type_name))
						.setTextColor(Color.parseColor("#0061b0"));
				((TextView) mTabHost.getTabWidget().getChildAt(1)
						.findViewById(R.id.type_name))
						.setTextColor(Color.parseColor("#999999"));
				((TextView) mTabHost.getTabWidget().getChildAt(2)
						.findViewById(R.id.type_name))
						.setTextColor(Color.parseColor("#999999"));
				((TextView) mTabHost.getTabWidget().getChildAt(3)
						.findViewById(R.id.type_name))
						.setTextColor(Color.parseColor("#999999"));
				tabIndex = 0;
				break;

			case tab2:
				((ImageView) mTabHost.getTabWidget().getChildAt(0)
						.findViewById(R.id.icon))
						.setImageResource(R.drawable.ico_loupan);
				((ImageView) mTabHost.getTabWidget().getChildAt(1)
						.findViewById(R.id.icon))
						.setImageResource(R.drawable.ico_pipei_click);
				((ImageView) mTabHost.getTabWidget().getChildAt(2)
						.findViewById(R.id.icon))
						.setImageResource(R.drawable.ico_kehu);
				((ImageView) mTabHost.getTabWidget().getChildAt(3)
						.findViewById(R.id.icon))
						.setImageResource(R.drawable.ico_yeji);
				((TextView) mTabHost.getTabWidget().getChildAt(0)
						.findViewById(R.id.type_name))
						.setTextColor(Color.parseColor("#999999"));
				((TextView) mTabHost.getTabWidget().getChildAt(1)
						.findViewById(R.id.type_name))
						.setTextColor(Color.parseColor("#0061b0"));
				((TextView) mTabHost.getTabWidget().getChildAt(2)
						.findViewById(R.id.type_name))
						.setTextColor(Color.parseColor("#999999"));
				((TextView) mTabHost.getTabWidget().getChildAt(3)
						.findViewById(R.id.type_name))
						.setTextColor(Color.parseColor("#999999"));
				tabIndex = 1;
				// Leaving the house tab drops any house filter, so a later getHf() returns null
				// until a new 1989 result arrives.
				hf = null;
				break;
			case tab3:
				((ImageView) mTabHost.getTabWidget().getChildAt(0)
						.findViewById(R.id.icon))
						.setImageResource(R.drawable.ico_loupan);
				((ImageView) mTabHost.getTabWidget().getChildAt(1)
						.findViewById(R.id.icon))
						.setImageResource(R.drawable.ico_pipei);
				((ImageView) mTabHost.getTabWidget().getChildAt(2)
						.findViewById(R.id.icon))
						.setImageResource(R.drawable.ico_kehu_click1);
				((ImageView) mTabHost.getTabWidget().getChildAt(3)
						.findViewById(R.id.icon))
						.setImageResource(R.drawable.ico_yeji);
				((TextView) mTabHost.getTabWidget().getChildAt(0)
						.findViewById(R.id.type_name))
						.setTextColor(Color.parseColor("#999999"));
				((TextView) mTabHost.getTabWidget().getChildAt(1)
						.findViewById(R.id.type_name))
						.setTextColor(Color.parseColor("#999999"));
				((TextView) mTabHost.getTabWidget().getChildAt(2)
						.findViewById(R.id.type_name))
						.setTextColor(Color.parseColor("#0061b0"));
				((TextView) mTabHost.getTabWidget().getChildAt(3)
						.findViewById(R.id.type_name))
						.setTextColor(Color.parseColor("#999999"));
				tabIndex = 2;
				hf = null;
				break;
			case tab4:
				((ImageView) mTabHost.getTabWidget().getChildAt(0)
						.findViewById(R.id.icon))
						.setImageResource(R.drawable.ico_loupan);
				((ImageView) mTabHost.getTabWidget().getChildAt(1)
						.findViewById(R.id.icon))
						.setImageResource(R.drawable.ico_pipei);
				((ImageView) mTabHost.getTabWidget().getChildAt(2)
						.findViewById(R.id.icon))
						.setImageResource(R.drawable.ico_kehu);
				((ImageView) mTabHost.getTabWidget().getChildAt(3)
						.findViewById(R.id.icon))
						.setImageResource(R.drawable.ico_yeji_click);
				((TextView) mTabHost.getTabWidget().getChildAt(0)
						.findViewById(R.id.type_name))
						.setTextColor(Color.parseColor("#999999"));
				((TextView) mTabHost.getTabWidget().getChildAt(1)
						.findViewById(R.id.type_name))
						.setTextColor(Color.parseColor("#999999"));
				((TextView) mTabHost.getTabWidget().getChildAt(2)
						.findViewById(R.id.type_name))
						.setTextColor(Color.parseColor("#999999"));
				((TextView) mTabHost.getTabWidget().getChildAt(3)
						.findViewById(R.id.type_name))
						.setTextColor(Color.parseColor("#0061b0"));
				tabIndex = 3;
				hf = null;
				break;
			}
			// Runs after tabIndex is updated so nextLogin() checks the newly selected tab.
			nextLogin();
		}

	};

	/**
	 * Index of the tab the login check applies to, 0 to 3, matching the TabLable order; set by tab
	 * changes, intents and results.
	 */
	private int tabIndex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
		// setup must run before any addTab; R.id.realtabcontent is the container the tab fragments
		// are placed in.
		mTabHost.setup(this, getSupportFragmentManager(),
				R.id.realtabcontent);

		mHouseTabSpec = createTabSpecView(getString(R.string.house),
				R.drawable.ico_loupan);
		mMatchTabSpec = createTabSpecView(getString(R.string.match),
				R.drawable.ico_pipei);
		mCustomerTabSpec = createTabSpecView(getString(R.string.customer),
				R.drawable.ico_kehu);
		mCenterTabSpec = createTabSpecView(getString(R.string.yeji), R.drawable.ico_yeji);

		// Each fragment gets a one-based "num" argument, 1 to 4. hf is still null during onCreate,
		// so these bundles carry no HouseFilter.
		mTabHost.addTab(
				mTabHost.newTabSpec(TAB_TAG_HOUSE).setIndicator(mHouseTabSpec),
				HouseFragment.class, getBundle(1));
		mTabHost.addTab(
				mTabHost.newTabSpec(TAB_TAG_MATCH).setIndicator(mMatchTabSpec),
				MatchFragment.class, getBundle(2));
		mTabHost.addTab(
				mTabHost.newTabSpec(TAB_TAG_CUSTOMER).setIndicator(
						mCustomerTabSpec), CustomerFragment.class, getBundle(3));
		mTabHost.addTab(
				mTabHost.newTabSpec(TAB_TAG_CENTER)
						.setIndicator(mCenterTabSpec),
				PerformanceFragment.class, getBundle(4));
		// Registered after all tabs are added, so the automatic selection of tab 0 by the first
		// addTab reaches no listener; initView paints tab 0 by hand for that reason.
		mTabHost.setOnTabChangedListener(mOnTabChangedListener);

		initView(getIntent());

		// Only the house and match indicators report their positions.
		postion(mHouseTabSpec, "_house");
		postion(mMatchTabSpec, "_match");

		int count = mTabHost.getTabWidget().getChildCount();
		// Starts at 1 because the house tab never requires login.
		for (int i = 1; i < count; i++) {
			mTabHost.getTabWidget().getChildAt(i)
					.setOnTouchListener(new View.OnTouchListener() {
						@Override
						public boolean onTouch(View v, MotionEvent event) {
							if (event.getAction() == MotionEvent.ACTION_DOWN) {
								// chanageTabClickable makes tabs 1 to 3 unclickable while login is
								// needed; touching such a tab opens the login screen with request
								// code 2830 instead.
								if (!v.isClickable()) {
									startActivityForResult(MockActivity
											.genIntent(LoginFragment.class, null),
											2830);
								}
							}
							// Returning false leaves the touch unconsumed, so normal tab handling
							// still sees the event.
							return false;
						}
					});
		}
	}

	private View mHouseTabSpec, mMatchTabSpec, mCustomerTabSpec, mCenterTabSpec;

	/**
	 * Broadcasts the position and width of the given tab view, with extras
	 * suffixed by key, each time the layout is done.
	 */
	public void postion(final View view, final String key) {
		// The global layout listener is never removed, so a broadcast goes out on every layout
		// pass of the view tree.
		ViewTreeObserver vt = view.getViewTreeObserver();
		vt.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				int[] mRectSrc = new int[2];
				view.getLocationInWindow(mRectSrc);
				Rect frame = new Rect();
				getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
				// The top of the visible display frame gives the status bar height. For example, a
				// window y of 1800 with frame.top 60 yields a "top" extra of 1740.
				int statusBarHeight = frame.top;
				Intent intent = new Intent("postionaction");
				intent.putExtra("left" + key, mRectSrc[0]);
				intent.putExtra("top" + key, mRectSrc[1]
						- statusBarHeight);
				intent.putExtra("width" + key, view.getWidth());
				// Sends action "postionaction" with extras such as "left_house", "top_house" and
				// "width_house".
				sendBroadcast(intent);
			}
		});
	}

	/**
	 * Selects the tab given by the intent's "next_frag" extra (default 0) and then requests the
	 * plate and layout lists. With a null intent tabIndex keeps its current value.
	 */
	public void initView(Intent intent) {
		boolean asynLogin = false;
		if (intent != null) {
			tabIndex = intent.getIntExtra("next_frag", 0);
			asynLogin = intent.getBooleanExtra("auto_login", true);
		}
		// TabHost does not notify listeners when the requested index is already current, so the
		// login check is run here directly; otherwise onTabChanged runs it.
		if (tabIndex == mTabHost.getCurrentTab()) {
			nextLogin();
		}
		mTabHost.setCurrentTab(tabIndex);

		// Tab 0 is selected during setup before the listener exists, so its highlight is applied
		// here instead.
		if (tabIndex == 0) {
			((ImageView) mTabHost.getTabWidget().getChildAt(0)
					.findViewById(R.id.icon))
					.setImageResource(R.drawable.ico_loupan_click);
			((TextView) mTabHost.getTabWidget().getChildAt(0)
					.findViewById(R.id.type_name))
					.setTextColor(Color.parseColor("#0061b0"));
		}
		// Both list requests are queued on every initView call, including after each 1989 result.
		reqPlateList();
		reqLayoutList();
	}

	/**
	 * Launches the login screen with request code 2830 when the selected tab needs it. Tab 3 asks
	 * only when isCenterGuideFirst() is false and needLogin() is true; tabs 1 and 2 ask whenever
	 * needLogin() is true.
	 */
	private void nextLogin() {
		if (tabIndex == 3) { // 渠道绩效
			if (!UserProfile.getInstance(this).isCenterGuideFirst()
					&& UserProfile.getInstance(this).needLogin()) {
				startActivityForResult(
						MockActivity.genIntent(LoginFragment.class, null), 2830);
			}
		} else if (tabIndex == 0) {
			if (UserProfile.getInstance(this).isGuideFirst()) {
			}
		} else {
			if (UserProfile.getInstance(this).needLogin()) {
				startActivityForResult(
						MockActivity.genIntent(LoginFragment.class, null), 2830);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 1989 results carry an optional HouseFilter and a next tab; 2830 results come from the
		// login screen launched by nextLogin() or the tab touch listener.
		switch (requestCode) {
		case 1989:
			if (resultCode == RESULT_OK) {
				if (data != null && data.hasExtra("HouseFilter")) {
					hf = (HouseFilter) data.getSerializableExtra("HouseFilter");
				} else {
					hf = null;
				}
				// A null data keeps tabIndex as it is, because initView skips the extras when the
				// intent is null.
				initView(data);
			}
			break;
		case 2830:

			// A cancelled login returns to the house tab; through onTabChanged that sets tabIndex
			// to 0, so nextLogin() does not reopen the login screen.
			if (resultCode == RESULT_CANCELED) {
				mTabHost.setCurrentTab(0);
				HouseFragment houseFragment = (HouseFragment) getSupportFragmentManager()
						.findFragmentByTag("tab1");
				if (houseFragment != null && houseFragment.isAdded()) {
					// onViewStateRestored(null) is used on the found fragment to make it reload
					// its view state; fragments that are not yet added are skipped.
					houseFragment.onViewStateRestored(null);
				}
			} else if (resultCode == RESULT_OK) {
				// After a successful login only the fragment of the tab that asked for login is
				// refreshed; tab 0 has no case.
				switch (tabIndex) {
				case 1:
					MatchFragment matchFragment = (MatchFragment) getSupportFragmentManager()
							.findFragmentByTag("tab2");
					if (matchFragment != null && matchFragment.isAdded()) {
						matchFragment.onViewStateRestored(null);
					}
					break;
				case 2:
					CustomerFragment customerFragment = (CustomerFragment) getSupportFragmentManager()
							.findFragmentByTag("tab3");
					if (customerFragment != null && customerFragment.isAdded()) {
						customerFragment.onViewStateRestored(null);
					}
					break;
				case 3:
					PerformanceFragment performanceFragment = (PerformanceFragment) getSupportFragmentManager()
							.findFragmentByTag("tab4");
					if (performanceFragment != null
							&& performanceFragment.isAdded()) {
						performanceFragment.onViewStateRestored(null);
					}
					break;
				}

			}
			break;
		}
	}

	public HouseFilter getHf() {
		return hf;
	}

	public void setHf(HouseFilter hf) {
		this.hf = hf;
	}

	/**
	 * Builds tab fragment arguments: the one-based "num", plus "HouseFilter" only when hf is set.
	 */
	private Bundle getBundle(int i) {
		Bundle args = new Bundle();
		args.putInt("num", i);
		if (hf != null) {
			args.putSerializable("HouseFilter", hf);
		}
		return args;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so returning from the login screen updates which tabs can be
		// clicked.
		chanageTabClickable();
	}

	/**
	 * Tabs 1 onward are clickable only when needLogin() is false; tab 0 is left untouched.
	 */
	public void chanageTabClickable() {
		boolean isModify = !UserProfile.getInstance(this).needLogin();
		int count = mTabHost.getTabWidget().getChildCount();
		for (int i = 1; i < count; i++) {
			mTabHost.getTabWidget().getChildAt(i).setClickable(isModify);
		}
	}

	/**
	 * Same tab selection as initView(), without the tab 0 repaint and without the list requests.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		boolean asynLogin = false;
		if (intent != null) {
			tabIndex = intent.getIntExtra("next_frag", 0);
			asynLogin = intent.getBooleanExtra("auto_login", false);
		}
		if (tabIndex == mTabHost.getCurrentTab()) {
			nextLogin();
		}
		mTabHost.setCurrentTab(tabIndex);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	/**
	 * Logs in again with the stored account; does nothing when UserProfile has no UserAccount.
	 */
	private void aysnLogin() {
		final UserAccount userAccount = UserProfile.getInstance(this)
				.getUserAccount();
		if (userAccount != null) {
			List<NameValuePair> olist = new ArrayList<NameValuePair>();
			olist.add(new BasicNameValuePair("method", "login"));
			olist.add(new BasicNameValuePair("phone", MLSApplication
					.getInstance().getUsername()));
			// The password parameter is the MD5 of the username joined with a fixed key string.
			olist.add(new BasicNameValuePair("password", StringUtils
					.md5(MLSApplication.getInstance().getUsername()
							+ "YOUR_LOGIN_KEY")));
			SingleVolleyUtil.getInstance(this).getReqParamList(olist, true);
			// Clears the stored uid and phone before the request, so they stay null unless the
			// response updates them.
			AppProfile.mUid = null;
			AppProfile.mPhone = null;
			// Shows the shared progress dialog under TASK1; its key listener lets Back cancel this
			// request.
			mDialogFragment.show(getSupportFragmentManager(), TASK1);
			mDialogFragment.setOnKeyListener(onKeyListener);
			// DefaultRetryPolicy(5000, 1, 1) allows one retry: the first attempt times out after
			// 5000 ms and the retry after 5000 + 5000 × 1 = 10000 ms.
			SingleVolleyUtil
					.getInstance(this)
					.addToRequestQueue(
							new StringRequest(SingleVolleyUtil.httpUrl,
									new RespListener(this, mDialogFragment) {
										@Override
										public void onResp(String response) {
											// The dialog is dismissed before parsing, on success
											// and failure alike.
											if (mDialogFragment != null) {
												mDialogFragment.dismiss();
											}
											Type type = new TypeToken<Response<User>>() {
											}.getType();
											Response<User> resp = new Response<User>();
											// A null body or a JSON parse error leaves a Response
											// with a message set, which then goes down the failure
											// branch with a toast.
											if (response != null) {
												try {
													resp = GsonUtil.getGson()
															.fromJson(response,
																	type);
												} catch (JsonParseException e) {
													resp.setMsg("数据解析错误");
													resp.setError(e);
												}
											} else {
												resp.setMsg("服务器返回为空");
											}
											// Result 1 means success; the returned User then
											// replaces the login account in UserProfile.
											if (resp.getResult() == 1) {
												UserProfile.getInstance(
														MainActivity.this)
														.updateLoginAcct(
																resp.getData());
											} else {
												String errorMsg = resp.getMsg();
												if (!TextUtils
														.isEmpty(errorMsg)) {
													Toast.makeText(
															MainActivity.this,
															errorMsg,
															Toast.LENGTH_SHORT)
															.show();
												}
												if (resp.getError() != null) {
													String stackMsg = LogUtil
															.getStackMsg(resp
																	.getError());
													if (!TextUtils
															.isEmpty(stackMsg)) {
														LogUtil.e(TAG,
																stackMsg);
													}
												}
											}
										}
									}, new com.android.volley.Response.ErrorListener() {
										@Override
										public void onErrorResponse(
												VolleyError error) {
											if (mDialogFragment != null) {
												mDialogFragment.dismiss();
											}
											if (error != null) {
												String stackMsg = LogUtil
														.getStackMsg(error);
												if (!TextUtils
														.isEmpty(stackMsg)) {
													LogUtil.e(TAG, stackMsg);
												}
											}
										}
									}).setTag(TASK1)
							.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1)));
			SingleVolleyUtil.getInstance(this).start();
			// Reset right after the request is queued, not when the response arrives.
			AppProfile.isAsyn = false;
		}
	}

	/**
	 * Requests the plate list; on result 1 it is stored in AppProfile. No dialog is shown, and
	 * failures show a toast and log the stack trace.
	 */
	private void reqPlateList() {
		List<NameValuePair> olist = new ArrayList<NameValuePair>();
		olist.add(new BasicNameValuePair("method", "getPlate"));
		SingleVolleyUtil.getInstance(this).getReqParamList(olist);
		SingleVolleyUtil.getInstance(this).addToRequestQueue(
				new StringRequest(SingleVolleyUtil.httpUrl, new RespListener(
						this, mDialogFragment) {
					@Override
					public void onResp(String response) {
						Type type = new TypeToken<ListResponse<PlateBean>>() {
						}.getType();
						ListResponse<PlateBean> resp = new ListResponse<PlateBean>();
						if (response != null) {
							try {
								resp = GsonUtil.getGson().fromJson(response,
										type);
							} catch (JsonParseException e) {
								resp.setMsg("数据解析错误");
								resp.setError(e);
							}
						} else {
							resp.setMsg("服务器返回为空");
						}
						if (resp.getResult() == 1) {
							AppProfile.getInstance(MainActivity.this)
									.setPlateList(resp.getData());
						} else {
							String errorMsg = resp.getMsg();
							if (!TextUtils.isEmpty(errorMsg)) {
								Toast.makeText(MainActivity.this, errorMsg,
										Toast.LENGTH_SHORT).show();
							}
							if (resp.getError() != null) {
								String stackMsg = LogUtil.getStackMsg(resp
										.getError());
								if (!TextUtils.isEmpty(stackMsg)) {
									LogUtil.e(TAG, stackMsg);
								}
							}
						}
					}
				}, new com.android.volley.Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						if (error != null) {
							String stackMsg = LogUtil.getStackMsg(error);
							if (!TextUtils.isEmpty(stackMsg)) {
								LogUtil.e(TAG, stackMsg);
							}
						}
					}
				}).setTag(TASK2).setRetryPolicy(
						new DefaultRetryPolicy(5000, 1, 1)));
		// start() is called after queuing; the same call appears after every request in this
		// class.
		SingleVolleyUtil.getInstance(this).start();
	}

	/**
	 * Same flow as reqPlateList(), for layouts, stored through setLayoutList under tag TASK3.
	 */
	private void reqLayoutList() {
		List<NameValuePair> olist = new ArrayList<NameValuePair>();
		olist.add(new BasicNameValuePair("method", "getLayout"));
		SingleVolleyUtil.getInstance(this).getReqParamList(olist);
		SingleVolleyUtil.getInstance(this).addToRequestQueue(
				new StringRequest(SingleVolleyUtil.httpUrl, new RespListener(
						this, mDialogFragment) {
					@Override
					public void onResp(String response) {
						Type type = new TypeToken<ListResponse<LayoutBean>>() {
						}.getType();
						ListResponse<LayoutBean> resp = new ListResponse<LayoutBean>();
						if (response != null) {
							try {
								resp = GsonUtil.getGson().fromJson(response,
										type);
							} catch (JsonParseException e) {
								resp.setMsg("数据解析错误");
								resp.setError(e);
							}
						} else {
							resp.setMsg("服务器返回为空");
						}
						if (resp.getResult() == 1) {
							AppProfile.getInstance(MainActivity.this)
									.setLayoutList(resp.getData());
						} else {
							String errorMsg = resp.getMsg();
							if (!TextUtils.isEmpty(errorMsg)) {
								Toast.makeText(MainActivity.this, errorMsg,
										Toast.LENGTH_SHORT).show();
							}
							if (resp.getError() != null) {
								String stackMsg = LogUtil.getStackMsg(resp
										.getError());
								if (!TextUtils.isEmpty(stackMsg)) {
									LogUtil.e(TAG, stackMsg);
								}
							}
						}
					}
				}, new com.android.volley.Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						if (error != null) {
							String stackMsg = LogUtil.getStackMsg(error);
							if (!TextUtils.isEmpty(stackMsg)) {
								LogUtil.e(TAG, stackMsg);
							}
						}
					}
				}).setTag(TASK3).setRetryPolicy(
						new DefaultRetryPolicy(5000, 1, 1)));
		SingleVolleyUtil.getInstance(this).start();
	}

	/**
	 * Inflates one tab indicator with its label and icon. The tab widget is passed as parent only
	 * for layout params; attachToRoot is false because addTab attaches the view.
	 */
	private View createTabSpecView(final CharSequence label,
			final Drawable icon) {
		LayoutInflater inflater = getLayoutInflater();
		tabIndicator = inflater.inflate(R.layout.tab_indicator,
				getTabWidget(), false);
		tabNameTextView = ((TextView) tabIndicator.findViewById(R.id.type_name));

		tabNameTextView.setText(label);
		tabIconImageView = ((ImageView) tabIndicator.findViewById(R.id.icon));
		tabIconImageView.setImageDrawable(icon);

		return tabIndicator;
	}

	/**
	 * These three fields are overwritten on every createTabSpecView call, so they end up holding
	 * the views of the last tab built, the performance tab.
	 */
	ImageView tabIconImageView;

	TextView tabNameTextView;

	View tabIndicator;

	private View createTabSpecView(final CharSequence label, final int resId) {
		return createTabSpecView(label, getResources().getDrawable(resId));
	}

	private ViewGroup getTabWidget() {
		return mTabHost.getTabWidget();
	}

	/**
	 * A single progress dialog instance is shared by all requests and is passed to each
	 * RespListener.
	 */
	ProgressDialogFragment mDialogFragment = ProgressDialogFragment
			.newInstance("正在加载...");

	/**
	 * Back while the login dialog is showing cancels queued TASK1 requests and closes the dialog;
	 * other keys pass through.
	 */
	View.OnKeyListener onKeyListener = new View.OnKeyListener() {

		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				if (SingleVolleyUtil.getInstance(MainActivity.this)
						.getRequestQueue() != null) {
					SingleVolleyUtil.getInstance(MainActivity.this)
							.cancelAll(MainActivity.TASK1);
				}
				mDialogFragment.dismiss();
				// Consumes the Back key so it does not reach onBackPressed as well.
				return true;
			} else {
				return false;
			}
		}
	};

	@Override
	public void onBackPressed() {
		// Back first returns to the house tab; only Back on the house tab closes the activity.
		quit();
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels every request whose tag contains "Login_", so all three requests from this
		// screen are dropped; for example "Login_PlateList".indexOf("Login_") is 0.
		if (SingleVolleyUtil.getInstance(this).getRequestQueue() != null) {
			SingleVolleyUtil.getInstance(this).cancelAll(new RequestQueue.RequestFilter() {
				@Override
				public boolean apply(Request<?> request) {
					// Untagged requests are kept, since a null tag fails the second check.
					return request != null
							&& (request.getTag() != null)
							&& (request.getTag().toString().indexOf("Login_") != -1);
				}
			});
		}
	}

	@Override
	public void onTabChange(int tabIndex) {
		mTabHost.setCurrentTab(tabIndex);
	}

	/**
	 * Finishes only when the house tab is already current; otherwise it switches to that tab.
	 */
	protected void quit() {
		if (mTabHost.getCurrentTab() != 0) {
			mTabHost.setCurrentTab(0);
		} else {
			finish();
		}
	}

}
