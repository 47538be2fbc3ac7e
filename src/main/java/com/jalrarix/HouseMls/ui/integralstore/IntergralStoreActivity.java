/*
 * Points store screen: shows the user's point total with a counting animation and a paged grid of
 * gifts, with links to the rules, exchange history, points history and an optional lottery web
 * page. Paging runs through the shared page field: onResume and pull-to-refresh reset it to 1,
 * load-more increments it, and IndexAsyncTask requests that page with pageSize items. The result
 * listener replaces the list on page 1, appends on later pages and refills the adapter from
 * allPresent each time. An empty page, or a response whose result code is not 1, stops the
 * spinner, steps page back by one with a floor of 1 and turns off load-more.
 */
package com.jalrarix.HouseMls.ui.integralstore;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.application.MLSApplication;
import com.jalrarix.HouseMls.interfaces.DealResultListener;
import com.jalrarix.HouseMls.model.HasHeadResult;
import com.jalrarix.HouseMls.model.IntergralStoreModel;
import com.jalrarix.HouseMls.model.PresentModel;
import com.jalrarix.HouseMls.task.hashead.HasHeadAsyncTask;
import com.jalrarix.HouseMls.ui.BaseActivity;
import com.jalrarix.HouseMls.ui.WebViewActivity;
import com.jalrarix.HouseMls.ui.adapter.AllPresentAdapter;
import com.jalrarix.HouseMls.ui.homepage.RiseNumberTextView;
import com.jalrarix.HouseMls.ui.manage.model.ConfigStatic;
import com.jalrarix.HouseMls.ui.view.MyGridView;
import com.jalrarix.HouseMls.ui.view.Topbar;
import com.jalrarix.HouseMls.ui.view.refreshview.XRefreshView;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;

import java.util.ArrayList;
import java.util.List;

