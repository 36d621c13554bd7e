/*
 * Fetches a Kuaishou splash-screen ad and, when a container is set, fills it with the ad's view.
 * SDK load and interaction callbacks are mapped to ZjBaseSplashAd events. fetchAdOnly and
 * fetchAndShowIn both let the base class run first and then request the ad. This object acts as
 * both the load listener and the interaction listener. Load failures, show failures and an unready
 * SDK all end in onZjAdError.
 */
package com.zj.zjsdk.kuaishou;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjSplashAdListener;
import com.zj.zjsdk.core.ZjBaseSplashAd;

public final class KsSplashAdapter extends ZjBaseSplashAd implements KsLoadManager.SplashScreenAdListener, KsSplashScreenAd.SplashScreenAdInteractionListener {

    public KsSplashAdapter(Activity activity, ZjSplashAdListener zjSplashAdListener, String posId, int fetchDelay) {
        super(activity, zjSplashAdListener, posId, fetchDelay);
    }

    private void requestSplashAd() {
        KsScene scene = new KsScene.Builder(Long.parseLong(this.posId))
                .build();

        // A null load manager is reported as error 999988 instead of letting the call throw.
        if (KsAdSDK.getLoadManager() != null) {
            KsAdSDK.getLoadManager().loadSplashScreenAd(scene, this);
        } else {
            ZjAdError zjAdError = new ZjAdError(999988, "SDK初始化尚未完成！");
            super.onZjAdError(zjAdError);
        }
    }

    @Override
    public void fetchAdOnly() {
        // The base class runs first so its state is in place before the request's callbacks
        // arrive.
        super.fetchAdOnly();
        requestSplashAd();
    }

    @Override
    public void fetchAndShowIn(ViewGroup viewGroup) {
        super.fetchAndShowIn(viewGroup);
        requestSplashAd();
    }

    @Override
    public void onError(int code, String msg) {
        super.onZjAdError(new ZjAdError(code, msg));
    }

    @Override
    public void onRequestResult(int adNumber) {

    }

    @Override
    public void onSplashScreenAdLoad(KsSplashScreenAd ksSplashScreenAd) {
        // Loaded is reported before the view is attached.
        super.onZjAdLoaded();

        // Passing this as the interaction listener routes clicks, show start, show end, skips and
        // show errors back to the methods below.
        View view = ksSplashScreenAd.getView(getActivity(), this);
        // Without a container the view is created but never attached. With one, existing children
        // are removed and the ad fills it at MATCH_PARENT size.
        if (container != null) {
            container.removeAllViews();
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            view.setLayoutParams(layoutParams);
            container.addView(view);
        }
    }

    @Override
    public void onAdClicked() {
        super.onZjAdClicked();
    }

    @Override
    public void onAdShowError(int code, String msg) {
        super.onZjAdError(new ZjAdError(code, msg));
    }

    @Override
    public void onAdShowStart() {
        super.onZjAdShow();
    }

    @Override
    public void onAdShowEnd() {
        // A splash that plays to its end reports tick-over, while a skip reports dismissed.
        super.onZjAdTickOver();
    }

    @Override
    public void onSkippedAd() {
        super.onZjAdDismissed();
    }

    @Override
    public void showAd(ViewGroup viewGroup) {
        // Starts a new fetch into viewGroup rather than showing an ad fetched earlier.
        fetchAndShowIn(viewGroup);
    }
}
