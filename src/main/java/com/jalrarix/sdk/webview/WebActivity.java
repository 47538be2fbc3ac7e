/*
 * Hosts a single WebView that is built on the first setUrl call and placed in the layout's
 * R.id.webcontent container. The WebView's client, chrome client and long-click listener pass page
 * events on to the abstract callbacks, so a subclass supplies only the screen-side behaviour. Once
 * the WebView exists it follows the activity lifecycle: it resumes after the activity resumes, and
 * it pauses and is destroyed before the activity does.
 */
package com.jalrarix.sdk.webview;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalrarix.sdk.R;

/**
 * An Activity hosting one WebView: {@link #setUrl} puts the WebView into the layout's
 * R.id.webcontent container (on first use) and loads the page; page events come back through the
 * abstract callbacks.
 */
public abstract class WebActivity extends Activity {

	/**
	 * Stays null until the first setUrl call, and the lifecycle overrides skip it until then.
	 */
	private WebView mWebView;

	/**
	 * Supplies the Context that the WebView is built with.
	 */
	public abstract Activity getActivity();

	public abstract void updateProgress(int progress);

	public abstract void updateTitle(String title);

	public abstract void hideActionBar();

	public abstract void showActionBar();

	public abstract void updateFavicon(Bitmap icon);

	public abstract Bitmap getDefaultFavicon();

	public abstract Bitmap getDefaultVideoPoster();

	public abstract View getVideoLoadingProgressView();

	public abstract void updateHistory(String title, String url);

	/**
	 * Called when a page opens a new window. The chrome client returns true, which tells WebView
	 * the window is handled, so under WebView's contract this method must deliver resultMsg.
	 */
	public abstract void onCreateWindow(boolean dialog, Message resultMsg);

	public abstract void updateUrl(String url);

	public abstract void longClickPage(String url);

	public abstract void onShowCustomView(View view, int requestedOrientation, WebChromeClient.CustomViewCallback callback);

	public abstract void onHideCustomView();

	public abstract void onLongPress();

	public void setUrl(String url) {
		// Later calls reuse the same WebView and only load the new URL, so the container gets
		// exactly one child from this class.
		if (mWebView == null) {
			mWebView = createWebView();
			((ViewGroup) findViewById(R.id.webcontent)).addView(mWebView,
					new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
		mWebView.loadUrl(url);
	}

	private WebView createWebView() {
		final WebView web = new WebView(getActivity());
		web.setId(R.id.webview);
		WebSettings settings = web.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		// Without this setting WebView would not call onCreateWindow below.
		settings.setSupportMultipleWindows(true);
		web.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				updateUrl(url);
				// A page that has no icon yet still shows the subclass's default favicon.
				updateFavicon(favicon != null ? favicon : getDefaultFavicon());
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				// History is recorded only when loading ends, when view.getTitle() holds the
				// page's title.
				updateHistory(view.getTitle(), url);
			}
		});
		web.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				updateProgress(newProgress);
			}

			@Override
			public void onReceivedTitle(WebView view, String title) {
				updateTitle(title);
			}

			@Override
			public void onReceivedIcon(WebView view, Bitmap icon) {
				updateFavicon(icon);
			}

			@Override
			public Bitmap getDefaultVideoPoster() {
				return WebActivity.this.getDefaultVideoPoster();
			}

			@Override
			public View getVideoLoadingProgressView() {
				return WebActivity.this.getVideoLoadingProgressView();
			}

			@Override
			public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
				WebActivity.this.onCreateWindow(isDialog, resultMsg);
				return true;
			}

			@Override
			public void onShowCustomView(View view, CustomViewCallback callback) {
				// The action bar is hidden before the subclass receives the full-screen view, and
				// the orientation currently requested is passed along with it.
				hideActionBar();
				WebActivity.this.onShowCustomView(view, getRequestedOrientation(), callback);
			}

			@Override
			public void onHideCustomView() {
				WebActivity.this.onHideCustomView();
				// Hiding runs in the reverse order: the subclass removes the view first, then the
				// bar comes back.
				showActionBar();
			}
		});
		web.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// getExtra holds, for example, the link or image URL under the finger; without
				// one, the plain long-press callback runs. Returning true consumes the event in
				// both cases.
				WebView.HitTestResult result = web.getHitTestResult();
				if (result != null && result.getExtra() != null) {
					longClickPage(result.getExtra());
				} else {
					onLongPress();
				}
				return true;
			}
		});
		return web;
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mWebView != null) {
			mWebView.onResume();
		}
	}

	@Override
	protected void onPause() {
		// The WebView is paused and destroyed before the activity's own teardown runs.
		if (mWebView != null) {
			mWebView.onPause();
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		if (mWebView != null) {
			mWebView.destroy();
		}
		super.onDestroy();
	}
}
