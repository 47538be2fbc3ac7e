/*
 * Lists the broker's cooperations, either received or sent, filtered by one of four status tabs,
 * and loads them page by page into a RefreshListFragment. Four fields decide what each GetListTask
 * requests: isReceive (set by the top group button), esta (the status tab), the search name for
 * the current direction, and mRefeshInfo.refresh (true for a reload, false for the next page). The
 * first onResume connects the adapter and listeners and starts the first load. Each result updates
 * the tab counts, builds the empty view, hands the list to the fragment and then requests broker
 * details for the listed brokers. Search and detail screens return here through onActivityResult,
 * which can trigger a reload.
 */
package com.jalrarix.HouseMls.ui.cooperation;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.application.MLSApplication;
import com.jalrarix.HouseMls.interfaces.OnListFragmentItemClickListener;
import com.jalrarix.HouseMls.interfaces.OnTabSelectorListener;
import com.jalrarix.HouseMls.model.HasHeadResult;
import com.jalrarix.HouseMls.task.GetBrokerListAsyncTask;
import com.jalrarix.HouseMls.task.hashead.HasHeadAsyncTaskMulit;
import com.jalrarix.HouseMls.ui.BaseActivity;
import com.jalrarix.HouseMls.ui.HomeActivity;
import com.jalrarix.HouseMls.ui.adapter.CooperationAdapter;
import com.jalrarix.HouseMls.ui.cooperation.model.CooperationModel;
import com.jalrarix.HouseMls.ui.cooperation.model.CooperatoinInfoModel;
import com.jalrarix.HouseMls.ui.cooperation.model.EstasNumModel;
import com.jalrarix.HouseMls.ui.fragment.RefreshListFragment;
import com.jalrarix.HouseMls.ui.view.EmptyViewMulti;
import com.jalrarix.HouseMls.ui.view.MultiScreenTab;
import com.jalrarix.HouseMls.ui.view.TopGroupButton;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.List;

/**
 * 我的合作
 *
 */
public class MyCooperationActivity extends BaseActivity implements View.OnClickListener {

    public static final String TAG = "MyCooperationActivity";
    /**
     * Static flag that is true from preparedCreate until onDestroy, so other code can check
     * whether this screen exists.
     */
    public static boolean isAlive = false;
    /**
     * Request code for the detail screen; onActivityResult treats any request that is not a search
     * the same way.
     */
    public static int REQ_APPRISE = 3;
    /**
     * Intent extra that selects the direction at launch: true or absent means received, false
     * means sent.
     */
    public static final String ISRECIVE_K = "isrecive";
    /**
     * Intent extra that holds the status tab to open with, from 0 to 3 in the order of the titles
     * in initData.
     */
    public static final String INDEX_K = "index";

    private TopGroupButton groupButton;
    private MultiScreenTab multiTab;
    private RefreshInfo mRefeshInfo;
    private CooperationAdapter coopAdapter;

    private RefreshListFragment<CooperatoinInfoModel> refreshList;
    private boolean isReceive = true;
    /**
     * Makes the setup in onResume run only once, even though onResume runs every time the screen
     * returns to the foreground.
     */
    private boolean isFirst = true;

    private CooperationModel model;
    private int sel_index = 0;

