/*
 * Shows the user's exchange history in a pull-to-refresh list. initData, every onResume and each
 * header or footer pull go through headerRefresh or footerRefresh. These set the refresh flag on
 * the shared RefreshInfo and start a new MyExchangeAsyncTask. The task fetches records through the
 * application API with that RefreshInfo and hands them to setList together with the adapter. Each
 * result also stores the credit total in MLSApplication's myTotalsIntegral, which the other
 * credit-store screens write as well.
 */
package com.jalrarix.HouseMls.ui.integralstore;

import android.os.Bundle;
import android.view.View;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.application.MLSApplication;
import com.jalrarix.HouseMls.model.ExchangeOrderItem;
import com.jalrarix.HouseMls.model.HasHeadResult;
import com.jalrarix.HouseMls.model.MyExchangeModel;
import com.jalrarix.HouseMls.task.hashead.HasHeadAsyncTaskMulit;
import com.jalrarix.HouseMls.ui.BaseActivity;
import com.jalrarix.HouseMls.ui.adapter.MyExchangeAdapter;
import com.jalrarix.HouseMls.ui.view.EmptyViewMulti;
import com.jalrarix.HouseMls.ui.view.Topbar;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Function:我的兑换
 */
public class MyExchangeActivity extends BaseActivity implements
        View.OnClickListener {
    /**
     * Rebuilt on each non-null result with the "no exchange records" text and passed to setList.
     */
    protected View emptyView;
    private Topbar topbar;
    private PullToRefreshListView mypresent_listview;
    /**
     * Nothing in this class adds to this list, so the adapter starts with no rows.
     */
    private List<ExchangeOrderItem> orderList = new ArrayList<ExchangeOrderItem>();

    /**
     * Shared by every task and the API call, which read page and refresh from it, so it must exist
     * before any refresh starts.
     */
    private RefreshInfo mRefeshInfo;
    private MyExchangeAdapter mAdapter;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_myexchange);
    }

    /**
     * Reloads each time the screen comes back to the front. It relies on initData having already
     * created mRefeshInfo and mAdapter, because the task constructor reads both.
     */
    @Override
    protected void onResume() {
        super.onResume();
        headerRefresh();
    }

    @Override
    protected void initView() {
        topbar = (Topbar) findViewById(R.id.topbar);
        mypresent_listview = (PullToRefreshListView) findViewById(R.id.mypresent_listview);
        mypresent_listview
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

                    @Override
                    public void onHeaderRefresh() {
                        headerRefresh();
                    }

                    @Override
                    public void onFooterRefresh() {
                        footerRefresh();
                    }
                });
    }

    @Override
    protected void initData() {
        topbar.setTitle("我的兑换");
        mRefeshInfo = new RefreshInfo();
        mRefeshInfo.setHasFooter(true);

        mAdapter = new MyExchangeAdapter(this);
        mAdapter.getList().clear();
        mAdapter.addAll(orderList);
        mypresent_listview.setAdapter(mAdapter);
        headerRefresh();
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Sets refresh to true on the shared RefreshInfo that the task and the API call receive;
     * footerRefresh sets it to false instead.
     */
    private void headerRefresh() {
        mRefeshInfo.refresh = true;
        new MyExchangeAsyncTask().execute();
    }

    private void footerRefresh() {
        mRefeshInfo.refresh = false;
        new MyExchangeAsyncTask().execute();
    }

    /**
     * Function:我的兑换的异步加载。继承带头部数据模式的多类型数据加载的异步加载。
     */
    class MyExchangeAsyncTask extends
            HasHeadAsyncTaskMulit<MyExchangeModel, ExchangeOrderItem> {

        /**
         * Captures the list view, RefreshInfo and adapter when the task is built, so these fields
         * must already be set.
         */
        public MyExchangeAsyncTask() {
            super(MyExchangeActivity.this, mypresent_listview, mRefeshInfo,
                    mAdapter, new MyExchangeModel());
        }

        /**
         * On the first page only, an empty ExchangeOrderItem is inserted at index 0 of the
         * returned gift list before setList, so two records become three entries. Later pages are
         * passed on unchanged. A null result leaves the list untouched.
         */
        @Override
        public void onResult(MyExchangeModel t, HasHeadResult result) {
            if (result != null) {
                MLSApplication.getInstance().myTotalsIntegral=t.getCredit_total();
                mAdapter.setTotalSource(t.getCredit_total());
                emptyView = new EmptyViewMulti(thisInstance, "暂无兑换记录", 0);
                List<ExchangeOrderItem> list = t.getGift_data();
                if (mRefeshInfo.page == 1) {
                    ExchangeOrderItem model = new ExchangeOrderItem();
                    list.add(0, model);
                }
                setList(list, result, emptyView);
            }
        }

        /**
         * Requests one page of exchange records, using the page and refresh state held in
         * mRefeshInfo.
         */
        @Override
        public HasHeadResult onDoInBackgroup() throws NetworkUnavailableException,
                HtppApiException, HttpParseException {
            return MLSApplication.getInstance().getApi()
                    .getMyPresentList(mRefeshInfo);
        }
    }
}
