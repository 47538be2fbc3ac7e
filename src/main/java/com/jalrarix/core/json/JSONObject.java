package com.jalrarix.core.json;

import java.util.Iterator;

/** JSON object over Android's org.json, throwing the checked core JSONException. */
public class JSONObject {

	final org.json.JSONObject json;

	public JSONObject(String text) throws JSONException {
		try {
			json = new org.json.JSONObject(text);
		} catch (org.json.JSONException e) {
			throw new JSONException(e);
		}
	}

	JSONObject(org.json.JSONObject json) {
		this.json = json;
	}

	public boolean has(String name) {
		return json.has(name);
	}

	/** The value of name: String, Boolean, Number, JSONObject, JSONArray, or null when absent or JSON null. */
	public Object opt(String name) {
		return wrap(json.opt(name));
	}

	/** A string value as is, any other value as its JSON text. */
	public String getString(String name) throws JSONException {
		try {
			return json.getString(name);
		} catch (org.json.JSONException e) {
			throw new JSONException(e);
		}
	}

	public JSONObject getJSONObject(String name) throws JSONException {
		try {
			return new JSONObject(json.getJSONObject(name));
		} catch (org.json.JSONException e) {
			throw new JSONException(e);
		}
	}

	public Iterator<String> keys() {
		return json.keys();
	}

	@Override
	public String toString() {
		return json.toString();
	}

	static Object wrap(Object o) {
		if (o instanceof org.json.JSONObject) {
			return new JSONObject((org.json.JSONObject) o);
		}
		if (o instanceof org.json.JSONArray) {
			return new JSONArray((org.json.JSONArray) o);
		}
		return o == org.json.JSONObject.NULL ? null : o;
	}
}
