package com.zj.zjsdk.core;

import android.app.Activity;

import com.zj.zjsdk.ad.ZjNativeExpressAdListListener;
import com.zj.zjsdk.ad.ZjSize;
import com.zj.zjsdk.base.AdBase;
import com.zj.zjsdk.event.AdLog;

/**
 * Loads several express ads at once; the host gets them as ZjNativeAds.
 */
public abstract class BaseNativeExpressAd extends AdBase<ZjNativeExpressAdListListener> {
    /**
     * Null until setSize is called.
     */
    protected ZjSize size;
    protected boolean isAutoPlay;

    public BaseNativeExpressAd(Activity activity, String posId, ZjNativeExpressAdListListener adListener) {
        super(activity, posId, adListener, AdLog.AD_TYPE_NATIVE_EXPRESS);
    }

    /**
     * adCount is how many ads one request asks for.
     */
    public abstract void loadAd(int adCount);

    public void setSize(ZjSize size) {
        this.size = size;
    }

    public void setAutoPlay(boolean isAutoPlay) {
        this.isAutoPlay = isAutoPlay;
    }

    /**
     * Each callback is dropped when the host gave no listener, so subclasses can call these
     * unconditionally.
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

    protected void zjAdRenderFail() {
        if (adListener != null) adListener.onZjAdRenderFail();
    }
}
