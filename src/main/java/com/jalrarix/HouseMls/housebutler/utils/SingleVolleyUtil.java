package com.jalrarix.HouseMls.housebutler.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.jalrarix.HouseMls.housebutler.config.AppProfile;
import com.jalrarix.core.util.OkHttpUtils;
import com.jalrarix.sdk.util.AppUtils;
import com.jalrarix.sdk.volley.req.StringRequest;

import org.apache.http.NameValuePair;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;


/**
 * The housebutler Volley queue and image loader. The parameters given to getReqParamList go,
 * with the common ones, with the next StringRequest added. With the system property mls.server
 * set, requests and images go to that server, keeping their path and query.
 */
public class SingleVolleyUtil {

	/** The housebutler endpoint (the same as HttpApi.newhousebaseUrl). */
	public static String httpUrl = "http://newhouse.example/fgj/index.php";

	private static SingleVolleyUtil instance;
	private final Context mContext;
	private RequestQueue mRequestQueue;
	private ImageLoader mImageLoader;
	private Map<String, String> mParams;
	private boolean mPost;

	private SingleVolleyUtil(Context context) {
		mContext = context.getApplicationContext();
	}

	/** One per Application (a new Application, as in each Robolectric test, gets a new one). */
	public static synchronized SingleVolleyUtil getInstance(Context context) {
		if (instance == null || instance.mContext != context.getApplicationContext()) {
			instance = new SingleVolleyUtil(context);
		}
		return instance;
	}

	public synchronized RequestQueue getRequestQueue() {
		if (mRequestQueue == null) {
			mRequestQueue = Volley.newRequestQueue(mContext);
		}
		return mRequestQueue;
	}

	public ImageLoader getImageLoader() {
		if (mImageLoader == null) {
			final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(20);
			mImageLoader = new ImageLoader(getRequestQueue(), new ImageLoader.ImageCache() {
				@Override
				public Bitmap getBitmap(String url) {
					return cache.get(url);
				}

				@Override
				public void putBitmap(String url, Bitmap bitmap) {
					cache.put(url, bitmap);
				}
			}) {
				@Override
				protected Request<Bitmap> makeImageRequest(String requestUrl, int maxWidth, int maxHeight,
						ImageView.ScaleType scaleType, String cacheKey) {
					return super.makeImageRequest(OkHttpUtils.toServer(requestUrl), maxWidth, maxHeight, scaleType, cacheKey);
				}
			};
		}
		return mImageLoader;
	}

	/** Sent as a GET query; see getReqParamList(List, boolean). */
	public Map<String, String> getReqParamList(List<NameValuePair> olist) {
		return getReqParamList(olist, false);
	}

	/**
	 * Turns olist, plus the common parameters it lacks (uid, token, phone, deviceid, city,
	 * api_key, ver), into the string map the server takes, and keeps it for the next request
	 * added; post sends it as a POST form instead of a GET query.
	 */
	public synchronized Map<String, String> getReqParamList(List<NameValuePair> olist, boolean post) {
		Map<String, String> params = new LinkedHashMap<String, String>();
		for (NameValuePair pair : olist) {
			put(params, pair.getName(), pair.getValue());
		}
		AppProfile profile = AppProfile.getInstance(mContext);
		if (!TextUtils.isEmpty(profile.getmUid()) && !params.containsKey("uid"))
			put(params, "uid", profile.getmUid());
		if (!TextUtils.isEmpty(AppProfile.token) && !params.containsKey("token"))
			put(params, "token", AppProfile.token);
		if (!TextUtils.isEmpty(profile.getmPhone()) && !params.containsKey("phone"))
			put(params, "phone", profile.getmPhone());
		if (!params.containsKey("deviceid"))
			put(params, "deviceid", AppUtils.getDeviceId(mContext));
		if (!params.containsKey("city"))
			put(params, "city", profile.getCurrentCity());
		if (!params.containsKey("api_key"))
			put(params, "api_key", "android");
		if (!params.containsKey("ver"))
			put(params, "ver", "v1");
		mParams = params;
		mPost = post;
		return params;
	}

	private static void put(Map<String, String> params, String key, String value) {
		params.put(key, value == null ? "" : value);
	}

	/** Queues req; a StringRequest takes the parameters kept by the last getReqParamList. */
	public synchronized <T> void addToRequestQueue(Request<T> req) {
		if (req instanceof StringRequest) {
			((StringRequest) req).setParams(OkHttpUtils.toServer(req.getUrl()), mParams, mPost);
			mParams = null;
			mPost = false;
		}
		getRequestQueue().add(req);
	}

	public void cancelAll(Object tag) {
		getRequestQueue().cancelAll(tag);
	}

	public void cancelAll(RequestQueue.RequestFilter filter) {
		getRequestQueue().cancelAll(filter);
	}

	/** (Re)starts the queue's dispatchers. */
	public void start() {
		startReq(true);
	}

	/** Starts the queue; one already running is restarted only when restart is true. */
	public synchronized void startReq(boolean restart) {
		if (mRequestQueue == null) {
			getRequestQueue();
		} else if (restart) {
			mRequestQueue.start();
		}
	}
}
