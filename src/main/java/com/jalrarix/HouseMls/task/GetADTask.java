/*
 * Fetches the advertisement list from the application's API as a HasHeadResult. The base list task
 * then delivers AdModel items to the supplied listener.
 */
package com.jalrarix.HouseMls.task;

import android.app.Activity;
import android.content.Context;

import com.jalrarix.HouseMls.application.MLSApplication;
import com.jalrarix.HouseMls.model.AdModel;
import com.jalrarix.HouseMls.model.HasHeadResult;
import com.jalrarix.HouseMls.task.hashead.HasHeadListWithoutListviewAsyncTask;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;

import java.io.UnsupportedEncodingException;

public class GetADTask extends HasHeadListWithoutListviewAsyncTask<AdModel> {
	private static final String TAG = "GetADTask";
	private MLSApplication app;

	public GetADTask(Context context, AdModel instance,
			DealListResultListener<AdModel> listener) {
		super(context, instance, listener);
		// The context must be an Activity, or this cast throws ClassCastException; the application
		// object is kept for the background call.
		this.app = (MLSApplication) ((Activity) context).getApplication();
	}

	@Override
	public HasHeadResult onDoInBackgroup()
			throws NetworkUnavailableException, HtppApiException,
			HttpParseException {
		// Whatever getAdList returns, null included, is passed unchanged to the base class.
		HasHeadResult result = null;
		try {
			result = this.app.getApi().getAdList();
		} catch (UnsupportedEncodingException e) {
		}

		return result;
	}
}
