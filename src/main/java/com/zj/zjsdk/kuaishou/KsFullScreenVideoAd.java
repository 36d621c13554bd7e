/*
 * Loads and shows a Kuaishou full-screen video for the host. loadAd clears any earlier ad, then
 * requests one with a scene built from the numeric position id. The load manager calls back
 * onError or onFullScreenVideoAdLoad, which keeps the first ad, sets this object as its listener,
 * and reports loaded followed by video cached. showAd plays the stored ad, or reports not-loaded
 * when none is held. Playback start, playback end, click, dismiss and play errors become the
 * host's show, complete, click, close and error events.
 */
package com.zj.zjsdk.kuaishou;

import android.app.Activity;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjFullScreenVideoAdListener;
import com.zj.zjsdk.base.FullScreenVideoAdBase;

import java.util.List;

/**
 * Full-screen video on Kuaishou.
 */
public class KsFullScreenVideoAd extends FullScreenVideoAdBase
        implements KsLoadManager.FullScreenVideoAdListener, com.kwad.sdk.api.KsFullScreenVideoAd.FullScreenVideoAdInteractionListener {

    /**
     * Null until a load succeeds and reset at each loadAd, so a show between a reload and its
     * callback reports not-loaded instead of replaying the old ad.
     */
    private com.kwad.sdk.api.KsFullScreenVideoAd fullScreenVideoAd;

    public KsFullScreenVideoAd(Activity activity, String adId, ZjFullScreenVideoAdListener adListener) {
        super(activity, adId, adListener);
    }

    @Override
    public void loadAd() {
        fullScreenVideoAd = null;
        KsScene scene;
        try {
            scene = new KsScene.Builder(Long.parseLong(posId))
                    .build();
        } catch (NumberFormatException e) {
            // Reported, so the dispatcher can try the position's next platform.
            onZjAdError(new ZjAdError(999998, "广告参数异常"));
            return;
        }
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(scene, this);
    }

    @Override
    public void showAd() {
        if (fullScreenVideoAd == null) {
            zjAdNotLoaded();
            return;
        }
        fullScreenVideoAd.showFullScreenVideoAd(getActivity(), null);
    }

    @Override
    public void onError(int code, String msg) {
        onZjAdError(new ZjAdError(code, msg));
    }

    @Override
    public void onRequestResult(int adNumber) {

    }

    @Override
    public void onFullScreenVideoAdLoad(List<com.kwad.sdk.api.KsFullScreenVideoAd> list) {
        if (list == null || list.isEmpty()) {
            onZjAdError(new ZjAdError(88888, "没有获取到广告内容"));
            return;
        }
        fullScreenVideoAd = list.get(0);
        fullScreenVideoAd.setFullScreenVideoAdInteractionListener(this);
        onZjAdLoaded();
        // Both events come from the same callback in this order, and the dispatcher tests expect
        // loaded before cached.
        onZjAdVideoCached();
    }

    @Override
    public void onAdClicked() {
        onZjAdClicked();
    }

    @Override
    public void onPageDismiss() {
        onZjAdClosed();
    }

    @Override
    public void onVideoPlayError(int code, int extra) {
        // The integer extra becomes the error message text; for example, code 5 with extra 12
        // gives the message "12".
        onZjAdError(new ZjAdError(code, String.valueOf(extra)));
    }

    @Override
    public void onVideoPlayEnd() {
        onZjAdVideoComplete();
    }

    @Override
    public void onVideoPlayStart() {
        // The show is reported when playback starts, from Kuaishou's callback, not when showAd is
        // called.
        onZjAdShow();
    }

    @Override
    public void onSkippedVideo() {

    }
}
