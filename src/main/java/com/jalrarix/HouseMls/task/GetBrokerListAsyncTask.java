/*
 * Loads broker details for the stored ids. After the base class has handled them, it pushes each
 * broker's id, display name and photo into RongIM's user info cache.
 */
package com.jalrarix.HouseMls.task;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.jalrarix.HouseMls.application.MLSApplication;
import com.jalrarix.HouseMls.model.BrokerInfoModel;
import com.jalrarix.HouseMls.model.HasHeadResult;
import com.jalrarix.HouseMls.task.hashead.HasHeadListAsyncTask;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.List;

public class GetBrokerListAsyncTask extends HasHeadListAsyncTask<BrokerInfoModel> {

    /**
     * Passed unchanged to getBrokerList in the background step.
     */
    String mBrokerIds;

    public GetBrokerListAsyncTask(Context context, String broker_ids) {
        super(context, new BrokerInfoModel());
        mBrokerIds = broker_ids;
    }

    @Override
    public void onResult(List<BrokerInfoModel> datas) {
        // The base handling runs first and the cache refresh below only adds to it; a null or
        // empty list leaves the cache untouched.
        super.onResult(datas);
        // 更新到缓存
        if (datas != null && datas.size() > 0) {
            for (BrokerInfoModel broker : datas) {
                // A missing photo becomes an empty string, so Uri.parse is never handed null.
                String photo = "";
                if (!TextUtils.isEmpty(broker.getPhoto())) {
                    photo = broker.getPhoto();
                }
                // The display name falls back to the broker id: a broker with id "12" and no name
                // is cached with the name "12".
                String name = broker.getBroker_id();
                if (!TextUtils.isEmpty(broker.getBroker_name())) {
                    name = broker.getBroker_name();
                }
                RongIM.getInstance().refreshUserInfoCache(
                        new UserInfo(broker.getBroker_id(), name, Uri.parse(photo)));
            }
        }
    }

    @Override
    public HasHeadResult onDoInBackgroup()
            throws NetworkUnavailableException, HtppApiException, HttpParseException {
        return MLSApplication.getInstance().getApi().getBrokerList(mBrokerIds);
    }
}
