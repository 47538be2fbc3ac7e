/*
 * Shows the user's micro-shop page in the inherited WebView and lets it be shared. Each time a
 * page finishes loading, two scripts read the page title and the value of the photo_weixin element
 * and pass them back through WebviewJSHandler, registered under the name handler. The share
 * button, disabled until then, gets a listener that opens ShareActivity with the finished page's
 * URL and that photo as the image. If MyInfoModel is null, nothing is loaded and sharing stays
 * disabled.
 */
package com.jalrarix.HouseMls.ui.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.application.MLSApplication;
import com.jalrarix.HouseMls.model.MyInfoModel;
import com.jalrarix.HouseMls.model.ShareModel;
import com.jalrarix.HouseMls.ui.ShareActivity;
import com.jalrarix.HouseMls.ui.WebViewActivity;

public class MyWeiDianActivity extends WebViewActivity {
	private String title = "";
	private String photo_weixin = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void initView() {
		super.initView();

		topbar.setTitle("我的微店");
		right_imageview.setImageResource(R.drawable.shape_share_selecter);
		right_imageview.setVisibility(View.VISIBLE);
		right_imageview.setEnabled(false);

		MyInfoModel myInfoModel = MLSApplication.getInstance().myInfoModel;
		if (myInfoModel != null) {
			final String url = myInfoModel.getWeidian_url();
			webView.addJavascriptInterface(new WebviewJSHandler(), "handler");
			webView.setWebViewClient(new WebViewClient() {
				
				@Override
				public void onPageFinished(WebView view, String url) {
					super.onPageFinished(view, url);
					// Both scripts call the object registered as handler; if the page has no
					// photo_weixin element, the second script fails before calling show_photo, so
					// photo_weixin keeps its previous value.
					view.loadUrl("javascript:window.handler.show_title(document.title)");
					view.loadUrl("javascript:window.handler.show_photo(document.getElementById('photo_weixin').value);");

					web_progress.setVisibility(View.INVISIBLE);
					right_imageview.setEnabled(true);
					
					right_imageview.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							ShareModel shareModel = new ShareModel();
							shareModel.share_title = "我的微店";
							shareModel.share_text = "";
							// This url is the onPageFinished parameter, which shadows the outer
							// url, so the shared link is the page that last finished loading
							// rather than the starting address.
							shareModel.share_url = url;
							shareModel.share_image_url = MyWeiDianActivity.this.photo_weixin;
							Intent intent = new Intent(thisInstance,
									ShareActivity.class);
							intent.putExtra("shareModel", shareModel);
							intent.putExtra("is_video", false);
							startActivity(intent);
						}
					});
				}
				
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					// Returning true after loading the link here keeps every navigation inside
					// this WebView instead of handing it to another app.
					webView.loadUrl(url);
					return true;
				}
			});
			webView.loadUrl(url);
		}
	}
	
	@Override
	protected void initData() {
		super.initData();
	}
	
	/**
	 * Receives values from the page scripts; null values are stored as empty strings, so neither
	 * field ever holds null.
	 */
	class WebviewJSHandler {
		@JavascriptInterface
		public void show_title(String data) {
			MyWeiDianActivity.this.title = data;

			if (MyWeiDianActivity.this.title == null) {
				MyWeiDianActivity.this.title = "";
			}
		}

		@JavascriptInterface
		public void show_photo(String data) {
			MyWeiDianActivity.this.photo_weixin = data;

			if (MyWeiDianActivity.this.photo_weixin == null) {
				MyWeiDianActivity.this.photo_weixin = "";
			}
		}
	}
}
