/*
 * Requests tax figures through SoapService.getTax with four stored inputs. Gson parses the JSON
 * reply into a Response that holds an ordered map from string keys to lists of ordered string
 * maps. A null reply, a server error, an unavailable network or a parse error is recorded on the
 * Response through setError with a short message. The finished Response then reaches the callback
 * through the Async lifecycle, as long as the Activity is alive.
 */
package com.jalrarix.HouseMls.task;

import android.app.Activity;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.jalrarix.HouseMls.application.MLSApplication;
import com.jalrarix.HouseMls.ui.caculator.Response;
import com.jalrarix.HouseMls.ui.cooperation.SoapService;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.json.JSONException;
import com.jalrarix.core.json.JSONObject;
import com.jalrarix.core.reflect.ReflectException;
import com.jalrarix.core.reflect.ReflectUtil;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

public class GetTaxTask
		extends
		Async<String, Void, Response<LinkedHashMap<String, List<LinkedHashMap<String, String>>>>> {

	private static final String TAG = "GetRecommendListTask";
	private static final boolean DEBUG = false;

	/**
	 * The four inputs are copied at construction and sent to getTax in this order.
	 */
	private float averprice;
	private float buildarea;
	private int transferyear;
	private int firstbuy;

	public GetTaxTask(Activity activity, float averprice, float buildarea,
			int transferyear, int firstbuy) {
		super(activity);
		this.averprice = averprice;
		this.buildarea = buildarea;
		this.transferyear = transferyear;
		this.firstbuy = firstbuy;
	}

	@Override
	protected Response<LinkedHashMap<String, List<LinkedHashMap<String, String>>>> doInBackground(
			String... params) {
		Response<LinkedHashMap<String, List<LinkedHashMap<String, String>>>> result = new Response<LinkedHashMap<String, List<LinkedHashMap<String, String>>>>();
		// Inputs come from fields, so the task must be executed with no arguments. Passing any,
		// say one string, yields a Response whose error names the unexpected array.
		if (params.length > 0) {
			result.setError(new IllegalArgumentException("expect [] ,but "
					+ Arrays.toString(params)));
		} else {
			// The three exceptions caught below do not propagate. Each becomes an IOException with
			// a short message set on the returned Response, so callers only need to inspect that
			// error.
			try {
				SoapService service = new SoapService(null, MLSApplication.getInstance());
				String responseString = service.getTax(averprice, buildarea, transferyear, firstbuy);
				if (responseString != null) {
					// LinkedHashMap in the target type keeps the key order of the parsed JSON for
					// the returned groups and rows.
					Gson gson = SoapService.getGson();
						Type typeOfT = new TypeToken<Response<LinkedHashMap<String, List<LinkedHashMap<String, String>>>>>() {
						}.getType();
					Response<LinkedHashMap<String, List<LinkedHashMap<String, String>>>> fromJson = gson
							.fromJson(responseString, typeOfT);
					try {
						Response<LinkedHashMap<String, List<LinkedHashMap<String, String>>>> hehe = (Response<LinkedHashMap<String, List<LinkedHashMap<String, String>>>>) ReflectUtil.copy(Response.class, new JSONObject(responseString));
						Log.i("CC", "e" + hehe.toString());
					} catch (ReflectException e) {
						Log.i("CC", "e" + e.getMessage());
					} catch (JSONException e) {
						Log.i("CC", "e" + e.getMessage());
					}
					// The Gson result replaces the prebuilt Response. Gson returns null for an
					// empty reply string; the prebuilt Response then carries an error instead.
					if (fromJson != null) {
						result = fromJson;
					} else {
						result.setError(new IOException("服务器返回为空"));
					}
				} else {
					result.setError(new IOException("服务器返回为空"));
				}
			} catch (HtppApiException e) {
				e.printStackTrace();
				result.setError(new IOException("服务器错误"));
			} catch (NetworkUnavailableException e) {
				result.setError(new IOException("网络不可用"));
			} catch (JsonParseException e) {
				e.printStackTrace();
				result.setError(new IOException("数据解析错误"));
			}
		}
		return result;
	}

}
