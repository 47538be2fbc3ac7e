/*
 * Shows the grab rules page: initData sets the top bar title and starts HelperAsyncTask, whose
 * background call fetches a ProtocolModel from the API and whose listener loads that model's HTML
 * into the WebView.
 */
package com.jalrarix.HouseMls.ui.delegationhouse;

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

/**
 * 抢拍委托规则
 */
public class GrabHelperActivity extends BaseActivity{

    private Topbar topbar;
    
    private WebView webview;
    
    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        // Reuses the integral helper layout, so the view ids looked up in initView must exist in
        // it.
        setContentView(R.layout.activity_integral_helper);
    }

    @Override
    protected void initView() {
        topbar = (Topbar) findViewById(R.id.topbar);
        webview  = (WebView) findViewById(R.id.helper_webview);
    }

    @Override
    protected void initData() {
        topbar.setTitle("抢拍规则");
        new HelperAsyncTask().execute();
    }
    
    class HelperAsyncTask extends HasHeadAsyncTask<ProtocolModel>{

        public HelperAsyncTask() {
            super(thisInstance, new DealResultListener<ProtocolModel>() {

                @Override
                public void dealResult(ProtocolModel result) {
                    // A null result leaves the WebView empty.
                    if(result!=null){
                        // Loading the HTML string with a base URL lets relative links and
                        // resources in the protocol text resolve against that base; the empty last
                        // argument sets no history URL.
                        webview.loadDataWithBaseURL("http://mobile.example/", result.getProtocol(),
                        "text/html", "utf-8", "") ;
                    }
                }
            }, new ProtocolModel());
        }

        @Override
        public HasHeadResult onDoInBackgroup() throws NetworkUnavailableException, HtppApiException, HttpParseException {
            return MLSApplication.getInstance().getApi().getGrabHelper();
        }
    }
}
