/*
 * Loads and shows a Kuaishou interstitial for the host. loadAd clears the held ad and requests a
 * new one, and onInterstitialAdLoad keeps the first ad with this object as its listener and
 * reports loaded. Each show entry point funnels into the private show method. That method reports
 * not-loaded when no ad is held and already-shown when Kuaishou no longer marks the ad enabled;
 * otherwise it plays the ad with sound set from the host's mute flag. Click, show, close and play
 * errors are forwarded, while page dismiss, video start, video end and skip are ignored, so the
 * close reaches the host once.
 */
package com.zj.zjsdk.kuaishou;

import android.app.Activity;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjInterstitialAdListener;
import com.zj.zjsdk.core.InterstitialAdBase;

import java.util.List;

/**
 * Interstitial on Kuaishou; each loaded ad shows once.
 */
public class KsInterstitialAd extends InterstitialAdBase
        implements KsLoadManager.InterstitialAdListener, com.kwad.sdk.api.KsInterstitialAd.AdInteractionListener {

    /**
     * Null until a load succeeds and cleared at each loadAd, so show can tell an ad that never
     * loaded from one that was already used.
     */
    private com.kwad.sdk.api.KsInterstitialAd interstitialAd;

    public KsInterstitialAd(Activity activity, String adId, ZjInterstitialAdListener adListener) {
        super(activity, adId, adListener);
    }

    @Override
    public void loadAd() {
        interstitialAd = null;
        KsScene scene;
        try {
            scene = new KsScene.Builder(Long.parseLong(posId))
                    .build();
        } catch (NumberFormatException e) {
            // Reported, so the dispatcher can try the position's next platform.
            onZjAdError(new ZjAdError(999998, "广告参数异常"));
            return;
        }
        KsAdSDK.getLoadManager().loadInterstitialAd(scene, this);
    }

    private void show(Activity activity) {
        if (interstitialAd == null) {
            zjAdNotLoaded();
            return;
        }
        // A held ad that Kuaishou no longer marks as enabled is reported as already shown rather
        // than played again.
        if (!interstitialAd.isAdEnable()) {
            zjAdHasShown();
            return;
        }
        // Sound is the inverse of autoPlayMuted, so muted true plays the video silently.
        interstitialAd.showInterstitialAd(activity, new KsVideoPlayConfig.Builder()
                .videoSoundEnable(!autoPlayMuted)
                .build());
    }

    @Override
    public void showAd() {
        show(getActivity());
    }

    @Override
    public void showAd(Activity activity) {
        show(activity);
    }

    /**
     * Kuaishou has one interstitial form, so the popup is the same show.
     */
    @Override
    public void showAsPopup() {
        show(getActivity());
    }

    @Override
    public void onError(int code, String msg) {
        onZjAdError(new ZjAdError(code, msg));
    }

    @Override
    public void onRequestResult(int adNumber) {

    }

    @Override
    public void onInterstitialAdLoad(List<com.kwad.sdk.api.KsInterstitialAd> list) {
        if (list == null || list.isEmpty()) {
            onZjAdError(new ZjAdError(88888, "没有获取到广告内容"));
            return;
        }
        interstitialAd = list.get(0);
        interstitialAd.setAdInteractionListener(this);
        onZjAdLoaded();
    }

    @Override
    public void onAdClicked() {
        onZjAdClicked();
    }

    @Override
    public void onAdShow() {
        onZjAdShow();
    }

    @Override
    public void onAdClosed() {
        onZjAdClosed();
    }

    @Override
    public void onPageDismiss() {
        // The close was reported by onAdClosed.
    }

    @Override
    public void onVideoPlayError(int code, int extra) {
        onZjAdError(new ZjAdError(code, String.valueOf(extra)));
    }

    @Override
    public void onVideoPlayEnd() {

    }

    @Override
    public void onVideoPlayStart() {

    }

    @Override
    public void onSkippedAd() {

    }
}
