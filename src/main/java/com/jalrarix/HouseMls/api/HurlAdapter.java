/*
 * Implements the HttpAPIAdapter request methods on top of the OkHttpUtils singleton. get and post
 * flatten a NameValuePair list into a map, send it, log the method, address, parameters and body
 * through CorePreferences.DEBUG, and return the raw body string. getWithObject and postWithObject
 * call those two, parse the body as a JSONObject and map it onto the runtime class of the sample
 * object with ReflectUtil.copy. Failures come back as the adapter's own exception types: JSON
 * errors become HtppApiException, and parse, reflection and IO errors become
 * NetworkUnavailableException. Subclasses supply only the constructor context and any remaining
 * abstract members.
 */
package com.jalrarix.HouseMls.api;

import android.content.Context;

import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.http.HttpAPIAdapter;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.json.JSONException;
import com.jalrarix.core.json.JSONObject;
import com.jalrarix.core.reflect.ReflectException;
import com.jalrarix.core.reflect.ReflectUtil;
import com.jalrarix.core.util.OkHttpUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;

public abstract class HurlAdapter extends HttpAPIAdapter {

	public HurlAdapter(Context context) {
		super(context);
	}

	/**
	 * Only the runtime class of t is used, to pick the type that ReflectUtil.copy fills from the
	 * parsed JSON, so t must be a non-null instance of the wanted type; its own field values are
	 * not read here.
	 */
	@Override
	public <T> T getWithObject(String url, List<NameValuePair> olist, T t)
			throws HtppApiException, NetworkUnavailableException, HttpParseException {
		String result = null;
		try {
			result = get(url, olist);
			return ReflectUtil.copy((Class<T>) t.getClass(), new JSONObject(
					result));
		} catch (org.apache.http.ParseException e) {
			throw new NetworkUnavailableException();
		} catch (ReflectException e) {
			throw new NetworkUnavailableException();
		} catch (JSONException e) {
			throw new HtppApiException("postWithObject occurs exception", e);
		} catch (IOException e) {
			throw new NetworkUnavailableException();
		}
	}

	/**
	 * Same flow as getWithObject, but the request goes out through post and the raw body is also
	 * printed to standard output before it is parsed.
	 */
	@Override
	public <T> T postWithObject(String url, List<NameValuePair> olist, T t)
			throws HtppApiException, NetworkUnavailableException, HttpParseException {
		String result = null;
		try {
			result = post(url, olist);
			System.out.println("result:       " + result);
			return ReflectUtil.copy((Class<T>) t.getClass(), new JSONObject(
					result));
		} catch (org.apache.http.ParseException e) {
			throw new NetworkUnavailableException();
		} catch (ReflectException e) {
			throw new NetworkUnavailableException();
		} catch (JSONException e) {
			throw new HtppApiException("postWithObject occurs exception", e);
		} catch (IOException e) {
			throw new NetworkUnavailableException();
		}
	}

	@Override
	public String get(String url, List<NameValuePair> olist)
			throws org.apache.http.ParseException, IOException {
		try {

			// A null or empty list gives an empty map; if two pairs share a name, the later value
			// replaces the earlier one, so only one value per name is sent.
			Map<String, String> paramsMap = new HashMap<String, String>();
			if (olist != null && olist.size() > 0) {
				for (NameValuePair nameValuePair : olist) {
					paramsMap.put(nameValuePair.getName(),
							nameValuePair.getValue());
				}
			}
			String result = OkHttpUtils.getInstance().get(url, null, paramsMap);

			CorePreferences.DEBUG("请求方式: GET请求");
			// The query string built here only feeds the debug log, since the request itself
			// receives the map. With an empty map no "?" is appended and the logged address equals
			// url.
			String full_url = url;
			if (!OkHttpUtils.mapEmpty(paramsMap)) {
				full_url = url + "?" + OkHttpUtils.formatParams(paramsMap);
			}
			CorePreferences.DEBUG("接口地址: " + full_url);
			CorePreferences.DEBUG("返回结果: " + result);
			return result;

		} catch (IOException e) {
			throw new IOException();
		}
	}

	@Override
	public String post(String url, List<NameValuePair> olist) throws IOException {
		try {
			// Flattened the same way as in get: null or empty input sends no parameters, and
			// duplicate names keep the last value.
			Map<String, String> paramMap = new HashMap<String, String>();
			if (olist != null && olist.size() > 0) {
				for (NameValuePair nameValuePair : olist) {
					paramMap.put(nameValuePair.getName(),
							nameValuePair.getValue());
				}
			}
			String result = OkHttpUtils.getInstance().post(url, null, paramMap);

			CorePreferences.DEBUG("请求方式: POST请求");
			CorePreferences.DEBUG("接口地址: " + url);
			// For POST the parameters are logged on their own line instead of being appended to
			// the logged address.
			CorePreferences.DEBUG("请求参数: " + OkHttpUtils.formatParams(paramMap));
			CorePreferences.DEBUG("返回结果: " + result);
			return result;
		} catch (IOException e) {
			throw new IOException();
		}
	}

}
