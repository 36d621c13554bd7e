/*
 * Loads one Pangle interaction express ad at 300x300, renders it, and shows it as the
 * interstitial. Three flags hold its state: loaded turns on only after a successful render, shown
 * blocks a second show until the next loadAd, and showing tells close whether the ad is still on
 * screen. The close button's onAdDismiss and close() both clear showing and report closed.
 */
package com.zj.zjsdk.adapter.tt;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjInterstitialAdListener;
import com.zj.zjsdk.core.InterstitialAdBase;

import java.util.List;

/**
 * Pangle interstitial: an interaction express ad, loaded once rendered; each load allows one show.
 */
public class TtInterstitialAd extends InterstitialAdBase
        implements TTAdNative.NativeExpressAdListener, TTNativeExpressAd.AdInteractionListener {

    private TTNativeExpressAd expressAd;
    private boolean loaded;
    private boolean shown;
    private boolean showing;

    public TtInterstitialAd(Activity activity, String posId, ZjInterstitialAdListener adListener) {
        super(activity, posId, adListener);
    }

    @Override
    public void loadAd() {
        // Only loaded and shown are reset, so a show between this call and the next successful
        // render reports not loaded.
        loaded = false;
        shown = false;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(posId)
                .setAdCount(1)
                .setExpressViewAcceptedSize(300, 300)
                .build();
        TTAdSdk.getAdManager().createAdNative(getActivity()).loadInteractionExpressAd(adSlot, this);
    }

    @Override
    public void onError(int code, String msg) {
        onZjAdError(new ZjAdError(code, msg));
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        if (ads == null || ads.isEmpty()) {
            onZjAdError(new ZjAdError(88888, "没有获取到广告内容"));
            return;
        }
        // A reload destroys the previous ad before keeping the first of the new list.
        if (expressAd != null) {
            expressAd.destroy();
        }
        expressAd = ads.get(0);
        expressAd.setExpressInteractionListener(this);
        expressAd.render();
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        // Loaded is reported here rather than on load, so showAd never meets an unrendered ad.
        loaded = true;
        onZjAdLoaded();
    }

    @Override
    public void onRenderFail(View view, String msg, int code) {
        onZjAdError(new ZjAdError(code, msg));
    }

    @Override
    public void showAd() {
        showAd(getActivity());
    }

    @Override
    public void showAd(Activity activity) {
        // Example: after load and render success, showAd shows the ad; a second showAd reports
        // has-shown; a showAd after a render failure reports not loaded.
        if (!loaded) {
            zjAdNotLoaded();
        } else if (shown) {
            zjAdHasShown();
        } else {
            shown = true;
            showing = true;
            expressAd.showInteractionExpressAd(activity);
        }
    }

    /**
     * Pangle's interaction ad is a popup already, so this is showAd().
     */
    @Override
    public void showAsPopup() {
        showAd();
    }

    /**
     * Takes a shown ad off screen, as its close button does.
     */
    @Override
    public void close() {
        // Acts only while showing, so a second close, or a close after dismissal, reports nothing.
        if (showing) {
            showing = false;
            expressAd.destroy();
            onZjAdClosed();
        }
    }

    @Override
    public void onAdShow(View view, int type) {
        onZjAdShow();
    }

    @Override
    public void onAdClicked(View view, int type) {
        onZjAdClicked();
    }

    @Override
    public void onAdDismiss() {
        showing = false;
        onZjAdClosed();
    }
}
