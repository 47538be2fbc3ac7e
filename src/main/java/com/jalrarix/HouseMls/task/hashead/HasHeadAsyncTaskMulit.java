/*
 * Pages a list through an AsyncTask. onDoInBackgroup runs off the UI thread, and its network, HTTP
 * and parse exceptions become result codes -11, 2 and 3. A failed load-more also steps the
 * RefreshInfo page back. On the UI thread, onPostExecute does several things in turn. It closes
 * the loading dialog and stops if the Activity is finishing. Error codes end the pull-to-refresh
 * and show an error empty view. A -2 result opens a one-time relogin dialog, and a -1 result with
 * permissionEnable set toasts and finishes. Every other result is converted into T for onResult,
 * or passed to setList and onNoData when conversion yields null. The setList overloads pass lists
 * to ViewUtil. When a PullToRefreshListView is set, it takes precedence over the plain ListView
 * and footer.
 */
package com.jalrarix.HouseMls.task.hashead;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.application.MLSApplication;
import com.jalrarix.HouseMls.model.HasHeadResult;
import com.jalrarix.HouseMls.task.dialog.LoadingDialog;
import com.jalrarix.HouseMls.tool.CustomDialogUtil;
import com.jalrarix.HouseMls.ui.HomeActivity;
import com.jalrarix.HouseMls.ui.fragment.RefreshListFragment;
import com.jalrarix.HouseMls.ui.manage.model.ConfigStatic;
import com.jalrarix.HouseMls.ui.user.LoginActivity;
import com.jalrarix.HouseMls.ui.view.EmptyView;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.inter.ConfirmDialogListener;
import com.jalrarix.core.json.JSONArray;
import com.jalrarix.core.json.JSONException;
import com.jalrarix.core.json.JSONObject;
import com.jalrarix.core.reflect.ReflectException;
import com.jalrarix.core.reflect.ReflectUtil;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.util.TimeUtil;
import com.jalrarix.core.util.ViewUtil;
import com.jalrarix.core.view.ListFooterView;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;
import com.jalrarix.sdk.os.AsyncTask;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;

import java.util.ArrayList;
import java.util.List;

abstract public class HasHeadAsyncTaskMulit<T, E> extends AsyncTask<Object, Object, HasHeadResult> {
    /**
     * Only its runtime class is used, as the target type of getWithObject's reflective copy.
     */
    protected T instance;
    protected ListFooterView footerView;
    private boolean permissionEnable;
    protected Object[] params;
    protected Context context;
    protected LoadingDialog loadingDialog;
    /**
     * A value above 0 shows a loading dialog built from this id before the load and dismisses it
     * afterwards. Constructors that don't take it leave 0, so no dialog appears.
     */
    protected int loadingresid;
    /**
     * Paging state. Null means the list is not paged, so setList only calls onAfterNoRefresh. Its
     * refresh flag separates a refresh from a load-more.
     */
    protected RefreshInfo listRefresh;
    protected BaseListAdapter<E> adapter;
    protected ListView listView;
    /**
     * Only this view receives empty views and refresh-complete calls. With a plain ListView, all
     * empty-view methods except those of subclasses do nothing.
     */
    private PullToRefreshListView pullListView;
    /**
     * Set through setEmptyViewTip and used by setEmptyView(0). The icon field below is also used
     * by the other setEmptyView overloads.
     */
    private String empty_reason;
    private String empty_title;
    private int empty_icon_id;
    /**
     * When true, setList shows the server message as the empty view for a result whose code is not
     * 1.
     */
    protected boolean isShowResultError = false;// 是否显示错误消息

    public HasHeadAsyncTaskMulit(Context context, int loadingResId, PullToRefreshListView PullToRefreshlistView,
            RefreshInfo listRefresh, BaseListAdapter<E> adapter, T instance) {
        this.context = context;
        this.loadingresid = loadingResId;
        this.pullListView = PullToRefreshlistView;
        this.listRefresh = listRefresh;
        this.adapter = adapter;
        this.instance = instance;
    }

