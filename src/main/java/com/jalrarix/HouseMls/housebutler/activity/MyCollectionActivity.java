/*
 * Shows the signed-in user's saved listings in a pull-to-refresh list that is filled page by page
 * from one server endpoint through Volley, and lets the user remove single rows. initView builds
 * the profile header from the cached account and wires the refresh listener: a header pull reruns
 * initView and then initVar, which reloads page 1 and replaces the list, while a footer pull bumps
 * page and calls getMoreData, which appends. The two loaders and removeCollection share one
 * progress dialog fragment, the request tag TAG and mCollectionList, which the adapter displays.
 * After each change to the list, bindView switches the empty-state views and notifies the adapter.
 * Pressing back while the dialog is showing cancels every request tagged TAG.
 */
package com.jalrarix.HouseMls.housebutler.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.housebutler.bean.MyCollection;
import com.jalrarix.HouseMls.housebutler.bean.UserAccount;
import com.jalrarix.HouseMls.housebutler.bean.response.ListResponse;
import com.jalrarix.HouseMls.housebutler.config.UserProfile;
import com.jalrarix.HouseMls.housebutler.fragment.ProgressDialogFragment;
import com.jalrarix.HouseMls.housebutler.utils.Dialog_Internet_Error;
import com.jalrarix.HouseMls.housebutler.utils.GsonUtil;
import com.jalrarix.HouseMls.housebutler.utils.RespListener;
import com.jalrarix.HouseMls.housebutler.utils.SingleVolleyUtil;
import com.jalrarix.HouseMls.housebutler.view.CodeTextView;
import com.jalrarix.HouseMls.housebutler.view.NetworkRoundImageView;
import com.jalrarix.HouseMls.housebutler.view.Topbar;
import com.jalrarix.HouseMls.housebutler.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.HouseMls.housebutler.view.pulltorefresh.PullToRefreshListView;
import com.jalrarix.sdk.util.LogUtil;
import com.jalrarix.sdk.util.StringUtils;
import com.jalrarix.sdk.view.NoDataView;
import com.jalrarix.sdk.volley.req.StringRequest;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * The adapter calls removeCollection when a row is removed; initView, initVar and bindView are
 * overrides of hooks declared in PersonActivitySupport.
 */
public class MyCollectionActivity extends PersonActivitySupport implements MyCollectionAdapter.onRemoveCollectionListener{
	/**
	 * Because this is true, every verbose log call below runs; setting it to false skips all of
	 * them at once.
	 */
	private static final boolean DEBUG = true;
	/**
	 * Used as the log tag, as the fragment tag of the progress dialog, and as the Volley request
	 * tag that the back-key handler cancels by.
	 */
	private static final String TAG = "MyCollectionActivity";
	private Topbar topbar;
	
	private NoDataView mNoDataView;
    private PullToRefreshListView mMyCollectionListView;
    private MyCollectionAdapter myCollectionAdapter;
    private List<MyCollection> mCollectionList;
    /**
     * initView replaces this with the profile's account, which may be null; initVar and
     * getMoreData read its user id, so initView must have set a non-null account before they run.
     */
    private UserAccount userAccount = new UserAccount();
	/**
	 * A 1-based page number that tracks the last page loaded. A footer pull increments it before
	 * the request, and an empty page or a failure decrements it, so at page 2 a pull asks for 3,
	 * and an empty reply returns it to 2.
	 */
	private int page = 1;
	private TextView mPersonNameTextView;//申请店长姓名
	private TextView mPhoneNumTextView;//电话号码
	private NetworkRoundImageView mAvatarImageView;//头像
	/**
	 * Holds the store-status line; it is looked up only when an account exists, and showTopShop
	 * writes into it.
	 */
	private CodeTextView mContentCustomTextView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if(DEBUG){
			Log.v(TAG, "onCreate()_MyCollectionActivity");
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_my_collection);
		topbar = (Topbar) findViewById(R.id.topbar);
		mMyCollectionListView = (PullToRefreshListView)findViewById(R.id.list_my_collection);
		mNoDataView = (NoDataView)findViewById(R.id.nodata_collection);
		mNoDataLl = (LinearLayout) findViewById(R.id.myCollection_nodata_ll);
		
		    topbar.setTitle("我的收藏");
	        topbar.getRightBtn1().setVisibility(View.GONE);
	        topbar.getRightBtn2().setVisibility(View.GONE);
	        //放开刷新
	        mMyCollectionListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
				
