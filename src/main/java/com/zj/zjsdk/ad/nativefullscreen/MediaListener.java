/*
 * Listens to playback events of a bound video ad for NativeFullScreenAd. Only two events act.
 * Loading reports the ad as shown to outer's adListener, and start reveals outer's info panel.
 * Every other callback only logs under outer's logTag.
 */
package com.zj.zjsdk.ad.nativefullscreen;

import android.util.Log;
import android.view.View;

import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.comm.util.AdError;

final class MediaListener implements NativeADMediaListener {
    final NativeFullScreenAd outer;

    MediaListener(NativeFullScreenAd outer) {
        this.outer = outer;
    }

    @Override
    public final void onVideoInit() {
        Log.d(outer.logTag, "onVideoInit: ");
    }

    @Override
    public final void onVideoLoading() {
        if (outer.adListener != null) {
            // The show event is tied to video loading, not to exposure; exposure reaches
            // adListener separately through AdEventListener.onADExposed.
            outer.adListener.onAdShow();
        }
        Log.d(outer.logTag, "onVideoLoading: ");
    }

    @Override
    public final void onVideoReady() {
        Log.d(outer.logTag, "onVideoReady ");
    }

    @Override
    public final void onVideoLoaded(int videoDuration) {
        Log.d(outer.logTag, "onVideoLoaded: ");
    }

    @Override
    public final void onVideoStart() {
        Log.d(outer.logTag, "onVideoStart ");
        // bindAd sets this panel to GONE for pattern type 2 ads, so it only reappears once
        // playback actually begins.
        outer.adInfoContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onVideoPause() {
        Log.d(outer.logTag, "onVideoPause: ");
    }

    @Override
    public final void onVideoResume() {
        Log.d(outer.logTag, "onVideoResume: ");
    }

    @Override
    public final void onVideoCompleted() {
        Log.d(outer.logTag, "onVideoCompleted: ");
    }

    @Override
    public final void onVideoError(AdError adError) {
        Log.d(outer.logTag, "onVideoError: ");
    }

    @Override
    public final void onVideoStop() {
        Log.d(outer.logTag, "onVideoStop");
    }

    @Override
    public final void onVideoClicked() {
        Log.d(outer.logTag, "onVideoClicked");
    }

}
