/*
 * Shows a pull-to-refresh list of cooperation entries, filtered by an isAccept flag and an esta
 * string. newInstance stores both values in the fragment arguments. onCreateView reads them back
 * and creates the refresh state and the adapter. onActivityCreated attaches the adapter and the
 * listener, then starts the first load. Header and footer refreshes set the refresh flag on the
 * shared mRefreshInfo and then start a new GetListTask. The task calls getAcceptOrderLlist in the
 * background and passes the model list to setList.
 */
package com.jalrarix.HouseMls.ui.cooperation.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalrarix.HouseMls.application.MLSApplication;
import com.jalrarix.HouseMls.model.HasHeadResult;
import com.jalrarix.HouseMls.task.hashead.HasHeadAsyncTaskMulit;
import com.jalrarix.HouseMls.ui.adapter.CooperationAdapter;
import com.jalrarix.HouseMls.ui.cooperation.model.CooperationModel;
import com.jalrarix.HouseMls.ui.cooperation.model.CooperatoinInfoModel;
import com.jalrarix.HouseMls.ui.fragment.RefreshListFragment;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;

import java.io.UnsupportedEncodingException;

public class MyCooperFargment extends RefreshListFragment<CooperatoinInfoModel> {
    private static final String TAG = "MyCooperFargment";
    private RefreshInfo mRefreshInfo;
    private CooperationAdapter coopAdapter;
    private boolean isAccept;
    /**
     * This "0" is only a placeholder, because onCreateView always overwrites it with the argument
     * value.
     */
    private String esta = "0";

    /**
     * A null esta is stored as "", so the argument is always present as a string.
     */
    public static MyCooperFargment newInstance(boolean isAccept, String esta) {
        MyCooperFargment frag = new MyCooperFargment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isAccept", isAccept);
        bundle.putString("esta", esta != null ? esta : "");
        frag.setArguments(bundle);
        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // A new RefreshInfo is created each time the view is created, so paging state does not
        // survive view recreation.
        mRefreshInfo = new RefreshInfo();
        // getArguments is assumed non-null, so the fragment must be created through newInstance;
        // isAccept falls back to true when the key is missing.
        isAccept = getArguments().getBoolean("isAccept", true);
        esta = getArguments().getString("esta");
        coopAdapter = new CooperationAdapter(getActivity());
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Keeps the footer visible so that onFooterRefresh can load the next page.
        getRefreshListview().setFooterViewVisible(View.VISIBLE);
        setAdapter(coopAdapter);
        setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

            @Override
            public void onHeaderRefresh() {
                headerRefresh();
            }

            @Override
            public void onFooterRefresh() {
                footerRefresh();
            }

        });
        // Starts the first load as a header refresh as soon as the list is wired up.
        headerRefresh();
    }

    public void headerRefresh() {
        // true means reload from the top; footerRefresh sets false to append. The same
        // mRefreshInfo object reaches both the task base class and getAcceptOrderLlist.
        mRefreshInfo.refresh = true;
        new GetListTask().execute();
    }

    public void footerRefresh() {
        mRefreshInfo.refresh = false;
        new GetListTask().execute();
    }

    /**
     * An inner class, so the background call reads the fragment's current esta, isAccept and
     * mRefreshInfo.
     */
    class GetListTask extends
            HasHeadAsyncTaskMulit<CooperationModel, CooperatoinInfoModel> {

        public GetListTask() {
            // A fresh CooperationModel is supplied for each task; onResult later receives a
            // CooperationModel from the base class.
            super(getActivity(), MyCooperFargment.this, mRefreshInfo,
                    new CooperationModel());
        }

        @Override
        public HasHeadResult onDoInBackgroup() throws NetworkUnavailableException,
                HtppApiException, HttpParseException {
            HasHeadResult result = null;
            try {
                // If the call throws UnsupportedEncodingException, result keeps its null value and
                // null is returned to the base task.
                result = MLSApplication.getInstance().getApi().getAcceptOrderLlist(esta, mRefreshInfo, null,
                        isAccept);
            } catch (UnsupportedEncodingException e) {
            }
            return result;
        }

        @Override
        protected void onPostExecute(HasHeadResult result) {
            super.onPostExecute(result);
        }

        @Override
        public void onResult(CooperationModel t, HasHeadResult result) {
            // Passes the page rows together with the HasHeadResult, so setList gets both the
            // entries and the response that came with them.
            setList(t.getList(), result);
        }
    }
}
