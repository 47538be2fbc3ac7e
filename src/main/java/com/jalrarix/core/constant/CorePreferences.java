package com.jalrarix.core.constant;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.util.Log;

import java.io.File;

/** App-wide settings (channel from the manifest meta-data UMENG_CHANNEL), log helpers and storage paths. */
public class CorePreferences {

	private static final String TAG = "HouseMls";
	private static CorePreferences instance;
	private final CoreConfig coreConfig;

	private CorePreferences(Context context) {
		Object channel = null;
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			channel = info.metaData == null ? null : info.metaData.get("UMENG_CHANNEL");
		} catch (PackageManager.NameNotFoundException e) {
			ERROR(e);
		}
		coreConfig = new CoreConfig(channel == null ? "" : channel.toString());
	}

	public static synchronized CorePreferences getInstance(Context context) {
		if (instance == null) {
			instance = new CorePreferences(context);
		}
		return instance;
	}

	public CoreConfig getCoreConfig() {
		return coreConfig;
	}

	public static void DEBUG(String msg) {
		Log.d(TAG, "" + msg);
	}

	public static void ERROR(String msg) {
		Log.e(TAG, "" + msg);
	}

	public static void ERROR(Throwable e) {
		Log.e(TAG, "" + e, e);
	}

	/** The app's folder on external storage, created when missing. */
	public static String getAppSDPath() {
		return dir(new File(Environment.getExternalStorageDirectory(), "HouseMls"));
	}

	/** Temporary files (e.g. downloaded APKs) under the app folder, created when missing. */
	public static String getAppTmpSDPath() {
		return dir(new File(getAppSDPath(), "tmp"));
	}

	private static String dir(File dir) {
		dir.mkdirs();
		return dir.getPath();
	}

	public static class CoreConfig {

		private final String analyseChannel;

		CoreConfig(String analyseChannel) {
			this.analyseChannel = analyseChannel;
		}

		/** Distribution channel, sent as app_channel; "" when the manifest names none. */
		public String getAnalyseChannel() {
			return analyseChannel;
		}
	}
}
