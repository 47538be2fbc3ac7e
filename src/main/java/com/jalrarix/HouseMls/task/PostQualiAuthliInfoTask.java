/*
 * Submits two qualification photo values and hands the server result back to the base task, with
 * the loading message shown. The isReQua flag, set from the constructor, chooses between a first
 * submission and a resubmission that also carries a reason.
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

public class PostQualiAuthliInfoTask extends HasHeadAsyncTask<BaseBean> {
	public static final String TAG = "PostMyAuthliInfoTask";
	private MLSApplication app = MLSApplication.getInstance();
	String pho;
	String pho2;
	boolean isReQua=false;
	String reason;
	public PostQualiAuthliInfoTask(Context context, DealResultListener<BaseBean> ls, BaseBean instance,String pho,String pho2,boolean isreq,String reason) {
		super(context, R.string.loading, ls, instance);
		this.pho=pho;
		this.pho2=pho2;
		this.isReQua=isreq;
		// Concatenating with "" turns a null reason into the string "null"; the reason is only
		// sent on resubmission.
		this.reason=reason+"";
	}

	@Override
	public HasHeadResult onDoInBackgroup() throws NetworkUnavailableException,HtppApiException, HttpParseException {
		// Network, API and parse exceptions all
		// propagate.
		HasHeadResult result = null;
		try {
			// When isReQua is true this calls postReQualiAuthliInfo(pho, pho2, reason); when false
			// it calls postQualiAuthliInfo(pho, pho2).
			result = isReQua?app.getApi().postReQualiAuthliInfo(pho,pho2,reason):app.getApi().postQualiAuthliInfo(pho,pho2);
		} catch (NetworkUnavailableException e) {
			throw e;
		}
		return result;
	}
}
