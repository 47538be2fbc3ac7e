/*
 * Runs a list request off the main thread and puts the parsed rows into an adapter-backed list, a
 * pull-to-refresh list, or a subclass hook. A subclass does the request in onDoInBackgroup and
 * returns a header result whose data string holds the rows. doInBackground turns three checked
 * exceptions into result codes 1, 2 and 3. onPostExecute branches on those codes: it shows empty
 * views with retry, parses rows by reflection into copies of the instance's class, and hands them
 * to ViewUtil. RefreshInfo carries page and refresh state between the caller and the task, and a
 * header code of -2 opens a re-login dialog guarded by a static flag.
 */
package com.jalrarix.HouseMls.task.hashead;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
import com.jalrarix.core.bean.common.CommonTaskInfo;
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

/**
 * 带头信息的列表通用异步任务
 *
 * @param <T>
 */
public abstract class HasHeadListAsyncTask<T> extends
        AsyncTask<Object, Object, CommonTaskInfo<HasHeadResult>> {
    protected Context context;
    /**
     * Only the fragment constructor sets this; doInBackground does not read it, so subclasses use
     * it inside onDoInBackgroup.
     */
    protected Object[] params;

    protected LoadingDialog loadingDialog;
    /**
     * A value above 0 turns on the loading dialog in onPreExecute and onPostExecute; the default 0
     * means no dialog is shown.
     */
    protected int loadingresid;

    /**
     * Holds the page and refresh flag shared with the caller; when null, onPostExecute skips all
     * list filling and passes the rows to onAfterNoRefresh.
     */
    protected RefreshInfo listRefresh;
    protected BaseListAdapter<T> adapter;
    /**
     * When non-null, every UI update goes through this pull-to-refresh view; otherwise the
     * listView and footerView pair is used.
     */
    private PullToRefreshListView pullListView;
    protected ListFooterView footerView;
    protected ListView listView;
    /**
     * Serves as a prototype: its runtime class is what each JSON row is copied into, so it must be
     * non-null whenever rows are parsed.
     */
    protected T instance;
    /**
     * When true, a header result other than 1 is shown to the user as a toast of the server
     * message.
     */
    protected boolean isShowResultError = true;
    /**
     * These three are set together by setEmptyViewTip and are read only when setEmptyView(int)
     * receives 0.
     */
    private int empty_icon_id;
    private String empty_title;
    private String empty_reason;
    /**
     * Decides in setemptyview whether the empty view's retry button is visible or gone.
     */
    protected boolean needRetry = true;

    /**
     * Takes the adapter and refresh view from the fragment; this is the only constructor that
     * keeps the varargs params.
     */
    public HasHeadListAsyncTask(Context context,
                                RefreshListFragment<T> listFragment, RefreshInfo listRefresh,
                                T instance, Object... params) {
        this.context = context;
        this.listRefresh = listRefresh;
        this.adapter = listFragment.getListAdapter();
        this.pullListView = listFragment.getRefreshListview();
        this.params = params;
        this.instance = instance;

    }

    public HasHeadListAsyncTask(Context context,
                                PullToRefreshListView pullListView, RefreshInfo listRefresh,
                                BaseListAdapter<T> adapter, T instance) {
        this.context = context;
        this.listRefresh = listRefresh;
        this.adapter = adapter;
        this.pullListView = pullListView;
        this.instance = instance;
    }

    /**
     * For a plain ListView with a footer; pullListView stays null, so the footer overloads of
     * ViewUtil are used.
     */
    public HasHeadListAsyncTask(Context context, ListView listView,
                                ListFooterView footerView, RefreshInfo listRefresh,
                                BaseListAdapter<T> adapter, T instance) {
        this.context = context;
        this.listRefresh = listRefresh;
        this.footerView = footerView;
        this.adapter = adapter;
        this.listView = listView;
        this.instance = instance;
    }

    public HasHeadListAsyncTask(Context context, ListView listView,
                                RefreshInfo listRefresh, BaseListAdapter<T> adapter, T instance) {
        this.context = context;
        this.listRefresh = listRefresh;
        this.adapter = adapter;
        this.listView = listView;
        this.instance = instance;
    }

    /**
     * The only constructor that sets loadingresid, so it is the only one that shows the loading
     * dialog.
     */
    public HasHeadListAsyncTask(Context context, int loadingresid,
                                PullToRefreshListView pullListView, RefreshInfo listRefresh,
                                BaseListAdapter<T> adapter, T instance) {
        this.context = context;
        this.loadingresid = loadingresid;
        this.pullListView = pullListView;
        this.listRefresh = listRefresh;
        this.adapter = adapter;
        this.instance = instance;
    }

    /**
     * Leaves listRefresh and every view null, so onPostExecute only calls onResult,
     * onAfterNoRefresh and the error hooks.
     */
    public HasHeadListAsyncTask(Context context, T instance) {
        this.context = context;
        this.instance = instance;
    }

    public void setEmptyViewTip(int id, String title, String reason) {
        empty_icon_id = id;
        empty_title = title;
        empty_reason = reason;
    }

    public void setNeedRetry(boolean needRetry) {
        this.needRetry = needRetry;
    }

    /**
     * 获取加载动画对话框
     */
    public LoadingDialog getLoadingDialog() {
        // Created lazily once and reused, so show in onPreExecute and dismiss in onPostExecute act
        // on the same dialog.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context, R.style.dialog,
                    loadingresid);
            loadingDialog.setCancelable(true);
        }
        return loadingDialog;
    }

    @Override
    protected void onPreExecute() {
        if (this.loadingresid > 0) {
            getLoadingDialog().show();
        }
        // Prepares the list for loading through ViewUtil, preferring the pull-to-refresh view when
        // one was given.
        if (null != listRefresh) {
            if (pullListView != null)
                ViewUtil.onPreLoadingListData(listRefresh, pullListView,
                        adapter);
            else
                ViewUtil.onPreLoadingListData(listRefresh, listView, footerView);
        }

    }

    public void setShowResultError(boolean isShowResultError) {
        this.isShowResultError = isShowResultError;
    }

    @Override
    protected CommonTaskInfo<HasHeadResult> doInBackground(Object... params) {
        CommonTaskInfo<HasHeadResult> taskInfo = new CommonTaskInfo<>();
        // Code 0 means success; onPostExecute treats any code other than 1, 2 or 3 the same way.
        taskInfo.setResult(0);
        boolean catchE = false;
        HasHeadResult t = null;
        // Only these three exception types are mapped to codes; any other exception from
        // onDoInBackgroup is not caught here.
        try {
            t = onDoInBackgroup();
        } catch (NetworkUnavailableException e) {
            CorePreferences.ERROR(e);
            catchE = true;
            taskInfo.setResult(1);
        } catch (HtppApiException e) {
            CorePreferences.ERROR(e);
            catchE = true;
            taskInfo.setResult(2);
        } catch (HttpParseException e) {
            CorePreferences.ERROR(e);
            catchE = true;
            taskInfo.setResult(3);
        }

        // Runs after every attempt but changes the page only when one of the exceptions above was
        // caught.
        pageDecrement(catchE);
        taskInfo.setData(t);
        return taskInfo;
    }

    /**
     * Rolls back the page counter after a failed load-more: with refresh false and page 3, page
     * becomes 2. A failed refresh, or any success, leaves page unchanged.
     */
    private void pageDecrement(boolean catchE) {
        if (catchE && listRefresh != null) {
            if (!listRefresh.refresh) {
                listRefresh.page--;
            }
        }
    }

    @Override
    protected void onPostExecute(CommonTaskInfo<HasHeadResult> result) {

        // Dismisses before the finishing check, so the dialog is closed even when the activity is
        // going away.
        if (loadingresid > 0) {
            getLoadingDialog().dismiss();
        }
        // Stops here when the activity is finishing, so no views of a closing screen are touched.
        if ((context instanceof Activity) && ((Activity) context).isFinishing()) {
            return;
        }
        CommonTaskInfo<HasHeadResult> taskInfo = result;
        // 非成功访问后的处理
        if (taskInfo.getResult() == 1) {
            // Ends the pull animation on every failure; a refresh also passes the current time in
            // seconds (milliseconds divided by 1000) to be shown as the last update.
            if (pullListView != null && listRefresh.refresh) {
                pullListView.onRefreshComplete(TimeUtil.toDateAndTime(System.currentTimeMillis() / 1000));
            } else if (pullListView != null) {
                pullListView.onRefreshComplete();
            }
            onNetworkUnavailable();
        } else if (taskInfo.getResult() == 2) {
            if (pullListView != null && listRefresh.refresh) {
                pullListView.onRefreshComplete(TimeUtil.toDateAndTime(System.currentTimeMillis() / 1000));
            } else if (pullListView != null) {
                pullListView.onRefreshComplete();
            }
            onHttpRequestError();
        } else if (taskInfo.getResult() == 3) {
            if (pullListView != null && listRefresh.refresh) {
                pullListView.onRefreshComplete(TimeUtil.toDateAndTime(System.currentTimeMillis() / 1000));
            } else if (pullListView != null) {
                pullListView.onRefreshComplete();
            }
            onParseError();
        } else {
            // 成功访问情况下分页数据和处理
            List<T> list = null;
            try {
                // Any exception while reading or parsing the data lands in the catch below; list
                // then stays null and onResult is skipped.
                list = getWithList(taskInfo.getData().getData(), instance);
                onResult(list);
            } catch (Exception e1) {
                try {
                    throw new Exception("list json data parse error:");
                } catch (Exception e) {
                }
            }
            // The request got through but the header code is not 1: the pull animation is stopped,
            // and the server message may be shown.
            if (taskInfo.getData() != null && 1 != taskInfo.getData().getResult()) {// 接口返回错误
                if (pullListView != null) {
                    pullListView.onRefreshComplete();
                }
                if (isShowResultError) {
                    // The empty-string prefix turns a null message into the text "null" rather
                    // than failing.
                    ActivityUtil.showToast(context, "" + taskInfo.getData().getMsg());
                }
            }

            // Without RefreshInfo, no list is filled and the rows, which may be null, go to the
            // hook.
            if (null == listRefresh) {
                onAfterNoRefresh(list);
            } else {
                // 填充数据
                if (pullListView != null) {
                    // ViewUtil fills the adapter from list and updates the paging state held in
                    // listRefresh.
                    ViewUtil.onListDataComplete(context, list, listRefresh,
                            adapter, pullListView, 0);
                } else {
                    ViewUtil.onListDataComplete(context, list, listRefresh,
                            adapter, listView, footerView, 0);
                }
                // Only a refresh calls onAfterRefresh and replaces the empty view, which shows the
                // server message; a load-more leaves the empty view as it was.
                if (listRefresh.isRefresh()) {
                    onAfterRefresh(list);
                    setEmptyView(taskInfo.getData().getMsg());
                }
            }

            // A header code of -2 means the account is logged in elsewhere, and the user is sent
            // back to the login screen.
            if (null != result.getData() && result.getData().getResult() == -2) {
                // The static flag makes the dialog appear only once: after any task sets it, later
                // tasks skip the dialog.
                if (!ConfigStatic.isShowLogoutDialog) {
                    CustomDialogUtil.showCommonDialogNoBack(context, "温馨提示", "该账号已经在其他地方登录", "重新登录", "", new ConfirmDialogListener() {

                        @Override
                        public void onPositive(DialogInterface dialog) {
                            // 跳转到登录页面
                            context.startActivity(new Intent(context, LoginActivity.class));
                            // Opens login, broadcasts the home exit action and finishes the
                            // current screen; the cast needs context to be an Activity.
                            context.sendBroadcast(new Intent(HomeActivity.ACTION_EXIT));
                            ((Activity) context).finish();
                            PushAgent mPushAgent = PushAgent.getInstance(context);
                            // Stops push delivery when it is enabled or the device is registered,
                            // so pushes for the old session stop.
                            if (mPushAgent != null && (mPushAgent.isEnabled() || UmengRegistrar.isRegistered(context))) {
                                mPushAgent.disable();
                            }
                            // 清空配置项和本地用户数据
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
                // Set whether or not the dialog was shown just now, so each later -2 result skips
                // it.
                ConfigStatic.isShowLogoutDialog = true;
            }
        }

    }

    /**
     * 返回数据 走到这里说明list是正常数据
     */
    public void onResult(List<T> list) {

    }

    /**
     * 设置数据空时候显示的view
     */
    protected void setEmptyView(int message) {
        EmptyView empty_view = null;
        // A message of 0 uses the title, reason and icon from setEmptyViewTip; any other value is
        // a string resource id shown with no reason.
        if (message == 0) {
            empty_view = new EmptyView(context, empty_title, empty_reason, empty_icon_id);
        } else {
            empty_view = new EmptyView(context, message, 0, empty_icon_id);
        }
        setemptyview(empty_view);
    }

    protected void setEmptyView(String message) {
        // Shows the given text, such as the server message after a refresh, as the title with an
        // empty reason.
        EmptyView empty_view = new EmptyView(context, message, "", empty_icon_id);
        setemptyview(empty_view);
    }

    protected void setEmptyView(int message, int resid) {
        EmptyView empty_view = new EmptyView(context, message, 0,
                resid);
        setemptyview(empty_view);
    }

    protected void setemptyview(EmptyView empty_view) {
        // Acts only with a pull-to-refresh view. The first call attaches the empty view; later
        // calls reuse the existing container, cast to FrameLayout, and replace its children so
        // views do not stack.
        if (pullListView != null) {
            if (pullListView.getActureListView().getEmptyView() == null) {
                pullListView.setEmptyView(empty_view);
                empty_view.setFailRetryListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // Retry runs the list's header refresh listener, so a fresh task can start
                        // from the first page.
                        pullListView.getOnRefreshListener().onHeaderRefresh();
                    }
                });
            } else {
                FrameLayout frameLayout = (FrameLayout) this.pullListView.getActureListView().getEmptyView();
                frameLayout.removeAllViews();
                frameLayout.addView(empty_view);
                empty_view.setFailRetryListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        pullListView.getOnRefreshListener().onHeaderRefresh();
                    }
                });
            }
            // Applies needRetry to the retry button whichever branch attached the view.
            if (needRetry) {
                empty_view.getRetryButton().setVisibility(View.VISIBLE);
            } else {
                empty_view.getRetryButton().setVisibility(View.GONE);
            }
        }

    }

    /**
     * 如果是数组的话从这儿parse
     */
    protected <T> List<T> getWithList(String result, T t) throws Exception {
        // Tries a top-level JSON array first, such as "[{...},{...}]"; if that fails it falls back
        // to getList for an object like {"list":[...]}. Only the fallback's exception reaches the
        // caller.
        List<T> ret = null;
        try {
            ret = new ArrayList<T>();
            JSONArray aJsonArray = new JSONArray(result);
            if (aJsonArray != null) {
                for (int i = 0; i < aJsonArray.length(); i++) {
                    // ReflectUtil.copy builds a new object of the prototype's runtime class from
                    // each JSON object.
                    T parseT = (T) ReflectUtil.copy(t.getClass(),
                            aJsonArray.getJSONObject(i));
                    ret.add(parseT);
                }
            }
        } catch (Exception e) {
            ret = getList(result, t);// 如果是列表的话继续从list里面parse
        }
        return ret;
    }

    /**
     * Reads the array under the "list" key. On any failure the partial list is dropped and the
     * exception is rethrown with the raw text in its message.
     */
    protected <T> List<T> getList(String result, T t) throws Exception {
        try {
            List<T> ret = new ArrayList<T>();
            JSONArray aJsonArray = new JSONArray(new JSONObject(result).getString("list"));
            if (aJsonArray != null) {
                for (int i = 0; i < aJsonArray.length(); i++) {
                    T parseT = (T) ReflectUtil.copy(t.getClass(), aJsonArray.getJSONObject(i));
                    ret.add(parseT);
                }
            }
            return ret;
        } catch (Exception e) {
            Exception ex = new Exception("data parese  occurs exception:"
                    + result, e);
            throw ex;
        }
    }

    /**
     * Parses a single JSON object into a copy of the prototype's class; returns null on reflection
     * or JSON errors instead of throwing.
     */
    protected T getWithObject(String result, T t) {
        T ret = null;
        try {
            ret = (T) ReflectUtil.copy(t.getClass(), new JSONObject(result));
        } catch (ReflectException e) {
        } catch (JSONException e) {
        }
        return ret;
    }

    /**
     * 在此做后台逻辑
     */
    public abstract HasHeadResult onDoInBackgroup() throws NetworkUnavailableException, HtppApiException, HttpParseException;

    /**
     * 刷新数据后对数据再处理
     */
    protected void onAfterRefresh(List<T> v) {
    }

    /**
     * 不刷新数据后对数据再处理
     */
    protected void onAfterNoRefresh(List<T> v) {
    }

    protected void onDialogCancel() {

    }

    /**
     * 网络不通处理
     */
    protected void onNetworkUnavailable() {
        // Builds a network error view with its own icon and a retry that starts a header refresh;
        // this path does not apply needRetry.
        EmptyView empty_view = new EmptyView(context,
                context.getString(R.string.text_network_unavailable), "",
                R.drawable.ic_net_error);
        empty_view.setFailRetryListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (pullListView.getOnRefreshListener() != null)
                    pullListView.getOnRefreshListener().onHeaderRefresh();
            }
        });
        if (pullListView != null) {
            // As in setemptyview, the view is attached on first use; later the existing empty
            // view, if it is a ViewGroup, has its children replaced.
            if (pullListView.getActureListView().getEmptyView() == null) {
                this.pullListView.getActureListView().setEmptyView(empty_view);
            } else {
                ViewGroup parent = null;
                if (pullListView.getActureListView().getEmptyView() instanceof ViewGroup) {
                    parent = (ViewGroup) pullListView.getActureListView().getEmptyView();
                    parent.removeAllViews();
                }
                parent.addView(empty_view);
            }

        }
    }

    /**
     * Http请求错误
     */
    protected void onHttpRequestError() {
        // Shows the request error text through setEmptyView(int), so the retry and needRetry
        // handling match.
        setEmptyView(R.string.text_http_request_error);
    }

    /**
     * Http接口返回数据非法
     */
    protected void onParseError() {
        // Shows the parse error text by the same path as the request error.
        setEmptyView(R.string.text_http_parse_error);
    }

}
