package com.zj.zjsdk.core;

import android.app.Activity;

import com.zj.zjsdk.ad.ZjInterstitialAdListener;
import com.zj.zjsdk.base.AdBase;
import com.zj.zjsdk.event.AdLog;

/**
 * Interstitial ads: loadAd fetches, then one of the show methods displays the ad.
 */
public abstract class InterstitialAdBase extends AdBase<ZjInterstitialAdListener> {
    /**
     * Read by subclasses; false unless setAutoPlayMuted is called.
     */
    protected boolean autoPlayMuted;

    public InterstitialAdBase(Activity activity, String posId, ZjInterstitialAdListener adListener) {
        super(activity, posId, adListener, AdLog.AD_TYPE_INTERSTITIAL);
    }

    public abstract void loadAd();

    public abstract void showAd();

    /**
     * Shows over the given activity instead of the one passed to the constructor.
     */
    public abstract void showAd(Activity activity);

    public abstract void showAsPopup();

    public void setAutoPlayMuted(boolean autoPlayMuted) {
        this.autoPlayMuted = autoPlayMuted;
    }

    /**
     * Closes a shown ad; platforms whose ads close themselves have nothing to do.
     */
    public void close() {
    }

    protected void onZjAdShow() {
        if (adListener != null) adListener.onZjAdShow();
    }

    protected void onZjAdClicked() {
        if (adListener != null) adListener.onZjAdClicked();
    }

    protected void onZjAdClosed() {
        if (adListener != null) adListener.onZjAdClosed();
    }
}
