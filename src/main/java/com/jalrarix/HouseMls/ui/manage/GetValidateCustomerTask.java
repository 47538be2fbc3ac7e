/*
 * Asks the server in a background task whether the customer-management screen may be opened. It
 * uses the buy or rent path chosen by ConfigStatic.isBuy, then on completion either starts
 * CustomerManagementActivity or shows the server's message in a dialog. It sets the static
 * HomeFragment.canSelect and HomeActivity.canGoNext flags back to true after each completion.
 */
package com.jalrarix.HouseMls.ui.manage;

import android.content.Context;
import android.content.Intent;

import com.jalrarix.HouseMls.application.MLSApplication;
import com.jalrarix.HouseMls.interfaces.DealResultListener;
import com.jalrarix.HouseMls.model.HasHeadResult;
import com.jalrarix.HouseMls.task.hashead.HasHeadAsyncTask;
import com.jalrarix.HouseMls.ui.HomeActivity;
import com.jalrarix.HouseMls.ui.fragment.HomeFragment;
import com.jalrarix.HouseMls.ui.manage.model.ConfigStatic;
import com.jalrarix.HouseMls.ui.manage.ui.HouseShareDialogUtil;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;

public class GetValidateCustomerTask extends
        HasHeadAsyncTask<HasHeadResult> {
    private Context context;

    public GetValidateCustomerTask(Context context,
                                   DealResultListener<HasHeadResult> listener,
                                   HasHeadResult returnObject) {
        super(context, listener, returnObject);
        this.context = context;
    }

    @Override
    public HasHeadResult onDoInBackgroup()
            throws NetworkUnavailableException, HtppApiException,
            HttpParseException {
        String param = "";
        // The static isBuy flag is read when the background step runs, not when the task is
        // created.
        if (ConfigStatic.isBuy)
            param = "customer/manage";
        else
            param = "rent_customer/manage";
        return MLSApplication.getInstance().getApi().getValidateInfo(param);

    }

    @Override
    public void onAfterDoInBackgroup(HasHeadResult result) {
        super.onAfterDoInBackgroup(result);
        HomeFragment.canSelect = true;
        // Only result code 1 opens the screen; any other code shows the returned message with a
        // "确定" button, and a null result shows nothing.
        if (result != null && result.getResult() == 1) {
            Intent i = new Intent(context, CustomerManagementActivity.class);
            context.startActivity(i);
        } else if (result != null) {
            HouseShareDialogUtil.showValidateDialog(context,
                    result.getMsg(), "确定");
        }

        // Set whether or not the screen opened, including for a null result.
        HomeActivity.canGoNext = true;
    }
}
