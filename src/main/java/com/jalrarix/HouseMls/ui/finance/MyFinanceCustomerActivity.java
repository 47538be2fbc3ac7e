/*
 * Shows a pull-to-refresh list of finance customers and opens a detail screen for the tapped one.
 * initView must run before initData, because initData sets the title and adapter on views that
 * initView looks up. initData then creates the shared RefreshInfo and adapter and starts the first
 * load. Pulling down and pulling up each start a new MyCustomerListAsyncTask; the two differ only
 * in the refresh flag set on the shared RefreshInfo, which the API call receives. Each task gives
 * its parsed list to setList along with an empty-state icon and text.
 */
package com.jalrarix.HouseMls.ui.finance;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.application.MLSApplication;
import com.jalrarix.HouseMls.model.FinanceCustomerListModel;
import com.jalrarix.HouseMls.model.FinanceCustomerModel;
import com.jalrarix.HouseMls.model.HasHeadResult;
import com.jalrarix.HouseMls.task.hashead.HasHeadAsyncTaskMulit;
import com.jalrarix.HouseMls.ui.BaseActivity;
import com.jalrarix.HouseMls.ui.adapter.MyFinanceCustomerListAdapter;
import com.jalrarix.HouseMls.ui.view.Topbar;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;

public class MyFinanceCustomerActivity extends BaseActivity {
    private Topbar topbar;
    private PullToRefreshListView customer_listview;
    private MyFinanceCustomerListAdapter mAdapter;
    /**
     * Shared by every MyCustomerListAsyncTask and passed to the API call; refresh is true for a
     * pull-down and false for a pull-up.
     */
    private RefreshInfo mRefreshInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_finance_customer);
    }

    @Override
    protected void initView() {
        topbar = (Topbar) findViewById(R.id.topbar);
        customer_listview = (PullToRefreshListView) findViewById(R.id.customer_listview);
        customer_listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onHeaderRefresh() {
                headerRefresh();
            }

            @Override
            public void onFooterRefresh() {
                footerRefresh();
            }
        });
        customer_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Looks up the tapped customer by position in the adapter's backing list and
                // passes only its id to FinanceCustomerDetailActivity.
                FinanceCustomerModel model = mAdapter.getList().get(position);
                Intent intent = new Intent(thisInstance, FinanceCustomerDetailActivity.class);
                intent.putExtra("id", model.getId());
                startActivity(intent);
            }
        });
    }

    private void headerRefresh() {
        // The flag is set before execute because the task reads mRefreshInfo when it builds its
        // request in the background.
        mRefreshInfo.refresh = true;
        new MyCustomerListAsyncTask().execute();
    }

    private void footerRefresh() {
        mRefreshInfo.refresh = false;
        new MyCustomerListAsyncTask().execute();
    }

    @Override
    protected void initData() {
        topbar.setTitle("我的客户");
        mRefreshInfo = new RefreshInfo();
        mRefreshInfo.setHasFooter(true);
        mAdapter = new MyFinanceCustomerListAdapter(this);
        customer_listview.setAdapter(mAdapter);
        // Starts the first load; this has to come after the adapter and RefreshInfo are assigned,
        // because the task constructor captures both.
        headerRefresh();
    }

    class MyCustomerListAsyncTask extends HasHeadAsyncTaskMulit<FinanceCustomerListModel, FinanceCustomerModel> {
        public MyCustomerListAsyncTask() {
            // Captures the current mRefreshInfo and mAdapter references, so a task created before
            // initData would receive nulls; a fresh empty FinanceCustomerListModel is passed with
            // them each time.
            super(thisInstance, customer_listview, mRefreshInfo, mAdapter, new FinanceCustomerListModel());
        }

        @Override
        public void onResult(FinanceCustomerListModel financeCustomerListModel, HasHeadResult result) {
            // Hands the parsed customer list to setList together with the drawable and message for
            // the empty state.
            setList(financeCustomerListModel.getList(), result, R.drawable.ic_no_customer2, "暂无客户信息！");
        }

        @Override
        public HasHeadResult onDoInBackgroup() throws NetworkUnavailableException,
                HtppApiException, HttpParseException {
            // Network, API and parse failures are not caught here; they leave this method as the
            // declared exceptions.
            return MLSApplication.getInstance().getApi().postFinanceCustomerList(mRefreshInfo);
        }
    }

}
