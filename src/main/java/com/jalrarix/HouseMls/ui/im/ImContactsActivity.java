/*
 * Shows contacts in a pull-to-refresh list. initData sets the title, creates paging info with a
 * footer and an ImContactsAdapter, and attaches the adapter. It then starts ContactsListAsyncTask,
 * which receives the list view, the paging info and the adapter through its HasHeadAsyncTaskMulit
 * constructor. onResult takes the data from the parsed BrokerInfoListModel and hands it to setList
 * together with an empty-state image and the "暂无联系人" text.
 */
package com.jalrarix.HouseMls.ui.im;

import android.os.Bundle;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.housebutler.view.Topbar;
import com.jalrarix.HouseMls.model.BrokerInfoListModel;
import com.jalrarix.HouseMls.model.BrokerInfoModel;
import com.jalrarix.HouseMls.model.HasHeadResult;
import com.jalrarix.HouseMls.task.hashead.HasHeadAsyncTaskMulit;
import com.jalrarix.HouseMls.ui.BaseActivity;
import com.jalrarix.HouseMls.ui.adapter.ImContactsAdapter;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能说明:联系人
 */
public class ImContactsActivity extends BaseActivity {
    /**
     * 顶部栏
     */
    private Topbar  topbar;
    /**
     * 联系人列表
     */
    private PullToRefreshListView contacts_list;
    /**
     * Adapter
     */
    private ImContactsAdapter mAdapter;
    /**
     * 分页信息
     */
    private   RefreshInfo mRefreshInfo;
    /**
     * 联系人列表
     */
    private List<BrokerInfoModel> allList = new ArrayList<BrokerInfoModel>();
    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_imcontacts);
    }

    @Override
    protected void initView() {
        topbar=(Topbar) findViewById(R.id.topbar);
        contacts_list=(PullToRefreshListView) findViewById(R.id.contacts_list);
    }

    @Override
    protected void initData() {
        topbar.setTitle("联系人");
        // This must exist before the task is built, because the task constructor takes
        // mRefreshInfo and mAdapter as they are at that moment.
        mRefreshInfo = new RefreshInfo();
        mRefreshInfo.setHasFooter(true);
        mAdapter = new ImContactsAdapter(thisInstance);
        mAdapter.getList().clear();
        contacts_list.setAdapter(mAdapter);
        new ContactsListAsyncTask().execute();
    }
    /**
     * 获取联系人信息
     */
    class ContactsListAsyncTask extends HasHeadAsyncTaskMulit<BrokerInfoListModel, BrokerInfoModel> {
        public ContactsListAsyncTask() {
            // The list view, paging info and adapter are read from the activity's fields when the
            // task is constructed, so they must already be set.
            super(thisInstance, contacts_list, mRefreshInfo, mAdapter, new BrokerInfoListModel());
        }
        @Override
        public HasHeadResult onDoInBackgroup() throws NetworkUnavailableException, HtppApiException, HttpParseException {
            return null;
        }
        @Override
        public void onResult(BrokerInfoListModel t, HasHeadResult result) {
            // allList is replaced by this result's data rather than added to.
            allList = t.getData();
            setList(allList, result, R.drawable.ic_no_customer_source, "暂无联系人");
        }

    }
}
