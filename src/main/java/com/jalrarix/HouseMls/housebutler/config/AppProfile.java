package com.jalrarix.HouseMls.housebutler.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.jalrarix.HouseMls.housebutler.bean.LayoutBean;
import com.jalrarix.HouseMls.housebutler.bean.PlateBean;

import java.util.List;

/** App-wide housebutler settings: the session (uid, phone, token), the current city, the dictionaries. */
public class AppProfile {

	private static final String PREFS = "housebutler_app";
	private static final String KEY_CITY_NAME = "current_city_name";
	private static final String KEY_UID = "uid";
	private static final String KEY_PHONE = "phone";
	private static final String KEY_TOKEN = "token";
	private static final String KEY_PLATES = "plate_list";
	private static final String KEY_LAYOUTS = "layout_list";

	public static String mUid;
	public static String mPhone;
	public static String token;
	/** true while a background re-login is still to be done. */
	public static boolean isAsyn = true;

	private static AppProfile instance;
	private final Context mContext;
	private final SharedPreferences mPrefs;

	private AppProfile(Context context) {
		mContext = context.getApplicationContext();
		mPrefs = mContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	/** One per Application (a new Application, as in each Robolectric test, gets a new one). */
	public static synchronized AppProfile getInstance(Context context) {
		if (instance == null || instance.mContext != context.getApplicationContext()) {
			instance = new AppProfile(context);
		}
		return instance;
	}

	/** Restores the saved session into the static fields. */
	public void init() {
		mUid = mPrefs.getString(KEY_UID, null);
		mPhone = mPrefs.getString(KEY_PHONE, null);
		token = mPrefs.getString(KEY_TOKEN, null);
	}

	/** Sets the session fields and saves them for the next start. */
	void saveSession(String uid, String phone, String tok) {
		mUid = uid;
		mPhone = phone;
		token = tok;
		mPrefs.edit().putString(KEY_UID, uid).putString(KEY_PHONE, phone).putString(KEY_TOKEN, tok).commit();
	}

	public String getCurrentCityName() {
		return mPrefs.getString(KEY_CITY_NAME, "");
	}

	public void setCurrentCityName(String cityName) {
		mPrefs.edit().putString(KEY_CITY_NAME, cityName).commit();
	}

	/** The city sent with every request: the current city's name. */
	public String getCurrentCity() {
		return getCurrentCityName();
	}

	public String getmUid() {
		return mUid;
	}

	public String getmPhone() {
		return mPhone;
	}

	public void setPlateList(List<PlateBean> plates) {
		mPrefs.edit().putString(KEY_PLATES, new Gson().toJson(plates)).commit();
	}

	public void setLayoutList(List<LayoutBean> layouts) {
		mPrefs.edit().putString(KEY_LAYOUTS, new Gson().toJson(layouts)).commit();
	}
}
