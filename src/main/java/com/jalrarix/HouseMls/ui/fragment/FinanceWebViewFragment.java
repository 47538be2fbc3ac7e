/*
 * Hosts the finance web pages in a WebView that is built once and kept in a static rootView, so
 * returning to this fragment reuses the loaded page instead of reloading it. onCreateView chooses
 * the starting point: the inner URL held by HomeActivity if one is set, otherwise a home URL built
 * from the user's scode, app version, channel and device id. After every page load, script calls
 * come back through WebViewJSHandler. js_handler then shows the page title and, for pages on the
 * home or inner host, passes the page's msg value to logout. A page's file input is answered
 * through a picture dialog, and getPic, cancelling the dialog, or onResume completes the pending
 * upload callback.
 */
package com.jalrarix.HouseMls.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.application.MLSApplication;
import com.jalrarix.HouseMls.tool.CustomDialogUtil;
import com.jalrarix.HouseMls.ui.HomeActivity;
import com.jalrarix.HouseMls.ui.finance.WebViewJSHandler;
import com.jalrarix.HouseMls.ui.manage.model.ConfigStatic;
import com.jalrarix.HouseMls.ui.picture.AlbumInitHelper;
import com.jalrarix.HouseMls.ui.picture.WebViewChoosePicDialog;
import com.jalrarix.HouseMls.ui.user.LoginActivity;
import com.jalrarix.HouseMls.ui.view.UploadWebChomeClient;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.inter.ConfirmDialogListener;
import com.jalrarix.core.view.ObservableWebView;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;

import java.io.File;

public class FinanceWebViewFragment extends Fragment {
    private ImageView back;
    /**
     * Kept by newInstance, so every caller gets the same fragment object.
     */
    private static FinanceWebViewFragment frag;
    private ProgressBar web_progress;
    private TextView title_textview;
    private ImageView right_imageview;
    private ObservableWebView webView;
    private String innner_url;
    private String home_url;
    /**
     * Static, so the inflated view and its WebView outlive this fragment's view; onDestroy clears
     * it only when an inner URL was in use or the activity is gone.
     */
    public static View rootView;

