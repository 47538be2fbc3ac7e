/*
 * Loads customer-to-house matches from the server and lets the user pick houses to report for each
 * customer. RequestUrl sends a paged getMatchInfo request and parses the reply after a 250 ms
 * delay. It fills mList, which is also the adapter's list, and rebuilds flag, the tick grid kept
 * index-aligned with mList. The expandable list shows customers as groups and houses as children,
 * and child clicks flip flag entries and update the two counters shown by ShowContent. The report
 * button runs getIds, then PutNameValue, to turn the ticks into the item map, and reportServer
 * posts that map and reloads page 1 on success.
 */
package com.jalrarix.HouseMls.housebutler.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.application.MLSApplication;
import com.jalrarix.HouseMls.housebutler.app.BaseFragment;
import com.jalrarix.HouseMls.housebutler.bean.CoustomerHouse;
import com.jalrarix.HouseMls.housebutler.bean.CoustomerName_Num_House;
import com.jalrarix.HouseMls.housebutler.bean.response.ListResponse;
import com.jalrarix.HouseMls.housebutler.bean.response.Response;
import com.jalrarix.HouseMls.housebutler.utils.Dialog_Internet_Error;
import com.jalrarix.HouseMls.housebutler.utils.GsonUtil;
import com.jalrarix.HouseMls.housebutler.utils.RespListener;
import com.jalrarix.HouseMls.housebutler.utils.SingleVolleyUtil;
import com.jalrarix.HouseMls.housebutler.view.MatchExpandableListView;
import com.jalrarix.HouseMls.housebutler.view.Topbar;
import com.jalrarix.HouseMls.housebutler.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.HouseMls.interfaces.OnTabSelectorListener;
import com.jalrarix.HouseMls.tool.CustomDialogUtil;
import com.jalrarix.HouseMls.ui.mine.InfoNoAuthliActivity;
import com.jalrarix.HouseMls.ui.view.TopGroupButton;
import com.jalrarix.core.inter.ConfirmDialogListener;
import com.jalrarix.sdk.util.LogUtil;
import com.jalrarix.sdk.util.ScreenUtil;
import com.jalrarix.sdk.view.NoDataView;
import com.jalrarix.sdk.volley.req.StringRequest;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Holds the list, the tab state, the tick grid and the counters, and acts as click listener for
 * the two tab labels and the report button.
 */
public class MatchFragment extends BaseFragment implements View.OnClickListener {
	  /**
	   * Root view, inflated once and reused on later onCreateView calls, so every field bound
	   * inside that first pass stays valid.
	   */
	  View v = null;
	  /**
	   * Value sent under the parameter named by type; for example type "condition" with this value
	   * gives the request pair condition=price.
	   */
	  public  String  straccept="price";

	  Context mcontext;
	  private BaseAdapter adapter;
	  /**
	   * Either "condition" or "tags", set by the tab handlers; it is both the request parameter
	   * name and the key for the empty-result message.
	   */
	  String type="";
	  private int page = 1;
	  /**
	   * The same instance is handed to the adapter, so clearing or filling it changes what the
	   * list shows after notifyDataSetChanged.
	   */
	  List<CoustomerName_Num_House> mList = new ArrayList<CoustomerName_Num_House>();
	  /**
	   * Number of ticked houses across all customers; usercountnum counts customers with at least
	   * one ticked house.
	   */
	  public int loupancountnum = 0;
	  public int usercountnum = 0;
	  private TopGroupButton groupButton;
	  private FragmentManager mChildFragmentManager;
	  private TextView mordertext;
	  private TextView mhottext;
	  private HotFragment mHotFragment;
	  private OrderFragment mOrderFragment;
	  private static final String M_ORDER_FRAGMENT_TAG = "M_ORDER_FRAGMENT_TAG";
	  private static final String M_HOT_FRAGMENT_TAG = "M_HOT_FRAGMENT_TAG";
	  private static final String TAG = "MatchFragment";
	  private static final boolean DEBUG = true;
	  /**
	   * Keeps the previous criteria value when str is null or empty, but reloads from page 1 in
	   * every case.
	   */
	  public void AcceptString(String str){
		  Log.v(TAG, "AcceptString()");
		  
		  if(TextUtils.isEmpty(str)==false){
		  this.straccept=str;}
		  RequestUrl(type, straccept, 0);
	  
	  }
	  
	  /**
	   * adapter.mlist is mList itself, so this empties the fragment's data as well as the view.
	   */
	  public void ClearList(){
		  if(adapter.mlist!=null){
			  adapter.mlist.clear();
			  adapter.notifyDataSetChanged();
		  }
	  }
	  
