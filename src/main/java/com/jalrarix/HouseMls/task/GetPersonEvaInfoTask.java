/*
 * Fetches evaluation info selected by four constructor values and delivers the parsed
 * PersonEvaluateInfo to the supplied listener through the base task.
 */
package com.jalrarix.HouseMls.task;

import android.content.Context;

import com.jalrarix.HouseMls.application.MLSApplication;
import com.jalrarix.HouseMls.interfaces.DealResultListener;
import com.jalrarix.HouseMls.model.HasHeadResult;
import com.jalrarix.HouseMls.model.PersonEvaluateInfo;
import com.jalrarix.HouseMls.task.hashead.HasHeadAsyncTask;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;

import java.io.UnsupportedEncodingException;

public class GetPersonEvaInfoTask extends
		HasHeadAsyncTask<PersonEvaluateInfo> {
	private static final String TAG = "GetMySincereTask";
	private MLSApplication app;
	/**
	 * The four request values are fixed at construction and passed to getEvaluateInfo in this
	 * order: isTA, type, broker_id, trust.
	 */
	private boolean isTA;
	private int type;
	private int broker_id;
	private int trust;

	public GetPersonEvaInfoTask(Context context, PersonEvaluateInfo instance,
			DealResultListener<PersonEvaluateInfo> ls, boolean isTA, int type,
			int broker_id, int trust) {
		super(context, ls, instance);
		this.isTA = isTA;
		this.broker_id = broker_id;
		this.trust = trust;
		this.type = type;
		// Resolved in the constructor rather than at declaration, unlike the sibling tasks; the
		// singleton is used, not the context argument.
		this.app = MLSApplication.getInstance();
	}

	@Override
	public HasHeadResult onDoInBackgroup()
			throws NetworkUnavailableException, HtppApiException,
			HttpParseException {
		HasHeadResult result = null;
		try {
			result = app.getApi().getEvaluateInfo(isTA, type, broker_id, trust);
		} catch (UnsupportedEncodingException e) {
		}
		return result;
	}
}
