/*
 * Loads the user's score entries for the given method and feeds them into a refreshable list
 * fragment, while pushing the entry count and three score totals to an IScoreView. onResult marks
 * the fragment as loaded and reports the size before any padding. On a refresh it inserts an empty
 * ScoreBaseModel at the top, then hands the list to setList.
 */
package com.jalrarix.HouseMls.task;

import com.jalrarix.HouseMls.application.MLSApplication;
import com.jalrarix.HouseMls.interfaces.IScoreView;
import com.jalrarix.HouseMls.model.HasHeadResult;
import com.jalrarix.HouseMls.model.MyScoreModel;
import com.jalrarix.HouseMls.model.ScoreBaseModel;
import com.jalrarix.HouseMls.task.hashead.HasHeadAsyncTaskMulit;
import com.jalrarix.HouseMls.ui.BaseActivity;
import com.jalrarix.HouseMls.ui.fragment.RefreshListFragment;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.util.RefreshInfo;

public class GetMyScoreTask extends
		HasHeadAsyncTaskMulit<MyScoreModel, ScoreBaseModel> {
	private static final String TAG = "Getmyevllisttask";
	private BaseActivity con;
	IScoreView inteview;
	/**
	 * Defaults to "all", but the constructor argument always overwrites it.
	 */
	String methon = "all";
	private boolean isRefresh = true;
	private RefreshInfo mRefreshInfo;
	private RefreshListFragment<ScoreBaseModel> mListFragment;

	public GetMyScoreTask(BaseActivity context,
			RefreshListFragment<ScoreBaseModel> listFragment,
			RefreshInfo listRefresh, MyScoreModel instance, IScoreView iv,
			String m, boolean isref) {
		super(context, listFragment, listRefresh, instance);
		con = context;
		inteview = iv;
		methon = m;
		isRefresh = isref;
		mRefreshInfo = listRefresh;
		mListFragment = listFragment;
	}

	@Override
	public HasHeadResult onDoInBackgroup() throws NetworkUnavailableException,
			HtppApiException, HttpParseException {
		return MLSApplication.getInstance().getApi()
				.postMyScoreList(methon, mRefreshInfo);
	}

	@Override
	public void onResult(MyScoreModel t, HasHeadResult result) {
		// A null model skips every update, including hadLoadedData.
		if (t != null) {
			mListFragment.hadLoadedData();
			// Counted before the insert below, so 10 returned details report 10 to the view, while
			// setList receives 11 when isRefresh is true.
			int len = t.details.size();
			inteview.setDataSize(len);
			if (isRefresh) {
				t.details.add(0, new ScoreBaseModel());
			}
			setList(t.details, result);
			inteview.setGetSocre(t.get_score);
			inteview.setMySocre(t.all_score);
			inteview.setPaySocre(t.lose_score);

		}
	}
}