	  /**
	   * Customer id mapped to that customer's ticked house ids joined by "|"; it is rebuilt on
	   * each report press and cleared after a successful report.
	   */
	  Map<String,Object>  item=new HashMap<String, Object>(); 
	  /**
	   * Parallel to mList; an entry stays null when that customer has no ticked house, and
	   * PutNameValue then skips it.
	   */
	  String[] c_ids,h_ids;
	  /**
	   * Each customer's house ids are collected where flag is true. Example: ids 5, 8, 9 with
	   * ticks true, false, true give "5|9|", the last pipe is dropped to give "5|9", and the count
	   * of 2 records the pair. This needs flag[i] to exist for every customer with a house list.
	   */
	  private void getIds(){
	    	int Reporthousecount=0;
	    	StringBuffer buffer=null;
	    	if (mList!=null&&mList.size()>0) {
	    		c_ids=new String[mList.size()];
	    		h_ids=new String[mList.size()];
				for (int i = 0; i < mList.size(); i++) {
					 Reporthousecount=0;
			    	 buffer = new StringBuffer();
					buffer.append("");
					if (mList.get(i).getListCoustomerHouse()!=null&&mList.get(i).getListCoustomerHouse().size()>0) {
						for (int j = 0; j < mList.get(i).getListCoustomerHouse().size(); j++) {
							// Reads flag by index, so flag must have been sized from the same
							// response that filled mList.
							if (flag[i][j]) {
								Reporthousecount++;
								buffer.append(((CoustomerHouse) mList.get(i).getListCoustomerHouse().get(j)).getId()).append("|");
							}
						}
						
						// A single id such as "5|" has length 2, so this trims the lone trailing
						// pipe as well.
						if (buffer.length()>1) {
							buffer.deleteCharAt(buffer.length()-1);
						}
					}
					if (Reporthousecount!=0) {
						c_ids[i]=mList.get(i).getC_id();
						h_ids[i]=buffer.toString();
					}
				}
			}else {
				c_ids=new String[0];
				h_ids=new String[0];
			}
	    	PutNameValue();
	    }
	  
	  /**
	   * Clearing first drops customers whose ticks were removed since the last press; if two
	   * customers share an id, the later one overwrites the earlier.
	   */
	  private void PutNameValue() {
			item.clear();
			if (c_ids!=null&&h_ids!=null) {
				for (int c = 0; c < c_ids.length; c++) {
					if (c_ids[c]!=null&&h_ids[c]!=null) {
						item.put(c_ids[c].toString(), h_ids[c].toString());
					}
				}
			}
		}
	  
