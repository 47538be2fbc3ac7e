/*
 * Submits two user authentication photo values through postUserAuthliInfo and returns the server
 * result to the base task, with the loading message shown. pho and pho2 are stored unchanged and
 * passed in that order.
 */
package com.jalrarix.HouseMls.task;

import android.content.Context;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.application.MLSApplication;
import com.jalrarix.HouseMls.interfaces.DealResultListener;
import com.jalrarix.HouseMls.model.HasHeadResult;
import com.jalrarix.HouseMls.task.hashead.HasHeadAsyncTask;
import com.jalrarix.core.bean.BaseBean;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;

public class PostUserAuthliInfoTask extends HasHeadAsyncTask<BaseBean> {
	public static final String TAG = "PostMyAuthliInfoTask";
	/**
	 * Read from the application singleton when the task object is created.
	 */
	private MLSApplication app = MLSApplication.getInstance();
	String pho;
	String pho2;
	public PostUserAuthliInfoTask(Context context, DealResultListener<BaseBean> ls, BaseBean instance,String pho,String pho2) {
		super(context, R.string.loading, ls, instance);
		this.pho=pho;
		this.pho2=pho2;
	}

	@Override
	public HasHeadResult onDoInBackgroup() throws NetworkUnavailableException,HtppApiException, HttpParseException {
		HasHeadResult result = null;
		try {
			// NetworkUnavailableException is rethrown to the caller. API and parse exceptions
			// still propagate.
			result = app.getApi().postUserAuthliInfo(pho,pho2);
		} catch (NetworkUnavailableException e) {
			throw e;
		}
		return result;
	}
}
