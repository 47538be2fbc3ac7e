package com.jalrarix.sdk.volley.req;

import android.net.Uri;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * Volley's StringRequest that takes its parameters after construction ({@link #setParams}): they
 * go in the query of a GET or the form body of a POST. A reply without a charset is read as UTF-8.
 */
public class StringRequest extends com.android.volley.toolbox.StringRequest {

	private String mBaseUrl;
	private Map<String, String> mParams;
	private boolean mPost;

	public StringRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
		super(Method.GET, url, listener, errorListener);
		mBaseUrl = url;
	}

	/** Sends the request to url with params, as a POST form when post is true, else as a GET query. */
	public StringRequest setParams(String url, Map<String, String> params, boolean post) {
		mBaseUrl = url;
		mParams = params;
		mPost = post;
		return this;
	}

	@Override
	public int getMethod() {
		return mPost ? Method.POST : Method.GET;
	}

	@Override
	public String getUrl() {
		if (mPost || mParams == null || mParams.isEmpty()) {
			return mBaseUrl;
		}
		Uri.Builder b = Uri.parse(mBaseUrl).buildUpon();
		for (Map.Entry<String, String> e : mParams.entrySet()) {
			b.appendQueryParameter(e.getKey(), e.getValue());
		}
		return b.build().toString();
	}

	@Override
	protected Map<String, String> getParams() {
		return mParams;
	}

	@Override
	protected Response<String> parseNetworkResponse(NetworkResponse response) {
		String parsed;
		try {
			parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			parsed = new String(response.data);
		}
		return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
	}
}
