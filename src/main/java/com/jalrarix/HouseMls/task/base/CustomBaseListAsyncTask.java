package com.jalrarix.HouseMls.task.base;

import android.app.Activity;
import android.content.Context;
import android.widget.ListView;
import android.widget.Toast;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.task.dialog.LoadingDialog;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.bean.common.CommonTaskInfo;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.util.TimeUtil;
import com.jalrarix.core.util.ViewUtil;
import com.jalrarix.core.view.ListFooterView;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;
import com.jalrarix.sdk.os.AsyncTask;

import java.util.List;

/**
 * Paged list task whose background step returns the rows themselves (no HasHeadResult envelope): the page is
 * advanced before, the rows go into the adapter after (first page replaces), a failed load-more steps back.
 */
public abstract class CustomBaseListAsyncTask<T> extends AsyncTask<Object, Object, CommonTaskInfo<List<T>>> {

	protected Context context;
	private int loadingresid;
	private LoadingDialog loadingDialog;
	private RefreshInfo listRefresh;
	private BaseListAdapter<T> adapter;
	private PullToRefreshListView pullListView;
	private ListView listView;
	private ListFooterView footerView;

	public CustomBaseListAsyncTask(Context context) {
		this.context = context;
	}

	public CustomBaseListAsyncTask(Context context, PullToRefreshListView pullListView, RefreshInfo listRefresh,
			BaseListAdapter<T> adapter) {
		this(context, 0, pullListView, listRefresh, adapter);
	}

	public CustomBaseListAsyncTask(Context context, int loadingresid, PullToRefreshListView pullListView,
			RefreshInfo listRefresh, BaseListAdapter<T> adapter) {
		this.context = context;
		this.loadingresid = loadingresid;
		this.pullListView = pullListView;
		this.listRefresh = listRefresh;
		this.adapter = adapter;
	}

	public CustomBaseListAsyncTask(Context context, ListView listView, ListFooterView footerView,
			RefreshInfo listRefresh, BaseListAdapter<T> adapter) {
		this.context = context;
		this.listView = listView;
		this.footerView = footerView;
		this.listRefresh = listRefresh;
		this.adapter = adapter;
	}

	public PullToRefreshListView getPullListView() {
		return pullListView;
	}

	public abstract List<T> onDoInBackgroup() throws NetworkUnavailableException, HtppApiException, HttpParseException;

	@Override
	protected void onPreExecute() {
		if (loadingresid > 0) {
			loadingDialog = new LoadingDialog(context, R.style.dialog, loadingresid);
			loadingDialog.setCancelable(true);
			loadingDialog.show();
		}
		if (listRefresh != null) {
			if (pullListView != null) {
				ViewUtil.onPreLoadingListData(listRefresh, pullListView, adapter);
			} else {
				ViewUtil.onPreLoadingListData(listRefresh, listView, footerView);
			}
		}
	}

	@Override
	protected CommonTaskInfo<List<T>> doInBackground(Object... params) {
		CommonTaskInfo<List<T>> taskInfo = new CommonTaskInfo<List<T>>();
		taskInfo.setResult(0);
		try {
			taskInfo.setData(onDoInBackgroup());
		} catch (NetworkUnavailableException e) {
			CorePreferences.ERROR(e);
			taskInfo.setResult(1);
		} catch (HtppApiException e) {
			CorePreferences.ERROR(e);
			taskInfo.setResult(2);
		} catch (HttpParseException e) {
			CorePreferences.ERROR(e);
			taskInfo.setResult(3);
		}
		if (taskInfo.getResult() != 0 && listRefresh != null && !listRefresh.refresh) {
			listRefresh.page--;
		}
		return taskInfo;
	}

	@Override
	protected void onPostExecute(CommonTaskInfo<List<T>> result) {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		if (context instanceof Activity && ((Activity) context).isFinishing()) {
			return;
		}
		if (result.getResult() != 0) {
			if (pullListView != null) {
				if (listRefresh != null && listRefresh.refresh) {
					pullListView.onRefreshComplete(TimeUtil.toDateAndTime(System.currentTimeMillis() / 1000));
				} else {
					pullListView.onRefreshComplete();
				}
			}
			if (result.getResult() == 1) {
				onNetworkUnavailable();
			} else if (result.getResult() == 2) {
				onHttpRequestError();
			} else {
				onParseError();
			}
			return;
		}
		List<T> list = result.getData();
		if (listRefresh == null) {
			onAfterRefresh(list);
			return;
		}
		if (pullListView != null) {
			ViewUtil.onListDataComplete(context, list, listRefresh, adapter, pullListView);
		} else {
			ViewUtil.onListDataComplete(context, list, listRefresh, adapter, listView, footerView);
		}
		if (listRefresh.isRefresh()) {
			onAfterRefresh(list);
		}
	}

	/** Called with the rows of a first page (or of any load when there is no paging). */
	protected void onAfterRefresh(List<T> v) {
	}

	protected void onNetworkUnavailable() {
		Toast.makeText(context, R.string.text_network_unavailable, Toast.LENGTH_SHORT).show();
	}

	protected void onHttpRequestError() {
		Toast.makeText(context, R.string.text_http_request_error, Toast.LENGTH_SHORT).show();
	}

	protected void onParseError() {
		Toast.makeText(context, R.string.text_http_parse_error, Toast.LENGTH_SHORT).show();
	}
}
