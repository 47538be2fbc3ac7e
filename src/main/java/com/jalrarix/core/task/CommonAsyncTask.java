/*
 * Runs a subclass's background work behind an optional loading dialog and routes the outcome to
 * one callback on the main thread. onPreExecute shows the dialog, and doInBackground stores a
 * result code with the data in a CommonTaskInfo. onPostExecute or onCancelled dismisses the dialog
 * before anything else. Subclasses supply onDoInBackgroup and onAfterDoInBackgroup and may
 * override the three failure hooks, which by default show a short toast.
 */
package com.jalrarix.core.task;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.jalrarix.core.bean.common.CommonTaskInfo;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.view.LoadingDialog;
import com.jalrarix.sdk.R;
import com.jalrarix.sdk.os.AsyncTask;

/**
 * Runs onDoInBackgroup off the main thread behind a loading dialog (shown while loadingresid > 0)
 * and hands its result to onAfterDoInBackgroup on the main thread. Task codes: 0 ok, 1 network
 * unavailable, 2 HTTP API error, 3 parse error; 1-3 go to the matching failure hook instead.
 */
public abstract class CommonAsyncTask<T> extends AsyncTask<Object, Object, CommonTaskInfo<T>> {
	protected Context context;
	protected int loadingresid;
	private LoadingDialog loadingDialog;

	public CommonAsyncTask(Context context) {
		this.context = context;
	}

	public CommonAsyncTask(Context context, int loadingresid) {
		this.context = context;
		this.loadingresid = loadingresid;
	}

	public void setLoadingDialog(LoadingDialog loadingDialog) {
		this.loadingDialog = loadingDialog;
	}

	@Override
	protected void onPreExecute() {
		// setLoadingDialog must be called before execute to replace the dialog built here; a
		// supplied dialog is shown as it is, without the message.
		if (loadingresid > 0) {
			if (loadingDialog == null) {
				loadingDialog = new LoadingDialog(context);
				loadingDialog.setMessage(loadingresid);
				loadingDialog.setCancelable(true);
			}
			loadingDialog.show();
		}
	}

	@Override
	protected CommonTaskInfo<T> doInBackground(Object... params) {
		CommonTaskInfo<T> taskInfo = new CommonTaskInfo<T>();
		// Starts at 0 so a normal return reaches onAfterDoInBackgroup; only the three checked
		// exceptions map to codes, and unchecked ones are not caught here.
		taskInfo.setResult(0);
		try {
			taskInfo.setData(onDoInBackgroup());
		} catch (NetworkUnavailableException e) {
			taskInfo.setResult(1);
		} catch (HtppApiException e) {
			taskInfo.setResult(2);
		} catch (HttpParseException e) {
			taskInfo.setResult(3);
		}
		return taskInfo;
	}

	@Override
	protected void onPostExecute(CommonTaskInfo<T> taskInfo) {
		// Dismissing comes before the finishing check so the dialog is not left on a closing
		// Activity, whose callbacks are then skipped entirely.
		dismissLoading();
		if (context instanceof Activity && ((Activity) context).isFinishing()) {
			return;
		}
		switch (taskInfo.getResult()) {
		case 1:
			onNetworkUnavailable();
			break;
		case 2:
			onHttpRequestError();
			break;
		case 3:
			onParseError();
			break;
		default:
			onAfterDoInBackgroup(taskInfo.getData());
		}
	}

	@Override
	protected void onCancelled() {
		dismissLoading();
	}

	private void dismissLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	protected void onNetworkUnavailable() {
		Toast.makeText(context, R.string.text_network_unavailable, Toast.LENGTH_SHORT).show();
	}

	protected void onHttpRequestError() {
		Toast.makeText(context, R.string.text_http_request_error, Toast.LENGTH_SHORT).show();
	}

	protected void onParseError() {
		Toast.makeText(context, R.string.text_http_parse_error, Toast.LENGTH_SHORT).show();
	}

	public abstract T onDoInBackgroup() throws NetworkUnavailableException, HtppApiException, HttpParseException;

	public abstract void onAfterDoInBackgroup(T result);
}
