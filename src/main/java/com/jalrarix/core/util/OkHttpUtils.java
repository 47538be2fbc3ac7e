package com.jalrarix.core.util;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Blocking HTTP calls over one OkHttpClient. When the system property mls.server is set (e.g.
 * http://127.0.0.1:18080), every request goes to that server with its own path and query.
 */
public class OkHttpUtils {

	private static OkHttpUtils instance;
	private final OkHttpClient client;

	private OkHttpUtils() {
		client = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
			@Override
			public Response intercept(Chain chain) throws IOException {
				Request request = chain.request();
				return chain.proceed(request.newBuilder().url(toServer(request.url().toString())).build());
			}
		}).build();
	}

	/** url with the scheme, host and port of the mls.server property when it is set. */
	public static String toServer(String url) {
		HttpUrl server = HttpUrl.parse(System.getProperty("mls.server", ""));
		HttpUrl target = url == null ? null : HttpUrl.parse(url);
		if (server == null || target == null) {
			return url;
		}
		return target.newBuilder().scheme(server.scheme()).host(server.host()).port(server.port()).build().toString();
	}

	/** The client every call goes through (Glide's loads too). */
	public OkHttpClient getClient() {
		return client;
	}

	public static synchronized OkHttpUtils getInstance() {
		if (instance == null) {
			instance = new OkHttpUtils();
		}
		return instance;
	}

	/** GET with the params appended to the query; returns the reply body. */
	public String get(String url, Map<String, String> headers, Map<String, String> params) throws IOException {
		HttpUrl.Builder b = parse(url).newBuilder();
		if (params != null) {
			for (Map.Entry<String, String> e : params.entrySet()) {
				b.addQueryParameter(e.getKey(), text(e.getValue()));
			}
		}
		return execute(request(b.build(), headers).build());
	}

	/** POST of the params as a form body; returns the reply body. */
	public String post(String url, Map<String, String> headers, Map<String, String> params) throws IOException {
		FormBody.Builder body = new FormBody.Builder();
		if (params != null) {
			for (Map.Entry<String, String> e : params.entrySet()) {
				body.add(e.getKey(), text(e.getValue()));
			}
		}
		return execute(request(parse(url), headers).post(body.build()).build());
	}

	/** Multipart POST of the params and files (part name = map key); returns the reply body. */
	public String upload(String url, Map<String, String> headers, Map<String, String> params,
			Map<String, File> files) throws IOException {
		MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
		if (params != null) {
			for (Map.Entry<String, String> e : params.entrySet()) {
				body.addFormDataPart(e.getKey(), text(e.getValue()));
			}
		}
		if (files != null) {
			for (Map.Entry<String, File> e : files.entrySet()) {
				body.addFormDataPart(e.getKey(), e.getValue().getName(),
						RequestBody.create(MediaType.parse("application/octet-stream"), e.getValue()));
			}
		}
		return execute(request(parse(url), headers).post(body.build()).build());
	}

	/** GET whose successful response is returned open; the caller reads and closes its body. */
	public Response download(String url) throws IOException {
		Response response = client.newCall(request(parse(url), null).build()).execute();
		if (!response.isSuccessful()) {
			response.close();
			throw new IOException("HTTP " + response.code() + " " + url);
		}
		return response;
	}

	/** "k=v&k=v" of the map, unencoded (for logs). */
	public static String formatParams(Map<String, String> params) {
		StringBuilder sb = new StringBuilder();
		if (params != null) {
			for (Map.Entry<String, String> e : params.entrySet()) {
				if (sb.length() > 0) {
					sb.append('&');
				}
				sb.append(e.getKey()).append('=').append(e.getValue());
			}
		}
		return sb.toString();
	}

	public static boolean mapEmpty(Map<?, ?> map) {
		return map == null || map.isEmpty();
	}

	private static HttpUrl parse(String url) throws IOException {
		HttpUrl u = url == null ? null : HttpUrl.parse(url);
		if (u == null) {
			throw new IOException("Bad URL: " + url);
		}
		return u;
	}

	private static Request.Builder request(HttpUrl url, Map<String, String> headers) {
		Request.Builder b = new Request.Builder().url(url);
		if (headers != null) {
			for (Map.Entry<String, String> e : headers.entrySet()) {
				b.header(e.getKey(), e.getValue());
			}
		}
		return b;
	}

	private static String text(String value) {
		return value == null ? "" : value;
	}

	private String execute(Request request) throws IOException {
		Response response = client.newCall(request).execute();
		try {
			if (!response.isSuccessful()) {
				throw new IOException("HTTP " + response.code() + " " + request.url());
			}
			return response.body().string();
		} finally {
			response.close();
		}
	}
}
