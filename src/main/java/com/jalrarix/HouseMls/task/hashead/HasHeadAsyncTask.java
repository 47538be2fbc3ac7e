/*
 * Turns the HasHeadResult produced by the base task's background work into a callback or an error.
 * A result code of 1 converts the data into a T and passes it to the listener. A code of -2, which
 * the existing comment marks as the account being signed in elsewhere, shows a one-time dialog
 * that sends the user back to login. Any other code, or a null result, goes to failError, which
 * stays silent when showError is false. The instance passed to each constructor is only a type
 * sample: whether it is a String, and otherwise its runtime class, picks how the data is
 * converted.
 */
package com.jalrarix.HouseMls.task.hashead;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.application.MLSApplication;
import com.jalrarix.HouseMls.interfaces.DealResultListener;
import com.jalrarix.HouseMls.model.HasHeadResult;
import com.jalrarix.HouseMls.task.base.CustomCommonAsyncTask;
import com.jalrarix.HouseMls.tool.CustomDialogUtil;
import com.jalrarix.HouseMls.ui.HomeActivity;
import com.jalrarix.HouseMls.ui.manage.model.ConfigStatic;
import com.jalrarix.HouseMls.ui.user.LoginActivity;
import com.jalrarix.core.bean.common.CommonTaskInfo;
import com.jalrarix.core.inter.ConfirmDialogListener;
import com.jalrarix.core.json.JSONObject;
import com.jalrarix.core.reflect.ReflectUtil;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;

abstract public class HasHeadAsyncTask<T> extends CustomCommonAsyncTask<HasHeadResult> {

    protected DealResultListener<T> listener;
    private boolean showError = true;
    protected Object[] params;
    private T instance;
    protected boolean finishAble;

    public HasHeadAsyncTask(Context context, int loadingResId, DealResultListener<T> listener, T instance) {
        super(context, loadingResId);
        this.listener = listener;
        this.instance = instance;
        setShowError(true);
    }


    public HasHeadAsyncTask(Context context, int loadingResId, T instance) {
        super(context, loadingResId);
        this.instance = instance;
        setShowError(true);
    }


    public HasHeadAsyncTask(Context context, DealResultListener<T> listener, T instance) {
        super(context);
        this.listener = listener;
        this.instance = instance;
        setShowError(true);
    }

    public HasHeadAsyncTask(Context context, T instance) {
        super(context);
        this.instance = instance;
        setShowError(true);
    }

    public HasHeadAsyncTask(Context context, T instance, Object... params) {
        super(context);
        this.params = params;
        this.instance = instance;
        setShowError(true);
    }


    public void setShowError(boolean notShowNetError) {
        this.showError = notShowNetError;
    }

    public void setPermissionEnable(boolean enable) {
        this.finishAble = enable;
    }


    @Override
    protected void onPostExecute(CommonTaskInfo<HasHeadResult> result) {
        super.onPostExecute(result);
    }

    @Override
    public void onAfterDoInBackgroup(HasHeadResult result) {
        if (result != null) {
            if (1 == result.getResult()) {
                T o = null;
                if (!TextUtils.isEmpty(result.getData())) {
                    // A String sample hands the raw data text to the listener as-is. Any other
                    // sample gets a new object of the sample's class, copied by reflection from
                    // the data parsed as a JSON object. When the data is empty, or parsing fails,
                    // the listener receives null.
                    o = (T) (instance instanceof String ? result.getData() : getWithObject(result.getData(), instance));
                }

                if (listener != null) {
                    listener.dealResult(o);
                }
            } else if (result != null && -2 == result.getResult()) {
                //该账号已经在其他地方登录
                if (!ConfigStatic.isShowLogoutDialog) {
                    // The positive button reads "log in again" and the negative label is empty.
                    // The static flag checked above lets only the first -2 result in the app open
                    // this dialog.
                    CustomDialogUtil.showCommonDialogNoBack(context, "温馨提示", "该账号已经在其他地方登录", "重新登录", "", new ConfirmDialogListener() {
                        @Override
                        public void onPositive(DialogInterface dialog) {
                            // Requires context to be an Activity, because it is cast and finished
                            // below. Opening login, broadcasting the home exit action and
                            // finishing come before push is disabled and the cached house,
                            // customer, profile and user state is cleared.
                            context.startActivity(new Intent(context, LoginActivity.class));
                            context.sendBroadcast(new Intent(HomeActivity.ACTION_EXIT));
                            ((Activity) context).finish();
                            PushAgent mPushAgent = PushAgent.getInstance(context);
                            if (null != mPushAgent && (mPushAgent.isEnabled() || UmengRegistrar.isRegistered(context))) {
                                mPushAgent.disable();
                            }
                            MLSApplication.getInstance().houseConfig = null;
                            MLSApplication.getInstance().customerConfig = null;
                            MLSApplication.getInstance().myInfoModel = null;
                            MLSApplication.getInstance().setUser(null);
                        }

                        @Override
                        public void onNegative(DialogInterface dialog) {

                        }
                    });
                }
                // Set even when the dialog was not shown, and never reset here, so later -2
                // results show nothing.
                ConfigStatic.isShowLogoutDialog = true;
            } else {
                failError(result.getMsg());
            }
        } else {
            // A null result is reported with the generic load-error string resource.
            failError(context.getResources().getString(R.string.msg_load_error));
        }
    }


    /**
     * Declares its own T, which shadows the class's T. Any exception during parsing or copying is
     * swallowed and gives null.
     */
    private <T> T getWithObject(String result, T t) {
        T o = null;
        try {
            o = (T) ReflectUtil.copy((Class<T>) t.getClass(), new JSONObject(result));
        } catch (Exception e) {
        }
        return o;
    }


    @Override
    public void failError(String errorMsg) {
        // When showError is false the message is dropped and the superclass never sees it.
        if (showError) {
            super.failError(errorMsg);
        }
    }
}
