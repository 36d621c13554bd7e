/*
 * Base of full-screen video adapters: loadAd and showAd come from each platform, and the protected
 * forwarders pass cached, show, click, complete and close on to the host's listener, skipping a
 * null one.
 */
package com.zj.zjsdk.base;

import android.app.Activity;

import com.zj.zjsdk.ad.ZjFullScreenVideoAdListener;
import com.zj.zjsdk.event.AdLog;

public abstract class FullScreenVideoAdBase extends AdBase<ZjFullScreenVideoAdListener> {

    public FullScreenVideoAdBase(Activity activity, String posId, ZjFullScreenVideoAdListener adListener) {
        super(activity, posId, adListener, AdLog.AD_TYPE_FULL_SCREEN_VIDEO);
    }

    public abstract void loadAd();

    /**
     * TtFullScreenVideoAd reports not loaded when this runs before a load has succeeded.
     */
    public abstract void showAd();

    protected void onZjAdVideoCached() {
        if (adListener != null) adListener.onZjAdVideoCached();
    }

    protected void onZjAdShow() {
        if (adListener != null) adListener.onZjAdShow();
    }

    protected void onZjAdClicked() {
        if (adListener != null) adListener.onZjAdClicked();
    }

    protected void onZjAdVideoComplete() {
        if (adListener != null) adListener.onZjAdVideoComplete();
    }

    protected void onZjAdClosed() {
        if (adListener != null) adListener.onZjAdClosed();
    }
}
