/*
 * Downloads the customer configuration and keeps it in MLSApplication's shared customerConfig
 * field. The listener built in the constructor stores any non-null parsed result.
 * onAfterDoInBackgroup replaces the field with a fresh default CustomerConfig whenever the result
 * code is anything but 1.
 */
package com.jalrarix.HouseMls.task;

import android.content.Context;

import com.jalrarix.HouseMls.application.MLSApplication;
import com.jalrarix.HouseMls.interfaces.DealResultListener;
import com.jalrarix.HouseMls.model.HasHeadResult;
import com.jalrarix.HouseMls.task.hashead.HasHeadAsyncTask;
import com.jalrarix.HouseMls.ui.manage.model.CustomerConfig;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;

public class GetCustomerConfigTask extends HasHeadAsyncTask<CustomerConfig> {

    public GetCustomerConfigTask(Context context) {
        // The listener ignores null results and leaves the previous configuration in place; only
        // the code check below resets it.
        super(context, new DealResultListener<CustomerConfig>() {
            @Override
            public void dealResult(CustomerConfig result) {
                if (result != null) {
                    MLSApplication.getInstance().customerConfig = result;
                }
            }
        }, new CustomerConfig());
    }

    @Override
    public HasHeadResult onDoInBackgroup()
            throws NetworkUnavailableException, HtppApiException, HttpParseException {
        return MLSApplication.getInstance().getApi().getCustomerConf();
    }

    @Override
    public void onAfterDoInBackgroup(HasHeadResult result) {
        // The base step runs before the code check, and result must not be null here because
        // getResult is read on it.
        super.onAfterDoInBackgroup(result);
        if (result.getResult() != 1) {// 如果获取配置数据失败，重置配置信息
            MLSApplication.getInstance().customerConfig = new CustomerConfig();
        }
    }

}
