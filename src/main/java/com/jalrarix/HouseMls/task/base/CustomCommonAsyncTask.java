package com.jalrarix.HouseMls.task.base;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.task.dialog.LoadingDialog;
import com.jalrarix.core.bean.common.CommonTaskInfo;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.sdk.os.AsyncTask;

/**
 * Runs onDoInBackgroup off the UI thread (task code 0 ok, 1 network, 2 HTTP, 3 parse), shows a loading dialog
 * while it runs when a message id is given, then calls onAfterDoInBackgroup or the matching error hook.
 */
public abstract class CustomCommonAsyncTask<T> extends AsyncTask<Object, Object, CommonTaskInfo<T>> {

	protected Context context;
	private int loadingresid;
	protected LoadingDialog loadingDialog;

	public CustomCommonAsyncTask(Context context) {
		this.context = context;
	}

	public CustomCommonAsyncTask(Context context, int loadingresid) {
		this.context = context;
		this.loadingresid = loadingresid;
	}

	public abstract T onDoInBackgroup() throws NetworkUnavailableException, HtppApiException, HttpParseException;

	public abstract void onAfterDoInBackgroup(T result);

	@Override
	protected void onPreExecute() {
		if (loadingresid > 0) {
			loadingDialog = new LoadingDialog(context, R.style.dialog, loadingresid);
			loadingDialog.setCancelable(true);
			loadingDialog.show();
		}
	}

	@Override
	protected CommonTaskInfo<T> doInBackground(Object... params) {
		CommonTaskInfo<T> taskInfo = new CommonTaskInfo<T>();
		taskInfo.setResult(0);
		try {
			taskInfo.setData(onDoInBackgroup());
		} catch (NetworkUnavailableException e) {
			CorePreferences.ERROR(e);
			taskInfo.setResult(1);
		} catch (HtppApiException e) {
			CorePreferences.ERROR(e);
			taskInfo.setResult(2);
		} catch (HttpParseException e) {
			CorePreferences.ERROR(e);
			taskInfo.setResult(3);
		}
		return taskInfo;
	}

	@Override
	protected void onPostExecute(CommonTaskInfo<T> result) {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		if (context instanceof Activity && ((Activity) context).isFinishing()) {
			return;
		}
		if (result.getResult() == 1) {
			onNetworkUnavailable();
		} else if (result.getResult() == 2) {
			onHttpRequestError();
		} else if (result.getResult() == 3) {
			onParseError();
		} else {
			onAfterDoInBackgroup(result.getData());
		}
	}

	protected void onNetworkUnavailable() {
		failError(context.getString(R.string.text_network_unavailable));
	}

	protected void onHttpRequestError() {
		failError(context.getString(R.string.text_http_request_error));
	}

	protected void onParseError() {
		failError(context.getString(R.string.text_http_parse_error));
	}

	/** Shows the error to the user. */
	public void failError(String errorMsg) {
		Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
	}
}
