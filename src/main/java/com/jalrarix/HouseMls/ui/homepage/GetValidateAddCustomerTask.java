/*
 * Asks the server whether a customer record may be added before opening an entry screen. The
 * single index field selects both the endpoint path in onDoInBackgroup and the screen opened in
 * onAfterDoInBackgroup. The base task is given a null listener, so all follow-up happens in
 * onAfterDoInBackgroup.
 */
package com.jalrarix.HouseMls.ui.homepage;

import android.content.Context;
import android.content.Intent;

import com.jalrarix.HouseMls.application.MLSApplication;
import com.jalrarix.HouseMls.model.HasHeadResult;
import com.jalrarix.HouseMls.task.hashead.HasHeadAsyncTask;
import com.jalrarix.HouseMls.ui.HomeActivity;
import com.jalrarix.HouseMls.ui.fragment.HomeFragment;
import com.jalrarix.HouseMls.ui.input.InputGuestRentActivity;
import com.jalrarix.HouseMls.ui.input.InputGuestSellActivity;
import com.jalrarix.HouseMls.ui.manage.ui.HouseShareDialogUtil;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;

// 录入界面提示条判断整合
public class GetValidateAddCustomerTask extends HasHeadAsyncTask<HasHeadResult> {
    private int index;
    Context context;

    public GetValidateAddCustomerTask(Context context, int index) {
        super(context, null, new HasHeadResult());
        this.index = index;
        this.context = context;
    }

    @Override
    public HasHeadResult onDoInBackgroup() throws NetworkUnavailableException, HtppApiException, HttpParseException {
        // Index 1 and 2 map to their endpoint paths. Any other index leaves the empty string,
        // which is still sent to getValidateInfo.
        String params = "";
        if (index == 1)
            params = "customer/add";
        else if (index == 2) {
            params = "rent_customer/add";
        }
        return MLSApplication.getInstance().getApi().getValidateInfo(params);
    }

    @Override
    public void onAfterDoInBackgroup(HasHeadResult result) {
        super.onAfterDoInBackgroup(result);
        // Result 1 opens this index's entry screen in add mode (isupdate false). Result -1 shows
        // the server message in a dialog with one fixed button label. Any other result, or null,
        // shows nothing.
        if (result != null && result.getResult() == 1) {
            if (index == 1) {
                Intent intent = new Intent(context, InputGuestRentActivity.class);
                intent.putExtra("isupdate", false);
                context.startActivity(intent);
            } else if (index == 2) {
                Intent intent = new Intent(context, InputGuestSellActivity.class);
                intent.putExtra("isupdate", false);
                context.startActivity(intent);
            }
        } else if (result != null && result.getResult() == -1) {
            HouseShareDialogUtil.showValidateDialog(context, result.getMsg(), "确定");
        }
        // Both static flags are reset on every completion, whatever the result, so the home
        // screen's actions are enabled again after a refusal or a null result too.
        HomeFragment.canSelect = true;
        HomeActivity.canGoNext = true;
    }

}