    public static FinanceWebViewFragment newInstance() {
        if (frag == null) {
            frag = new FinanceWebViewFragment();
        }

        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read before inflating because initView uses innner_url to pick the first URL and whether
        // back is visible; home_url is rebuilt on every call but loaded only on a fresh inflate or
        // from the back button.
        innner_url = ((HomeActivity) getActivity()).finance_inner_url;
        home_url = "http://mls-mobile.example/wap/finance?scode=" +
                MLSApplication.getInstance().getUser_2().getScode() + "&api_key=android" +
                "&version=" + MLSApplication.getInstance().getVersion() + "&app_channel=" +
                CorePreferences.getInstance(MLSApplication.getInstance()).getCoreConfig().getAnalyseChannel() +
                "&deviceid=" + MLSApplication.getInstance().getDeviceId_2();
        // initView runs only on the first inflate; a cached rootView keeps its WebView, listeners
        // and current page.
        if (rootView == null) {
            rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_webview, container, false);
            initView(rootView);
        }
        // 缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        innner_url = ((HomeActivity) getActivity()).finance_inner_url;
        // If a file chooser is still waiting and no image path was ever delivered, the page is
        // answered with null, so its pending file request does not stay open.
        if (mUploadMsg != null && TextUtils.isEmpty(mImagePath)) {
            mUploadMsg.onReceiveValue(null);
            mUploadMsg = null;
        }
    }

    private void initView(View view) {
        back = (ImageView) view.findViewById(R.id.back_imageview);
        title_textview = (TextView) view.findViewById(R.id.title_textview);
        web_progress = (ProgressBar) view.findViewById(R.id.progress);
        right_imageview = (ImageView) view.findViewById(R.id.right_imageview);
        webView = (ObservableWebView) view.findViewById(R.id.webview);
        // Back starts hidden and shows only when there is no inner URL; onPageFinished then sets
        // it again for each page.
        back.setVisibility(View.GONE);
        if (TextUtils.isEmpty(innner_url)) {
            back.setVisibility(View.VISIBLE);
        }
        // Exposes the bridge as window.handler, the name the script URLs in onPageFinished call;
        // those calls need JavaScript enabled.
        webView.addJavascriptInterface(new WebViewJSHandler(js_handler), "handler");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBlockNetworkImage(false);
        webView.setWebChromeClient(new UploadWebChomeClient(new UploadWebChomeClient.OpenFileChooserCallBack() {
            @Override
            public void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType) {
                // Stored before the dialog opens, so getPic, the cancel listener or onResume can
                // complete it later.
                mUploadMsg = uploadMsg;
                selectPicture();
            }
        }));
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Both queries run after every load; if the page has no element with id msg,
                // reading .value throws in the script and getMsg is not called.
                view.loadUrl("javascript:window.handler.showTitle(document.title)");
                view.loadUrl("javascript:window.handler.getMsg(document.getElementById('msg').value)");
                // Back is hidden on pages under the finance home path and shown on any other page,
                // so it appears once the user navigates away.
                if (url.startsWith("http://mls-mobile.example/wap/finance")) {
                    back.setVisibility(View.GONE);
                } else {
                    back.setVisibility(View.VISIBLE);
                }
                web_progress.setVisibility(View.INVISIBLE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation, including links to other hosts, loads inside this WebView
                // instead of going to another app.
                webView.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

            }
        });
        // The inner URL, when HomeActivity has set one, takes priority over the home page.
        if (!TextUtils.isEmpty(innner_url)) {
            webView.loadUrl(innner_url);
        } else {
            webView.loadUrl(home_url);
        }

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // From an inner URL, back clears it both here and on HomeActivity and loads the
                // home URL instead of walking history, so a later onResume does not bring it back;
                // otherwise it steps back in WebView history.
                if (!TextUtils.isEmpty(innner_url)) {
                    innner_url = "";
                    ((HomeActivity) getActivity()).finance_inner_url = "";
                    webView.loadUrl(home_url);
                } else
                    webView.goBack();
            }
        });
    }

    /**
     * Bound to the looper of the thread that constructs the fragment; bridge methods run off the
     * UI thread, so they reach the views only through this hop.
     */
    private Handler js_handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                String title = (String) msg.obj;
                title_textview.setText(title);
            } else if (msg.what == 2) {
                String m = (String) msg.obj;
                String current = webView.getUrl();
                // Only a page whose host equals the home URL's host, or the inner URL's host when
                // one is set, can reach logout; a null URL or host matches nothing, so for example
                // a msg from a page on another host is ignored.
                String host = current == null ? null : Uri.parse(current).getHost();
                if (host != null && (host.equals(Uri.parse(home_url).getHost())
                        || (!TextUtils.isEmpty(innner_url) && host.equals(Uri.parse(innner_url).getHost())))) {
                    logout(m);
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // With an inner URL, the cached view is dropped and the activity's inner URL is cleared,
        // so the next creation inflates again and loads home; otherwise the view is kept unless
        // the activity is gone.
        if (!TextUtils.isEmpty(innner_url)) {
            rootView = null;
            ((HomeActivity) getActivity()).finance_inner_url = "";
        } else if (getActivity() == null || getActivity().isDestroyed()) {
            rootView = null;
        }
    }

    // -- Web Upload Picture --
    private final static int REQUEST_CODE_PICK_IMAGE = 0;
    private final static int REQUEST_CODE_IMAGE_CAPTURE = 1;
    private final static String TAG = "MyActivity";
    /**
     * Set to null after each answer, so a callback is never completed twice.
     */
    private ValueCallback<Uri> mUploadMsg;// store callback from webpage
    private Intent mSourceIntent;
    private String mImagePath;

    private void selectPicture() {
        AlbumInitHelper.init(getActivity());
        //start WebViewChoosePic dialog
        WebViewChoosePicDialog dialogo = new WebViewChoosePicDialog(getActivity(), mUploadMsg);
        // Cancelling answers the page with null, so its file input does not stay waiting.
        dialogo.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                if (mUploadMsg != null) {
                    mUploadMsg.onReceiveValue(null);
                    mUploadMsg = null;
                }
            }
        });
        dialogo.setPictureSize(1);
        dialogo.show();
    }


    /**
     * Receives the chosen file's path; recording it stops onResume from answering null, and the
     * path must be non-null because new File(null) throws.
     */
    public void getPic(String imagePath) {
        mImagePath = imagePath;
        Uri uri = Uri.fromFile(new File(mImagePath));
        if (mUploadMsg != null) {
            mUploadMsg.onReceiveValue(uri);
            mUploadMsg = null;
        }

    }

    public void logout(String msg) {
        // The dialog shows only while the static flag is false, and every call sets it to true, so
        // msg values from later page loads show no further dialog while it stays true.
        if (!ConfigStatic.isShowLogoutDialog) {
            CustomDialogUtil.showCommonDialogNoBack(getActivity(), "温馨提示", msg, "重新登录", "", new ConfirmDialogListener() {
                @Override
                public void onPositive(DialogInterface dialog) {
                    getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));

                    // Other screens that listen for HomeActivity.ACTION_EXIT can close on this
                    // broadcast; the host activity finishes itself directly.
                    getActivity().sendBroadcast(new Intent(HomeActivity.ACTION_EXIT));
                    getActivity().finish();

                    PushAgent mPushAgent = PushAgent.getInstance(getActivity());

                    if (mPushAgent != null && (mPushAgent.isEnabled() || UmengRegistrar.isRegistered(getActivity()))) {
                        mPushAgent.disable();
                    }

                    // Drops the application's cached configs, profile and user, so no earlier
                    // session data is left for the next login.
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
        ConfigStatic.isShowLogoutDialog=true;
    }

}
