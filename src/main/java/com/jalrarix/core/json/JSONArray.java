/*
 * Wraps an org.json array: reads return the core JSONObject or JSONArray wrappers, writes unwrap
 * them back to org.json, and parse failures become the checked core JSONException.
 */
package com.jalrarix.core.json;

/** JSON array over Android's org.json, throwing the checked core JSONException. */
public class JSONArray {

	private final org.json.JSONArray json;

	public JSONArray() {
		json = new org.json.JSONArray();
	}

	public JSONArray(String text) throws JSONException {
		try {
			json = new org.json.JSONArray(text);
		} catch (org.json.JSONException e) {
			throw new JSONException(e);
		}
	}

	/**
	 * Package-private so JSONObject.wrap can wrap an existing array without parsing it again.
	 */
	JSONArray(org.json.JSONArray json) {
		this.json = json;
	}

	public int length() {
		return json.length();
	}

	/** Same value kinds as JSONObject.opt. */
	public Object opt(int index) {
		return JSONObject.wrap(json.opt(index));
	}

	public JSONObject getJSONObject(int index) throws JSONException {
		try {
			return new JSONObject(json.getJSONObject(index));
		} catch (org.json.JSONException e) {
			throw new JSONException(e);
		}
	}

	public JSONArray put(Object value) {
		// Stores the inner org.json value of a core wrapper, so the array holds only org.json
		// types.
		json.put(value instanceof JSONObject ? ((JSONObject) value).json
				: value instanceof JSONArray ? ((JSONArray) value).json : value);
		return this;
	}

	@Override
	public String toString() {
		return json.toString();
	}
}
