/*
 * Provides helper calls for page code. It builds a URL-encoded string of device and app values,
 * keeps a per-instance string key-value store, copies text to the clipboard, and forwards a login
 * request to a registered listener. The Context is used only to reach the clipboard service.
 * setOnLoginListener must run before login, or login only logs an error.
 */
package com.jalrarix.HouseMls.interfaces;

import android.content.Context;
import android.text.ClipboardManager;

import com.jalrarix.HouseMls.application.MLSApplication;
import com.jalrarix.core.constant.CorePreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

public class House365JavascriptInterface {
	private Context context;
	private HashMap<String, String> values = new HashMap<String, String>();
	private OnLoginListener mOnLoginListener = null;

	public House365JavascriptInterface(Context context) {
		this.context = context;
	}

	/**
	 * Pairs are form-encoded in UTF-8 and joined with & in the order added, giving
	 * deviceid=…&v=…&client=MLS&api_key=android&app_channel=….
	 */
	public String getDeviceInfo() {
		List<NameValuePair> olist = new ArrayList<NameValuePair>();
		olist.add(new BasicNameValuePair("deviceid", MLSApplication
				.getInstance().getDeviceId_2()));
		olist.add(new BasicNameValuePair("v", MLSApplication.getInstance()
				.getVersion()));
		olist.add(new BasicNameValuePair("client", "MLS"));
		olist.add(new BasicNameValuePair("api_key", "android"));
		olist.add(new BasicNameValuePair("app_channel", CorePreferences
				.getInstance(MLSApplication.getInstance()).getCoreConfig()
				.getAnalyseChannel()));
		String s = URLEncodedUtils.format(olist, "UTF-8");
		return s;
	}

	/**
	 * Always reports not logged in, whatever login has done.
	 */
	public boolean isLogin() {
		return false;
	}

	public void login() {
		if (mOnLoginListener != null) {
			mOnLoginListener.onLogin();
		} else {
			CorePreferences.ERROR("OnLoginLister is not set.");
		}
	}

	/**
	 * Values live only in this instance's map. A repeated key overwrites the earlier value, and
	 * getValue on an unknown key returns null.
	 */
	public void setValue(String key, String value) {
		values.put(key, value);
	}

	public String getValue(String key) {
		return values.get(key);
	}

	/**
	 * Leading and trailing whitespace is trimmed before copying, and a null text throws
	 * NullPointerException at trim.
	 */
	public void copyToClipboard(String text) {
		ClipboardManager cmb = (ClipboardManager) context
				.getSystemService(Context.CLIPBOARD_SERVICE);
		cmb.setText(text.trim());
	}

	public void setOnLoginListener(OnLoginListener listener) {
		this.mOnLoginListener = listener;
	}

	public interface OnLoginListener {
		public void onLogin();
	}

}