    /**
     * Search names are kept per direction, so a search done on one tab does not filter the other.
     * block_name_send stays null until the sent tab is selected or a search is made on it.
     */
    String block_name_send;
    String block_name_receive = "";
    private int esta;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.my_cooperation);
        isAlive = true;
    }

    @Override
    protected void initView() {
        groupButton = (TopGroupButton) findViewById(R.id.topgroup);

        multiTab = (MultiScreenTab) findViewById(R.id.multi_screen);

        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.search).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        mRefeshInfo = new RefreshInfo();
        mRefeshInfo.setHasFooter(true);
        coopAdapter = new CooperationAdapter(this);
        // The adapter is given the direction because it shows received and sent items differently.
        isReceive = getIntent().getBooleanExtra(ISRECIVE_K, true);
        coopAdapter.setType(isReceive);

        refreshList = new RefreshListFragment<CooperatoinInfoModel>();

        groupButton.setTitles(getResources().getStringArray(R.array.my_cooper_group_titles));

        // The top tab is chosen from the same extra that is read into isReceive above.
        if(getIntent().getBooleanExtra(ISRECIVE_K, true)){
            groupButton.setPosition(0, false);
        } else {
            groupButton.setPosition(1,false);
        }

        groupButton.setOnTabSelectorListener(new OnTabSelectorListener() {

            @Override
            public void onSelected(int position, String title) {
                // Position 0 is received and 1 is sent. Switching clears the search name of the
                // newly selected direction and resets the status tab to 0 before reloading.
                isReceive = position == 0;
                if (isReceive) {
                    block_name_receive = "";
                } else {
                    block_name_send = "";
                }

                multiTab.setPosition(0, true);
                coopAdapter.setType(isReceive);
                headerRefresh();
            }
        });

        // With no extra, sel_index keeps its default of 0, the "all" tab; esta starts on the same
        // tab.
        sel_index = getIntent().getIntExtra(INDEX_K, sel_index);
        esta = sel_index;

        String[] titles = {"全部", "待处理", "合作生效", "待评价"};

        multiTab.setTitles(titles);
        multiTab.setPosition(sel_index);
        multiTab.setOnTabSelectorListener(new OnTabSelectorListener() {

            @Override
            public void onSelected(int position, String title) {
                // esta is the tab position and is sent to the API as is; for example, the fourth
                // tab ("待评价") sends "3".
                esta = position;
                headerRefresh();
            }
        });
        MultiScreenTab mTab = new MultiScreenTab(this);
        mTab.setTitles(titles);


        FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
        trans.replace(R.id.container, refreshList);
        trans.commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isFirst) {
            isFirst = !isFirst;
            // The adapter, refresh listener and item click listener are attached here rather than
            // in initData, after the fragment transaction has been committed.
            refreshList.getRefreshListview().setFooterViewVisible(0);
            refreshList.getRefreshListview().getActureListView().setBackgroundColor(getResources().getColor(R.color.white));

            refreshList.setAdapter(coopAdapter);
            refreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

                @Override
                public void onHeaderRefresh() {
                    headerRefresh();
                }

                @Override
                public void onFooterRefresh() {
                    footerRefresh();
                }
            });

            refreshList.setOnItemClickListener(new OnListFragmentItemClickListener() {

                @Override
                public void onItemClickListener(Fragment listFragment, View view, int position, long id) {
                    Intent intent = new Intent(MyCooperationActivity.this, CooperDetailActivity.class);
                    // The clicked item is passed both as separate fields and as the whole
                    // serialized model. The request code lets onActivityResult reload when the
                    // detail screen reports a change.
                    intent.putExtra("c_id", ((CooperatoinInfoModel) (coopAdapter.getItem(position))).getC_id());
                    intent.putExtra("data", (Serializable) coopAdapter.getItem(position));
                    intent.putExtra("isReceive", isReceive);
                    intent.putExtra("apprise", ((CooperatoinInfoModel) (coopAdapter.getItem(position))).getAppraise());
                    startActivityForResult(intent, REQ_APPRISE);
                }

            });

            headerRefresh();
        }
    }

    public void headerRefresh() {
        // Resetting refresh to true makes the task load from the start. footerRefresh sets it to
        // false so that the same shared RefreshInfo asks for the next page.
        mRefeshInfo.refresh = true;
        new GetListTask().execute();
    }

    public void footerRefresh() {
        mRefeshInfo.refresh = false;
        new GetListTask().execute();
    }

    class GetListTask extends HasHeadAsyncTaskMulit<CooperationModel, CooperatoinInfoModel> {

        public GetListTask() {
            // Each run gets a new CooperationModel. The fragment and mRefeshInfo are shared across
            // runs, which lets the base task fill the list and track paging.
            super(MyCooperationActivity.this, refreshList, mRefeshInfo, new CooperationModel());
            setPermissionEnable(true);
        }

        @Override
        public HasHeadResult onDoInBackgroup() throws NetworkUnavailableException, HtppApiException, HttpParseException {
            HasHeadResult hasHeadResult = null;
            try {
                // The name filter sent is the one for the direction that is current when the task
                // runs.
                String name = isReceive ?  block_name_receive : block_name_send;
                hasHeadResult = MLSApplication.getInstance().getApi().getAcceptOrderLlist(esta + "", mRefeshInfo, name, isReceive);
            } catch (UnsupportedEncodingException e) {
            }
            return hasHeadResult;
        }

        @Override
        public void onResult(CooperationModel t, HasHeadResult hasHeadResult) {
            // The status counts come from estas_num in the response. For example, a wait_process
            // of 2 is formatted into the "待处理" title string.
            model = t;
            EstasNumModel estasNum = model.getEstas_num();
            String[] titles = multiTab.getTitles();

            // The array returned by getTitles is overwritten in place, and then refreshTitles is
            // called to redraw it.
            titles[0] = getString(R.string.coo_all);
            titles[1] = getString(R.string.coo_wait_process, estasNum.getWait_process());
            titles[2] = getString(R.string.coo_cooperate_valid, estasNum.getCooperate_valid());
            titles[3] = getString(R.string.coo_wait_appraise, estasNum.getWait_appraise());

            multiTab.refreshTitles();

            EmptyViewMulti viewMuti = null;
            String notset="";
            int iconId = 0;
            String tryStr = null;
            // The empty-view text depends on two things: the direction, and whether the "all" tab
            // (position 0) is selected. Only on the "all" tab is there a hint, whose click opens
            // the cooperation center.
            if (isReceive) {
                iconId = R.drawable.ic_no_receive_cooper;
                if (multiTab.getPosition() == 0) {
                    notset = "很遗憾，您还没有收到合作哦！";
                    tryStr = "去合作中心看看吧";
                } else {
                    notset = "很遗憾，没有找到相关状态的合作哦！";
                    tryStr = null;
                }
            } else {
                iconId = R.drawable.ic_no_my_cooper;
                if (multiTab.getPosition() == 0) {
                    notset = "很遗憾，您还没有发起合作哦！";
                    tryStr = "去合作中心看看吧";
                } else {
                    notset = "很遗憾，没有找到相关状态的合作哦！";
                    tryStr = null;
                }
            }

            viewMuti = new EmptyViewMulti(MyCooperationActivity.this, notset, tryStr, iconId, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    startActivity(new Intent(MyCooperationActivity.this, CenterCooperActivity.class));
                }
            });

            ViewGroup emptyParent;
            // On the first result the fragment has no empty view, so the new EmptyViewMulti is
            // passed directly. Later results clear the existing empty container and add the new
            // view to it, so empty views never pile up.
            if (refreshList.getEmptyView() == null) {
                emptyParent = viewMuti;
            } else {
                emptyParent = (ViewGroup) refreshList.getEmptyView();
                emptyParent.removeAllViews();

                viewMuti.setEmptyIcon(iconId);
                viewMuti.setFailTitle(notset);

                emptyParent.addView(viewMuti);
            }

            setList(t.getList(), hasHeadResult, emptyParent);
            refreshList.hadLoadedData();

            List<CooperatoinInfoModel> cooperList = t.getList();
            // The broker lookup runs only for a non-empty page and includes only the brokers on
            // the page just loaded.
            if(cooperList != null && cooperList.size() > 0) {
                StringBuilder builder = new StringBuilder();
                for(CooperatoinInfoModel cooperModel: cooperList) {
                    builder.append(cooperModel.getBroker_id()).append(",");
                }
                // Removes the trailing comma; for example, brokers 12 and 34 build "12,34," and
                // become "12,34".
                String brokerIds = builder.toString().substring(0, builder.toString().length()-1);
                new GetBrokerListAsyncTask(thisInstance, brokerIds).execute();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.search:
                Intent intent = new Intent(this, SearchCooperationActivity.class);
                startActivityForResult(intent, SearchCooperationActivity.REQ_CODE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result intent, such as when the user backs out of a screen, causes no reload.
        if (data != null) {
            boolean needRefresh = data.getBooleanExtra("needRefresh", false);
            if (requestCode == SearchCooperationActivity.REQ_CODE) {
                if (isReceive) {
                    // A search result sets the name filter for the current direction and always
                    // reloads. Other screens reload only when they return needRefresh set to true.
                    block_name_receive = data.getStringExtra("name");
                } else {
                    block_name_send = data.getStringExtra("name");
                }
                headerRefresh();
            } else {
                if (needRefresh) {
                    headerRefresh();
                }
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(new Bundle());
    }

    @Override
    public void onBackPressed() {
        // After the normal back handling, the home screen is started if it is not alive, so
        // leaving this screen does not leave the app without its home screen.
        super.onBackPressed();
        if(!HomeActivity.isAlive){
            startActivity(new Intent(this,HomeActivity.class));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isAlive = false;
    }
}
