/*
 * Wraps a GDT UnifiedInterstitialAD so the SDK's interstitial calls drive it and its callbacks
 * reach the host's ZjInterstitialAdListener. The platform ad is built once in the constructor with
 * this object as its listener, so every load, show, popup and close goes to that one instance.
 * Load success, load failure, exposure, click and close are forwarded; the other platform
 * callbacks end here.
 */
package com.zj.zjsdk.adapter.gdt;

import android.app.Activity;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjInterstitialAdListener;
import com.zj.zjsdk.adapter.gdt.download.DownloadConfirmHelper;
import com.zj.zjsdk.core.InterstitialAdBase;

/**
 * GDT interstitial on UnifiedInterstitialAD: shown over the activity or as a popup.
 */
public class GdtInterstitialAd extends InterstitialAdBase implements UnifiedInterstitialADListener {
    private final UnifiedInterstitialAD interstitialAD;

    public GdtInterstitialAd(Activity activity, String adId, ZjInterstitialAdListener adListener) {
        super(activity, adId, adListener);
        // Created after super() so the activity and ad id are in place; the video option takes the
        // autoPlayMuted value the base holds at this point.
        interstitialAD = new UnifiedInterstitialAD(activity, adId, this);
        interstitialAD.setVideoOption(buildVideoOption());
    }

    private VideoOption buildVideoOption() {
        return new VideoOption.Builder().setAutoPlayMuted(autoPlayMuted).build();
    }

    @Override
    public void loadAd() {
        // The confirm listener is attached only when confirm_dialog is set; it then shows a dialog
        // before an app download starts, and it stays attached for later loads.
        if (confirm_dialog) {
            interstitialAD.setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER);
        }
        interstitialAD.loadAD();
    }

    @Override
    public void showAd() {
        interstitialAD.show();
    }

    @Override
    public void showAd(Activity activity) {
        interstitialAD.show(activity);
    }

    @Override
    public void showAsPopup() {
        interstitialAD.showAsPopupWindow();
    }

    @Override
    public void close() {
        interstitialAD.close();
    }

    @Override
    public void setAutoPlayMuted(boolean autoPlayMuted) {
        // super must run first because buildVideoOption reads the field it sets, so the rebuilt
        // option carries the new value.
        super.setAutoPlayMuted(autoPlayMuted);
        interstitialAD.setVideoOption(buildVideoOption());
    }

    @Override
    public void onADReceive() {
        onZjAdLoaded();
    }

    @Override
    public void onVideoCached() {
        // no Zj counterpart
    }

    @Override
    public void onNoAD(AdError adError) {
        // GDT's code and message pass unchanged into the ZjAdError.
        onZjAdError(new ZjAdError(adError.getErrorCode(), adError.getErrorMsg()));
    }

    @Override
    public void onADOpened() {
        // no Zj counterpart
    }

    @Override
    public void onADExposure() {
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
        // no Zj counterpart
    }
}
