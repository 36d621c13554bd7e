/*
 * Holds the state shared by the page bridges: the host context, the WebView, the user and the name
 * of the page function that receives events. setJSSDKCallBack must run first, with an Activity as
 * context, because executeCallBack casts to it.
 */
package com.zj.zjsdk.js;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;

import com.zj.zjsdk.ZjUser;

public abstract class JsSdkBase {
    protected Context context;
    protected WebView webView;
    protected String callBackName = "zjJSSdkCallBack";
    protected ZjUser user;

    public boolean executeCallBack(final String event, final String msg) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Calls the page function as name('event','msg'); a null argument becomes the text
                // null, since escapeJs passes null through.
                webView.loadUrl("javascript:" + callBackName + "('" + escapeJs(event) + "','" + escapeJs(msg) + "')");
            }
        });
        return true;
    }

    // Escapes a value for use inside a single-quoted JavaScript string literal
    private static String escapeJs(String value) {
        if (value == null) {
            return null;
        }
        return value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }

    public JsSdkBase setJSSDKCallBack(Context context, WebView webView,ZjUser user) {
        this.context = context;
        this.webView = webView;
        this.user = user;
        return this;
    }

    public void setUser(ZjUser user) {
        this.user = user;
    }
}
