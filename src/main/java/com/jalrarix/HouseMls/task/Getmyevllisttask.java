/*
 * Loads one page of evaluation entries into a refreshable list fragment. The constructor stores
 * the filter values (isTA, broker_id, type, trust) and the RefreshInfo, and passes the same
 * fragment, refresh info and model instance to the multi-item base class. onDoInBackgroup sends
 * the filters with that RefreshInfo to postEvaluationList. onResult only tells the fragment that
 * data has loaded.
 */
package com.jalrarix.HouseMls.task;

import android.content.Context;

import com.jalrarix.HouseMls.application.MLSApplication;
import com.jalrarix.HouseMls.model.EvaluationBaseModel;
import com.jalrarix.HouseMls.model.EvaluationModel;
import com.jalrarix.HouseMls.model.HasHeadResult;
import com.jalrarix.HouseMls.task.hashead.HasHeadAsyncTaskMulit;
import com.jalrarix.HouseMls.ui.fragment.RefreshListFragment;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.util.RefreshInfo;

public class Getmyevllisttask extends HasHeadAsyncTaskMulit<EvaluationModel,EvaluationBaseModel> {
	private boolean isTA;
	private int broker_id;
	private int trust_v=0;
	private int type_v=0;
	@SuppressWarnings("unused")
	private boolean isRef=false;
	private static final String TAG = "Getmyevllisttask";
	private Context con;
	private RefreshInfo mRefreshInfo;
	private RefreshListFragment<EvaluationBaseModel> mListFragment;
    /**
     * The constructor takes type before trust, and onDoInBackgroup passes them to the API in that
     * same order.
     */
    public Getmyevllisttask(Context context, RefreshListFragment<EvaluationBaseModel> fragment, RefreshInfo listRefresh, EvaluationModel instance,boolean isTA,int broker_id,int type,int trust,boolean isRef) {
        super(context, fragment, listRefresh, instance);
        con=context;
        this.trust_v=trust;
        this.type_v=type;
        this.isTA=isTA;
        this.broker_id=broker_id;
        this.isRef=isRef;
        mRefreshInfo=listRefresh;
		this.mListFragment=fragment;
    }
	@Override
	public void onResult(EvaluationModel t, HasHeadResult result) {
		// The parsed model and result are not read here; the only effect is calling hadLoadedData
		// on the fragment.
		mListFragment.hadLoadedData();
	}
	
	@Override
	public HasHeadResult onDoInBackgroup() throws NetworkUnavailableException,
			HtppApiException, HttpParseException {
		return MLSApplication.getInstance().getApi().postEvaluationList(isTA, broker_id, type_v, trust_v,mRefreshInfo);
	}
}
