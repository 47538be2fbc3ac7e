/*
 * Launch screen that waits two seconds and then either starts an update check or decides where the
 * user goes. On first launch it turns on push notifications and opens the guide. Later launches
 * with a stored username and password log in through LoginTask, copy the returned user's feature
 * switches into ConfigStatic, connect RongIM, send a second Volley login and two config tasks, and
 * open HomeActivity. Without stored credentials LoginActivity opens, and every branch of
 * doSomething ends with finish().
 */
package com.jalrarix.HouseMls.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.VolleyError;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.application.MLSApplication;
import com.jalrarix.HouseMls.housebutler.bean.UserAccount;
import com.jalrarix.HouseMls.housebutler.bean.response.Response;
import com.jalrarix.HouseMls.housebutler.config.AppProfile;
import com.jalrarix.HouseMls.housebutler.config.UserProfile;
import com.jalrarix.HouseMls.housebutler.fragment.ProgressDialogFragment;
import com.jalrarix.HouseMls.housebutler.utils.GsonUtil;
import com.jalrarix.HouseMls.housebutler.utils.RespListener;
import com.jalrarix.HouseMls.housebutler.utils.SingleVolleyUtil;
import com.jalrarix.HouseMls.interfaces.DealResultListener;
import com.jalrarix.HouseMls.model.FinanceAdModel;
import com.jalrarix.HouseMls.model.User;
import com.jalrarix.HouseMls.task.GetCustomerConfigTask;
import com.jalrarix.HouseMls.task.GetHouseConfigTask;
import com.jalrarix.HouseMls.task.LoginTask;
import com.jalrarix.HouseMls.task.dialog.LoadingDialog;
import com.jalrarix.HouseMls.ui.fragment.FinanceWebViewFragment;
import com.jalrarix.HouseMls.ui.manage.model.ConfigStatic;
import com.jalrarix.HouseMls.ui.user.LoginActivity;
import com.jalrarix.HouseMls.ui.util.Constant;
import com.jalrarix.sdk.util.LogUtil;
import com.jalrarix.sdk.util.StringUtils;
import com.jalrarix.sdk.volley.req.StringRequest;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SplashActivity extends BaseActivity {

    private LoadingDialog mLoadingDialog;

    /**
     * The Handler is built with the activity on the main thread, so the delayed start runs on the
     * UI thread. It is kept as a field so that onBackPressed can clear it.
     */
    private final Handler mSplashHandler = new Handler();

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.splash);
    }
    @Override
    protected void initView() {
        int screenWidth;
        int screenHeight;
        // getSize exists only from API 13 (HONEYCOMB_MR2), so older devices fall back to the
        // deprecated getWidth and getHeight. Both give the default display size in pixels.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            Display display = getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            screenWidth = size.x;
            screenHeight = size.y;
        } else {
            WindowManager windowManager = getWindowManager();
            Display display = windowManager.getDefaultDisplay();
            screenWidth = display.getWidth();
            screenHeight = display.getHeight();
        }
        // The measured size is cached on the application singleton's public fields.
        MLSApplication.getInstance().screenWidth = screenWidth;
        MLSApplication.getInstance().screenHeight = screenHeight;
        // Clears the static root view held by FinanceWebViewFragment.
        FinanceWebViewFragment.rootView = null;
    }

    @Override
    protected void initData() {
        // After a fixed 2000 ms delay, the update task runs if ConfigStatic.openUpdate is set;
        // otherwise startSplash routes the user at once.
        mSplashHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(ConfigStatic.openUpdate){
                    new UpdateAsyncTask(true).execute();
                }else{
                    startSplash();
                }
            }
        }, 2000);
    }

    @Override
    public void startSplash(){
        doSomething();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public void onBackPressed() {
        // A null token removes every pending callback on this handler, so the delayed start cannot
        // open a new screen after the user has backed out.
        mSplashHandler.removeCallbacksAndMessages(null);
        super.onBackPressed();
    }

    private void doSomething() {
        // 判断是否第一次进入应用，如果是则进入引导页，否则自动登录或进入登录页
        if (MLSApplication.getInstance().getSharedPrefsUtil().getBoolean(Constant.IS_NOT_FIRST, true)) {
            MLSApplication.getInstance().enablePushNotification(true);
            startActivity(new Intent(SplashActivity.this, UserGuideActivity.class));
            MLSApplication.getInstance().getSharedPrefsUtil().putBoolean(Constant.IS_NOT_FIRST, false);
            finish();
        } else {
            final MLSApplication app = (MLSApplication) mApplication;
            String username = app.getUsername();
            String pwd = app.getPassword();
            // Auto login needs both stored values to be non-empty. If either is empty or null, the
            // user goes to LoginActivity.
            if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(pwd)) {
                // This callback runs with the User that LoginTask returns. The callback does not
                // check that User for null before using it.
                LoginTask task = new LoginTask(thisInstance, username, pwd, new DealResultListener<User>() {
                    @Override
                    public void dealResult(User result) {
                        result.setLogined(true);
                        app.setUser(result);
                        app.setAutoLogin(true);
                        ConfigStatic.ads = result.getAdvert();
                        // Each server switch maps 1 to true and any other value to false. For
                        // example, getOpen_abroad() returning 0 sets open_abroad to false.
                        if (result.getOpen_abroad_tourism() == 1) {
                            ConfigStatic.open_overseas_travel = true;
                        } else {
                            ConfigStatic.open_overseas_travel = false;
                        }

                        if (result.getOpen_abroad() == 1) {
                            ConfigStatic.open_abroad = true;
                        } else {
                            ConfigStatic.open_abroad = false;
                        }

                        if (result.getOpen_tourism() == 1) {
                            ConfigStatic.open_tourism = true;
                        } else {
                            ConfigStatic.open_tourism = false;
                        }

                        if (result.getOpen_reward() == 1) {
                            ConfigStatic.open_shoujiang = true;
                        } else {
                            ConfigStatic.open_shoujiang = false;
                        }

                        if (result.getShow_brokerage() == 1){
                            ConfigStatic.show_brokerage = true;
                        } else {
                            ConfigStatic.show_brokerage = false;
                        }

                        if (result.getExist_unread_message() == 1){
                            ConfigStatic.showNewMsg = true;
                        } else {
                            ConfigStatic.showNewMsg = false;
                        }
                        FinanceAdModel financeAdModel = result.getFinance_ad();
                        // showFinanceAd is only ever set to true here. It needs an ad with status
                        // 1 and a non-empty href, and if those are missing the flag keeps its
                        // previous value.
                        if (financeAdModel != null && financeAdModel.getStatus() == 1 && !TextUtils.isEmpty(financeAdModel.getHref())) {
                            ConfigStatic.showFinanceAd = true;
                        }
                        String imToken = result.getIm_token();
                        if (!TextUtils.isEmpty(imToken)) {
                            connectRongIM(imToken);
                        }
                        // The follow-up work runs in this order: the second login request, then
                        // the house and customer config tasks, then the move to HomeActivity. None
                        // of them is awaited before finish() is called.
                        aysnLogin();
                        new GetHouseConfigTask(thisInstance).execute();
                        new GetCustomerConfigTask(thisInstance).execute();
                        Intent intent = new Intent(SplashActivity.this, HomeActivity.class);
                        startActivity(intent);
                        finish();
                    }
                });
                task.execute();
            } else {
                Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
            }
        }
    }

    private void connectRongIM(String token) {
        // The token is kept in memory on the application and also written to the "fkt_im_token"
        // preferences under "token". commit() writes it synchronously before the connect starts.
        MLSApplication.getInstance().imToken = token;
        SharedPreferences sp = getSharedPreferences("fkt_im_token", 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("token", token);
        editor.commit();
        // RongIM connects only when the current process name equals the package name, which is the
        // main process. On success the unread IM messages are fetched, and errors or a rejected
        // token are ignored.
        if (getApplicationInfo().packageName.equals(MLSApplication.getCurProcessName(getApplicationContext()))) {
            RongIM.connect(token, new RongIMClient.ConnectCallback() {

                @Override
                public void onSuccess(String userId) {
                    getImUnreadMessage();
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                }

                @Override
                public void onTokenIncorrect() {
                }
            });
        } else {
            // In any other process the code only logs and starts HomeActivity.
            Log.i("融云的LOG----------->", "融云检测不到进程？");
            Intent intent1 = new Intent(SplashActivity.this, HomeActivity.class);
            startActivity(intent1);
        }
    }

    private void aysnLogin()
    {
        // The second login runs only when UserProfile already holds a UserAccount.
        UserAccount accout = UserProfile.getInstance(this).getUserAccount();
        if (accout != null)
        {
            List<NameValuePair> olist = new ArrayList<NameValuePair>();
            olist.add(new BasicNameValuePair("method", "login"));
            olist.add(new BasicNameValuePair("phone", (MLSApplication.getInstance()).getUsername()));
            // The password parameter is the MD5 of the username joined with a fixed key string.
            olist.add(new BasicNameValuePair("password", StringUtils.md5((MLSApplication.getInstance()).getUsername() + "YOUR_LOGIN_KEY")));
            SingleVolleyUtil.getInstance(this).getReqParamList(olist, true);
            // The cached uid and phone on AppProfile are cleared before the request is queued.
            AppProfile.mUid = null;
            AppProfile.mPhone = null;
            // Attaching the key listener lets the back key cancel this request while the dialog is
            // shown.
            mDialogFragment1.setOnKeyListener(onKeyListener1);
            SingleVolleyUtil.getInstance(this).addToRequestQueue(
                    new StringRequest(SingleVolleyUtil.httpUrl, new RespListener(this, mDialogFragment1) {
                        @Override
                        public void onResp(String jsonStr) {
                            if (mDialogFragment1 != null) {
                                mDialogFragment1.dismiss();
                            }
                            java.lang.reflect.Type type = new TypeToken<Response<com.jalrarix.HouseMls.housebutler.bean.User>>() {
                            }.getType();
                            // Parsing starts from an empty Response, so every failure path still
                            // has an object to carry a message. A null body or a null parse result
                            // gets the "empty server response" message. A JsonParseException keeps
                            // the empty object and records both a message and the exception.
                            Response<com.jalrarix.HouseMls.housebutler.bean.User> resp = new Response<com.jalrarix.HouseMls.housebutler.bean.User>();
                            if (jsonStr != null) {
                                try {
                                    resp = GsonUtil.getGson().fromJson(jsonStr, type);
                                    if (resp == null) {
                                        resp = new Response<com.jalrarix.HouseMls.housebutler.bean.User>();
                                        resp.setMsg("服务器返回为空");
                                    }
                                } catch (JsonParseException e) {
                                    resp.setMsg("数据解析错误");
                                    resp.setError(e);
                                }
                            } else {
                                resp.setMsg("服务器返回为空");
                            }
                            int result = resp.getResult();
                            // A result of 1 means success, and the returned user updates the
                            // stored login account. Any other result shows the message as a toast
                            // when it is non-empty.
                            if (result == 1) {
                                // 更新Account
                                UserProfile.getInstance(SplashActivity.this).updateLoginAcct(resp.getData());
                            } else {
                                String errorMsg = resp.getMsg();
                                if (!TextUtils.isEmpty(errorMsg))
                                    Toast.makeText(SplashActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                                if (resp.getError() != null) {
                                    String stackMsg = LogUtil.getStackMsg(resp.getError());
                                    if (!TextUtils.isEmpty(stackMsg))
                                    {

                                    }
                                }
                            }
                        }
                    }, new com.android.volley.Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {

                            // A network failure dismisses the dialog and logs the error under the
                            // TASK1 tag.
                            if (mDialogFragment1 != null) {
                                mDialogFragment1.dismiss();
                            }
                            if (error != null) {
                                String stackMsg = LogUtil.getStackMsg(error);
                                Log.e(TASK1, "async login request failed", error);
                                if (!TextUtils.isEmpty(stackMsg))
                                {

                                }
                            }
                        }
                    }).setTag(TASK1)
                            .setRetryPolicy(
                                    new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                                            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)));
            SingleVolleyUtil.getInstance(this).start();
            // isAsyn is cleared as soon as the queue starts, without waiting for the response.
            AppProfile.isAsyn = false;
        }
    }

    /**
     * The loading dialog is created when the activity object is constructed and is shared by
     * aysnLogin and the key listener.
     */
    ProgressDialogFragment mDialogFragment1 = ProgressDialogFragment.newInstance("正在加载...");

    /**
     * 任务1监听事件
     */
    View.OnKeyListener onKeyListener1 = new View.OnKeyListener() {

        @Override
        public boolean onKey(View dialog, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (SingleVolleyUtil.getInstance(SplashActivity.this).getRequestQueue() != null) {
                    SingleVolleyUtil.getInstance(SplashActivity.this).cancelAll(TASK1);
                }
                mDialogFragment1.dismiss();
                return true;
            }
            return false;
        }
    };
    /**
     * Tag for the second login request, used both to tag it and to cancel it.
     */
    public static final String TASK1 = "Login_Asyn";
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
