/*
 * Ties a list request without a header result to a pull-to-refresh list through
 * CustomBaseListAsyncTask. After a refresh or a failure, it sets the list's empty view to a fixed
 * message. Constructors take the view and adapter directly or from a RefreshListFragment; extra
 * params are kept for subclasses.
 */
package com.jalrarix.HouseMls.task.hashead;

import android.content.Context;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.task.base.CustomBaseListAsyncTask;
import com.jalrarix.HouseMls.ui.fragment.RefreshListFragment;
import com.jalrarix.HouseMls.ui.view.EmptyView;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;

import java.util.List;

/***
 * 无头列表异步
 *
 * @param <T>
 */
public abstract class NoHeadCommonListTask<T> extends CustomBaseListAsyncTask<T> {

    /**
     * Left null by the constructor that takes no varargs.
     */
    protected Object[] params;

    public NoHeadCommonListTask(Context context, PullToRefreshListView pullListView, RefreshInfo listRefresh,
                                BaseListAdapter<T> adapter, Object... params) {
        super(context, pullListView, listRefresh, adapter);
        this.params = params;
    }

    public NoHeadCommonListTask(Context context, RefreshListFragment<T> listFragment, RefreshInfo listRefresh,
                                Object... params) {
        super(context, listFragment.getRefreshListview(), listRefresh, listFragment.getListAdapter());
        this.params = params;
    }

    public NoHeadCommonListTask(Context context,
                                RefreshListFragment<T> listFragment, RefreshInfo listRefresh) {
        super(context, listFragment.getRefreshListview(), listRefresh, listFragment.getListAdapter());
    }

    @Override
    protected void onAfterRefresh(List<T> v) {
        super.onAfterRefresh(v);
        // Passes 0 as both message and icon, and only if no empty view is set yet.
        setEmptyView(0);
    }

    private void setEmptyView(int message) {
        // Installs an empty view only when none exists, so the first one stays. For example, after
        // a network error, a later refresh or other error keeps the network text.
        if (getPullListView() != null && getPullListView().getActureListView().getEmptyView() == null) {
            getPullListView().setEmptyView(new EmptyView(context, message, 0, 0));
        }
    }

    @Override
    protected void onNetworkUnavailable() {
        // Shows the network error text through the install-once rule above.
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