    public HasHeadAsyncTaskMulit(Context context, ListView listView, RefreshInfo listRefresh,
            BaseListAdapter<E> adapter, T instance) {
        this.context = context;
        this.listRefresh = listRefresh;
        this.adapter = adapter;
        this.listView = listView;
        this.instance = instance;
    }

    public HasHeadAsyncTaskMulit(Context context, ListView listView, ListFooterView footerView, RefreshInfo listRefresh,
            BaseListAdapter<E> adapter, T instance) {
        this.context = context;
        this.listRefresh = listRefresh;
        this.footerView = footerView;
        this.adapter = adapter;
        this.listView = listView;
        this.instance = instance;
    }

    /**
     * Takes the adapter and pull-to-refresh list from the fragment. The params stored here are
     * separate from the varargs that execute passes to doInBackground.
     */
    public HasHeadAsyncTaskMulit(Context context, RefreshListFragment<E> listFragment, RefreshInfo listRefresh,
            T instance, Object... params) {
        this.context = context;
        this.listRefresh = listRefresh;
        this.adapter = listFragment.getListAdapter();
        this.pullListView = listFragment.getRefreshListview();
        this.params = params;
        this.instance = instance;
    }

    public HasHeadAsyncTaskMulit(Context context, PullToRefreshListView PullToRefreshlistView, RefreshInfo listRefresh,
            BaseListAdapter<E> adapter, T instance) {
        this.context = context;
        this.listRefresh = listRefresh;
        this.adapter = adapter;
        this.pullListView = PullToRefreshlistView;
        this.instance = instance;
    }

    public HasHeadAsyncTaskMulit(Context context, T instance) {
        this.context = context;
        this.instance = instance;
    }

    public void setEmptyViewTip(int empty_icon_id, String empty_title, String empty_reason) {
        this.empty_icon_id = empty_icon_id;
        this.empty_title = empty_title;
        this.empty_reason = empty_reason;
    }

    public void setPermissionEnable(boolean enable) {
        this.permissionEnable = enable;
    }

    /**
     * Created lazily on first use and kept, so show and dismiss act on the same dialog. It is
     * cancelable.
     */
    public LoadingDialog getLoadingDialog() {
        if (this.loadingDialog == null) {
            loadingDialog = new LoadingDialog(context, R.style.dialog, loadingresid);
            loadingDialog.setCancelable(true);
        }
        return loadingDialog;
    }

    @Override
    protected void onPreExecute() {
        if (loadingresid > 0) {
            getLoadingDialog().show();
        }
        // Without a RefreshInfo, no list preparation happens.
        if (listRefresh != null) {
            if (pullListView != null) {
                ViewUtil.onPreLoadingListData(listRefresh, pullListView, adapter);
            } else {
                ViewUtil.onPreLoadingListData(listRefresh, listView, footerView);
            }
        }
    }

    public void setShowResultError(boolean isShowResultError) {
        this.isShowResultError = isShowResultError;
    }

    @Override
    protected HasHeadResult doInBackground(Object... params) {
        // Preset so that, if onDoInBackgroup throws, this object still exists to carry the error
        // code. The assignment inside try never completes in that case. Exceptions other than the
        // three caught propagate out of the task.
        HasHeadResult commonTaskInfo = new HasHeadResult();
        commonTaskInfo.setResult(0);

        boolean catchE = false;
        try {
            commonTaskInfo = onDoInBackgroup();
        } catch (NetworkUnavailableException e) {
            CorePreferences.ERROR(e);
            catchE = true;
            commonTaskInfo.setResult(-11);// 网络不可用
        } catch (HtppApiException e) {
            CorePreferences.ERROR(e);
            catchE = true;
            commonTaskInfo.setResult(2);// Http请求错误
        } catch (HttpParseException e) {
            CorePreferences.ERROR(e);
            catchE = true;
            commonTaskInfo.setResult(3);// Http结果解析错误
        }
        // Runs after both success and failure, but only steps the page back when an exception was
        // caught.
        pageDecrement(catchE);
        return commonTaskInfo;
    }

