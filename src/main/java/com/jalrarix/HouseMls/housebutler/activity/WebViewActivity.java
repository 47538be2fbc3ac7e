package com.jalrarix.HouseMls.housebutler.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalrarix.HouseMls.R;
import com.jalrarix.sdk.webview.WebActivity;

/**
 * UI 类
 */
public class WebViewActivity extends WebActivity {
    private static final boolean DEBUG = false;
    public static Bitmap mDefaultFavicon;
    private static final String TAG = "WebViewActivity";

    private TextView mTitleTextView;

    private ProgressBar mProgress;

    private String mUrl;

    private String mName;

    CookieManager mCookieManager;

    public static final String Intent_Extra_String_Url = "com.jalrarix.rent.Intent_Extra_String_Url";
    public static final String Intent_Extra_String_Name = "ccom.house365.rent.Intent_Extra_String_Name";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_web_view);

        mUrl = getIntent().getStringExtra(Intent_Extra_String_Url);
        mName = getIntent().getStringExtra(Intent_Extra_String_Name);
        if (mName == null || "".equals(mName)) {
            // 默认标题
            mName = "Portal_SDK";
        }
        // finish() only schedules the close, so the rest of onCreate still runs for an empty URL.
        if (mUrl == null || "".equals(mUrl)) {
            finish();
        }
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                WebViewActivity.this.finish();
            }
        });

        mProgress = (ProgressBar) findViewById(R.id.activity_webview_progress_bar);
        mProgress.setVisibility(View.GONE);

        if (mUrl == null) {// 默认链接
            mUrl = "http://m.portal.example/";
        } else if (!mUrl.toLowerCase().startsWith("http://") && !mUrl.toLowerCase().startsWith("https://")) {
            mUrl = "http://" + mUrl;
        }
        initComponent(mUrl);

        mTitleTextView = (TextView) findViewById(R.id.tv_title);
        mTitleTextView.setText("详情");
        setUrl(mUrl);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    private void initComponent(String url) {
        // Decoded into a static field on every create, and returned later by getDefaultFavicon.
        mDefaultFavicon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_webpage);
        updateCookiePreference();
    }

    /**
     * Clears every cookie held by the app's shared CookieManager and turns off cookie acceptance,
     * so the page loads with no session from earlier visits.
     */
    public void updateCookiePreference() {
        CookieSyncManager.createInstance( WebViewActivity.this );
        mCookieManager = CookieManager.getInstance();
        mCookieManager.removeAllCookie();
        mCookieManager.setAcceptCookie(false);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void updateProgress(int progress) {
        if (!mProgress.isShown())
            mProgress.setVisibility(View.VISIBLE);
        mProgress.setProgress(progress);
        if (progress == 100) {
            mProgress.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void updateTitle(String title) {
        mTitleTextView.setText("详情");
    }

    @Override
    public void hideActionBar() {

    }

    @Override
    public void showActionBar() {

    }

    @Override
    public void updateFavicon(Bitmap icon) {
    }

    @Override
    public Bitmap getDefaultFavicon() {
        return mDefaultFavicon;
    }

    @Override
    public Bitmap getDefaultVideoPoster() {

        return null;
    }

    @Override
    public View getVideoLoadingProgressView() {

        return null;
    }

    @Override
    public void updateHistory(String title, String url) {
    }

    @Override
    public void onCreateWindow(boolean dialog, Message resultMsg) {


    }

    @Override
    public void updateUrl(String url) {
    }

    @Override
    public void longClickPage(final String url) {

    }

    @Override
    public void onShowCustomView(View view, int requestedOrientation, WebChromeClient.CustomViewCallback callback) {

    }

    @Override
    public void onHideCustomView() {
    }

    @Override
    public void onLongPress() {
    }
}
