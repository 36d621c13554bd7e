/*
 * Base of native ad loaders: keeps the activity, position id and host listener, and passes each
 * loaded ad and each error straight to that listener, with no fallback to another platform.
 */
package com.zj.zjsdk.base.nativead;

import android.app.Activity;

import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.natives.ZjNativeAdData;
import com.zj.zjsdk.ad.natives.ZjNativeAdListener;

import java.lang.ref.WeakReference;

/**
 * Loads self-render native ads for a position; the host gets each as a ZjNativeAdData.
 */
public abstract class BaseNativeAdLoader {
    protected String posId;
    protected ZjNativeAdListener adListener;
    /**
     * Held weakly, so getActivity can return null once the activity has been collected.
     */
    private final WeakReference<Activity> activityRef;

    public BaseNativeAdLoader(Activity activity, String posId, ZjNativeAdListener adListener) {
        this.activityRef = new WeakReference<>(activity);
        this.posId = posId;
        this.adListener = adListener;
    }

    protected Activity getActivity() {
        return activityRef.get();
    }

    public abstract void loadAd();

    protected void onZjNativeAdLoaded(ZjNativeAdData adData) {
        if (adListener != null) adListener.onZjNativeAdLoaded(adData);
    }

    protected void onZjAdError(ZjAdError error) {
        if (adListener != null) adListener.onZjAdError(error);
    }
}
