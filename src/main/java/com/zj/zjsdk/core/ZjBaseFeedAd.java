package com.zj.zjsdk.core;

import android.app.Activity;
import android.view.ViewGroup;

import com.zj.zjsdk.ad.ZjNativeExpressAdListener;
import com.zj.zjsdk.ad.ZjSize;
import com.zj.zjsdk.base.AdBase;
import com.zj.zjsdk.event.AdLog;

/**
 * A feed ad that renders itself into the host's container.
 */
public abstract class ZjBaseFeedAd extends AdBase<ZjNativeExpressAdListener> {
    /**
     * The host's view the ad renders into.
     */
    protected ViewGroup container;
    /**
     * Null until setSize is called.
     */
    protected ZjSize size;

    public ZjBaseFeedAd(Activity activity, String posId, ZjNativeExpressAdListener adListener, ViewGroup container) {
        super(activity, posId, adListener, AdLog.AD_TYPE_NATIVE);
        this.container = container;
    }

    /**
     * This base declares no show method; loadAd is the only entry point.
     */
    public abstract void loadAd();

    public void setSize(ZjSize size) {
        this.size = size;
    }

    protected void onZjAdShow() {
        if (adListener != null) adListener.onZjAdShow();
    }

    protected void onZjAdClicked() {
        if (adListener != null) adListener.onZjAdClicked();
    }
}
