/*
 * Fetches the HTML that explains how points are earned and shows it in a WebView. initView finds
 * both views, and initData sets the title and starts HelperAsyncTask, whose listener loads the
 * markup.
 */
package com.jalrarix.HouseMls.ui.integralstore;

import android.os.Bundle;
import android.webkit.WebView;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.application.MLSApplication;
import com.jalrarix.HouseMls.interfaces.DealResultListener;
import com.jalrarix.HouseMls.model.HasHeadResult;
import com.jalrarix.HouseMls.model.ProtocolModel;
import com.jalrarix.HouseMls.task.hashead.HasHeadAsyncTask;
import com.jalrarix.HouseMls.ui.BaseActivity;
import com.jalrarix.HouseMls.ui.view.Topbar;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;

public class IntegralHelperActivity extends BaseActivity{

    private WebView webview;
    private Topbar topbar;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_integral_helper);
    }

    @Override
    protected void initView() {
        topbar = (Topbar) findViewById(R.id.topbar);
        // Found in initView, before initData starts the task that writes into it.
        webview = (WebView) findViewById(R.id.helper_webview);
    }

    @Override
    protected void initData() {
        topbar.setTitle("如何获得积分");
        new HelperAsyncTask().execute();
    }

    class HelperAsyncTask extends HasHeadAsyncTask<ProtocolModel> {

        public HelperAsyncTask() {
            super(thisInstance, new DealResultListener<ProtocolModel>() {

                @Override
                public void dealResult(ProtocolModel model) {
                    if (model != null) {
                        // Relative links in the markup resolve against the given base URL; when
                        // the model is null nothing is loaded.
                        webview.loadDataWithBaseURL("http://mobile.app.example/", model.getProtocol(), "text/html", "utf-8", "");
                    }
                }
            }, new ProtocolModel());
        }

        @Override
        public HasHeadResult onDoInBackgroup() throws NetworkUnavailableException, HtppApiException, HttpParseException {
            // Only this endpoint differs from the task on the exchange-rule screen.
            return MLSApplication.getInstance().getApi().getIntegralHelper();
        }

    }
}
