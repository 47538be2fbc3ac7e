/*
 * Shows one news item. initData starts a NewsDetailTask, whose onDoInBackgroup asks the API for
 * the news detail. The listener given to the base task then hands the resulting NewsDetailModel to
 * updateViews, which fills in the title, the update time and the HTML body.
 */
package com.jalrarix.HouseMls.ui.news;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.TextView;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.application.MLSApplication;
import com.jalrarix.HouseMls.interfaces.DealResultListener;
import com.jalrarix.HouseMls.model.HasHeadResult;
import com.jalrarix.HouseMls.model.NewsDetailModel;
import com.jalrarix.HouseMls.task.hashead.HasHeadAsyncTask;
import com.jalrarix.HouseMls.ui.BaseActivity;
import com.jalrarix.HouseMls.ui.view.Topbar;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;

import java.text.SimpleDateFormat;

public class NewsDetailActivity extends BaseActivity{
    private Topbar topbar;
    private TextView titleTextView;
    private TextView dateTextView;
    private WebView contentWebView;
    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_newsdetail);
    }

    @Override
    protected void initView() {
        topbar=(Topbar)findViewById(R.id.topbar);

        titleTextView=(TextView)findViewById(R.id.news_title);
        dateTextView=(TextView)findViewById(R.id.news_date);
        contentWebView=(WebView)findViewById(R.id.news_content_webview);

        topbar.setTitle("资讯详情");
    }

    @Override
    protected void initData() {
        new NewsDetailTask().execute();
    }

    /**
     * Each field is set only when its value is non-empty, so a missing part leaves that view with
     * its layout default.
     */
    private void updateViews(NewsDetailModel model) {
        if (!TextUtils.isEmpty(model.getTitle())) {
            titleTextView.setText(model.getTitle());
        }
        if (!TextUtils.isEmpty(model.getUpdate_time())) {
            // update_time is read as seconds and scaled to milliseconds for SimpleDateFormat, so
            // 1000 becomes 1000000 ms; a non-numeric value makes Long.valueOf throw
            // NumberFormatException.
            long time_d = Long.valueOf(model.getUpdate_time())*1000;
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            long time = Long.valueOf(time_d);
            dateTextView.setText("更新时间：" + sdf.format(time));
        }
        if (!TextUtils.isEmpty(model.getContent())) {
            // The body is loaded as HTML with a base URL, so relative links and images inside it
            // resolve against that address.
            contentWebView.loadDataWithBaseURL("http://news.example/", model.getContent(), "text/html", "UTF-8", null);
        }
    }

    class NewsDetailTask extends HasHeadAsyncTask<NewsDetailModel> {

        public NewsDetailTask() {
            // The base task receives this activity, the result listener and an empty
            // NewsDetailModel instance.
            super(NewsDetailActivity.this, new DealResultListener<NewsDetailModel>() {



                @Override
                public void dealResult(NewsDetailModel result) {
                    updateViews(result);
                }
            }, new NewsDetailModel());
        }

        @Override
        public HasHeadResult onDoInBackgroup() throws NetworkUnavailableException, HtppApiException, HttpParseException {
            // The call takes no arguments, so nothing from the intent selects which news item is
            // fetched.
            return MLSApplication.getInstance().getApi().getNewsDetail();

        }
    }
}
