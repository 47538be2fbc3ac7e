/*
 * Fetches the current user's MySincereModel from the API in the background and delivers it to the
 * given DealResultListener through the base task, with the supplied instance passed to the base
 * constructor.
 */
package com.jalrarix.HouseMls.task;

import android.content.Context;

import com.jalrarix.HouseMls.application.MLSApplication;
import com.jalrarix.HouseMls.interfaces.DealResultListener;
import com.jalrarix.HouseMls.model.HasHeadResult;
import com.jalrarix.HouseMls.model.MySincereModel;
import com.jalrarix.HouseMls.task.hashead.HasHeadAsyncTask;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;

import java.io.UnsupportedEncodingException;

public class GetMySincereTask extends
		HasHeadAsyncTask<MySincereModel> {
	private static final String TAG = "GetMySincereTask";
	private MLSApplication app = MLSApplication.getInstance();

	public GetMySincereTask(Context context, MySincereModel instance,
			DealResultListener<MySincereModel> ls) {
		// Unlike GetMyAuthliTask, this constructor passes no loading string resource.
		super(context, ls, instance);
	}

	@Override
	public HasHeadResult onDoInBackgroup()
			throws NetworkUnavailableException, HtppApiException,
			HttpParseException {
		// Holds the API result, or null when none is assigned, and is returned to the base class
		// as is.
		HasHeadResult result = null;
		try {
			result = app.getApi().getMySincere();
		} catch (UnsupportedEncodingException e) {
		}
		return result;
	}
}
