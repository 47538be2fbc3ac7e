/*
 * Adapts the core async task to this app. When a positive loading message id was given,
 * onPreExecute builds and shows a cancelable LoadingDialog, and onPostExecute dismisses it before
 * the superclass handles the result. Each of the network, HTTP and parse error hooks turns into a
 * localized string for failError. failError shows a short toast and can be overridden to handle
 * errors another way.
 */
package com.jalrarix.HouseMls.task.base;

import android.content.Context;
import android.widget.Toast;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.task.dialog.LoadingDialog;
import com.jalrarix.core.bean.common.CommonTaskInfo;
import com.jalrarix.core.task.CommonAsyncTask;

/**
 * The app's CommonAsyncTask: its loading dialog is the app's (shown when a message id is given) and every
 * failure goes to failError.
 */
public abstract class CustomCommonAsyncTask<T> extends CommonAsyncTask<T> {

	protected LoadingDialog loadingDialog;

	public CustomCommonAsyncTask(Context context) {
		super(context);
	}

	public CustomCommonAsyncTask(Context context, int loadingresid) {
		super(context, loadingresid);
	}

	@Override
	protected void onPreExecute() {
		// An id of 0 or below leaves loadingDialog null, so onPostExecute skips the dismissal.
		if (loadingresid > 0) {
			loadingDialog = new LoadingDialog(context, R.style.dialog, loadingresid);
			loadingDialog.setCancelable(true);
			loadingDialog.show();
		}
	}

	@Override
	protected void onPostExecute(CommonTaskInfo<T> result) {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		super.onPostExecute(result);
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
