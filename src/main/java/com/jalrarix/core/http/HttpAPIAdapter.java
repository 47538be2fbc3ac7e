package com.jalrarix.core.http;

import android.content.Context;

import com.jalrarix.core.bean.VersionInfo;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;

import java.io.IOException;
import java.util.List;

import org.apache.http.NameValuePair;

/** Base of the app's API object: raw GET/POST of parameter lists and replies copied into beans. */
public abstract class HttpAPIAdapter {

	protected Context context;
	/** Character set of the request parameters. */
	protected String encode = "UTF-8";

	public HttpAPIAdapter(Context context) {
		this.context = context;
	}

	public void setEncode(String encode) {
		this.encode = encode;
	}

	/** GETs url with the parameters and copies the JSON reply into a new object of t's class. */
	public abstract <T> T getWithObject(String url, List<NameValuePair> olist, T t)
			throws HtppApiException, NetworkUnavailableException, HttpParseException;

	/** Like getWithObject, as a POST. */
	public abstract <T> T postWithObject(String url, List<NameValuePair> olist, T t)
			throws HtppApiException, NetworkUnavailableException, HttpParseException;

	public abstract String get(String url, List<NameValuePair> olist) throws org.apache.http.ParseException, IOException;

	public abstract String post(String url, List<NameValuePair> olist) throws IOException;

	public abstract VersionInfo getAppNewVersion();
}