				@Override
				public void onHeaderRefresh() {
					if(DEBUG){
						Log.v(TAG, "onHeaderRefresh()");
					}
					// A header pull repeats initView, which sets the content view again and builds
					// a new list and adapter, then initVar reloads from page 1.
					initView();
					initVar();
				}
				
				@Override
				public void onFooterRefresh() {
					if(DEBUG){
						Log.v(TAG, "onFooterRefresh()");
					}
					// getMoreData reads this field, so it must be incremented before the call.
					page++;
					getMoreData();
				}
			});
	        
	        // The adapter keeps this list instance, so later code changes it in place with clear,
	        // addAll and remove, and then calls notifyDataSetChanged, rather than assigning a new
	        // list.
	        mCollectionList = new ArrayList<MyCollection>();
	        myCollectionAdapter = new MyCollectionAdapter(this, mCollectionList);
	        mMyCollectionListView.setAdapter(myCollectionAdapter);
	        
	      
	        mPersonNameTextView = (TextView) findViewById(R.id.tlt_author_name); 
	        mPhoneNumTextView = (TextView) findViewById(R.id.tlt_phone_num); 
	        mAvatarImageView = (NetworkRoundImageView) findViewById(R.id.img_avatar);
	        
	        DisplayMetrics dm = getResources().getDisplayMetrics();    
	        int w_screen = dm.widthPixels;
	        // The avatar is a square a quarter of the screen width across, e.g. a 1080 px wide
	        // screen gives 270 × 270.
	        mAvatarImageView.getLayoutParams().width = w_screen / 4;
	        mAvatarImageView.getLayoutParams().height = w_screen / 4;

	        userAccount = UserProfile.getInstance(MyCollectionActivity.this)
					.getUserAccount();
	        
	        // With no stored account, the name, phone, store line and avatar are all left as the
	        // layout defines them.
	        if(userAccount != null){
	        	if(!StringUtils.isEmpty(userAccount.getRealname())){
	        		mPersonNameTextView.setText(userAccount.getRealname());
	        	}
	        	if(!StringUtils.isEmpty(userAccount.getPhone())){
					mPhoneNumTextView.setText(userAccount.getPhone());
				}
	        	
	        	mContentCustomTextView = (CodeTextView) findViewById(R.id.custom_tlt_text_content);
	        	// State 0 leaves the store line untouched; any other value goes to showTopShop.
	        	if(userAccount.getState() != 0){
					showTopShop(userAccount.getState());
				}
				
				
		        // The placeholder is set before the URL so it shows while the image loads and when
		        // loading fails.
		        mAvatarImageView.setDefaultImageResId(R.drawable.img_normal);
		        mAvatarImageView.setErrorImageResId(R.drawable.img_normal);
		        if(!StringUtils.isEmpty(userAccount.getAvater())){
		        	mAvatarImageView.setImageUrl(MyCollectionActivity.this, userAccount.getAvater(), SingleVolleyUtil.getInstance(MyCollectionActivity.this).getImageLoader());
		        }
	        }
	}
	/**
	 * Requests page number `page`, 10 rows per page, and appends the rows to the current list; the
	 * caller must already have moved page forward.
	 */
	protected void getMoreData() {
		List<NameValuePair> olist = new ArrayList<NameValuePair>();
    	olist.add(new BasicNameValuePair("method","myCollection"));
    	olist.add(new BasicNameValuePair("uid", userAccount.getUserid()));
    	olist.add(new BasicNameValuePair("page",String.valueOf(page)));
    	olist.add(new BasicNameValuePair("pageSize",String.valueOf(10)));
		//将参数转换成服务器可接受字符串类型
    	SingleVolleyUtil.getInstance(MyCollectionActivity.this).getReqParamList(olist);
   	 //显示进度条
   	    mDialogFragment.show(getSupportFragmentManager(),TAG);
        // Back presses while the dialog is up reach onKeyListener, which cancels the queued
        // requests.
        mDialogFragment.setOnKeyListener(onKeyListener);
		
    	SingleVolleyUtil.getInstance(MyCollectionActivity.this).addToRequestQueue(
 				new StringRequest(SingleVolleyUtil.httpUrl, new RespListener(MyCollectionActivity.this   , mDialogFragment) {
 					@Override
 					public void onResp(String response) {
 						// The refresh indicator is stopped first, whatever the outcome of parsing.
 						mMyCollectionListView.onRefreshComplete();
 							if (mDialogFragment != null)
 								mDialogFragment.dismiss();
 						// The TypeToken keeps the generic argument so Gson builds MyCollection
 						// elements inside ListResponse.
 						Type typeOfT = new TypeToken<ListResponse<MyCollection>>() {}.getType();
 						// This fallback object carries the "empty reply" or "parse error" message,
 						// plus any exception, into the result check below when the body is null,
 						// parses to null or fails to parse.
 						ListResponse<MyCollection> resp = new ListResponse<MyCollection>();
 						if (response != null) {
 							try {
 								ListResponse<MyCollection> parsed = (ListResponse<MyCollection>) GsonUtil.getGson().fromJson(response, typeOfT);
 								if (parsed != null) {
 									resp = parsed;
 								} else {
 									resp.setMsg("服务器返回为空");
 								}
 							} catch (JsonParseException e) {
 								resp.setMsg("数据解析错误");
 								resp.setError(e);
 							}
 						} else {
 							resp.setMsg("服务器返回为空");
 						}
 						// Only result 1 is treated as success; any other value shows the message
 						// as a toast, if it has one, and logs the stack of any stored exception.
 						if (resp.getResult() == 1) {
 							// When the result is 1 but the message is empty, nothing happens and
 							// page stays advanced.
 							if (!TextUtils.isEmpty(resp.getMsg()))
 								if(resp.getData() == null || resp.getData().size() == 0){
 									Toast.makeText(MyCollectionActivity.this, "没有更多数据", Toast.LENGTH_SHORT).show();
 									// Stepping back means the next footer pull asks for the same
 									// page number again.
 									page--;
	 							}else{
	 								mCollectionList.addAll(resp.getData());
	 								// Rows are appended only when the result is 1 and the message
	 								// is non-empty; an empty page only shows the "no more data"
	 								// toast, leaves the list as it is and steps the page number back.
	 								bindView();	
	 							}
 					} else {
 						String errorMsg = resp.getMsg();
 						if (!TextUtils.isEmpty(errorMsg)) {
 							Toast.makeText(MyCollectionActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
 						}
 						
 						if (resp.getError() != null) {
 							String stackMsg = LogUtil.getStackMsg(resp.getError());
 							if (!TextUtils.isEmpty(stackMsg)) {
 								LogUtil.e(TAG, stackMsg);
 							}
 						}
 					}
 						
 					}

 				}, new Response.ErrorListener() {

 					@Override
 					public void onErrorResponse(VolleyError error) {
 						// 判断网络超时/网络异常 处理
 						if (mDialogFragment != null)
 							mDialogFragment.dismiss();
 						String Title = "";
 						String Message = "" ;
 						// Undoes the footer-pull increment so page again names the last page
 						// loaded.
 						page--;
 						
 						mMyCollectionListView.onRefreshComplete();
 						// Redraws the empty-state views from the list as it stands; a failed load
 						// leaves the list unchanged.
 						bindView();
 						if(DEBUG){
 							Log.v(TAG, "onErrorResponse()");
 						}
 						if(error != null){
 							error.printStackTrace();
 							//网络超时
 							if(error instanceof TimeoutError){
 								Title = getResources().getString(R.string.internet_error);
								Message = getResources().getString(R.string.load_reapplication);
 							}
 							//未连接网络/服务器异常/网络异常
 							if( error instanceof NoConnectionError || error instanceof ServerError || error instanceof NetworkError  ){
 								Title = getResources().getString(R.string.sever_error);
 								Message = getResources().getString(R.string.tryagain);
 							}
 						}
 						
 						Dialog_Internet_Error.showMyDialog(MyCollectionActivity.this, Title, new Dialog_Internet_Error.ConfirmListener() {
							
							@Override
							public void refreshUI() {
								mMyCollectionListView
								.setRefreshing();
								// Because the failure handler decremented page, this increment
								// requests the same page again: from 2 the pull makes 3, the
								// failure drops it to 2, and a retry makes 3 again.
								page++;
								getMoreData();
							}
							
							@Override
							public void getDialog(Dialog mDialog) {
							}
							
							@Override
							public void cancle() {
							}
						}, Message);
 					}

 				}).setTag(TAG).setRetryPolicy(
 				new DefaultRetryPolicy(5000,
 						DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
 						DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)));
 		//启动volley请求队列
 		SingleVolleyUtil.getInstance(MyCollectionActivity.this).start();

	}
	//根据店铺审核状态显示顶部信息
	private void showTopShop(int state) {
		// States 1 to 3 each show a fixed resource string and clear the code text. State 4 shows
		// the store name and the company code, each only if it is non-empty, so an empty value
		// keeps whatever text was there before. Other values change nothing.
		switch (state) {
		case 1:
			mContentCustomTextView.setText(getResources().getString(R.string.center_bind_store));
			mContentCustomTextView.setCodeText("");
			break;
		case 2:
			mContentCustomTextView.setText(getResources().getString(R.string.center_reviewing));
			mContentCustomTextView.setCodeText("");
			break;
		case 3:
			mContentCustomTextView.setText(getResources().getString(R.string.center_not_pass));
			mContentCustomTextView.setCodeText("");
			break;
		case 4:
			if(!StringUtils.isEmpty(userAccount.getStoreName())){
				mContentCustomTextView.setText(userAccount.getStoreName());
			}
			if(!StringUtils.isEmpty(userAccount.getCompanyCode())){
				mContentCustomTextView.setCodeText("代码 "+ userAccount.getCompanyCode());
			}
			break;
		default:
			break;
	}
		
		
		
	}

	@Override
	protected void initVar() {
		// Resetting page here means later footer pulls continue from page 2 after a reload.
		page = 1;
		List<NameValuePair> olist = new ArrayList<NameValuePair>();
    	olist.add(new BasicNameValuePair("method","myCollection"));
    	olist.add(new BasicNameValuePair("uid", userAccount.getUserid()));
    	// A literal 1 is sent; it equals page, which was set just above.
    	olist.add(new BasicNameValuePair("page",String.valueOf(1)));
    	olist.add(new BasicNameValuePair("pageSize",String.valueOf(10)));
		//将参数转换成服务器可接受字符串类型
    	SingleVolleyUtil.getInstance(MyCollectionActivity.this).getReqParamList(olist);
   	 //显示进度条
   	    mDialogFragment.show(getSupportFragmentManager(),TAG);
        mDialogFragment.setOnKeyListener(onKeyListener);
		
    	SingleVolleyUtil.getInstance(MyCollectionActivity.this).addToRequestQueue(
 				new StringRequest(SingleVolleyUtil.httpUrl, new RespListener(MyCollectionActivity.this   , mDialogFragment) {
 					@Override
 					public void onResp(String response) {
 						mMyCollectionListView.onRefreshComplete();
 							if (mDialogFragment != null)
 								mDialogFragment.dismiss();
 						Type typeOfT = new TypeToken<ListResponse<MyCollection>>() {}.getType();
 						ListResponse<MyCollection> resp = new ListResponse<MyCollection>();
 						if (response != null) {
 							try {
 								ListResponse<MyCollection> parsed = (ListResponse<MyCollection>) GsonUtil.getGson().fromJson(response, typeOfT);
 								if (parsed != null) {
 									resp = parsed;
 								} else {
 									resp.setMsg("服务器返回为空");
 								}
 							} catch (JsonParseException e) {
 								resp.setMsg("数据解析错误");
 								resp.setError(e);
 							}
 						} else {
 							resp.setMsg("服务器返回为空");
 						}
 						if (resp.getResult() == 1) {
 							if (!TextUtils.isEmpty(resp.getMsg())){
 								// The list is replaced only on success with a non-empty message;
 								// an empty page clears it, and bindView then shows the no-data
 								// views.
 								mCollectionList.clear();
	 							if(resp.getData() == null || resp.getData().size() == 0){
	 									bindView();
	 							}else{
	 								mCollectionList.addAll(resp.getData());
	 		 								bindView();	
	 							}
 							}
 					} else {
 						String errorMsg = resp.getMsg();
 						if (!TextUtils.isEmpty(errorMsg)) {
 							Toast.makeText(MyCollectionActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
 						}
 						
 						if (resp.getError() != null) {
 							String stackMsg = LogUtil.getStackMsg(resp.getError());
 							if (!TextUtils.isEmpty(stackMsg)) {
 								LogUtil.e(TAG, stackMsg);
 							}
 						}
 					}
 						
 					}

 				}, new Response.ErrorListener() {

 					@Override
 					public void onErrorResponse(VolleyError error) {
 						// 判断网络超时/网络异常 处理
 						if (mDialogFragment != null)
 							mDialogFragment.dismiss();
 						String Title = "";
 						String Message = "";
 						// Unlike getMoreData, page is not changed here, because initVar already
 						// set it to 1.
 						mMyCollectionListView.onRefreshComplete();
 						bindView();
 						if(DEBUG){
 							Log.v(TAG, "onErrorResponse()");
 						}
 						if(error != null){
 							error.printStackTrace();
 							//网络超时
 							if(error instanceof TimeoutError){
 								Title = getResources().getString(R.string.internet_error);
								Message = getResources().getString(R.string.load_reapplication);
 							}
 							//未连接网络/服务器异常/网络异常
 							if( error instanceof NoConnectionError || error instanceof ServerError || error instanceof NetworkError  ){
 								Title = getResources().getString(R.string.sever_error);
 								Message = getResources().getString(R.string.tryagain);
 							}
 						}
 						
 						Dialog_Internet_Error.showMyDialog(MyCollectionActivity.this, Title, new Dialog_Internet_Error.ConfirmListener() {
							
							@Override
							public void refreshUI() {
							// Retry shows the refresh indicator and reruns initVar; any exception
							// is only printed.
							try{
									//进行刷新数据
									mMyCollectionListView
											.setRefreshing();
									initVar();
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
							
							@Override
							public void getDialog(Dialog mDialog) {
							}
							
							@Override
							public void cancle() {
							}
						}, Message);
 					}

 				}).setTag(TAG).setRetryPolicy(
 				new DefaultRetryPolicy(5000,
 						DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
 						DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)));
 		//启动volley请求队列
 		SingleVolleyUtil.getInstance(MyCollectionActivity.this).start();

	
		
	}

	
	/**
	 * Back cancels all requests tagged TAG, so neither of their listeners runs; it then dismisses
	 * the dialog, stops the refresh indicator and returns true to consume the key. Other keys
	 * return false and go on to the dialog.
	 */
	View.OnKeyListener onKeyListener = new View.OnKeyListener() {
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			if(DEBUG){
				Log.v(TAG, "onKey()");
			}
			if (keyCode == KeyEvent.KEYCODE_BACK ) {
				if(DEBUG){
					Log.v(TAG, "onKey(v, keyCode, event)"+event);
				}
				//如果 有volley请求在队列中,取消队列中的请求
		    	if(SingleVolleyUtil.getInstance(MyCollectionActivity.this).getRequestQueue() != null){
						//volley取消请求队列
		    		SingleVolleyUtil.getInstance(MyCollectionActivity.this).cancelAll(TAG);			
				}
				
		    	mDialogFragment.dismiss();
		    	mMyCollectionListView.onRefreshComplete();
		    	
			return true;
			}
			return false;
		}
	};
	private LinearLayout mNoDataLl;
	/**
	 * One dialog instance is shared by all three requests: it is shown before each one and
	 * dismissed in each callback.
	 */
	ProgressDialogFragment mDialogFragment = ProgressDialogFragment
            .newInstance("正在加载...");
	@Override
	protected void bindView() {
		// A non-empty list hides both no-data views and sets list mode 3. An empty list shows them
		// with the empty text, sets mode 1 and hides the footer. The list view stays visible in
		// both cases.
		if (mCollectionList != null && mCollectionList.size() > 0) {
			mNoDataLl.setVisibility(View.GONE);
			mNoDataView.setVisibility(View.GONE);
			mMyCollectionListView.setVisibility(View.VISIBLE);
			mMyCollectionListView.setmMode(3);
		} else {
			mNoDataLl.setVisibility(View.VISIBLE);
			mNoDataView.setVisibility(View.VISIBLE);
        	mNoDataView.setText("您还没有收藏楼盘，赶紧试试吧！");
			mMyCollectionListView.setVisibility(View.VISIBLE);
			mMyCollectionListView.setmMode(1);
			mMyCollectionListView.setFooterViewVisible(View.GONE);
		}
		// The adapter reads mCollectionList directly, so this call is what makes each in-place
		// change appear.
		myCollectionAdapter.notifyDataSetChanged();
	}
	/**
	 * Maps HANDLE_VAR_INITIALIZED to bindView and HANDLE_VAR_REFRESHED to stopping the refresh
	 * indicator; other codes are ignored.
	 */
	private Handler mHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HANDLE_VAR_INITIALIZED:
				bindView();
				break;
			case HANDLE_VAR_REFRESHED:
				mMyCollectionListView.onRefreshComplete();
				break;

			default:
				break;
			}
		}
		
	};
	protected static final int HANDLE_VAR_INITIALIZED = 11;
	protected static final int HANDLE_VAR_REFRESHED = 12;

	@Override
	public void removeCollection(final String h_id,final int position) {
		List<NameValuePair> olist = new ArrayList<NameValuePair>();
    	olist.add(new BasicNameValuePair("method","handleFaver"));
    	// The user id is read from the profile here rather than from the userAccount field.
    	olist.add(new BasicNameValuePair("uid",UserProfile.getInstance(this).getUserAccount().getUserid()));
    	olist.add(new BasicNameValuePair("h_id",h_id));
    	olist.add(new BasicNameValuePair("type","0"));
		//将参数转换成服务器可接受字符串类型
    	SingleVolleyUtil.getInstance(MyCollectionActivity.this).getReqParamList(olist);
    	//显示进度条
   	    mDialogFragment.show(getSupportFragmentManager(),TAG);
        mDialogFragment.setOnKeyListener(onKeyListener);
		
    	SingleVolleyUtil.getInstance(MyCollectionActivity.this).addToRequestQueue(
 				new StringRequest(SingleVolleyUtil.httpUrl, new RespListener(MyCollectionActivity.this , mDialogFragment) {
 					@Override
 					public void onResp(String response) {
 						if (mDialogFragment != null)
 							mDialogFragment.dismiss();
 							Type typeOfT = new TypeToken<com.jalrarix.HouseMls.housebutler.bean.response.Response>() {}.getType();
 							com.jalrarix.HouseMls.housebutler.bean.response.Response resp = new com.jalrarix.HouseMls.housebutler.bean.response.Response();
 						if (response != null) {
 							if(DEBUG){
 								Log.e(TAG, "respone="+response);
 							}
 							try {
 								resp = (com.jalrarix.HouseMls.housebutler.bean.response.Response) GsonUtil.getGson().fromJson(response, typeOfT);
 							} catch (JsonParseException e) {
 								resp.setMsg("数据解析错误");
 								resp.setError(e);
 							}
 						} else {
 							resp.setMsg("服务器返回为空");
 						}
 						// The row is dropped only when the result is 1 and the message is
 						// non-empty; otherwise the list is left as it was.
 						if (resp.getResult() == 1) {
 							if (!TextUtils.isEmpty(resp.getMsg())){
 								if(DEBUG){
 	 								Log.e(TAG, resp.getMsg());
 	 								
 	 							}
 								mCollectionList.remove(position);
 								bindView();
 							}
 					} else {
 						String errorMsg = resp.getMsg();
 						if (!TextUtils.isEmpty(errorMsg)) {
 							Toast.makeText(MyCollectionActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
 						}
 						
 						if (resp.getError() != null) {
 							String stackMsg = LogUtil.getStackMsg(resp.getError());
 							if (!TextUtils.isEmpty(stackMsg)) {
 								LogUtil.e(TAG, stackMsg);
 							}
 						}
 					}
 						
 					}

 				}, new Response.ErrorListener() {

 					@Override
 					public void onErrorResponse(VolleyError error) {
 						// Unlike the load handlers, this one leaves the refresh state and the list
 						// untouched and only reports the error.
 						String Title = "";
 						String Message = "";
 						if(DEBUG){
 							Log.v(TAG, "onErrorResponse()");
 						}
 						if(mDialogFragment != null)
 						mDialogFragment.dismiss();
 						if(error != null){
 							String stackMsg = LogUtil.getStackMsg(error);
 							//网络超时
 							if(error instanceof TimeoutError){
 								Title = getResources().getString(R.string.internet_error);
								Message = getResources().getString(R.string.load_reapplication);
 							}
 							//未连接网络/服务器异常/网络异常
 							if( error instanceof NoConnectionError || error instanceof ServerError || error instanceof NetworkError  ){
 								Title = getResources().getString(R.string.sever_error);
 								Message = getResources().getString(R.string.tryagain);
 							}
 							if(!TextUtils.isEmpty(stackMsg)){
 								LogUtil.e(TAG, stackMsg);
 							}
 						
 						}
 						Dialog_Internet_Error.showMyDialog(MyCollectionActivity.this, Title, new Dialog_Internet_Error.ConfirmListener() {
							
							@Override
							public void refreshUI() {
								try{
									// Retry sends the same id and index again, with the same index
									// rule as the first call.
									removeCollection(h_id,position);
								}catch(Exception e){
									e.printStackTrace();
								}
								
							}
							
							@Override
							public void getDialog(Dialog mDialog) {
								
							}
							
							@Override
							public void cancle() {
								
							}
						}, Message);
 					
 					}

 				}).setTag(TAG).setRetryPolicy(
 				new DefaultRetryPolicy(5000,
 						DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
 						DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)));
 		//启动volley请求队列
 		SingleVolleyUtil.getInstance(MyCollectionActivity.this).start();
	}


}