	  /**
	   * Pushes mList into the adapter, shows the per-type empty message when there is nothing, and
	   * expands every group. A pagemethod of 0 also scrolls back to the top.
	   */
	  private void BindView(final int pagemethod) {
			adapter.setData(mList);
			if(mList!=null&&mList.size()>0){
    			mNoDataView.setVisibility(View.GONE);
    		}else{
    			if(type.equals("condition")){
    			mNoDataView.setVisibility(View.VISIBLE);
      			mNoDataView.setImage(null);
      			mNoDataView.setText("没有任何相匹配的客户和楼盘，请适当减少匹配条件");}
    			else if(type.equals("tags")){
    				mNoDataView.setVisibility(View.VISIBLE);
      				mNoDataView.setImage(null);
      				mNoDataView.setText("没有任何相匹配的客户和楼盘，请适当减少选择的标签");
    			}
    		}if (mList!=null&&mList.size()>0) {
				for (int i = 0; i < mList.size(); i++) {
					final int a=i;
					// Group 0 and groups with fewer than 4 houses expand at once; any later group
					// with 4 or more houses is expanded in a posted Runnable on the next pass of
					// the message loop.
					if (a!=0&&mList.get(a).getListCoustomerHouse()!=null&&mList.get(a).getListCoustomerHouse().size()>=4) {
						new Handler().post(new Runnable() {
							@Override
							public void run() {
								((ExpandableListView)expandableListView.getAdapterView()).expandGroup(a);
							}
						});
						
					}else {
						expandableListView.getAdapterView().expandGroup(a);
					}
					
				}
				
				
			}
			// The handler ends the refresh animation and scrolls to the top whatever pagemethod
			// is.
			handler_Complete.sendEmptyMessage(0);
		      if (pagemethod==0) {
				v.findViewById(R.id.scrollview).scrollTo(0, 0);
				}
		}

	  
	   /**
	    * Sends the item map as its HashMap text form. For example {c1=5|9} for one customer with
	    * houses 5 and 9.
	    */
	   private void reportServer()
	    {
	    	List<NameValuePair> olist = new ArrayList<NameValuePair>();
			olist.add(new BasicNameValuePair("method", "addBaobeiFun1"));
			olist.add(new BasicNameValuePair("c_h_ids", item.toString()));
			
			SingleVolleyUtil.getInstance(getActivity()).getReqParamList(olist);
			// Tagged "ReportServer" rather than TAG, so cancelAll(TAG) on back or view teardown
			// does not stop a report. The retry policy allows a 5000 ms timeout with one retry and
			// a backoff multiplier of 1.0, so the retry also waits 5000 ms.
			SingleVolleyUtil.getInstance(getActivity()).addToRequestQueue(new StringRequest(SingleVolleyUtil.httpUrl, new RespListener(getActivity()) {
				@Override
				public void onResp(String response) {
					Type typeOfT = new TypeToken<Response>() {
					}.getType();
					Response resp=new Response();
					if(response!=null){
						resp = GsonUtil.getGson().fromJson(response, typeOfT);
					}else{
						resp.setError(new IOException("服务器返回为空"));
					}
					// On success the list reloads from page 1, which rebuilds flag, so the
					// counters and item are reset to match the cleared ticks.
					if (resp != null && resp.getResult() == 1) {
						resp.getData().toString();
						RequestUrl(type,straccept,0);
						loupancountnum=0;
						usercountnum=0;
						ShowContent( usercountnum, loupancountnum);
						item.clear();
						Toast.makeText(getActivity(), getString(R.string.report_succ), Toast.LENGTH_SHORT).show();
						} else {
							String errorMsg = resp != null ? resp.getMsg() : null;
							if (!TextUtils.isEmpty(errorMsg)) {
								Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
							}
							if (resp != null && resp.getError() != null) {
								String stackMsg = LogUtil.getStackMsg(resp.getError());
								if (!TextUtils.isEmpty(stackMsg)) {
									LogUtil.e(TAG, stackMsg);
								}
							}
						}
				}
			}, new com.android.volley.Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					String Title="";
					String Message="";
					Log.v(TAG, "onErrorResponse()");
					Log.v(TAG, "onErrorResponse()");
					if (error != null) {
						error.printStackTrace();
						// NoConnectionError is a subclass of NetworkError in Volley, so both fall
						// into the second branch and get the server-error text.
						if ((error instanceof TimeoutError)) {
							Title=getResources().getString(R.string.internet_error);
	 						Message=getResources().getString(R.string.load_reapplication);
						}
						if ((error instanceof NoConnectionError)||(error instanceof ServerError)||(error instanceof NetworkError)) {
							Title=getResources().getString(R.string.sever_error);
	 						Message=getResources().getString(R.string.tryagain);
						}
					}
					// Both strings start empty rather than null, so this check always passes: the
					// dialog shows for every error, with empty text for kinds not listed above.
					// Its retry action sends the same report again.
					if (Title!=null&&Message!=null) {
						Dialog_Internet_Error.showMyDialog(getActivity(), Title, new Dialog_Internet_Error.ConfirmListener() {

							@Override
							public void refreshUI() {
								expandableListView.setRefreshing();
								reportServer();
							}

							@Override
							public void getDialog(Dialog dialog) {
							}

							@Override
							public void cancle() {
							}
						}, Message);
					}
				}
			}).setTag("ReportServer").setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f)));
			SingleVolleyUtil.getInstance(getActivity()).start();
	   }
	   
	   /**
	    * A pagemethod of 0 is a fresh load from page 1. A pagemethod of 1 follows onFooterRefresh,
	    * which has already incremented page. The straccept parameter hides the field of the same
	    * name.
	    */
	   private void RequestUrl(String strtype,String straccept, final int pagemethod) {
		   	System.out.println("strtype: "+strtype+"   straccept:"+straccept);
			final String finalstraccept=straccept;
			if (pagemethod==0) {
				mList.clear();
				page=1;
				if(adapter.mlist!=null){
					adapter.mlist.clear();
					adapter.notifyDataSetChanged();
				}
			}
			Log.v(TAG, "RequestUrl()");
			mNoDataView.setVisibility(View.GONE);
			if (expandableListView!=null&&!expandableListView.isRefreshing()) {
				expandableListView.showRefreshView();
			}
			List<NameValuePair> olist = new ArrayList<NameValuePair>();
			olist.add(new BasicNameValuePair("method", "getMatchInfo"));
			// A page holds 20 rows; the footer check below compares against the same number.
			olist.add(new BasicNameValuePair("pagesize", "20"));
			olist.add(new BasicNameValuePair("page", page+""));
			// The parameter name is whatever type holds, so the server sees condition=... or
			// tags=....
			olist.add(new BasicNameValuePair(strtype, straccept));
			SingleVolleyUtil.getInstance(getActivity()).getReqParamList(olist);
			// Tagged TAG, so onDestroyView and the back key can cancel pending match loads. It
			// uses the same 5000 ms, single retry policy as reportServer.
			SingleVolleyUtil.getInstance(getActivity()).addToRequestQueue(new StringRequest(SingleVolleyUtil.httpUrl, new RespListener(getActivity()) {
				@Override
				public void onResp( String response_f) {
					long time1=System.currentTimeMillis();
					expandableListView.onRefreshComplete();
					final String response=response_f;
					long time2=System.currentTimeMillis();
				   // Parsing and binding run 250 ms after the refresh view is closed. time3 minus
				   // time2 therefore includes that delay.
				   new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						Type typeOfT = new TypeToken<ListResponse<CoustomerName_Num_House>>() {
						}.getType();
						ListResponse<CoustomerName_Num_House> resp=null;
						if(response!=null){
							try {
								// A parse failure is logged and shown, then leaves resp null, so the
								// error branch below still runs.
								resp = GsonUtil.getGson().fromJson(response, typeOfT);
							} catch  (Exception e) {
								LogUtil.e(TAG, LogUtil.getStackMsg(e));
								if (getActivity() != null) {
									Toast.makeText(getActivity(), getString(R.string.sever_error), Toast.LENGTH_SHORT).show();
								}
							}
						}else{
							// A null body becomes an error response, so it takes the failure
							// branch and its IOException is logged.
							resp=new ListResponse<CoustomerName_Num_House>();
							resp.setError(new IOException("服务器返回为空"));
						}
						if (resp != null && resp.getResult() == 1) {
								List<CoustomerName_Num_House> mList_ = resp.getData();
								if (mList_!=null) {
									// Rows are allocated for every customer, but only customers
									// with a house list get a row of false values; the others keep
									// a null row.
									flag=new Boolean[mList_.size()][];
									for (int i = 0; i < mList_.size(); i++) {
										if (mList_.get(i)!=null&&mList_.get(i).getListCoustomerHouse()!=null) {
											Setflag(i,mList_.get(i).getListCoustomerHouse().size());
										}
									}
									// Clearing before addAll leaves mList holding exactly this
									// response's rows. That keeps mList index-aligned with the
									// flag array just built, including after a footer load.
									ClearList();
									mList.addAll(mList_);
									// Every tick is reset by the new flag array, so the counters
									// and summary text are zeroed to match.
									loupancountnum=0;
									usercountnum=0;
									ShowContent(usercountnum, loupancountnum);
								}
								BindView(pagemethod);
								// A full page of 20 or more rows shows the footer for loading
								// more; a shorter page hides it.
								if((mList_ != null && mList_.size() >= 20)){
									expandableListView.setFooterViewVisible(View.VISIBLE);
								}else{ 
									expandableListView.setFooterViewVisible(View.GONE);
								}
							} else {
								String errorMsg = resp != null ? resp.getMsg() : null;
								if (!TextUtils.isEmpty(errorMsg)) {
									Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
								}
								if (resp != null && resp.getError() != null) {
									String stackMsg = LogUtil.getStackMsg(resp.getError());
									if (!TextUtils.isEmpty(stackMsg)) {
										LogUtil.e(TAG, stackMsg);
									}
								}
								ShowPic();
							}
						long time3=System.currentTimeMillis();
						Log.v(TAG, "=======time1=========="+(time2-time1)+"=======time2======"+(time3-time2));
					}
				   }, 250);
					}
			}, new com.android.volley.Response.ErrorListener() {
				@Override
				public void onErrorResponse( VolleyError error) {
					// Undoes the footer's page increment so the next footer load asks for the same
					// page again. On a fresh load page goes from 1 to 0 until the next page-1
					// reset.
					page--;
					expandableListView.onRefreshComplete();
					String Title="";
					String Message="";
					Log.v(TAG, "onErrorResponse()");
					Log.v(TAG, "onErrorResponse()");
					if (error != null) {
						error.printStackTrace();
						if ((error instanceof TimeoutError)) {
							Title=getResources().getString(R.string.internet_error);
	 						Message=getResources().getString(R.string.load_reapplication);
						}
						if ((error instanceof NoConnectionError)||(error instanceof ServerError)||(error instanceof NetworkError)) {
							Title=getResources().getString(R.string.sever_error);
	 						Message=getResources().getString(R.string.tryagain);
						}
					}
					if (Title!=null&&Message!=null) {
						Dialog_Internet_Error.showMyDialog(getActivity(), Title, new Dialog_Internet_Error.ConfirmListener() {

							@Override
							public void refreshUI() {
								expandableListView.setRefreshing();
								// Retry always restarts at page 1 with the criteria value this
								// call was made with, but reads type as it is at retry time.
								RequestUrl(type,finalstraccept,0);
							}

							@Override
							public void getDialog(Dialog dialog) {
							}

							@Override
							public void cancle() {
							}
						}, Message);
					}
				}

			}).setTag(TAG).setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f)));
			SingleVolleyUtil.getInstance(getActivity()).start();
			
		}
	   /**
	    * Shows the empty message for the current type after a failed load; any other type value
	    * leaves the view hidden.
	    */
	   public void ShowPic(){
		   if(type.equals("condition")){
				mNoDataView.setVisibility(View.VISIBLE);
				mNoDataView.setImage(null);
				mNoDataView.setText("没有任何相匹配的客户和楼盘，请适当减少匹配条件");}
			else if(type.equals("tags")){
				mNoDataView.setVisibility(View.VISIBLE);
				mNoDataView.setImage(null);
				mNoDataView.setText("没有任何相匹配的客户和楼盘，请适当减少选择的标签");
			}
	   }
	   /**
	    * Created with the fragment, so it runs on the thread that built the fragment, and it needs
	    * v to be inflated before any message arrives.
	    */
	   Handler handler_Complete=new Handler(){
		   @Override
		   public void handleMessage(android.os.Message msg) {
				if (expandableListView!=null) {
					expandableListView.onRefreshComplete();
				}
				v.findViewById(R.id.scrollview).scrollTo(0, 0);
		   };
		   @Override
		   public void dispatchMessage(Message msg) {
			   Log.v(TAG, "dispatchMessage()");
			   super.dispatchMessage(msg);
		   }
	   };
      private TextView txt_showkehuloupan;
	 /**
	  * flag must already have a slot at mcount1; the row is filled with Boolean.FALSE rather than
	  * left null so the unboxing reads in getChildView and getIds work.
	  */
	 public void Setflag(int mcount1,int count2){
		 flag[mcount1]=new Boolean[count2];
		for (int j = 0; j < count2; j++) {
			flag[mcount1][j]=false;
		}
	 }
	 /**
	  * The customer count starts at index 3, after the three-character prefix. The house count
	  * starts at 10 plus the digit count of i, after the seven characters between the numbers.
	  * Example: i=2, l=15 colours 3..4 and 11..13. Counts of 1000 or more, and some mixed widths
	  * such as i at 100 or more with l under 100, get no colour.
	  */
	 public void ShowContent(int i,int l){
		 Log.v(TAG, "ShowContent()");
		 String content = "已选择" + i + "个客户  报备" + l + "个楼盘";
		 SpannableStringBuilder builder = new SpannableStringBuilder(content);
		 if (i < 10) {
			 builder.setSpan(new ForegroundColorSpan(Color.rgb(253, 84, 36)), 3, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	     } else if (i < 100) {
			 builder.setSpan(new ForegroundColorSpan(Color.rgb(253, 84, 36)), 3, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		 } else if (i < 1000) {
			 builder.setSpan(new ForegroundColorSpan(Color.rgb(253, 84, 36)), 3, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		 }
		if (l < 10) {
		 builder.setSpan(new ForegroundColorSpan(Color.rgb(253, 84, 36)), 10 + String.valueOf(i).length(), 11 + String.valueOf(i).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		} else if (l < 100) {
			if (i < 10) {
			 builder.setSpan(new ForegroundColorSpan(Color.rgb(253, 84, 36)), 11, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			 } else if (i < 100) {
			 builder.setSpan(new ForegroundColorSpan(Color.rgb(253, 84, 36)), 12, 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			 }
		} else if (l < 1000) {
			if (i < 10) {
			 builder.setSpan(new ForegroundColorSpan(Color.rgb(253, 84, 36)), 11, 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			 } else if (i < 100) {
			 builder.setSpan(new ForegroundColorSpan(Color.rgb(253, 84, 36)), 12, 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			 } else if (i < 1000) {
			 builder.setSpan(new ForegroundColorSpan(Color.rgb(253, 84, 36)), 13, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			 }
		}
		txt_showkehuloupan.setText(builder);
	 }
	 /**
	  * flag[i][j] is the tick on house j of customer i. It is rebuilt on each successful load and
	  * read by getIds, the child click handler and getChildView.
	  */
	 Boolean[][] flag ;
	 private MatchExpandableListView  expandableListView;
	 ProgressDialogFragment mDialogFragment=ProgressDialogFragment.newInstance("正在加载...");
	 Topbar topbar;
	 private NoDataView mNoDataView;
	 /**
	  * Labels for the two tabs; position 0 selects "condition" and position 1 selects "tags" in
	  * the tab listener.
	  */
	 private String[] titles = {"按条件","热门标签"};
	 /**
	  * Consumes the back key: it cancels match loads tagged TAG and dismisses the progress dialog.
	  * With no action check, it runs for both key-down and key-up.
	  */
	 View.OnKeyListener onKeyListener=new View.OnKeyListener(){
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean isResult = false;
				Log.v(TAG, "onKey()");
				if (keyCode == KeyEvent.KEYCODE_BACK) 	
					{
					Log.v(TAG, "onKey(v, keyCode, event)"+event);
					if(SingleVolleyUtil.getInstance(getActivity()).getRequestQueue()!=null)
						SingleVolleyUtil.getInstance(getActivity()).cancelAll(TAG);
					mDialogFragment.dismiss();
					isResult = true;
					}
				return isResult;
			}
		};


   public  MatchFragment() {
	  }
	@Override
	public void onResume() {
		Log.v(TAG, "onResume()");
		super.onResume();
		
	}
	
	/**
	 * Switches to the condition view by detaching the tag child and then reattaching or creating
	 * the order child in the framelayout.
	 */
	private void showOrderFragment() {
		Log.v(TAG, "showOrderFragment()");
		type="condition";
		mordertext.setBackgroundResource(R.drawable.bg_pptit_on);
	    mhottext.setBackgroundResource(R.drawable.bg_pptit);
		hideFragmentByTag(M_HOT_FRAGMENT_TAG);
		FragmentManager fm = getChildFragmentManager();
		mOrderFragment = (OrderFragment) fm.findFragmentByTag(M_ORDER_FRAGMENT_TAG);
		FragmentTransaction ft =fm.beginTransaction();
		if (mOrderFragment == null) {
			mOrderFragment = new OrderFragment();
			ft.replace(R.id.framelayout, mOrderFragment, M_ORDER_FRAGMENT_TAG);
		} else {
			ft.attach(mOrderFragment);
		}
		// executePendingTransactions applies the commit at once, so a following findFragmentByTag
		// sees the updated state.
		if(ft != null){
			ft.commit();
			fm.executePendingTransactions();
		}
	}
	private void showHotFragment() {
		Log.v(TAG, "showHotFragment()");
		type="tags";
		mhottext.setBackgroundResource(R.drawable.bg_pptit_on);
		mordertext.setBackgroundResource(R.drawable.bg_pptit);
		hideFragmentByTag(M_ORDER_FRAGMENT_TAG);
		FragmentManager fm = getChildFragmentManager();
		mHotFragment = (HotFragment) fm.findFragmentByTag(M_HOT_FRAGMENT_TAG);
		FragmentTransaction ft = fm.beginTransaction();
		if (mHotFragment == null) {
			mHotFragment = new HotFragment();
			ft.replace(R.id.framelayout, mHotFragment, M_HOT_FRAGMENT_TAG);
		} else {
			ft.attach(mHotFragment);
		}
		if(ft != null){
			ft.commit();
			fm.executePendingTransactions();
		}
	}
	
	/**
	 * Detach keeps the child registered under its tag while dropping its view, which lets
	 * showOrderFragment or showHotFragment find and reattach the same instance.
	 */
	private void hideFragmentByTag(String fragmentTag) {
		Log.v(TAG, "hideFragmentByTag(fragmentTag=" + fragmentTag + ")");
		if (mChildFragmentManager == null) {
			mChildFragmentManager = getChildFragmentManager();
		}
		Fragment fragment = mChildFragmentManager.findFragmentByTag(fragmentTag);
		if (fragment != null) {
			FragmentTransaction ft =mChildFragmentManager.beginTransaction();
			ft.detach(fragment);
			ft.commit();
			mChildFragmentManager.executePendingTransactions();
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		//实现懒加载
		Log.v(TAG, "onCreateView()");
		// All setup runs only on the first call; later calls reuse v and skip straight to the
		// reset below.
		if (v==null) {
			v= inflater.inflate(R.layout.activity_match, null);
			mcontext=getActivity();
			adapter = new BaseAdapter(mcontext, mList);
			type="condition";
			topbar = (Topbar) v.findViewById(R.id.topbar);
			topbar.setTitle("匹配");
			groupButton = (TopGroupButton) v.findViewById(R.id.topgroup);
			mNoDataView = (NoDataView)v.findViewById(R.id.nodata_match);
			expandableListView = (MatchExpandableListView) v.findViewById(R.id.listv_main);
			expandableListView.getAdapterView().setAdapter(adapter);
			Button button = (Button) v.findViewById(R.id.btn_baobei);
			txt_showkehuloupan=(TextView) v.findViewById(R.id.txt_showkehuloupan);
			mordertext=(TextView) v.findViewById(R.id.txt_order);
			mhottext=(TextView) v.findViewById(R.id.txt_hot);
			mordertext.setOnClickListener(this);
			mhottext.setOnClickListener(this);
			v.findViewById(R.id.btn_baobei).setOnClickListener(this);
	       //下拉刷新的设置
			expandableListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
				@Override
				public void onHeaderRefresh() {
					if (mList!=null) {
						mList.clear();
						adapter.notifyDataSetChanged();
					}
					
					RequestUrl(type, straccept, 0);
					loupancountnum=0;
					usercountnum=0;
					ShowContent(usercountnum, loupancountnum);
				}
				@Override
				public void onFooterRefresh() {
					Log.e(TAG, "onLoad");
					try {
						// page is advanced before the request and stepped back in the error
						// listener if the load fails.
						page++;
						RequestUrl(type, straccept, 1);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			  showOrderFragment();
			  //去掉默认的图标
			  expandableListView.getAdapterView().setGroupIndicator(null); 
			  //全部展开
				if (mList!=null&&mList.size()>0) {
					for (int i = 0; i < mList.size(); i++) {
						expandableListView.getAdapterView().expandGroup(i);
					}
				}
			  //组被点击
			  expandableListView.getAdapterView().setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
				@Override
				public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
					Log.v(TAG, "onGroupClick()");
					return true;
				}
			});
			  //子节点被点击
			  expandableListView.getAdapterView().setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
				@Override
				public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition,long id) {
					RelativeLayout RL = (RelativeLayout) v.findViewById(R.id.Linear_color);
					ImageView imgv_loupangou = (ImageView) v.findViewById(R.id.imgv_loupangou);
					// A tick is counted as a new customer only when no other house of the same
					// group is ticked. Example: ticking A, then B, gives 2 houses and 1 customer.
					// Unticking A, then B, steps back to 1 and 1, then 0 and 0.
					if (flag[groupPosition][childPosition] !=null && !flag[groupPosition][childPosition]) {
						flag[groupPosition][childPosition] = true;
						loupancountnum++;
						boolean  isChoseOther=false;
						for (int i = 0; i < flag[groupPosition].length; i++) {
							if (flag[groupPosition][i]!=null&&flag[groupPosition][i]&&i!=childPosition) {
								isChoseOther=true;
								break;
							}
						}
						if (!isChoseOther) {
							usercountnum++;
						}
					} else {	
						flag[groupPosition][childPosition] = false;
						loupancountnum--;
						boolean  isChoseOther=false;
						for (int i = 0; i < flag[groupPosition].length; i++) {
							if (flag[groupPosition][i]!=null&&flag[groupPosition][i]&&i!=childPosition) {
								isChoseOther=true;
								break;
							}
						}
						if (!isChoseOther) {
							usercountnum--;
						}
					}
					// Updates the clicked row directly, using the same check-box and
					// white-background choice as getChildView.
					if (flag[groupPosition][childPosition]) {
						imgv_loupangou.setImageResource(R.drawable.check_box_on);
					} else {
						RL.setBackgroundColor(Color.WHITE);
						imgv_loupangou.setImageResource(R.drawable.check_box_off);
					}
					ShowContent( usercountnum, loupancountnum);
					return false;
				}
			});
		  groupButton.setTitles(titles);
		  groupButton.setPosition(0);
		  // Switching tabs resets the counters and summary but does not reload the list.
		  groupButton.setOnTabSelectorListener(new OnTabSelectorListener() {
				@Override
				public void onSelected(int position, String title) {
					if (position == 0) {
						type="condition";
						mordertext.setBackgroundResource(R.drawable.bg_pptit_on);
				        mhottext.setBackgroundResource(R.drawable.bg_pptit);
						showOrderFragment();
						loupancountnum=0;
						usercountnum=0;
						ShowContent( usercountnum, loupancountnum);
					} else {
						type="tags";
						mhottext.setBackgroundResource(R.drawable.bg_pptit_on);
						mordertext.setBackgroundResource(R.drawable.bg_pptit);
						showHotFragment();
						loupancountnum=0;
						usercountnum=0;
						ShowContent( usercountnum, loupancountnum);
					}
				}
			});
		}
		  // Runs on every view creation, including when the cached v is reused, so the footer and
		  // summary always start hidden and zeroed.
		  expandableListView.setFooterViewVisible(View.GONE);
		  loupancountnum=0;
		  usercountnum=0;
			ShowContent( usercountnum, loupancountnum);
			// A reused view may still be attached to its old parent; it must be removed before the
			// framework can add it to the new container.
			ViewGroup parent = (ViewGroup) v.getParent();
			if (parent != null) {
				parent.removeView(v);
			}
		return v;
	}
	@Override
	public void onDestroy() {
		Log.v(TAG, "onDestroy()");
		super.onDestroy();
	}
	
	@Override
	public void onDestroyView() {
		Log.v(TAG, "onDestroyView()");
		super.onDestroyView();
		// Cancels only match loads tagged TAG; a report sent by reportServer carries another tag
		// and continues.
		if(SingleVolleyUtil.getInstance(getActivity()).getRequestQueue()!=null)
			SingleVolleyUtil.getInstance(getActivity()).cancelAll(TAG);
	}
	
	@Override
	public void onClick(View v) {
		Log.v(TAG, "onClick()");
        switch (v.getId()) {
		case R.id.txt_order:
			type="condition";
			mordertext.setBackgroundResource(R.drawable.bg_pptit_on);
		    mhottext.setBackgroundResource(R.drawable.bg_pptit);
			showOrderFragment();
			loupancountnum=0;
			usercountnum=0;
			ShowContent( usercountnum, loupancountnum);
			break;
		case R.id.txt_hot:
			type="tags";
			mhottext.setBackgroundResource(R.drawable.bg_pptit_on);
			mordertext.setBackgroundResource(R.drawable.bg_pptit);
			showHotFragment();
			loupancountnum=0;
			usercountnum=0;
			ShowContent( usercountnum, loupancountnum);
			break;
		case R.id.btn_baobei:
			// getIds rebuilds item from the current ticks, so an empty map here means no house is
			// ticked.
			getIds();
			if(item.isEmpty()){
				Toast.makeText(getActivity(), "请选择要报备的客户和楼盘", Toast.LENGTH_SHORT).show();
			}else{
				// Only group_id 2 may report; any other group gets the verification prompt, whose
				// positive action opens InfoNoAuthliActivity.
				if(MLSApplication.getInstance().getUser_2().getGroup_id()!= 2){
					CustomDialogUtil.showCustomerDialog(getActivity(), null, "该功能需要您认证资料后才能使用", "现在就去认证", "稍后再说", new ConfirmDialogListener() {
						
						@Override
						public void onPositive(DialogInterface dialog) {
							// 跳转到填写资料界面
							Intent intent = new Intent(getActivity(), InfoNoAuthliActivity.class);
							startActivity(intent);
						}
						
						@Override
						public void onNegative(DialogInterface dialog) {
							
						}
					});
				}else {    
					// The positive slot carries the cancel label and only closes the dialog. The
					// negative slot carries the confirm label and sends the report.
					new AlertDialog.Builder(getActivity())
			    	.setTitle(getString(R.string.house_report))
			    	.setMessage(getString(R.string.if_report))
			    	.setPositiveButton(getString(R.string.cancel),
			    		new DialogInterface.OnClickListener() {
			    		public void onClick(DialogInterface dialog, int whichButton) {
			    			dialog.cancel();
			    		}
			    	})
			    	.setNegativeButton(getString(R.string.confirm),
			    	new DialogInterface.OnClickListener() {
			    		public void onClick(DialogInterface dialog, int whichButton) {
			    			try {
			    				reportServer();
			    			} catch (Exception e) {
			    				e.printStackTrace();
			    			}
			    		}
			    	}).show();
				}
			}break;
		default:
			break;
		}
	}

	/**
	 * Groups are customers, shown by name and number, and children are their houses. Ids are plain
	 * positions, and hasStableIds returns true.
	 */
	class BaseAdapter extends BaseExpandableListAdapter {
		private Context mContext;
		private List<CoustomerName_Num_House> mlist = new ArrayList<CoustomerName_Num_House>();
		private LayoutInflater mLayoutInflater;
		/**
		 * A null argument leaves the current list in place without a refresh.
		 */
		public void setData(List<CoustomerName_Num_House> mList) {
			if(mList!=null){
			mlist = mList;
			notifyDataSetChanged();}}
		public BaseAdapter(Context mContext,List<CoustomerName_Num_House> mList) {
			mLayoutInflater = LayoutInflater.from(mContext);
			this.mContext = mContext;
			this.mlist = mList;
		}

		TextView getTextView() {
			TextView textView = new TextView(mContext);
			textView.setGravity(Gravity.CENTER_VERTICAL);
			textView.setPadding(ScreenUtil.dip2px(mContext, 50), 0, 0, 0);
			return textView;
		}
		@Override
		public Object getChild(int groupPosition, int childPosition) {
			// Returns the house field of the CoustomerHouse at that position; getChildView shows
			// its toString text.
			return ((CoustomerHouse) mlist.get(groupPosition).getListCoustomerHouse().get(childPosition)).getHouse();
		}
		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}
        @Override
		public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
			 // Inflates a new row on each call rather than reusing convertView, then reads its
			 // tick state from flag, which must have a row for this group.
			 View view = mLayoutInflater.inflate(R.layout.item_loupan, null);
		     TextView txt_loupanname=(TextView) view.findViewById(R.id.txt_loupanname);
		     ImageView imgv_loupangou=(ImageView) view.findViewById(R.id.imgv_loupangou);
		     txt_loupanname.setText(getChild(groupPosition, childPosition).toString());
			txt_loupanname.setTextColor(Color.rgb(51, 51, 51));
				RelativeLayout RL = (RelativeLayout) view.findViewById(R.id.Linear_color);
			    if (flag[groupPosition][childPosition]) {
					imgv_loupangou.setImageResource(R.drawable.check_box_on);
				} else {
					RL.setBackgroundColor(Color.WHITE);
					imgv_loupangou.setImageResource(R.drawable.check_box_off);
				}
	       
		  return view;
		}
        
        @Override
		public int getChildrenCount(int groupPosition) {
        	   int childcunt=0;
        	   // A null group or a null house list counts as zero children, so such customers show
        	   // with no rows under them.
        	   if(mlist!=null&&mlist.size()>0&&mlist.get(groupPosition)!=null&&mlist.get(groupPosition).getListCoustomerHouse()!=null){
        	   childcunt=mlist.get(groupPosition).getListCoustomerHouse().size();}
		    return childcunt;
		}
		@Override
		public Object getGroup(int groupPosition) {
			 return mlist.get(groupPosition).getCoustomerName();
		}
		public Object getGroupNum(int groupPosition) {
			 return mlist.get(groupPosition).getCoustomerNum();
		}
		@Override
		public int getGroupCount() {
            int groupcount=0;
			if(mlist!=null){
				groupcount=mlist.size();
			}
			return groupcount;
		}
		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}
		@Override
		public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
	 		// Shows the customer name and number when they are not null; otherwise the text stays
	 		// as the layout set it.
	 		View view=mLayoutInflater.inflate(R.layout.item_name_num, null);
	 		TextView txt_name=(TextView) view.findViewById(R.id.txt_name);
	 		TextView txt_num=(TextView) view.findViewById(R.id.txt_num);
	         txt_name.setTextColor(Color.rgb(51, 51, 51));
	         if (getGroup(groupPosition)!=null) {
	        	 txt_name.setText(getGroup(groupPosition).toString());}
				txt_num.setTextColor(Color.rgb(51, 51, 51));
				if (getGroupNum(groupPosition)!=null) {
				txt_num.setText(getGroupNum(groupPosition).toString());
				}
		    return view;
		}
		@Override
		public boolean hasStableIds() {
			return true;
		}
		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}
	}


	
}
