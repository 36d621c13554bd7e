/*
 * Exposes methods to page scripts for loading ads and for reporting game and points events to the
 * host app. Each reporting method sends a broadcast with action ZJSDK_Message, an event extra
 * naming the method, the uid and one value under its own key, so one receiver can switch on the
 * event. Ad requests create an AdLoader with this object as listener; its events come back through
 * eventCallBack to the page function zjJSAdSdkCallBack. The context must be an Activity, as the
 * loaders and showAd cast it.
 */
package com.zj.zjsdk.js;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.zj.zjsdk.js.ad.AdEventListener;
import com.zj.zjsdk.js.ad.AdLoader;

public class ZjJSAdSdk extends JsSdkBase implements AdEventListener {
    private static final String TAG = ZjJSAdSdk.class.getSimpleName();
    private AdLoader adLoader;

    public ZjJSAdSdk() {
        // Overrides the base name so ad events reach their own page function.
        callBackName = "zjJSAdSdkCallBack";
    }

    @Override
    public void eventCallBack(String event, String msg) {
        // Forwards ad events unchanged; executeCallBack itself switches to the UI thread.
        executeCallBack(event, msg);
    }

    @JavascriptInterface
    public void finishTasks(String uid, int finishTasks) {
        Log.i(TAG, "finishTasks,finishTasks=" + finishTasks);
        Intent intent = new Intent();
        intent.setAction("ZJSDK_Message");
        intent.putExtra("event", "finishTasks");
        intent.putExtra("uid", uid);
        intent.putExtra("finishTasks", finishTasks);
        context.sendBroadcast(intent);
    }

    @JavascriptInterface
    public void integralNotEnough(String uid, int needIntegral) {
        Log.i(TAG, "integralNotEnough");
        Intent intent = new Intent();
        intent.setAction("ZJSDK_Message");
        intent.putExtra("event", "integralNotEnough");
        intent.putExtra("uid", uid);
        intent.putExtra("needIntegral", needIntegral);
        context.sendBroadcast(intent);
    }

    @JavascriptInterface
    public void gameExit(String uid) {
        Log.i(TAG, "gameExit");
        Intent intent = new Intent();
        intent.setAction("ZJSDK_Message");
        intent.putExtra("event", "gameExit");
        intent.putExtra("uid", uid);
        context.sendBroadcast(intent);
    }

    @JavascriptInterface
    public void integralExpend(String uid, int expendIntegral) {
        Log.i(TAG, "integralExpend,expendIntegral=" + expendIntegral);
        Intent intent = new Intent();
        intent.setAction("ZJSDK_Message");
        intent.putExtra("event", "integralExpend");
        intent.putExtra("uid", uid);
        intent.putExtra("expendIntegral", expendIntegral);
        context.sendBroadcast(intent);
    }

    @JavascriptInterface
    public void onZjAdReward(String uid, int rewardIntegral) {
        Log.i(TAG, "onZjAdReward");
        Intent intent = new Intent();
        intent.setAction("ZJSDK_Message");
        intent.putExtra("event", "onZjAdReward");
        intent.putExtra("uid", uid);
        intent.putExtra("rewardIntegral", rewardIntegral);
        context.sendBroadcast(intent);
    }

    @JavascriptInterface
    public void onZjUserBehavior(String uid, String jsonStr) {
        Log.i(TAG, "onZjUserBehavior");
        Intent intent = new Intent();
        intent.setAction("ZJSDK_Message");
        intent.putExtra("event", "onZjUserBehavior");
        intent.putExtra("uid", uid);
        // The JSON text is passed on as a string under behavior, without parsing.
        intent.putExtra("behavior", jsonStr);
        context.sendBroadcast(intent);
    }

    @JavascriptInterface
    public void loadAd(String posId,String uid) {
        // Each load replaces the previous loader, so showAd shows only the most recent request.
        adLoader = new AdLoader((Activity) context, posId,uid, this);
        adLoader.load();
    }

    @JavascriptInterface
    public void loadAdWithUser(String posId, String sign,String userId, int gender, String extractFilter) {
        // Builds the same loader as the five-argument loadAd.
        adLoader = new AdLoader((Activity) context, posId, sign,userId,gender, extractFilter,this);
        adLoader.load();
    }

    @JavascriptInterface
    public void loadAd(String posId, String sign, String userId, int gender, String extractFilter) {
        adLoader = new AdLoader((Activity) context, posId, sign,userId,gender, extractFilter,this);
        adLoader.load();
    }

    @JavascriptInterface
    public void showAd() {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (adLoader != null) {
                    adLoader.show();
                }
            }
        });
    }
}
