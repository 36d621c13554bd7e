/*
 * Loads one Pangle full-screen video and relays its lifecycle to the host's
 * ZjFullScreenVideoAdListener. Loaded is reported as soon as the ad object arrives, and cached
 * comes later from its own callback. showAd plays the stored ad on the activity, or reports not
 * loaded while none has arrived.
 */
package com.zj.zjsdk.adapter.tt;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjFullScreenVideoAdListener;
import com.zj.zjsdk.base.FullScreenVideoAdBase;

/**
 * Pangle full-screen video.
 */
public class TtFullScreenVideoAd extends FullScreenVideoAdBase
        implements TTAdNative.FullScreenVideoAdListener, TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {

    private TTFullScreenVideoAd videoAd;

    public TtFullScreenVideoAd(Activity activity, String posId, ZjFullScreenVideoAdListener adListener) {
        super(activity, posId, adListener);
    }

    @Override
    public void loadAd() {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(posId)
                .setAdCount(1)
                .build();
        TTAdSdk.getAdManager().createAdNative(getActivity()).loadFullScreenVideoAd(adSlot, this);
    }

    @Override
    public void onError(int code, String msg) {
        onZjAdError(new ZjAdError(code, msg));
    }

    @Override
    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
        // The ad is stored and its listener set before onZjAdLoaded, so a host that calls showAd
        // from that callback finds it ready and gets the show, click, complete and close events.
        videoAd = ad;
        videoAd.setFullScreenVideoAdInteractionListener(this);
        onZjAdLoaded();
    }

    @Override
    public void onFullScreenVideoCached() {
        onZjAdVideoCached();
    }

    @Override
    public void showAd() {
        if (videoAd == null) {
            zjAdNotLoaded();
            return;
        }
        videoAd.showFullScreenVideoAd(getActivity());
    }

    @Override
    public void onAdShow() {
        onZjAdShow();
    }

    /**
     * A click on the video bar is what counts as a click.
     */
    @Override
    public void onAdVideoBarClick() {
        onZjAdClicked();
    }

    @Override
    public void onVideoComplete() {
        onZjAdVideoComplete();
    }

    @Override
    public void onSkippedVideo() {
        // no Zj counterpart: onAdClose follows
    }

    @Override
    public void onAdClose() {
        onZjAdClosed();
    }
}
