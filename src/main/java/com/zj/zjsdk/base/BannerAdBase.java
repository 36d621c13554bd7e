/*
 * Base of banner adapters: holds the container the banner goes into and the refresh interval, adds
 * show, click and close forwarding to the host's listener, and leaves loadAD to each platform.
 */
package com.zj.zjsdk.base;

import android.app.Activity;
import android.view.ViewGroup;

import com.zj.zjsdk.ad.ZjBannerAdListener;
import com.zj.zjsdk.event.AdLog;

public abstract class BannerAdBase extends AdBase<ZjBannerAdListener> {
    /**
     * May be null; TtBannerAd and ZjBannerAdapter check it before adding the ad view.
     */
    protected ViewGroup bannerContainer;
    /**
     * Seconds between reloads, 0 for none; platforms without a refresh keep one banner.
     */
    protected int refresh;

    public BannerAdBase(Activity activity, String posId, ZjBannerAdListener adListener) {
        super(activity, posId, adListener, AdLog.AD_TYPE_BANNER);
    }

    public abstract void loadAD();

    public void setBannerContainer(ViewGroup bannerContainer) {
        this.bannerContainer = bannerContainer;
    }

    public void setRefresh(int refresh) {
        this.refresh = refresh;
    }

    /**
     * Each forwarder skips a null listener.
     */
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
