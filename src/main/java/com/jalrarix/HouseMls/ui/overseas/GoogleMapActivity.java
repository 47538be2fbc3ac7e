/*
 * Shows a location on a map page stored as a local HTML asset. initData reads map_x, map_y and
 * address from the intent, enables JavaScript and sets a WebViewClient. load() then opens the
 * asset and passes the three values to its initialize function, and the back view finishes the
 * activity.
 */
package com.jalrarix.HouseMls.ui.overseas;

import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.ui.BaseActivity;

public class GoogleMapActivity extends BaseActivity {
	private WebView webView;
	private TextView back;

	private String map_x;
	private String map_y;
	private String address;
	private int error_cont = 0;

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_google_map);
	}

	@Override
	protected void initView() {
		webView = (WebView) findViewById(R.id.map_webview);
		back = (TextView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}

	@Override
	protected void initData() {
		map_x = getIntent().getStringExtra("map_x");
		map_y = getIntent().getStringExtra("map_y");
		address = getIntent().getStringExtra("address");
		webView.getSettings().setJavaScriptEnabled(true);
		// Links open inside this same WebView, and any SSL error cancels that load instead of
		// continuing.
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return false;
			}

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				handler.cancel();
			}
		});
		load();
	}

	private void load() {
		webView.loadUrl("file:///android_asset/googlemap.html");
		// This call is issued right after the asset load is queued, so the page may not have
		// defined initialize yet; the same call is repeated one second later through the Handler.
		webView.loadUrl("javascript:initialize('" + jsEscape(map_x) + "','" + jsEscape(map_y) + "','" + jsEscape(address) + "')");

		new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				webView.loadUrl("javascript:initialize('" + jsEscape(map_x) + "','" + jsEscape(map_y) + "','" + jsEscape(address) + "')");
			}
		}.sendMessageDelayed(new Message(), 1000);
	}

	// Escapes a value for use inside a single-quoted JavaScript string
	private static String jsEscape(String value) {
		// A null extra stays null, and string concatenation then writes the text null into the
		// JavaScript call.
		if (value == null) {
			return null;
		}
		// Backslashes are doubled before quotes are escaped so the added escape backslashes are
		// not doubled again: it's becomes it\'s.
		return value.replace("\\", "\\\\").replace("'", "\\'");
	}

}
