/*
 * Shows a web page in a WebView under a top bar and hides the progress bar when loading finishes.
 * A title and a page address may come in the intent extras named by INTENT_TITLE and
 * INTENT_LOADFILE. A missing or empty address falls back to DEFAULT_URL, which is built with
 * APP_KEY. Links tapped inside the page go to whatever app handles ACTION_VIEW.
 */
package com.jalrarix.HouseMls.ui.user;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.ui.BaseActivity;
import com.jalrarix.HouseMls.ui.view.Topbar;

public class AppRecommendActivity extends BaseActivity{
	public static String INTENT_TITLE="title";
	public static String INTENT_LOADFILE="loadFile";
	private Topbar topbar;
	private WebView webView;
	private ProgressBar progress;
	private String title;
	private String loadFile;
	private final String APP_KEY = "zxh";
	private final String DEFAULT_URL = "http://app.realty.example/client/?app="+APP_KEY+"&type=android";
	
	
	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.webview_layout);	
	}
	@Override
	protected void initView(){
		topbar = (Topbar)findViewById(R.id.topbar);
		topbar.setTitle("应用推荐");
		webView = (WebView)findViewById(R.id.webview);
		progress = (ProgressBar)findViewById(R.id.progress);
		webView.setBackgroundColor(0);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDefaultTextEncodingName("gb2312");
		webView.setWebViewClient(new WebViewClient(){
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				progress.setVisibility(View.INVISIBLE);
			}
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
			 		  Uri uri = Uri.parse(url); 

					  Intent intent = new Intent(Intent.ACTION_VIEW, uri); 
					  try {
					  startActivity(intent); 
					  } catch (ActivityNotFoundException e) {
					  }

					// Returning true stops the WebView from loading the link itself; if no app can
					// open it, the exception is dropped and the current page stays.
					return true;
			}
		
		});	
	}
	@Override
	protected void initData(){
		if(getIntent()!=null){
			title = getIntent().getStringExtra(INTENT_TITLE);
			loadFile = getIntent().getStringExtra(INTENT_LOADFILE);
		}
		// The default title set in initView stays when the extra is missing or empty.
		if(!TextUtils.isEmpty(title)){
			topbar.setTitle(title);
		}
		if(TextUtils.isEmpty(loadFile)){
			loadFile = DEFAULT_URL;
		}
		webView.loadUrl(loadFile);

	}

}
