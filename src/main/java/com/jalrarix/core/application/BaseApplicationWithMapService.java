/*
 * Sets up process-wide services before the subclass's onAppCreate runs: the push agent, and Glide
 * routed through the shared OkHttp client. instanceApi builds the API object on the first getApi,
 * under the instance lock, so concurrent first calls make one object. The preference helpers go
 * through sharedPrefsUtil, which this class never assigns, so they need it set first.
 */
package com.jalrarix.core.application;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.provider.Settings;

import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.jalrarix.core.http.HttpAPIAdapter;
import com.jalrarix.core.util.OkHttpUtils;
import com.jalrarix.core.util.store.SharedPreferencesUtil;
import com.umeng.message.PushAgent;

import java.io.InputStream;

/**
 * Base of the app's Application: runs the subclass's onAppCreate (which sets sharedPrefsUtil), holds the push
 * agent and the one API object, and answers version, device id, screen size and the push/first-run settings.
 */
public abstract class BaseApplicationWithMapService<API extends HttpAPIAdapter> extends Application {

	private static final String KEY_ENABLE_PUSH = "enable_push_notification";
	private static final String KEY_FIRST = "first";

	protected SharedPreferencesUtil sharedPrefsUtil;
	protected PushAgent mPushAgent;
	private API api;

	@Override
	public void onCreate() {
		super.onCreate();
		mPushAgent = PushAgent.getInstance(this);
		// Image loads for GlideUrl models go through the shared OkHttp client.
		Glide.get(this).register(GlideUrl.class, InputStream.class,
				new OkHttpUrlLoader.Factory(OkHttpUtils.getInstance().getClient()));
		// Runs last, so the subclass finds the push agent and image loader ready.
		onAppCreate();
	}

	@Override
	public void onTerminate() {
		onAppDestory();
		super.onTerminate();
	}

	protected abstract void onAppCreate();

	protected abstract void onAppDestory();

	public abstract void onAppCancel();

	protected abstract API instanceApi();

	public abstract String getCityName();

	public synchronized API getApi() {
		// Built once on first use; later calls return the same object.
		if (api == null) {
			api = instanceApi();
		}
		return api;
	}

	public SharedPreferencesUtil getSharedPrefsUtil() {
		return sharedPrefsUtil;
	}

	/** versionName of this package, "" if unknown. */
	public String getVersion() {
		try {
			return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	public String getDeviceId_2() {
		return Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public int getScreenWidth() {
		return getResources().getDisplayMetrics().widthPixels;
	}

	public int getScreenHeight() {
		return getResources().getDisplayMetrics().heightPixels;
	}

	/** Pictures load unless the active network is metered (mobile data). */
	public boolean isEnableImg() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing connectivity service counts as unmetered, so images still load.
		return cm == null || !cm.isActiveNetworkMetered();
	}

	public void enablePushNotification(boolean enable) {
		sharedPrefsUtil.putBoolean(KEY_ENABLE_PUSH, enable);
	}

	public boolean isEnablePushNotification() {
		// Push counts as on until it is turned off.
		return sharedPrefsUtil.getBoolean(KEY_ENABLE_PUSH, true);
	}

	public void setIsFirst(boolean isFirst) {
		sharedPrefsUtil.putBoolean(KEY_FIRST, isFirst);
	}
}
