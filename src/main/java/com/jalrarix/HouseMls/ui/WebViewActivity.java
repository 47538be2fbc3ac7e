/*
 * Shows one web page in a WebView with JavaScript enabled. initView titles the top bar and
 * installs a client that shows the progress view while a page loads, and initData then loads the
 * path extra if present. Links a page follows load in this same WebView, which builds the history
 * that Back walks.
 */
package com.jalrarix.HouseMls.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.ui.view.Topbar;

/**
 * In-app browser: opens the "path" extra under a top bar titled with the "title" extra. Back walks
 * the page history first.
 */
public class WebViewActivity extends BaseActivity {

	protected Topbar topbar;
	protected ImageView right_imageview;
	protected WebView webView;
	protected View web_progress;

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_webview);
	}

	@Override
	protected void initView() {
		topbar = (Topbar) findViewById(R.id.topbar);
		right_imageview = (ImageView) findViewById(R.id.right_imageview);
		webView = (WebView) findViewById(R.id.webview);
		web_progress = findViewById(R.id.progress);

		String title = getIntent().getStringExtra("title");
		// Without a title extra the top bar keeps whatever title its layout gives it.
		if (title != null) {
			topbar.setTitle(title);
		}
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// The progress view is visible from each page start until that page finishes.
				// INVISIBLE keeps its space in the layout, so the page does not shift.
				web_progress.setVisibility(View.VISIBLE);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				web_progress.setVisibility(View.INVISIBLE);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the url here and returning true keeps navigation inside this WebView
				// instead of handing it to another app.
				view.loadUrl(url);
				return true;
			}
		});
	}

	@Override
	protected void initData() {
		String path = getIntent().getStringExtra("path");
		// A missing or empty path leaves the WebView blank.
		if (!TextUtils.isEmpty(path)) {
			webView.loadUrl(path);
		}
	}

	@Override
	public void onBackPressed() {
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}
}
