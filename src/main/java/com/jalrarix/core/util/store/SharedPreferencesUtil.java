package com.jalrarix.core.util.store;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Base64;

import com.jalrarix.core.json.JSONArray;
import com.jalrarix.core.json.JSONException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/** The app's default SharedPreferences; objects are kept as Base64 of their Java serialization. */
public class SharedPreferencesUtil {

	private final SharedPreferences prefs;

	public SharedPreferencesUtil(Context context) {
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
	}

	public SharedPreferences getSharedPreferences() {
		return prefs;
	}

	public boolean getBoolean(String key, boolean defValue) {
		return prefs.getBoolean(key, defValue);
	}

	public void putBoolean(String key, boolean value) {
		prefs.edit().putBoolean(key, value).apply();
	}

	public String getString(String key, String defValue) {
		return prefs.getString(key, defValue);
	}

	public void putString(String key, String value) {
		prefs.edit().putString(key, value).apply();
	}

	/** Stores a Serializable object under key (null removes it). */
	public void putObject(String key, Object value) {
		if (value == null) {
			prefs.edit().remove(key).apply();
			return;
		}
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			out.writeObject(value);
			out.close();
			putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP));
		} catch (IOException e) {
			throw new IllegalArgumentException("cannot store " + value.getClass().getName(), e);
		}
	}

	/** The object stored under key; throws when there is none or it is not a clazz. */
	public Object getObject(String key, Class<?> clazz) throws SharedPreferenceException {
		String text = prefs.getString(key, null);
		if (text == null) {
			throw new SharedPreferenceException("nothing stored under " + key, null);
		}
		try {
			ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)));
			try {
				return clazz.cast(in.readObject());
			} finally {
				in.close();
			}
		} catch (Exception e) {
			throw new SharedPreferenceException("cannot read " + key, e);
		}
	}

	/** Removes every entry whose key contains part. */
	public void cleanContain(String part) {
		SharedPreferences.Editor editor = prefs.edit();
		for (String key : prefs.getAll().keySet()) {
			if (key.contains(part)) {
				editor.remove(key);
			}
		}
		editor.apply();
	}

	/** The JSON array stored as text under key; empty when there is none. */
	public JSONArray getList(String key) throws JSONException {
		return new JSONArray(prefs.getString(key, "[]"));
	}
}
