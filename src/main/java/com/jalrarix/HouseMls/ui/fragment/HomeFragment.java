/*
 * Builds the home screen: an auto-advancing ad carousel, the user's credit and trust rating, a
 * short list of cooperation houses and a paged grid of module buttons that open other activities.
 * onCreateView calls initData, which binds the views, wires the clicks, starts the carousel
 * handler and queues a finance ad check 500 ms later. Each onResume first redraws the score and
 * trust bars from values cached on MLSApplication, then starts two HasHeadAsyncTasks whose results
 * refill the house list and rerun updateMyInfo. The static sell_list carries the last fetched
 * houses over to later views, so a new view shows them before its own fetch returns.
 */
package com.jalrarix.HouseMls.ui.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.application.MLSApplication;
import com.jalrarix.HouseMls.housebutler.activity.MainActivity;
import com.jalrarix.HouseMls.housebutler.config.UserProfile;
import com.jalrarix.HouseMls.interfaces.DealResultListener;
import com.jalrarix.HouseMls.model.AdModel;
import com.jalrarix.HouseMls.model.FinanceAdModel;
import com.jalrarix.HouseMls.model.HasHeadResult;
import com.jalrarix.HouseMls.model.MyInfoModel;
import com.jalrarix.HouseMls.model.User;
import com.jalrarix.HouseMls.task.hashead.HasHeadAsyncTask;
import com.jalrarix.HouseMls.tool.CustomDialogUtil;
import com.jalrarix.HouseMls.ui.FinanceAdActivity;
import com.jalrarix.HouseMls.ui.WebViewActivity;
import com.jalrarix.HouseMls.ui.adapter.HomeHouseListAdapter;
import com.jalrarix.HouseMls.ui.cooperation.CenterCooperActivity;
import com.jalrarix.HouseMls.ui.cooperation.CooperHouseDetailActivity;
import com.jalrarix.HouseMls.ui.cooperation.MyCooperationActivity;
import com.jalrarix.HouseMls.ui.customerneed.CustomerNeedListActivity;
import com.jalrarix.HouseMls.ui.customerorder.CustomerOrderListActivity;
import com.jalrarix.HouseMls.ui.delegationhouse.DelegationHouseListActivity;
import com.jalrarix.HouseMls.ui.goodhouse.GoodHouseSearchActivity;
import com.jalrarix.HouseMls.ui.homepage.HomePageItem;
import com.jalrarix.HouseMls.ui.integralstore.IntergralStoreActivity;
import com.jalrarix.HouseMls.ui.manage.CustomerManagementActivity;
import com.jalrarix.HouseMls.ui.manage.HouseManagementActivity;
import com.jalrarix.HouseMls.ui.manage.model.ConfigStatic;
import com.jalrarix.HouseMls.ui.manage.model.HouseListModel;
import com.jalrarix.HouseMls.ui.manage.model.HouseModel;
import com.jalrarix.HouseMls.ui.mine.InfoNoAuthliActivity;
import com.jalrarix.HouseMls.ui.mine.MyEvaluationActivity;
import com.jalrarix.HouseMls.ui.overseas.OverseasHouseHomeActivity;
import com.jalrarix.HouseMls.ui.travel.TravelHouseHomeActivity;
import com.jalrarix.HouseMls.ui.util.ImageLoaderUtil;
import com.jalrarix.HouseMls.ui.view.LineGridView;
import com.jalrarix.HouseMls.ui.view.gridviewgallery.ChannelInfoBean;
import com.jalrarix.HouseMls.ui.view.gridviewgallery.GridViewGallery;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.inter.ConfirmDialogListener;
import com.jalrarix.core.view.viewpager.CirclePageIndicator;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HomeFragment extends Fragment {

	public static final String TAG = "HomeFragment";
	
	private ListView cooper_listview;
	private HomeHouseListAdapter listAdapter;
	private LinearLayout credit_view;
	private LinearLayout myscore_view;
	private TextView cooper_more_textview;

	private ViewPager ads;
	private RelativeLayout ads_bg;
	private ImageView no_ads;
	
	private RatingBar heart_ratingbar;
	private RatingBar diamond_ratingbar;
	private TextView myscore_textview;
	private TextView score_textview;
	private LineGridView all_module_gridview;
	private LineGridView extend_module_gridview;
	private View fun_breakline;

	/**
	 * Static, so it outlives the fragment instance: initData seeds the adapter from it and
	 * SellRequestAsyncTask replaces it with each fetched list.
	 */
	private static List<HouseModel> sell_list;
	/**
	 * Public static flag that onResume sets back to true each time the fragment resumes; this file
	 * never reads or clears it.
	 */
	public static boolean canSelect = true;

	private AdHandler adHandler;
	private AdAdapter adAdapter;

	private CirclePageIndicator indicator;

	/**
	 * Rebuilt by initGridView from the button map, so the order and index of each bean match the
	 * map's insertion order.
	 */
	private List<ChannelInfoBean> gridveiw_list = new ArrayList<ChannelInfoBean>();
	private GridViewGallery module_gallery;
	/**
	 * Taken from the user in initData and read later by showFinanceAdHandler when its delayed
	 * message arrives.
	 */
	private FinanceAdModel financeAdModel;

	@Override
	public void onResume() {
		super.onResume();
		// The display is drawn from cached application values first, so something shows before the
		// network tasks return.
		canSelect = true;

		// The null checks cover a resume that happens while the view fields are not bound.
		if (myscore_textview != null) {
			myscore_textview.setText(""
					+ MLSApplication.getInstance().myTotalsIntegral);
		}
		int trust_level = MLSApplication.getInstance().trust_level_id;
		if (heart_ratingbar != null && diamond_ratingbar != null) {
			// Levels 1 to 5 show hearts and levels 6 to 10 show diamonds offset by five; for
			// example level 7 hides the hearts and shows 2 diamonds. A level outside 1 to 10
			// leaves both bars as they were.
			if (trust_level >= 1 && trust_level <= 5) {
				heart_ratingbar.setVisibility(View.VISIBLE);
				diamond_ratingbar.setVisibility(View.GONE);
				heart_ratingbar.setNumStars(trust_level);
			} else if (trust_level >= 6 && trust_level <= 10) {
				int new_level = trust_level - 5;
				heart_ratingbar.setVisibility(View.GONE);
				diamond_ratingbar.setVisibility(View.VISIBLE);
				diamond_ratingbar.setNumStars(new_level);
			}
		}

		// A profile fetched on an earlier resume is applied again at once, before the new fetch
		// below replaces it.
		if (MLSApplication.getInstance().myInfoModel != null) {
			updateMyInfo();
		}
		// Both requests run on every resume, and their results come back through the dealResult
		// callbacks declared in the task classes.
		new SellRequestAsyncTask().execute();
		new GetPersonInfoTask().execute();
	}

	/**
	 * Public no-argument constructor, which Android needs to recreate the fragment after process
	 * death or a configuration change.
	 */
	public HomeFragment() {

	}

	public static HomeFragment newInstance() {
		HomeFragment frag = new HomeFragment();
		return frag;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.home_frag_layout, container, false);
		initData(view);
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The carousel's next page change and a pending finance ad check are dropped with the
		// view; a new view starts its own (the ad flag stays raised until a check runs).
		if (adHandler != null) {
			adHandler.removeCallbacksAndMessages(null);
		}
		showFinanceAdHandler.removeCallbacksAndMessages(null);
	}

	/**
	 * Binds every view of the layout, builds the carousel, the house list and the module grid, and
	 * schedules the finance ad check; it runs once per created view.
	 */
	private void initData(View view) {
		ads = (ViewPager) view.findViewById(R.id.ads);
		no_ads = (ImageView) view.findViewById(R.id.no_ads);
		indicator = (CirclePageIndicator) view.findViewById(R.id.indicator);
		ads_bg = (RelativeLayout) view.findViewById(R.id.ads_bg);

		// The carousel is built only when there are ads; otherwise the placeholder image is shown
		// and no AdHandler is created, so onDestroyView finds it null.
		if (ConfigStatic.ads != null && ConfigStatic.ads.size() > 0) {
			no_ads.setVisibility(View.GONE);
			ads_bg.setVisibility(View.VISIBLE);
			List<ImageView> allViews = new ArrayList<ImageView>();
			LayoutInflater inflater = LayoutInflater.from(getActivity());
			// One page view is inflated per ad, so views and ads share their indexes, which
			// AdAdapter.instantiateItem relies on.
			for (AdModel model : ConfigStatic.ads) {
				ImageView itemView = (ImageView) inflater.inflate(
						R.layout.layout_ad_view_pager, null);
				allViews.add(itemView);
			}

			adAdapter = new AdAdapter(ConfigStatic.ads, getActivity(), allViews);
			ads.setAdapter(adAdapter);
			indicator = (CirclePageIndicator) view.findViewById(R.id.indicator);
			indicator.setViewPager(ads);
			// The first page change comes MSG_DELAY after the view is built, and AdHandler then
			// queues each next one itself.
			adHandler = new AdHandler(new WeakReference<HomeFragment>(this));
			adHandler.sendEmptyMessageDelayed(1, AdHandler.MSG_DELAY);
		} else {
			no_ads.setVisibility(View.VISIBLE);
			ads_bg.setVisibility(View.GONE);
		}

		heart_ratingbar = (RatingBar) view.findViewById(R.id.heart_ratingbar);
		diamond_ratingbar = (RatingBar) view
				.findViewById(R.id.diamond_ratingbar);
		myscore_textview = (TextView) view.findViewById(R.id.myscore_textview);
		score_textview = (TextView) view.findViewById(R.id.score_textview);
		credit_view = (LinearLayout) view.findViewById(R.id.credit_view);
		myscore_view = (LinearLayout) view.findViewById(R.id.myscore_view);
		cooper_more_textview = (TextView) view
				.findViewById(R.id.cooper_more_textview);
		all_module_gridview = (LineGridView) view
				.findViewById(R.id.all_module_gridview);
		extend_module_gridview = (LineGridView) view
				.findViewById(R.id.extend_module_gridview);
		fun_breakline = view.findViewById(R.id.fun_breakline);

		cooper_listview = (ListView) view.findViewById(R.id.cooper_listview);

		myscore_view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),
						IntergralStoreActivity.class);
				startActivity(intent);
			}
		});
		credit_view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),
						MyEvaluationActivity.class);
				startActivity(intent);
			}
		});
		// Created once per process, so the adapter below never receives a null list.
		if (sell_list == null) {
			sell_list = new ArrayList<HouseModel>();
		}
		listAdapter = new HomeHouseListAdapter(getActivity());
		// Clearing before addAll keeps the adapter from holding the houses twice, and the view
		// shows the last fetched list until the new one arrives.
		listAdapter.getList().clear();
		listAdapter.addAll(sell_list);
		cooper_listview.setAdapter(listAdapter);
		cooper_listview.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// only verified users (group 2) may open cooperation houses
				if (MLSApplication.getInstance().getUser_2().getGroup_id() == 2) {
					// The clicked house is passed to the detail screen both as the whole model and
					// as its id.
					HouseModel houseModel = (HouseModel) listAdapter.getItem(position);
					Intent intent = new Intent(getActivity(),
							CooperHouseDetailActivity.class);
					intent.putExtra("houseModel", houseModel);
					intent.putExtra("house_id", houseModel.getHouse_id());
					startActivity(intent);
				} else {
					// Unverified users get a two-button dialog: the positive button opens
					// InfoNoAuthliActivity and the negative button only closes it.
					CustomDialogUtil.showCustomerDialog(getActivity(), null,
							"该功能需要您认证资料后才能使用", "现在就去认证", "稍后再说",
							new ConfirmDialogListener() {

								@Override
								public void onPositive(DialogInterface dialog) {
									Intent intent = new Intent(getActivity(),
											InfoNoAuthliActivity.class);
									startActivity(intent);
								}

								@Override
								public void onNegative(DialogInterface dialog) {

								}
							});

				}
			}
		});
		cooper_more_textview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same group-2 gate and dialog as the list click, here guarding the screen with
				// all cooperation houses.
				if (MLSApplication.getInstance().getUser_2().getGroup_id() == 2) {
					Intent intent = new Intent(getActivity(),
							CenterCooperActivity.class);
					startActivity(intent);
				} else {
					CustomDialogUtil.showCustomerDialog(getActivity(), null,
							"该功能需要您认证资料后才能使用", "现在就去认证", "稍后再说",
							new ConfirmDialogListener() {

								@Override
								public void onPositive(DialogInterface dialog) {
									Intent intent = new Intent(getActivity(),
											InfoNoAuthliActivity.class);
									startActivity(intent);
								}

								@Override
								public void onNegative(DialogInterface dialog) {

								}
							});

				}
			}
		});

		initGridView(view);

		// The finance ad check is queued only when a user is present; it runs 500 ms later on
		// showFinanceAdHandler, after financeAdModel has been set.
		User user = MLSApplication.getInstance().getUser_2();
		if (user != null) {
			financeAdModel = user.getFinance_ad();
			showFinanceAdHandler.sendMessageDelayed(new Message(), 500L);
		}
	}

	/**
	 * LinkedHashMap keeps insertion order, so the ten entries appear in the grid in this order and
	 * that order sets each bean's index.
	 */
	private Map<String, Integer> initGridButtonsMap() {
		Map<String, Integer> buttonsMap = new LinkedHashMap<String, Integer>();
		buttonsMap.put("房源管理", R.drawable.building);
		buttonsMap.put("客源管理", R.drawable.customer_click);
		buttonsMap.put("合作管理", R.drawable.cooperation_click);
		buttonsMap.put("采集市场", R.drawable.collection);
		buttonsMap.put("新房中心", R.drawable.hotestate);
		buttonsMap.put("海外地产", R.drawable.icon_haiwai);
		buttonsMap.put("旅游地产", R.drawable.icon_travel);
		buttonsMap.put("客户预约", R.drawable.reservation);
		buttonsMap.put("委托房源", R.drawable.entrust);
		buttonsMap.put("客户需求", R.drawable.demand);
		return buttonsMap;
	}

	private void initGridView(View view) {
		Map<String, Integer> buttonsMap = initGridButtonsMap();
		boolean open_abroad = ConfigStatic.open_abroad;
		boolean open_tourism = ConfigStatic.open_tourism;
		// When both flags are on, all ten buttons stay; otherwise each disabled market's key is
		// removed. For example open_abroad false and open_tourism true leaves nine buttons with
		// indexes 0 to 8, and the travel button moves from index 6 to 5.
		if (open_abroad && open_tourism) {
		} else {
			if (!open_abroad) {
				buttonsMap.remove("海外地产");
			}
			if (!open_tourism) {
				buttonsMap.remove("旅游地产");
			}
		}
		int index = 0;
		gridveiw_list.clear();
		// Indexes are assigned after the removals, so they stay contiguous from 0.
		for (String name : buttonsMap.keySet()) {
			int value = buttonsMap.get(name);
			ChannelInfoBean bean = new ChannelInfoBean(name, value, index);
			gridveiw_list.add(bean);
			index++;
		}
		LinearLayout modules_view = (LinearLayout) view
				.findViewById(R.id.modules_view);

		module_gallery = new GridViewGallery(getActivity(), 4, 2,
				gridveiw_list);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);

		// A new gallery is added to the freshly inflated modules_view each time a view is created.
		modules_view.addView(module_gallery, lp);

		module_gallery
				.setGridViewItemClickListener(new GridViewGallery.GridViewItemClickListener() {

					@Override
					public void onItemClickListener(View view,
							ChannelInfoBean bean) {

						// Clicks are dispatched by comparing label text, so each label here must
						// match its key in initGridButtonsMap exactly.
						if (bean.getName().equals("房源管理")) {
							Intent i = new Intent(getActivity(),
									HouseManagementActivity.class);
							startActivity(i);
						} else if (bean.getName().equals("客源管理")) {
							Intent i = new Intent(getActivity(),
									CustomerManagementActivity.class);
							startActivity(i);
						} else if (bean.getName().equals("合作管理")) {
							if (MLSApplication.getInstance().getUser_2().getGroup_id() == 2) {
								Intent intent = new Intent(getActivity(),
										MyCooperationActivity.class);
								// The cooperation screen is opened with isrecive set to true.
								intent.putExtra("isrecive", true);
								startActivity(intent);
							} else {
								CustomDialogUtil.showCustomerDialog(
										getActivity(), null, "该功能需要您认证资料后才能使用",
										"现在就去认证", "稍后再说",
										new ConfirmDialogListener() {

											@Override
											public void onPositive(
													DialogInterface dialog) {
												Intent intent = new Intent(
														getActivity(),
														InfoNoAuthliActivity.class);
												startActivity(intent);
											}

											@Override
											public void onNegative(
													DialogInterface dialog) {

											}
										});

							}
						} else if (bean.getName().equals("采集市场")) {
							Intent i = new Intent(getActivity(),
									GoodHouseSearchActivity.class);
							startActivity(i);
						} else if (bean.getName().equals("新房中心")) {
							// isFirst() starts nothing; isGuideFirst() opens MainActivity on its
							// first tab, as the new-house splash does.
							Intent i = null;

							if (UserProfile.getInstance(getActivity())
									.isFirst()) {

							} else if (UserProfile.getInstance(getActivity())
									.isGuideFirst()) {
								i = new Intent(getActivity(), MainActivity.class)
										.putExtra("next_frag", 0);
							} else {
								i = new Intent(getActivity(), MainActivity.class);
								// auto_login is added only when a saved account exists and it is
								// marked both logged out and keep-login.
								if (UserProfile.getInstance(getActivity())
										.getUserAccount() != null
										&& UserProfile.getInstance(
												getActivity()).getUserAccount()
												.isIs_logout()
										&& UserProfile.getInstance(
												getActivity()).getUserAccount()
												.isKeep_login()) {
									i.putExtra("auto_login", true);
								}
							}
							// i stays null in the isFirst() case, and then no activity is started.
							if (i != null) {
								startActivity(i);
							}
						} else if (bean.getName().equals("海外地产")) {
							Intent i = new Intent(getActivity(),
									OverseasHouseHomeActivity.class);
							startActivity(i);
						} else if (bean.getName().equals("旅游地产")) {
							Intent i = new Intent(getActivity(),
									TravelHouseHomeActivity.class);
							startActivity(i);
						} else if (bean.getName().equals("朋友圈")) {
						} else if (bean.getName().equals("委托房源")) {
							Intent i = new Intent(getActivity(),
									DelegationHouseListActivity.class);
							startActivity(i);
						} else if (bean.getName().equals("客户需求")) {
							Intent i = new Intent(getActivity(),
									CustomerNeedListActivity.class);
							startActivity(i);
						} else if (bean.getName().equals("客户预约")) {
							Intent i = new Intent(getActivity(),
									CustomerOrderListActivity.class);
							startActivity(i);
						}
					}
				});
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	/**
	 * Adapts a list of HomePageItem to item_recycler_child views, each showing the item's image
	 * resource and text.
	 */
	class GridViewAdapter extends BaseAdapter {
		List<HomePageItem> data_list;
		Context context;

		public GridViewAdapter(List<HomePageItem> data_list, Context context) {
			this.data_list = data_list;
			this.context = context;
		}

		@Override
		public int getCount() {
			return data_list.size();
		}

		@Override
		public HomePageItem getItem(int position) {
			return data_list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder vh;
			// A fresh view is inflated only when none is recycled; the ViewHolder kept in its tag
			// spares a findViewById on each rebind.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.item_recycler_child, parent, false);
				vh = new ViewHolder();
				vh.image = (ImageView) convertView.findViewById(R.id.image);
				vh.text = (TextView) convertView.findViewById(R.id.text);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}

			HomePageItem item = getItem(position);
			vh.image.setImageResource(item.getImageId());
			vh.text.setText(item.getText());
			return convertView;
		}

		class ViewHolder {
			ImageView image;
			TextView text;
		}

	}

	/**
	 * Fetches the home page sell houses; the callback stores the open_cooperate flag in
	 * ConfigStatic and refills the list.
	 */
	class SellRequestAsyncTask extends HasHeadAsyncTask<HouseListModel> {

		public SellRequestAsyncTask() {
			super(getActivity(), new DealResultListener<HouseListModel>() {

				@Override
				public void dealResult(HouseListModel result) {
					ConfigStatic.open_cooperate = result.getOpen_cooperate();

					// The static list is replaced, so views created later start from this result.
					sell_list = result.getSell_list();
					listAdapter.getList().clear();
					listAdapter.addAll(sell_list);
					listAdapter.notifyDataSetChanged();
				}
			}, new HouseListModel());
		}

		@Override
		public HasHeadResult onDoInBackgroup()
				throws NetworkUnavailableException, HtppApiException,
				HttpParseException {
			return MLSApplication.getInstance().getApi().getHomeSellHouse();
		}

	}

	/**
	 * Fetches the user's profile; the callback caches it on the application and redraws the score
	 * and rating views.
	 */
	class GetPersonInfoTask extends HasHeadAsyncTask<MyInfoModel> {

		public GetPersonInfoTask() {
			super(getActivity(), new DealResultListener<MyInfoModel>() {

				@Override
				public void dealResult(MyInfoModel result) {
					// Storing the model and trust level on the application singleton lets the next
					// onResume draw them before its own fetch finishes.
					MLSApplication.getInstance().myInfoModel = result;
					MLSApplication.getInstance().trust_level_id = result
							.getTrust_level().level_id;
					updateMyInfo();
				}
			}, new MyInfoModel());
		}

		@Override
		public HasHeadResult onDoInBackgroup()
				throws NetworkUnavailableException, HtppApiException,
				HttpParseException {
			HasHeadResult result = null;
			try {
				// An UnsupportedEncodingException from getMyInfo is swallowed, and the method then
				// returns null.
				result = MLSApplication.getInstance().getApi().getMyInfo();
			} catch (UnsupportedEncodingException e) {
			}

			return result;
		}

	}

	/**
	 * Uses the cached profile to update the application's integral total, the RongIM user info
	 * cache, the score text and the trust rating bars; it does nothing when no profile is cached.
	 */
	private void updateMyInfo() {
		if (MLSApplication.getInstance().myInfoModel != null) {
			// Integer.valueOf turns the credit into the integral total that onResume later shows.
			MLSApplication.getInstance().myTotalsIntegral = Integer
					.valueOf(MLSApplication.getInstance().myInfoModel
							.getCredit());
			String photo = MLSApplication.getInstance().myInfoModel.getPhoto();

			// An empty or null photo becomes an empty string, so Uri.parse always receives a
			// non-null value.
			if (TextUtils.isEmpty(photo)) {
				photo = "";
			}
			// The chat user cache entry is keyed by the broker id, with the true name and photo
			// URI from the profile.
			RongIM.getInstance().refreshUserInfoCache(
					new UserInfo(MLSApplication.getInstance().getUser_2()
							.getBroker_id(),
							MLSApplication.getInstance().myInfoModel
									.getTruename(), Uri.parse(photo)));

			myscore_textview.setText(""
					+ MLSApplication.getInstance().myInfoModel.getCredit());

			int trust_level = MLSApplication.getInstance().myInfoModel
					.getTrust_level().level_id;
			// The level is written back to the application so the star logic in onResume matches
			// what is drawn here.
			MLSApplication.getInstance().trust_level_id = trust_level;
			if (trust_level >= 1 && trust_level <= 5) {
				heart_ratingbar.setVisibility(View.VISIBLE);
				diamond_ratingbar.setVisibility(View.GONE);
				heart_ratingbar.setNumStars(trust_level);
			} else if (trust_level >= 6 && trust_level <= 10) {
				int new_level = trust_level - 5;
				heart_ratingbar.setVisibility(View.GONE);
				diamond_ratingbar.setVisibility(View.VISIBLE);
				diamond_ratingbar.setNumStars(new_level);
			}
		}
	}

	/**
	 * Pages the ad images, one page per ad, reusing the ImageViews created in initData and opening
	 * an ad's link in WebViewActivity when it has one.
	 */
	class AdAdapter extends PagerAdapter {
		private List<AdModel> ads;
		private Context context;
		private List<ImageView> views;

		public AdAdapter(List<AdModel> ads, Context context,
				List<ImageView> views) {
			this.ads = ads;
			this.context = context;
			this.views = views;
		}

		@Override
		public int getCount() {
			// The page count is the ad count, which equals the view count because initData
			// inflates one view per ad.
			return ads.size();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
		}

		@Override
		public boolean isViewFromObject(View view, Object o) {
			return view == o;
		}

		@Override
		public Object instantiateItem(View container, int position) {
			// The modulo and negative correction map any position onto the view list; with the
			// count equal to its size, positions already fall in range, so for 4 views position 3
			// gives 3.
			int i = position % views.size();
			if (i < 0) {
				i += views.size();
			}
			ImageView view = views.get(i);
			final AdModel adModel = ads.get(i);
			ViewParent vp = view.getParent();
			if (vp != null) {
				ViewGroup parent = (ViewGroup) vp;
				parent.removeView(view);
			}

			((ViewPager) container).addView(view);
			ImageLoaderUtil.getInstance().displayAdImage(context,
					adModel.getPic(), view);
			// Only ads with a non-empty URL get a click listener; other pages just show their
			// image.
			if (adModel != null && !TextUtils.isEmpty(adModel.getUrl())) {
				view.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The session code, API key, app version, analytics channel and device id
						// are appended as query parameters after a '?' on the ad URL.
						String ad_url = adModel.getUrl()+"?scode="
								+ MLSApplication.getInstance().getUser_2()
										.getScode() + "&api_key=android&version="
								+ MLSApplication.getInstance().getVersion()
								+ "&app_channel"
								+ "="
								+ CorePreferences.getInstance(
										MLSApplication.getInstance())
										.getCoreConfig().getAnalyseChannel()
								+ "&deviceid="
								+ MLSApplication.getInstance().getDeviceId_2();

						// The built URL goes to WebViewActivity as path, with the ad title as its
						// title.
						Intent intent = new Intent(context,
								WebViewActivity.class);
						intent.putExtra("path", ad_url);
						intent.putExtra("title", adModel.getTitle());
						startActivity(intent);
					}
				});
			}

			return view;
		}

	}

	/**
	 * Static, with a weak reference, so queued messages do not hold the fragment. Each message
	 * advances one page and queues the next, so it keeps running every 6 s until the view is
	 * destroyed.
	 */
	private static class AdHandler extends Handler {

		private WeakReference<HomeFragment> weakReference;
		protected static final long MSG_DELAY = 6000;
		/**
		 * The handler keeps its own page counter rather than reading the pager, so after a manual
		 * swipe the next advance still moves on from the last automatic page. With 3 ads it cycles
		 * 0, 1, 2, 0.
		 */
		private int currentItem = 0;

		protected AdHandler(WeakReference<HomeFragment> wk) {
			weakReference = wk;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			HomeFragment fragment = weakReference.get();
			if (fragment != null) {
				currentItem++;
				// The bound is read from ConfigStatic.ads at each message, matching the list the
				// pager was built from.
				if (currentItem >= ConfigStatic.ads.size()) {
					currentItem = 0;
				}
				fragment.ads.setCurrentItem(currentItem);
				// The next message is queued on the fragment's current handler, so removing its
				// callbacks in onDestroyView ends the cycle.
				fragment.adHandler.sendEmptyMessageDelayed(1, MSG_DELAY);
			}
		}

	}

	/**
	 * Shows the finance ad at most once while ConfigStatic.showFinanceAd stays false: the activity
	 * starts only when the flag is set, the model exists, its status is 1 and its href is
	 * non-empty, with the small image URL passed as ad_url and request code 1000.
	 */
	private Handler showFinanceAdHandler = new Handler() {

		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if (ConfigStatic.showFinanceAd) {
				if (financeAdModel != null && financeAdModel.getStatus() == 1) {
					if (!TextUtils.isEmpty(financeAdModel.getHref())) {
						Intent intent = new Intent(getActivity(),
								FinanceAdActivity.class);
						intent.putExtra("ad_url", financeAdModel.getSmall_url());
						startActivityForResult(intent, 1000);
					}
				}

				// The flag is cleared whenever a check runs with it set, even when no ad was
				// shown, so later views do not check again.
				ConfigStatic.showFinanceAd = false;
			}
		}
	};

}
