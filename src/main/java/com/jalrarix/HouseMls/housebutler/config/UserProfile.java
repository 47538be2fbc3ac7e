/*
 * Keeps each value under its own SharedPreferences key, with objects stored as Gson JSON strings.
 * A read parses a fresh object on each call, so editing a returned account changes nothing until
 * setUserAccount writes it back. updateLoginAcct saves the account, then hands uid, phone and
 * token to AppProfile.
 */
package com.jalrarix.HouseMls.housebutler.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.jalrarix.HouseMls.housebutler.bean.User;
import com.jalrarix.HouseMls.housebutler.bean.UserAccount;
import com.jalrarix.HouseMls.housebutler.bean.house.HouseFilter;

/** The housebutler user's saved state: the account, the house filter and the first-run flags. */
public class UserProfile {

	/**
	 * A preferences file of its own, separate from AppProfile's housebutler_app.
	 */
	private static final String PREFS = "housebutler_user";
	private static final String KEY_ACCOUNT = "user_account";
	private static final String KEY_HOUSE_FILTER = "house_filter";
	private static final String KEY_FIRST = "is_first";
	private static final String KEY_GUIDE_FIRST = "is_guide_first";
	private static final String KEY_CENTER_GUIDE_FIRST = "is_center_guide_first";

	private static UserProfile instance;
	private final Context mContext;
	private final SharedPreferences mPrefs;
	private final Gson mGson = new Gson();

	private UserProfile(Context context) {
		mContext = context.getApplicationContext();
		mPrefs = mContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	/** One per Application (a new Application, as in each Robolectric test, gets a new one). */
	public static synchronized UserProfile getInstance(Context context) {
		if (instance == null || instance.mContext != context.getApplicationContext()) {
			instance = new UserProfile(context);
		}
		return instance;
	}

	public UserAccount getUserAccount() {
		String json = mPrefs.getString(KEY_ACCOUNT, null);
		// With no stored JSON this gives null, which needLogin treats as logged out.
		return json == null ? null : mGson.fromJson(json, UserAccount.class);
	}

	public void setUserAccount(UserAccount account) {
		// A null account puts a null value, which SharedPreferences treats as removing the key.
		// commit writes synchronously.
		mPrefs.edit().putString(KEY_ACCOUNT, account == null ? null : mGson.toJson(account)).commit();
	}

	/** Stores the account of a successful login and starts its session. */
	public void updateLoginAcct(User user) {
		// Reuses the stored account, so fields a User does not carry, such as password, keep their
		// saved values.
		UserAccount account = getUserAccount();
		if (account == null) {
			account = new UserAccount();
		}
		account.setUserid(user.getUserid());
		account.setRealname(user.getRealname());
		account.setPhone(user.getPhone());
		account.setAvater(user.getAvater());
		account.setState(user.getState());
		account.setStoreName(user.getStoreName());
		account.setCompanyCode(user.getCompanyCode());
		account.setLogin_time(System.currentTimeMillis());
		account.setIs_logout(false);
		account.setKeep_login(true);
		setUserAccount(account);
		// saveSession is package-private, so only code in this config package can start a session
		// this way.
		AppProfile.getInstance(mContext).saveSession(user.getUserid(), user.getPhone(), user.getToken());
	}

	/** true when no account is logged in. */
	public boolean needLogin() {
		UserAccount account = getUserAccount();
		// With no account stored, or one whose is_logout is true, this gives true; right after
		// updateLoginAcct it gives false.
		return account == null || account.isIs_logout();
	}

	public boolean isFirst() {
		// Each flag reads false until its key has been written.
		return mPrefs.getBoolean(KEY_FIRST, false);
	}

	public boolean isGuideFirst() {
		return mPrefs.getBoolean(KEY_GUIDE_FIRST, false);
	}

	public boolean isCenterGuideFirst() {
		return mPrefs.getBoolean(KEY_CENTER_GUIDE_FIRST, false);
	}

	public HouseFilter getHouseFilter() {
		String json = mPrefs.getString(KEY_HOUSE_FILTER, null);
		// null when no filter is stored, including after removeHouseFilter.
		return json == null ? null : mGson.fromJson(json, HouseFilter.class);
	}

	public void removeHouseFilter() {
		mPrefs.edit().remove(KEY_HOUSE_FILTER).commit();
	}
}
