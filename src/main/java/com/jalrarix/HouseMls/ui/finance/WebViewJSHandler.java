/*
 * Bridges page JavaScript to a Handler: each exposed method wraps its string in a Message, with
 * what 1 for a page title and what 2 for a message text.
 */
package com.jalrarix.HouseMls.ui.finance;

import android.os.Handler;
import android.os.Message;
import android.webkit.JavascriptInterface;

public class WebViewJSHandler {
    private Handler mHamdler;

    public WebViewJSHandler(Handler mHamdler) {
        this.mHamdler = mHamdler;
    }

    @JavascriptInterface
    public void showTitle(String title) {
        // Null from JavaScript becomes empty, so receivers can cast obj to String.
        if (title == null) {
            title = "";
        }
        Message msg = new Message();
        msg.what = 1;
        msg.obj = title;
        mHamdler.sendMessage(msg);
    }

    @JavascriptInterface
    public void getMsg(String msg) {
        if (msg == null) {
            msg = "";
        }
        Message m = new Message();
        m.what = 2;
        m.obj = msg;
        mHamdler.sendMessage(m);
    }
}
