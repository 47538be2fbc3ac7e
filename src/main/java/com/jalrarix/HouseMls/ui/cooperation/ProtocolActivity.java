/*
 * Shows the cooperation agreement. initView reads the cooperation id, source, broker id and row id
 * from intent extras. initData sets the title and starts ProtocolTask, which fetches the agreement
 * through the application API on a background thread. The returned HTML is then loaded into the
 * WebView.
 */
package com.jalrarix.HouseMls.ui.cooperation;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.application.MLSApplication;
import com.jalrarix.HouseMls.interfaces.DealResultListener;
import com.jalrarix.HouseMls.model.HasHeadResult;
import com.jalrarix.HouseMls.model.ProtocolModel;
import com.jalrarix.HouseMls.task.hashead.HasHeadAsyncTask;
import com.jalrarix.HouseMls.ui.BaseActivity;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;

public class ProtocolActivity extends BaseActivity {

    private static final String TAG = "ProtocolActivity";

    //from来源
    public static final String FROM = "form";

    public static final String NAME_A = "username_a";
    public static final String NAME_B = "username_b";

    public static final String ARG_NAME_A = "name_a";
    public static final String ARG_NAME_B = "name_b";

    /**
     * Static and shared by all instances; it is sent to the API as a string, "1" by default.
     */
    public static int apply_type = 1;

    private String cid;
    private String form;
    private String broker_id;
    private String rowid;


    private WebView webView;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.protocol_layout);
    }

    @Override
    protected void initView() {
        webView = (WebView) findViewById(R.id.webview);
        cid = getIntent().getStringExtra("c_id");
        form = getIntent().getStringExtra("form");
        broker_id = getIntent().getStringExtra("broker_id");
        rowid = getIntent().getStringExtra("rowid");
    }

    @Override
    protected void initData() {
        ((TextView) findViewById(R.id.time)).setText("合作协议");

        new ProtocolTask().execute();
    }

    /**
     * 获取协议
     */
    class ProtocolTask extends HasHeadAsyncTask<ProtocolModel> {

        public ProtocolTask() {
            super(ProtocolActivity.this, new DealResultListener<ProtocolModel>() {
                @Override
                public void dealResult(ProtocolModel result) {
                    String data = result.getProtocol();
                    // The HTML is loaded as UTF-8 text with an empty base URL and no history URL.
                    webView.loadDataWithBaseURL("", data, "text/html", "utf-8", null);
                }
            }, new ProtocolModel());
        }

        @Override
        public HasHeadResult onDoInBackgroup() throws NetworkUnavailableException, HtppApiException, HttpParseException {
            // The order of arguments matters: source, apply type, broker id, row id, then
            // cooperation id.
            return MLSApplication.getInstance().getApi().getProtocol(form, apply_type + "", broker_id, rowid, cid);
        }
    }
}
