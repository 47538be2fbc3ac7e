package com.jalrarix.HouseMls.ui.view;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * WebChromeClient that hands a page's file-upload request (an input type="file") to the callback,
 * which picks the file and answers through the ValueCallback (null when cancelled).
 */
public class UploadWebChomeClient extends WebChromeClient {

	public interface OpenFileChooserCallBack {
		void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType);
	}

	private final OpenFileChooserCallBack callBack;

	public UploadWebChomeClient(OpenFileChooserCallBack callBack) {
		this.callBack = callBack;
	}

	/** Called by WebViews before Android 5. */
	public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
		callBack.openFileChooserCallBack(uploadMsg, acceptType);
	}

	public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
		callBack.openFileChooserCallBack(uploadMsg, acceptType);
	}

	public void openFileChooser(ValueCallback<Uri> uploadMsg) {
		callBack.openFileChooserCallBack(uploadMsg, "");
	}

	/** Android 5 and later: the one picked file is passed on as a one-element array. */
	@Override
	public boolean onShowFileChooser(WebView webView, final ValueCallback<Uri[]> filePathCallback,
			FileChooserParams params) {
		String[] types = params.getAcceptTypes();
		callBack.openFileChooserCallBack(new ValueCallback<Uri>() {
			@Override
			public void onReceiveValue(Uri uri) {
				filePathCallback.onReceiveValue(uri == null ? null : new Uri[] { uri });
			}
		}, types != null && types.length > 0 ? types[0] : "");
		return true;
	}
}