public class IntergralStoreActivity extends BaseActivity implements
		View.OnClickListener {
	
	private Topbar topbar;
	
	private XRefreshView refreshable_view;
	
	/**
	 * Gifts loaded so far. On page 1 it is replaced by the returned list object itself, and later
	 * pages append to it.
	 */
	private List<PresentModel> allPresent = new ArrayList<PresentModel>();
	private AllPresentAdapter mAdapter;
	
	private RiseNumberTextView all_intergral_textview;
	private TextView exchange_role_textview;
	private LinearLayout myexchange_layout,myintergral_layout;
	
	private MyGridView all_present_gridview;
	private LinearLayout present_view;
	
	private ImageView lottery_imageview;
	private LinearLayout choujiang_view;

	/**
	 * One-based page number shared by the refresh callbacks and IndexAsyncTask, which reads it
	 * when building the request.
	 */
	private int page = 1;
	
	/**
	 * A page shorter than this is taken as the last one.
	 */
	private int pageSize = 20;

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_intergral_store);

	}

	@Override
	protected void initView() {
		topbar = (Topbar) findViewById(R.id.topbar);
		
		refreshable_view = (XRefreshView) findViewById(R.id.refreshable_view);
		
		all_intergral_textview = (RiseNumberTextView) findViewById(R.id.all_intergral_textview);
		exchange_role_textview = (TextView) findViewById(R.id.exchange_role_textview);
		myexchange_layout = (LinearLayout) findViewById(R.id.myexchange_layout);
		myintergral_layout = (LinearLayout) findViewById(R.id.myintergral_layout);
		all_present_gridview = (MyGridView) findViewById(R.id.all_present_gridview);
		
		present_view = (LinearLayout) findViewById(R.id.present_view);
		
		lottery_imageview = (ImageView) findViewById(R.id.lottery_imageview);
		choujiang_view = (LinearLayout) findViewById(R.id.choujiang_view);
		
		exchange_role_textview.setOnClickListener(this);
		myexchange_layout.setOnClickListener(this);
		myintergral_layout.setOnClickListener(this);
		lottery_imageview.setOnClickListener(this);
		
		// Load-more starts enabled; onRefresh enables it again because reaching the end of the
		// list turns it off.
		refreshable_view.setPullLoadEnable(true);
		
		all_present_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(thisInstance,PresentDetailActivity.class);
				// The adapter's list is used for the tapped gift because it mirrors allPresent
				// after each load.
				intent.putExtra("id", mAdapter.getList().get(position).getId());
				startActivity(intent);
			}
		});
		
		refreshable_view.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {

			@Override
			public void onRefresh() {
				refreshable_view.setPullLoadEnable(true);
				page = 1;
				new IndexAsyncTask().execute();
			}

			@Override
			public void onLoadMore(boolean isSilence) {
				// Incremented before the request; the result handling steps it back if the page
				// comes back empty or fails.
				page++;
				new IndexAsyncTask().execute();
			}

		});
		
		// The lottery section shows only when the static config flag is set.
		if(ConfigStatic.open_shoujiang){
			choujiang_view.setVisibility(View.VISIBLE);
		}else{
			choujiang_view.setVisibility(View.GONE);
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads the first page every time the screen becomes visible, so the total and the grid
		// are refreshed after returning from another screen.
		page = 1;
		new IndexAsyncTask().execute();
	}
	
	@Override
	protected void initData() {
		topbar.setTitle("积分商城");
		all_present_gridview.setFocusable(false);
		// The adapter starts out empty because allPresent is still empty here; the data arrives
		// later from IndexAsyncTask.
		mAdapter = new AllPresentAdapter(thisInstance);
		mAdapter.getList().clear();
		mAdapter.addAll(allPresent);
		all_present_gridview.setAdapter(mAdapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.exchange_role_textview:
			Intent mIntent = new Intent(thisInstance,ExchangeRuleActivity.class);
			startActivity(mIntent);
			break;
		case R.id.myexchange_layout:
			Intent mIntent2 = new Intent(thisInstance,MyExchangeActivity.class);
			startActivity(mIntent2);
			break;
		case R.id.myintergral_layout:
			Intent mIntent3 = new Intent(thisInstance,MyIntegralActivity.class);
			startActivity(mIntent3);
			break;
		case R.id.lottery_imageview:
			// Builds the lottery page address from the user's scode, the app version, the
			// analytics channel and the device id, all appended as query parameters.
			String url = "http://mobile.app.example/gift_exchange/raffle?"
					+ "scode="
					+ MLSApplication.getInstance().getUser_2().getScode() + "&"
					+ "api_key=android&"
					+ "version="
					+ MLSApplication.getInstance().getVersion() + "&"
					+ "app_channel=" + CorePreferences.getInstance(mApplication).getCoreConfig().getAnalyseChannel() + "&"
					+ "deviceid=" + MLSApplication.getInstance().getDeviceId_2();
			Intent mIntent4 = new Intent(thisInstance,WebViewActivity.class);
			mIntent4.putExtra("title", "积分抽奖");
			mIntent4.putExtra("path", url);
			mIntent4.putExtra("is_form", "jifen");
			startActivity(mIntent4);
			break;

		default:
			break;
		}
	}
	
	class IndexAsyncTask extends HasHeadAsyncTask<IntergralStoreModel> {

		public IndexAsyncTask() {
			super(thisInstance , new DealResultListener<IntergralStoreModel>() {

				@Override
				public void dealResult(IntergralStoreModel result) {
					if (result != null) {
						
						// Stores the total on the application object whenever a result comes back.
						MLSApplication.getInstance().myTotalsIntegral = result.getCredit_total();//只要有返回积分则立即刷新
						
						all_intergral_textview.withNumber(result.getCredit_total());
						all_intergral_textview.setDuration(1000);
						// The animation is started only if one is not already running.
						if(all_intergral_textview.isRunning()){

						}else{
							all_intergral_textview.start();
						}
						
						List<PresentModel> allDataList = result.getGift_data();
						
						if(allDataList == null || allDataList.size() == 0){

							// Stops whichever spinner matches the request: refresh for page 1,
							// load-more for later pages.
							if (page == 1) {
								refreshable_view.stopRefresh();
							} else if (page > 1) {
								refreshable_view.stopLoadMore();
								TextView loadmore_textview_0 = (TextView) refreshable_view.mFooterView.findViewById(R.id.xrefreshview_footer_click_textview);
								loadmore_textview_0.setText("暂无更多礼品~");
							}
							// Steps back the page that came back empty: page 3 becomes 2, and page
							// 1 would become 0 and is clamped to 1.
							page--;
							if(page <= 1){
								page = 1;
							}
							refreshable_view.setPullLoadEnable(false);
						}else{
							
							// A short page means the end: with pageSize 20, a page of 13 gifts
							// sets the footer text and turns off load-more, while those 13 gifts
							// are still shown.
							if(allDataList.size() < pageSize){
								TextView loadmore_textview = (TextView) refreshable_view.mFooterView.findViewById(R.id.xrefreshview_footer_click_textview);
								loadmore_textview.setText("暂无更多礼品~");
								refreshable_view.setPullLoadEnable(false);
							}
							
							if (page == 1) {
								all_present_gridview.setVisibility(View.VISIBLE);
								allPresent = allDataList;
								refreshable_view.stopRefresh();
							} else if (page > 1) {
								allPresent.addAll(allDataList);
								refreshable_view.stopLoadMore();
							}
							
							if (allPresent != null && allPresent.size() > 0) {
								present_view.setVisibility(View.VISIBLE);
							}
							mAdapter.getList().clear();
							mAdapter.addAll(allPresent);
							mAdapter.notifyDataSetChanged();
						}
					}
				}
			}, new IntergralStoreModel());
		}
		
		@Override
		public void onAfterDoInBackgroup(HasHeadResult result) {
		    super.onAfterDoInBackgroup(result);
		    if (result != null) {
				if (result.getResult() != 1) {

					if (page == 1) {
						refreshable_view.stopRefresh();
					} else if (page > 1) {
						refreshable_view.stopLoadMore();
						TextView loadmore_textview_0 = (TextView) refreshable_view.mFooterView.findViewById(R.id.xrefreshview_footer_click_textview);
						loadmore_textview_0.setText("暂无更多礼品~");
					}
					page--;
					if(page <= 1){
						page = 1;
					}
					refreshable_view.setPullLoadEnable(false);

				}
			}
		}

		@Override
		public HasHeadResult onDoInBackgroup() throws NetworkUnavailableException, HtppApiException, HttpParseException {
			// Requests the page given by the page field at the time this runs.
			return MLSApplication.getInstance().getApi().getIntegralSroteList(page,pageSize);
		}
	}
}
