/*
 * Fetches the stored user identity authentication info with a parameterless API call, showing the
 * loading message while it runs. The IdentInfoModel instance and the listener go straight to the
 * base task, which receives the returned result.
 */
package com.jalrarix.HouseMls.task;

import android.content.Context;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.application.MLSApplication;
import com.jalrarix.HouseMls.interfaces.DealResultListener;
import com.jalrarix.HouseMls.model.HasHeadResult;
import com.jalrarix.HouseMls.model.IdentInfoModel;
import com.jalrarix.HouseMls.task.hashead.HasHeadAsyncTask;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;

public class PostReqUserAuthliInfoTask extends HasHeadAsyncTask<IdentInfoModel> {
	public static final String TAG = "PostReqUserAuthliInfoTask";
	/**
	 * Read from the application singleton when the task object is created.
	 */
	private MLSApplication app = MLSApplication.getInstance();
	
	public PostReqUserAuthliInfoTask(Context context,IdentInfoModel instance,DealResultListener<IdentInfoModel> ls) {
		super(context, R.string.loading, ls, instance);
	}

	@Override
	public HasHeadResult onDoInBackgroup() throws NetworkUnavailableException,HtppApiException, HttpParseException {
		HasHeadResult result = null;
		try {
			// HtppApiException is rethrown so its message reaches the caller. Network and parse exceptions still
			// propagate.
			result = app.getApi().postGetUserAuthliInfo();
		} catch (HtppApiException e) {
			throw e;
		}
		return result;
	}
}
