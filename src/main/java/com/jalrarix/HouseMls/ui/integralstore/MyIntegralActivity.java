/*
 * Shows the user's credit records as two tabs, income and expense, in one pull-to-refresh list.
 * The isOut flag picks the tab. The tab listener sets it, passes it to the adapter and reloads,
 * and each MyIntegralAsyncTask sends it to the API and uses it to choose the empty-list text.
 * Header and footer pulls go through headerRefresh and footerRefresh, which set
 * RefreshInfo.refresh before starting a fresh task built around the shared list view, RefreshInfo
 * and adapter. Each result also writes the credit total to MLSApplication's myTotalsIntegral.
 */
package com.jalrarix.HouseMls.ui.integralstore;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.application.MLSApplication;
import com.jalrarix.HouseMls.interfaces.OnTabSelectorListener;
import com.jalrarix.HouseMls.model.HasHeadResult;
import com.jalrarix.HouseMls.model.MyIntegralListModel;
import com.jalrarix.HouseMls.model.MyIntegralModel;
import com.jalrarix.HouseMls.task.hashead.HasHeadAsyncTaskMulit;
import com.jalrarix.HouseMls.ui.BaseActivity;
import com.jalrarix.HouseMls.ui.adapter.MyIntegralAdapter;
import com.jalrarix.HouseMls.ui.view.EmptyViewMulti;
import com.jalrarix.HouseMls.ui.view.TopGroupButton;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Function:我的积分的Activity
 *
 */
public class MyIntegralActivity extends BaseActivity implements View.OnClickListener {
    protected View emptyView;
    private TopGroupButton groupButton;
    private ImageView back;
    private PullToRefreshListView mysource_listview;
    private List<MyIntegralModel> list = new ArrayList<MyIntegralModel>();

    private RefreshInfo mRefeshInfo;
    private MyIntegralAdapter mAdapter;
    /**
     * false selects income (tab 0) and true selects expense (tab 1). Both the adapter and the API
     * request read it, so they must be changed together.
     */
    private boolean isOut;


    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_myintegral);
    }

    @Override
    protected void initView() {
        back = (ImageView) findViewById(R.id.back);
        groupButton = (TopGroupButton) findViewById(R.id.topgroup);
        // Routed to onClick, where the back id finishes the activity.
        back.setOnClickListener(this);
        mysource_listview = (PullToRefreshListView) findViewById(R.id.mysource_listview);

    }

    @Override
    protected void initData() {
        groupButton.setTitles(getResources().getStringArray(R.array.myintegral_titles));
        // The first tab is selected before the tab listener is registered below, so this cannot
        // start a load; the first load is the explicit headerRefresh at the end of initData.
        groupButton.setPosition(0);

        mRefeshInfo = new RefreshInfo();
        mRefeshInfo.setHasFooter(true);

        mAdapter = new MyIntegralAdapter(MyIntegralActivity.this);
        // isOut is still false here, so the adapter starts in income mode.
        mAdapter.setOut(isOut);
        mAdapter.getList().clear();
        mAdapter.addAll(list);
        mysource_listview.setAdapter(mAdapter);

        groupButton
                .setOnTabSelectorListener(new OnTabSelectorListener() {

                    // Positions other than 0 and 1 are ignored. Each switch updates the adapter
                    // and redraws the current rows with notifyDataSetChanged, then reloads, so the
                    // old rows show in the new mode until the new page arrives.
                    @Override
                    public void onSelected(int position, String title) {
                        switch (position) {
                            case 0:
                                isOut = false;
                                mAdapter.setOut(isOut);
                                mAdapter.notifyDataSetChanged();
                                headerRefresh();
                                break;
                            case 1:
                                isOut = true;
                                mAdapter.setOut(isOut);
                                mAdapter.notifyDataSetChanged();
                                headerRefresh();
                                break;
                        }
                    }
                });

        mysource_listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

            @Override
            public void onHeaderRefresh() {
                headerRefresh();
            }

            @Override
            public void onFooterRefresh() {
                footerRefresh();
            }
        });
		
		
		// Must come after mRefeshInfo and mAdapter are created, since the task constructor reads
		// them.
		headerRefresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Sets refresh to true on the shared RefreshInfo passed to the task and the API call;
     * footerRefresh sets it to false instead.
     */
    private void headerRefresh() {
        mRefeshInfo.refresh = true;
        new MyIntegralAsyncTask().execute();
    }

    private void footerRefresh() {
        mRefeshInfo.refresh = false;
        new MyIntegralAsyncTask().execute();
    }

    /**
     * Function:我的积分异步加载
     *
     */
    class MyIntegralAsyncTask extends
            HasHeadAsyncTaskMulit<MyIntegralListModel, MyIntegralModel> {

        public MyIntegralAsyncTask() {
            super(MyIntegralActivity.this, mysource_listview, mRefeshInfo,
                    mAdapter, new MyIntegralListModel());
        }

        /**
         * The credit total is stored and given to the adapter before the list is set. On the first
         * page an empty MyIntegralModel goes in at index 0 of the returned credit list, so three
         * records become four entries. Later pages are passed on unchanged. The empty-view text is
         * "no expense records" when isOut is true and "no income data" otherwise.
         */
        @Override
        public void onResult(MyIntegralListModel t, HasHeadResult result) {
            MLSApplication.getInstance().myTotalsIntegral=t.getCredit_total();
            mAdapter.setTotalsSource(t.getCredit_total());
            if (isOut) {
                emptyView = new EmptyViewMulti(thisInstance, "暂无支出记录", 0);
            } else {
                emptyView = new EmptyViewMulti(thisInstance, "暂无收入数据", 0);
            }
            List<MyIntegralModel> list = t.getCredit();
            if (mRefeshInfo.page == 1) {
                MyIntegralModel model = new MyIntegralModel();
                list.add(0, model);
            }
            setList(list, result, emptyView);
        }

        /**
         * Requests one page of records for the current tab, passing isOut along with mRefeshInfo.
         */
        @Override
        public HasHeadResult onDoInBackgroup() throws NetworkUnavailableException,
                HtppApiException, HttpParseException {
            return MLSApplication.getInstance().getApi()
                    .getMyIntegralList(mRefeshInfo, isOut);
        }
    }
}
