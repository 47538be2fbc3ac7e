package com.jalrarix.HouseMls.housebutler.activity;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.google.gson.JsonParseException;
import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.housebutler.fragment.ProgressDialogFragment;
import com.jalrarix.HouseMls.housebutler.utils.Dialog_Internet_Error;
import com.jalrarix.HouseMls.housebutler.utils.GsonUtil;
import com.jalrarix.HouseMls.housebutler.utils.RespListener;
import com.jalrarix.HouseMls.housebutler.utils.SingleVolleyUtil;
import com.jalrarix.sdk.util.LogUtil;
import com.jalrarix.sdk.volley.req.StringRequest;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * One housebutler method= request as the housebutler screens send it (SingleVolleyUtil,
 * StringRequest, RespListener, GsonUtil), for the screens written here: the reply is read as type
 * (a Response or ListResponse); result 1 goes to onOk, another result toasts its msg and goes to
 * onFail, a network failure offers a retry (Dialog_Internet_Error) and goes to onFail.
 */
public abstract class MethodRequest<T> {
	private static final String TAG = "MethodRequest";

	/** The envelope fields every reply has. */
	private static class Head {
		int result;
		String msg;
	}

	private final Context context;
	private final Type type;
	private final List<NameValuePair> params = new ArrayList<NameValuePair>();
	private FragmentManager progressOn;
	private boolean post;

	public MethodRequest(Context context, Type type, String method) {
		this.context = context;
		this.type = type;
		params.add(new BasicNameValuePair("method", method));
	}

	public MethodRequest<T> add(String name, String value) {
		params.add(new BasicNameValuePair(name, value));
		return this;
	}

	/** Shows a progress dialog in fm while the request runs. */
	public MethodRequest<T> progress(FragmentManager fm) {
		progressOn = fm;
		return this;
	}

	/** Sends the parameters as a POST form (default: GET query). */
	public MethodRequest<T> post() {
		post = true;
		return this;
	}

	protected abstract void onOk(T resp);

	protected void onFail() {
	}

	/** Queues the request; its tag is the context (SingleVolleyUtil.cancelAll(context) drops it). */
	public void send() {
		final ProgressDialogFragment dialog = progressOn == null ? null : ProgressDialogFragment.newInstance("正在加载...");
		if (dialog != null) {
			dialog.show(progressOn, TAG);
		}
		SingleVolleyUtil volley = SingleVolleyUtil.getInstance(context);
		volley.getReqParamList(params, post);
		volley.addToRequestQueue(new StringRequest(SingleVolleyUtil.httpUrl, new RespListener(context, dialog) {
			@Override
			public void onResp(String response) {
				if (dialog != null) {
					dialog.dismiss();
				}
				Head head = null;
				T resp = null;
				try {
					head = GsonUtil.getGson().fromJson(response, Head.class);
					if (head != null && head.result == 1) {
						resp = GsonUtil.getGson().fromJson(response, type);
					}
				} catch (JsonParseException e) {
					LogUtil.e(TAG, LogUtil.getStackMsg(e));
				}
				if (resp != null) {
					onOk(resp);
					return;
				}
				String msg = head == null ? (response == null ? "服务器返回为空" : "数据解析错误") : head.msg;
				if (!TextUtils.isEmpty(msg)) {
					Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
				}
				onFail();
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if (dialog != null) {
					dialog.dismiss();
				}
				LogUtil.e(TAG, LogUtil.getStackMsg(error));
				boolean timeout = error instanceof TimeoutError;
				Dialog_Internet_Error.showMyDialog(context,
						context.getString(timeout ? R.string.internet_error : R.string.sever_error),
						new Dialog_Internet_Error.ConfirmListener() {
							@Override
							public void refreshUI() {
								send();
							}

							@Override
							public void getDialog(Dialog dialog) {
							}

							@Override
							public void cancle() {
							}
						}, context.getString(timeout ? R.string.load_reapplication : R.string.tryagain));
				onFail();
			}
		}).setTag(context).setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1)));
		volley.start();
	}
}
