/*
 * Submits identity authentication image URLs together with a submit flag through the application's
 * API, and returns the server's result to the base task. Unlike the sibling tasks, it uses the
 * base constructor that takes no loading-message resource.
 */
package com.jalrarix.HouseMls.task;

import android.content.Context;

import com.jalrarix.HouseMls.application.MLSApplication;
import com.jalrarix.HouseMls.interfaces.DealResultListener;
import com.jalrarix.HouseMls.model.HasHeadResult;
import com.jalrarix.HouseMls.task.hashead.HasHeadAsyncTask;
import com.jalrarix.core.bean.BaseBean;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;

public class PostMyAuthliInfoTask extends HasHeadAsyncTask<BaseBean> {
	public static final String TAG = "PostMyAuthliInfoTask";
	/**
	 * Read from the application singleton when the task object is created.
	 */
	private MLSApplication app = MLSApplication.getInstance();
	String submit_flag;
	String idnourl;
	String photourl;
	/**
	 * The three strings are stored unchanged and passed to postAuthliImgUrl in the order
	 * submit_flag, idnourl, photourl.
	 */
	public PostMyAuthliInfoTask(Context context, DealResultListener<BaseBean> ls, BaseBean instance,String submit_flag,String idnourl,String photourl) {
		super(context, ls, instance);
		this.submit_flag=submit_flag;
		this.idnourl=idnourl;
		this.photourl=photourl;
	}
	@Override
	public HasHeadResult onDoInBackgroup() throws NetworkUnavailableException,HtppApiException, HttpParseException {
		// NetworkUnavailableException is caught and rethrown to the caller. HtppApiException
		// and HttpParseException still propagate.
		HasHeadResult result = null;
		try {
			result = app.getApi().postAuthliImgUrl(submit_flag, idnourl, photourl);
		} catch (NetworkUnavailableException e) {
			throw e;
		}
		return result;
	}
}
