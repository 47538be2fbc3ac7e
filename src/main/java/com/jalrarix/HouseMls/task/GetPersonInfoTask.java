/*
 * Loads the current user's main profile data as a MyInfoMainModel through getPersonInfo and hands
 * it to the supplied DealResultListener through the base task. The constructor only forwards its
 * arguments.
 */
package com.jalrarix.HouseMls.task;

import android.content.Context;

import com.jalrarix.HouseMls.application.MLSApplication;
import com.jalrarix.HouseMls.interfaces.DealResultListener;
import com.jalrarix.HouseMls.model.HasHeadResult;
import com.jalrarix.HouseMls.model.MyInfoMainModel;
import com.jalrarix.HouseMls.task.hashead.HasHeadAsyncTask;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;

import java.io.UnsupportedEncodingException;

public class GetPersonInfoTask extends
		HasHeadAsyncTask<MyInfoMainModel> {
	private static final String TAG = "GetPersonInfoTask";
	/**
	 * Captured once per task from the singleton; the context argument is only forwarded to the
	 * base class.
	 */
	private MLSApplication app = MLSApplication.getInstance();

	public GetPersonInfoTask(Context context, MyInfoMainModel instance, DealResultListener<MyInfoMainModel> ls) {
		super(context, ls, instance);
	}

	@Override
	public HasHeadResult onDoInBackgroup()
			throws NetworkUnavailableException, HtppApiException,
			HttpParseException {
		HasHeadResult result = null;
		try {
			result = app.getApi().getPersonInfo();
		} catch (UnsupportedEncodingException e) {
		}
		return result;
	}
}
