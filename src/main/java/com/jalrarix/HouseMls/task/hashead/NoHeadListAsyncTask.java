/*
 * Ties a list request without a header result to a pull-to-refresh list, or a ListView with a
 * footer, through CustomBaseListAsyncTask. After a refresh or a failure it sets an empty view with
 * a fixed message, but only when the list has none yet. Unlike NoHeadCommonListTask it keeps no
 * extra params, and its setEmptyView is open to subclasses.
 */
package com.jalrarix.HouseMls.task.hashead;

import android.content.Context;
import android.widget.ListView;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.task.base.CustomBaseListAsyncTask;
import com.jalrarix.HouseMls.ui.view.EmptyView;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.ListFooterView;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;

import java.util.List;

/***
 * 无头列表异步
 *
 * @param <T>
 */
public abstract class NoHeadListAsyncTask<T> extends CustomBaseListAsyncTask<T> {

    public NoHeadListAsyncTask(Context context, PullToRefreshListView pullListView, RefreshInfo listRefresh, BaseListAdapter<T> adapter) {
        super(context, pullListView, listRefresh, adapter);
    }

    /**
     * For a plain ListView with a footer; the empty view methods here act only through
     * getPullListView.
     */
    public NoHeadListAsyncTask(Context context, ListView listView, ListFooterView footerView, RefreshInfo listRefresh, BaseListAdapter<T> adapter) {
        super(context, listView, footerView, listRefresh, adapter);
    }

    public NoHeadListAsyncTask(Context context, int loadingresid, PullToRefreshListView pullListView, RefreshInfo listRefresh, BaseListAdapter<T> adapter) {
        super(context, loadingresid, pullListView, listRefresh, adapter);
    }

    /**
     * Passes no views or refresh state; setEmptyView then acts only if getPullListView returns
     * non-null.
     */
    public NoHeadListAsyncTask(Context context) {
        super(context);
    }

    @Override
    protected void onAfterRefresh(List<T> v) {
        super.onAfterRefresh(v);
        // Passes 0 as both message and icon after each refresh; an empty view that is already set
        // is kept.
        setEmptyView(0);
    }

    protected void setEmptyView(int message) {
        // Does nothing when an empty view already exists, so the first message set stays.
        if (getPullListView() != null && getPullListView().getActureListView().getEmptyView() == null) {
            getPullListView().setEmptyView(new EmptyView(context, message, 0, 0));
        }
    }

    @Override
    protected void onNetworkUnavailable() {
        // Shows the network error text, subject to the same install-once rule.
        setEmptyView(R.string.text_network_unavailable);
    }

    @Override
    protected void onHttpRequestError() {
        setEmptyView(R.string.text_http_request_error);
    }

    @Override
    protected void onParseError() {
        setEmptyView(R.string.text_http_parse_error);
    }
}