    /**
     * Only a failed load-more moves the page back, for example from 3 to 2. A refresh keeps its
     * page. Without a listRefresh nothing is stepped back.
     */
    private void pageDecrement(boolean catchE) {

        if (catchE && listRefresh != null && !listRefresh.refresh) {
            listRefresh.page--;
        }
    }

    @Override
    protected void onPostExecute(HasHeadResult result) {
        // Missing data becomes empty-array text, so later code always gets a non-null string. As a
        // result, the `getData() != null` check in setList holds for any result that reaches it
        // from here.
        if (result.getData() == null) {
            result.setData("[]");
        }
        if (loadingresid > 0) {
            getLoadingDialog().dismiss();
        }
        // Skips all UI work if the Activity is finishing. A context that is not an Activity always
        // goes on.
        if (!(context instanceof Activity && ((Activity) context).isFinishing())) {

            HasHeadResult commonTaskInfo = (HasHeadResult) result;

            // The three error branches end the refresh only when pullListView is set.
            if (commonTaskInfo.getResult() == -11) {
                // 网络不可用
                if (pullListView != null && listRefresh.refresh) {
                    // A refresh ends with the current time, in seconds, as the last-update label.
                    // A load-more ends without a label.
                    pullListView.onRefreshComplete(TimeUtil.toDateAndTime(System.currentTimeMillis() / 1000));
                } else if (pullListView != null) {
                    pullListView.onRefreshComplete();
                }
                // Overridable hook. The default shows a network-error empty view with a retry
                // action.
                onNetworkUnavailable();
            } else if (commonTaskInfo.getResult() == 2) {
                // Http请求错误
                if (pullListView != null && listRefresh.refresh) {
                    pullListView.onRefreshComplete(TimeUtil.toDateAndTime(System.currentTimeMillis() / 1000));
                } else if (pullListView != null) {
                    pullListView.onRefreshComplete();
                }
                onHttpRequestError();
            } else if (commonTaskInfo.getResult() == 3) {
                // Http结果解析错误
                if (pullListView != null && listRefresh.refresh) {
                    pullListView.onRefreshComplete(TimeUtil.toDateAndTime(System.currentTimeMillis() / 1000));
                } else if (pullListView != null) {
                    pullListView.onRefreshComplete();
                }
                onParseError();
            } else if (result != null && -2 == result.getResult()) {
                // 该账号已经在其他地方登录
                if (!ConfigStatic.isShowLogoutDialog) {
                    // The dialog flow is the same as in the single-result task. The positive
                    // button needs context to be an Activity, and the static flag allows the
                    // dialog only once.
                    CustomDialogUtil.showCommonDialogNoBack(context, "温馨提示", "该账号已经在其他地方登录",
                            "重新登录", "", new ConfirmDialogListener() {
                                @Override
                                public void onPositive(DialogInterface dialog) {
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
                ConfigStatic.isShowLogoutDialog = true;
            } else if (-1 == result.getResult() && permissionEnable) {
                ActivityUtil.showToast(context, "" + result.getMsg());
                if (context instanceof Activity) {
                    Activity at = (Activity) context;
                    at.finish();
                }
            } else {
                // Every code not handled above ends up here, including 1 and 0, so success is not
                // checked. For example, code 0 with data that copies into a non-null T still
                // reaches onResult.
                T t = getWithObject(result.getData(), instance);
                if (t != null) {
                    onResult(t, (HasHeadResult) result);
                } else {
                    // A null list is treated as empty by the checks in setList.
                    List<E> e = null;
                    setList(e, result);
                    onNoData(result);
                }
            }
        }
    }

    public void onNoData(HasHeadResult result) {
    }

    /**
     * onPostExecute already handles -2, and also -1 when permissionEnable is set. So the relogin
     * broadcast and permission finish at the end of this method fire only when a subclass calls
     * setList with such a result.
     */
    public void setList(List<E> v, HasHeadResult result) {
        if (result.getData() != null && 1 != result.getResult()) {
            if (pullListView != null) {
                pullListView.onRefreshComplete();
            }
            // On a refresh that brings no rows after a failure, the old rows are cleared so stale
            // data is not shown under the error.
            if (listRefresh != null && listRefresh.isRefresh() && (null == v || (null != v && v.size() == 0))) {
                adapter.clear();
                adapter.notifyDataSetChanged();
            }
            // Runs before the default empty view below, and setemptyview never replaces an
            // existing view. So this message view wins.
            if (isShowResultError) {
                setEmptyView(result.getMsg());
            }
        }
        if (listRefresh == null) {
            onAfterNoRefresh(v);
        } else {
            if (pullListView != null) {
                // Passes 0 as the trailing argument, which the other setList overloads leave out.
                ViewUtil.onListDataComplete(context, v, listRefresh, adapter, pullListView, 0);
            } else {
                ViewUtil.onListDataComplete(context, v, listRefresh, adapter, listView, footerView, 0);
            }
            // On a refresh, a null or empty list clears the adapter. The hook runs next, then the
            // configured default empty view is offered.
            if (listRefresh.isRefresh()) {
                if (null == v || (null != v && v.size() == 0)) {
                    adapter.clear();
                    adapter.notifyDataSetChanged();
                }
                onAfterRefresh(v);
                setEmptyView(0);
            }
        }

        if (result != null) {
            // Sends a "relogin" broadcast and nothing else. Unlike onPostExecute, it opens no
            // dialog.
            if (result.getResult() == -2) {
                Intent intent = new Intent();
                intent.setAction("relogin");
                context.sendBroadcast(intent);
            } else if (-1 == result.getResult() && permissionEnable) {
                ActivityUtil.showToast(context, "" + result.getMsg());
                if (context instanceof Activity) {
                    Activity at = (Activity) context;
                    at.finish();
                }
            }
        }
    }

    /**
     * Unlike the first setList, this overload never clears the adapter itself, and it sends no
     * relogin or permission handling. Its empty view uses the given title and icon with an empty
     * reason.
     */
    public void setList(List<E> v, HasHeadResult result, int emptyIconId, String emptyTitle) {
        if (result.getData() != null && 1 != result.getResult()) {
            if (pullListView != null) {
                pullListView.onRefreshComplete();
            }
            if (isShowResultError) {
                setEmptyView(result.getMsg());
            }
        }
        if (listRefresh == null) {
            onAfterNoRefresh(v);
        } else {
            if (pullListView != null) {
                ViewUtil.onListDataComplete(context, v, listRefresh, adapter, pullListView);
            } else {
                ViewUtil.onListDataComplete(context, v, listRefresh, adapter, listView, footerView);
            }
            if (listRefresh.isRefresh()) {
                onAfterRefresh(v);
                EmptyView emptyView = new EmptyView(context, emptyTitle, "", emptyIconId);
                setemptyview(emptyView);
            }
        }
    }

    /**
     * The caller-supplied view serves both as the error view and as the empty view after a
     * refresh. The first one installed stays.
     */
    public void setList(List<E> v, HasHeadResult result, View emptyView) {
        if (result.getData() != null && 1 != result.getResult()) {
            if (pullListView != null) {
                pullListView.onRefreshComplete();
            }
            if (isShowResultError) {
                setemptyview(emptyView);
            }
        }
        if (listRefresh == null) {
            onAfterNoRefresh(v);
        } else {
            if (pullListView != null) {
                ViewUtil.onListDataComplete(context, v, listRefresh, adapter, pullListView);
            } else {
                ViewUtil.onListDataComplete(context, v, listRefresh, adapter, listView, footerView);
            }
            if (listRefresh.isRefresh()) {
                onAfterRefresh(v);
                setemptyview(emptyView);
            }
        }
    }

    /**
     * A message of 0 uses the title, reason and icon from setEmptyViewTip. Any other value is
     * taken as a string resource id and shown with the configured icon.
     */
    protected void setEmptyView(int message) {
        EmptyView emptyView = null;
        if (message == 0) {
            emptyView = new EmptyView(context, empty_title, empty_reason, empty_icon_id);
        } else {
            emptyView = new EmptyView(context, message, 0, empty_icon_id);
        }
        setemptyview(emptyView);
    }

    protected void setEmptyView(int message, int resid) {
        EmptyView emptyView = null;
        emptyView = new EmptyView(context, message, 0, resid);
        setemptyview(emptyView);
    }

    protected void setEmptyView(String message) {
        EmptyView emptyView = new EmptyView(context, message, "", empty_icon_id);
        setemptyview(emptyView);
    }

    /**
     * Installs the view only if the inner ListView has no empty view yet. Whatever view is
     * installed first stays for the life of that list.
     */
    protected void setemptyview(EmptyView emptyView) {
        if (pullListView != null) {
            ListView acturelistview = pullListView.getActureListView();
            if (acturelistview.getEmptyView() == null) {
                pullListView.setEmptyView(emptyView);
            }
        }
    }

    private void setemptyview(View emptyView) {
        if (pullListView != null) {
            ListView acturelistview = pullListView.getActureListView();
            if (acturelistview.getEmptyView() == null) {
                pullListView.setEmptyView(emptyView);
            }
        }

    }



    /**
     * Parses the text as a JSON array and copies each element into a new object of the sample's
     * class. An empty array gives an empty list. Any failure is rethrown with the raw text in the
     * message.
     */
    public <T> List<T> getWithList(String result, T t) throws Exception {

        try {
            List<T> ts = new ArrayList<T>();
            JSONArray aJsonArray = new JSONArray(result);
            if (aJsonArray != null) {
                for (int i = 0; i < aJsonArray.length(); i++) {
                    T n = (T) ReflectUtil.copy((Class<T>) t.getClass(), aJsonArray.getJSONObject(i));
                    ts.add(n);
                }
            }
            return ts;
        } catch (Exception e) {
            throw new Exception("data parese  occurs exception:" + result, e);
        }

    }

    protected void onAfterRefresh(List<E> v) {
    }

    protected void onAfterNoRefresh(List<E> v) {
    }

    protected void onDialogCancel() {
    }

    /**
     * Unlike setemptyview, this one replaces existing content. If the list already has an empty
     * view, that view's children are cleared and the network-error view is added inside it.
     */
    protected void onNetworkUnavailable() {
        EmptyView emptyView = new EmptyView(context, context.getString(R.string.text_network_unavailable),
                "", R.drawable.ic_net_error);
        emptyView.setFailRetryListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Retry runs the header-refresh callback registered on the pull list, if there is
                // one.
                if (((PullToRefreshListView) pullListView).getOnRefreshListener() != null) {
                    ((PullToRefreshListView) pullListView).getOnRefreshListener().onHeaderRefresh();
                }
            }
        });
        ViewGroup emptyParent = null;
        if (pullListView != null) {
            if (pullListView.getActureListView().getEmptyView() != null) {
                if (pullListView.getActureListView().getEmptyView() instanceof ViewGroup) {
                    emptyParent = (ViewGroup) pullListView.getActureListView().getEmptyView();
                    emptyParent.removeAllViews();
                }
                emptyParent.addView(emptyView);
            } else {
                pullListView.getActureListView().setEmptyView(emptyView);
            }
        }
    }

    /**
     * Goes through setEmptyView(int), so the message shows only if the list has no empty view yet.
     */
    protected void onHttpRequestError() {
        setEmptyView(R.string.text_http_request_error);
    }

    protected void onParseError() {
        setEmptyView(R.string.text_http_parse_error);
    }

    /**
     * Only ReflectException and JSONException are caught, and both yield null. That null sends
     * onPostExecute to setList and onNoData.
     */
    protected T getWithObject(String result, T t) {
        T o = null;
        try {
            o = (T) ReflectUtil.copy((Class<T>) t.getClass(), new JSONObject(result));
        } catch (ReflectException e) {
        } catch (JSONException e2) {
        }
        return o;
    }

    /**
     * Runs on the background thread. Throwing one of the three declared exceptions maps to codes
     * -11, 2 or 3, and on a load-more it also steps the page back.
     */
    abstract public HasHeadResult onDoInBackgroup() throws NetworkUnavailableException, HtppApiException, HttpParseException;

    /**
     * Called on the UI thread with the converted object and the full result, including its code
     * and message.
     */
    abstract public void onResult(T result, HasHeadResult commonTaskInfo);

}
