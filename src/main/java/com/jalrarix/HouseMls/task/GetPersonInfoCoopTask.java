/*
 * Calls getMyCooperCount with one type string and passes the parsed PersonInfoCoopModel to the
 * supplied listener through the base task.
 */
package com.jalrarix.HouseMls.task;

import android.content.Context;

import com.jalrarix.HouseMls.application.MLSApplication;
import com.jalrarix.HouseMls.interfaces.DealResultListener;
import com.jalrarix.HouseMls.model.HasHeadResult;
import com.jalrarix.HouseMls.model.PersonInfoCoopModel;
import com.jalrarix.HouseMls.task.hashead.HasHeadAsyncTask;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;

import java.io.UnsupportedEncodingException;

public class GetPersonInfoCoopTask extends
		HasHeadAsyncTask<PersonInfoCoopModel> {
	private static final String TAG = "GetPersonInfoTask";
	private MLSApplication app = MLSApplication.getInstance();
	/**
	 * Sent unchanged as the only argument of getMyCooperCount; null or empty values are not
	 * checked.
	 */
	private String type;
	
	public GetPersonInfoCoopTask(Context context, String t, PersonInfoCoopModel instance, DealResultListener<PersonInfoCoopModel> ls) {
		super(context, ls, instance);
		this.type = t;
	}

	@Override
	public HasHeadResult onDoInBackgroup()
			throws NetworkUnavailableException, HtppApiException,
			HttpParseException {
		// Null reaches the base class when no result is assigned.
		HasHeadResult result = null;
		try {
			result = app.getApi().getMyCooperCount(type);
		} catch (UnsupportedEncodingException e) {
		}
		return result;
	}
}
