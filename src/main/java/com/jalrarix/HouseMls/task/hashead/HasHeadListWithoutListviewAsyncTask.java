/*
 * Runs a request that returns a header result through CustomCommonAsyncTask and delivers the
 * parsed rows to a listener instead of a list view. onAfterDoInBackgroup treats header code 1 as
 * success and parses the data string into copies of the instance's class. A null result, or any
 * other code, goes to failError and, unless turned off, a toast. Nothing is shown in a list or
 * empty view.
 */
package com.jalrarix.HouseMls.task.hashead;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.model.HasHeadResult;
import com.jalrarix.HouseMls.task.base.CustomCommonAsyncTask;
import com.jalrarix.core.json.JSONArray;
import com.jalrarix.core.reflect.ReflectUtil;
import com.jalrarix.core.util.ActivityUtil;

import java.util.ArrayList;
import java.util.List;

/***
 * 带头非列表异步任务
 */
public abstract class HasHeadListWithoutListviewAsyncTask<T> extends CustomCommonAsyncTask<HasHeadResult> {

    /**
     * Prototype whose runtime class each JSON row is copied into.
     */
    private T instance;
    /**
     * Stays null with the constructor that takes no listener; a successful result is then not
     * parsed at all.
     */
    protected DealListResultListener<T> listener;
    //接口错误默认提示，不需要提示是设置为true
    private boolean notShowNetError = false;

    public HasHeadListWithoutListviewAsyncTask(Context context, int loadingresid, T instance, DealListResultListener<T> list) {
        super(context, loadingresid);
        this.listener = list;
        this.instance = instance;
    }

    public HasHeadListWithoutListviewAsyncTask(Context context, int loadingresid, T instance) {
        super(context, loadingresid);
        this.instance = instance;
    }

    public HasHeadListWithoutListviewAsyncTask(Context context, T instance, DealListResultListener<T> list) {
        super(context);
        this.listener = list;
        this.instance = instance;
    }

    /**
     * Pass true to keep the toasts after failures; failError is still called.
     */
    public void setNotShowNetError(boolean notShowNetError) {
        this.notShowNetError = notShowNetError;
    }

    @Override
    public void onAfterDoInBackgroup(HasHeadResult result) {
        // A null result is treated as a load error with the app's own message, not a server
        // message.
        if (null != result) {
            // Counts as success when the header result is 1; the list is delivered only if a listener is set.
            if (1 == result.getResult()) {
                if (null != listener) {
                List<T> list = null;
                // An empty or null data string skips parsing, so the listener receives null, not
                // an empty list.
                if (!TextUtils.isEmpty(result.getData())) {
                    try {
                        list = getWithList(result.getData(), instance);
                    } catch (Exception e1) {
                        // A parse failure is only logged; the listener is still called, with list
                        // null.
                        Log.e("HasHeadListTask", "list json data parse error:", e1);
                        try {
                            throw new Exception("list json data parse error:");
                        } catch (Exception e) {
                        }
                    }
                }
                listener.dealResult(list);
                }
            } else {
                failError(result.getMsg());
                // The empty-string suffix shows a null server message as "null".
                if (!notShowNetError) ActivityUtil.showToast(context, result.getMsg() + "");
            }
        } else {
            failError(context.getResources().getString(R.string.msg_load_error));
            if (!notShowNetError) ActivityUtil.showToast(context, R.string.msg_load_error);
        }
    }


    /**
     * Accepts only a top-level JSON array; there is no fallback to a "list" field. Any failure is
     * rethrown with the raw text in the message.
     */
    private <T> List<T> getWithList(String result, T t) throws Exception {
        try {
            List<T> ret = new ArrayList<T>();
            JSONArray aJsonArray = new JSONArray(result);
            if (aJsonArray != null) {
                for (int i = 0; i < aJsonArray.length(); i++) {
                    T parseT = (T) ReflectUtil.copy(t.getClass(), aJsonArray.getJSONObject(i));
                    ret.add(parseT);
                }
            }
            return ret;
        } catch (Exception e) {
            Exception ex = new Exception("data parese  occurs exception:" + result, e);
            throw ex;
        }
    }

    @Override
    public void failError(String errorMsg) {
        super.failError(errorMsg);
    }

    /**
     * dealResult may receive null when the data is empty or could not be parsed.
     */
    public interface DealListResultListener<E> {
        void dealResult(List<E> list);
    }

}
