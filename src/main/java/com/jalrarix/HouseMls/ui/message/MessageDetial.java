/*
 * Shows one system message and, depending on its type, a button that opens the related screen.
 * initView reads the "type" and "msg_id" extras and wires the button. initData then starts
 * LoadMsgDetianl, which posts msg_id to the API. Its listener stores the model in mResult, renders
 * title, date and body, sets isReceive and decides whether the button is visible. The click
 * handler later reads mResult and isReceive to build the target intent, so a tap before the result
 * arrives does nothing.
 */
package com.jalrarix.HouseMls.ui.message;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.application.MLSApplication;
import com.jalrarix.HouseMls.housebutler.activity.CustomerDetailActivity;
import com.jalrarix.HouseMls.interfaces.DealResultListener;
import com.jalrarix.HouseMls.model.HasHeadResult;
import com.jalrarix.HouseMls.model.MessageDetialsModel;
import com.jalrarix.HouseMls.task.hashead.HasHeadAsyncTask;
import com.jalrarix.HouseMls.ui.BaseActivity;
import com.jalrarix.HouseMls.ui.WebViewActivity;
import com.jalrarix.HouseMls.ui.cooperation.CooperDetailActivity;
import com.jalrarix.HouseMls.ui.mine.MyEvaluationActivity;
import com.jalrarix.HouseMls.ui.view.Topbar;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;

import java.util.Map;

public class MessageDetial extends BaseActivity{
	private Topbar topbar;
	private TextView title;
	private TextView date;
	private TextView content;
	private TextView look_button;
	private MessageDetialsModel mResult;
	private String msg_id;
	boolean isReceive;
	Map<String, String> urlParams = null;
	String cid = "";

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.message_detials);
	}
	private int type;
	@Override
	protected void initView() {
		// Screen type from the caller, default 1. Only the value 6 changes behaviour: it makes the
		// body come from getContents instead of getMessage. It is separate from the message's own
		// type string.
		type=	getIntent().getIntExtra("type", 1);
		topbar = (Topbar) findViewById(R.id.topbar);
		title = (TextView) findViewById(R.id.titles);
		date = (TextView) findViewById(R.id.date_textview);
		content = (TextView) findViewById(R.id.content);
		look_button = (TextView) findViewById(R.id.look_button);
		msg_id = getIntent().getStringExtra("msg_id");
		look_button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(mResult != null){
					if(mResult.getType().equals("1")){
						Intent intent = new Intent(MessageDetial.this, CooperDetailActivity.class);
						intent.putExtra("c_id", mResult.getCid());
						intent.putExtra("isReceive", isReceive);
						intent.putExtra("form_message",true);
						startActivity(intent);
					}else if(mResult.getType().equals("2")){
						Intent intent = new Intent(MessageDetial.this, MyEvaluationActivity.class);
						startActivity(intent);
					}else if(mResult.getType().equals("4")){
						Intent intent = new Intent(MessageDetial.this, CustomerDetailActivity.class);
						intent.putExtra("cid", mResult.getCid());
						startActivity(intent);
					}else if(mResult.getType().equals("5")){
					if(!TextUtils.isEmpty(mResult.getUrl())){
						String url;
						// Adds the extra parameters with "?" when the URL has no query yet and
						// with "&" otherwise. For example, "page" becomes "page?scode=…" and
						// "page?id=3" becomes "page?id=3&scode=…".
						if(!mResult.getUrl().contains("?")){
							url=mResult.getUrl()+"?";
						}else{
							url=mResult.getUrl()+"&";
						}
						url+="scode="+MLSApplication.getInstance().getUser_2().getScode()+"&api_key=android" +
								"&version="+MLSApplication.getInstance().getVersion()+"&app_channel="+ CorePreferences.getInstance(mApplication).getCoreConfig().getAnalyseChannel()+
								"&deviceid="+MLSApplication.getInstance().getDeviceId_2();
						Intent intent = new Intent(MessageDetial.this, WebViewActivity.class);
						intent.putExtra("title","消息详情");
						intent.putExtra("path",url);
						startActivity(intent);
					}
					}
				}
			}
		});
	}

	@Override
	protected void initData() {
		topbar.setTitle("消息详情");
		new LoadMsgDetianl().execute();
	}

	class LoadMsgDetianl extends HasHeadAsyncTask<MessageDetialsModel> {

		public LoadMsgDetianl() {
			super(MessageDetial.this, new DealResultListener<MessageDetialsModel>() {

				@Override
				public void dealResult(
						MessageDetialsModel result) {
					mResult = result;
					// Html.fromHtml renders markup in the server text as styled spans instead of
					// showing raw tags.
					title.setText(Html.fromHtml(result.getTitle()));
					date.setText(result.getCreatetime());
					if (type != 6) {
						content.setText(Html.fromHtml(result.getMessage()));
					} else {
						content.setText(Html.fromHtml(result.getContents()));
					}
					// Reset first so that every message type other than "1" leaves isReceive
					// false; for type "1", a mothod of 1 makes it true.
					isReceive = false;
					if(result.getType().equals("1")){
						if (result.getMothod() == 1){
							isReceive = true;//收举报（合作）
						} else {
							isReceive = false;//发举报（合作）
						}
						// A missing or non-numeric cid makes valueOf throw, which is swallowed, so
						// cid stays 0 and the button is hidden. For example, "15" shows the
						// button, while "abc" or "0" hides it.
						int cid = 0;
						try {
							cid = Integer.valueOf(result.getCid());
						} catch (Exception e) {
						}
						if(cid > 0){
							look_button.setVisibility(View.VISIBLE);
						}else{
							look_button.setVisibility(View.GONE);
						}
					}else if(result.getType().equals("2")){
						// Evaluation messages need no id, so the button is always shown.
						look_button.setVisibility(View.VISIBLE);
					}else if(result.getType().equals("4")){//（客户）
						// Same cid check as for type "1", here for the customer link.
						int cid = 0;
						try {
							cid = Integer.valueOf(result.getCid());
						} catch (Exception e) {
						}
						if(cid > 0){
							look_button.setVisibility(View.VISIBLE);
						}else{
							look_button.setVisibility(View.GONE);
						}
					}else  if(result.getType().equals("5")){
						if(!TextUtils.isEmpty(result.getUrl())){
							look_button.setVisibility(View.VISIBLE);
						}else{
							look_button.setVisibility(View.GONE);
						}
					}else{
						// Types with no target in the click handler keep the button hidden.
						look_button.setVisibility(View.GONE);
					}
				}
			}, new MessageDetialsModel());
		}

		@Override
		public HasHeadResult onDoInBackgroup()
				throws NetworkUnavailableException, HtppApiException,
				HttpParseException {
			return MLSApplication.getInstance().getApi()
					.postMsgDetial(msg_id);
		}

	}

}
