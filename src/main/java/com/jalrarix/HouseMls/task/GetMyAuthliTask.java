/*
 * Requests the current user's MyAuthliModel data from the API and delivers it to the supplied
 * DealResultListener through the base task. It passes the R.string.loading resource id as the base
 * constructor's extra argument.
 */
package com.jalrarix.HouseMls.task;

import android.content.Context;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.application.MLSApplication;
import com.jalrarix.HouseMls.interfaces.DealResultListener;
import com.jalrarix.HouseMls.model.HasHeadResult;
import com.jalrarix.HouseMls.model.MyAuthliModel;
import com.jalrarix.HouseMls.task.hashead.HasHeadAsyncTask;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;

import java.io.UnsupportedEncodingException;

public class GetMyAuthliTask extends
		HasHeadAsyncTask<MyAuthliModel> {
	private static final String TAG = "GetPersonInfoTask";
	/**
	 * Taken from the singleton once for each task, when the instance is initialised.
	 */
	private MLSApplication app = MLSApplication.getInstance();

	public GetMyAuthliTask(Context context, MyAuthliModel instance, DealResultListener<MyAuthliModel> ls) {
		super(context, R.string.loading, ls, instance);
	}

	@Override
	public HasHeadResult onDoInBackgroup()
			throws NetworkUnavailableException, HtppApiException,
			HttpParseException {
		// The API result, or null when none was assigned, is handed to the base class unchanged.
		HasHeadResult result = null;
		try {
			result = app.getApi().getMyAuthli();
		} catch (UnsupportedEncodingException e) {
		}
		return result;
	}
}
