package com.zj.zjsdk;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zj.zjsdk.js.ZjJSAdSdk;
import com.zj.zjsdk.js.ZjJSAppSdk;

/**
 * The H5 game screen: a WebView on the url GameLauncher gives, with the ad and app JS bridges.
 */
public class ZjGameActivity extends Activity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no extras, an empty bundle is used: strings become null, the ints 0, ptype 0 and
        // the url the empty string.
        Bundle extras = getIntent().getExtras();
        if (extras == null) extras = new Bundle();
        ZjUser user = new ZjUser();
        user.userID = extras.getString("uId");
        user.userName = extras.getString("uName");
        user.userAvatar = extras.getString("uAvatar");
        user.userIntegral = extras.getInt("uIntegral");
        user.ext = extras.getString("ext");
        user.deviceid = extras.getString("deviceid");
        // GameLauncher sends ptype as a string.
        user.ptype = Integer.parseInt(extras.getString("ptype", "0"));

        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // Keeps the game's own page loads inside this WebView.
        webView.setWebViewClient(new WebViewClient());
        // The second argument is the name the page's script uses to reach each bridge. Both
        // bridges get this activity, this WebView and the same user.
        webView.addJavascriptInterface(new ZjJSAdSdk().setJSSDKCallBack(this, webView, user), "ZjJSAdSdk");
        webView.addJavascriptInterface(new ZjJSAppSdk().setJSSDKCallBack(this, webView, user), "ZjJSAppSdk");
        setContentView(webView);
        webView.loadUrl(extras.getString("url", ""));
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
