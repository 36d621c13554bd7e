/*
 * Adapts GDT's UnifiedInterstitialAD, used in its full-screen mode, to FullScreenVideoAdBase. The
 * GDT object is built once in the constructor with this class as its listener, so loadAd and
 * showAd act on the same ad. GDT's receive, cache, no-ad, exposure, click, close and completion
 * callbacks pass to the host, while open, leaving the app and render results are dropped.
 */
package com.zj.zjsdk.adapter.gdt;

import android.app.Activity;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjFullScreenVideoAdListener;
import com.zj.zjsdk.adapter.gdt.download.DownloadConfirmHelper;
import com.zj.zjsdk.base.FullScreenVideoAdBase;

/**
 * GDT full-screen video on UnifiedInterstitialAD.
 */
public class GdtFullScreenVideoAd extends FullScreenVideoAdBase implements UnifiedInterstitialADListener {
    private final UnifiedInterstitialAD fullScreenAD;

    public GdtFullScreenVideoAd(Activity activity, String adId, ZjFullScreenVideoAdListener adListener) {
        super(activity, adId, adListener);
        fullScreenAD = new UnifiedInterstitialAD(activity, adId, this);
    }

    @Override
    public void loadAd() {
        // confirm_dialog is read at load time, so it must be set before loadAd to take effect.
        if (confirm_dialog) {
            fullScreenAD.setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER);
        }
        fullScreenAD.loadFullScreenAD();
    }

    @Override
    public void showAd() {
        // The ad shows on getActivity() from the base, not on an activity passed in by the caller.
        fullScreenAD.showFullScreenAD(getActivity());
    }

    @Override
    public void onADReceive() {
        onZjAdLoaded();
    }

    @Override
    public void onVideoCached() {
        onZjAdVideoCached();
    }

    @Override
    public void onNoAD(AdError adError) {
        onZjAdError(new ZjAdError(adError.getErrorCode(), adError.getErrorMsg()));
    }

    @Override
    public void onADOpened() {
        // no Zj counterpart
    }

    @Override
    public void onADExposure() {
        // The host's show event comes from GDT's exposure, not from onADOpened.
        onZjAdShow();
    }

    @Override
    public void onADClicked() {
        onZjAdClicked();
    }

    @Override
    public void onADLeftApplication() {
        // no Zj counterpart
    }

    @Override
    public void onADClosed() {
        onZjAdClosed();
    }

    @Override
    public void onRenderSuccess() {
        // no Zj counterpart
    }

    @Override
    public void onRenderFail() {
        // no Zj counterpart
    }

    @Override
    public void onVideoComplete() {
        onZjAdVideoComplete();
    }
}
