package com.zj.zjsdk.base;

import android.app.Activity;

import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjAdListener;
import com.zj.zjsdk.adapter.base.AdListenerBase;

import java.lang.ref.WeakReference;

/**
 * What the ad bases share: the activity, the position id, the host's listener, and the fallback
 * rule. A dispatcher (ZjBannerAd, ZjInterstitialAd, ZjFullScreenVideoAd) sets itself as
 * adapterListener on the platform adapter it builds, and isAdLoading when it starts a load; a load
 * error while loading then goes back to the dispatcher, which tries the next platform, instead of
 * to the host.
 */
public abstract class AdBase<L extends ZjAdListener> {
    /**
     * The platform's ad id for an adapter, the SDK's position id for a dispatcher.
     */
    public String posId;
    public String adType;
    public L adListener;
    public String platform;
    public String zjPosId;
    /**
     * Set by a dispatcher; null in an adapter the host uses directly.
     */
    public AdListenerBase.AdLoadFailListener adapterListener;
    /**
     * Cleared by a load result, so only the first error of a load is routed to the dispatcher.
     */
    public boolean isAdLoading;
    public boolean confirm_dialog;
    /**
     * Weak so an ad does not keep its activity alive; getActivity can return null once it is gone.
     */
    private final WeakReference<Activity> activityRef;

    protected AdBase(Activity activity, String posId, L adListener, String adType) {
        this.activityRef = new WeakReference<>(activity);
        this.posId = posId;
        this.adListener = adListener;
        this.adType = adType;
    }

    protected Activity getActivity() {
        return activityRef.get();
    }

    /**
     * Records the platform and the SDK's position id this adapter serves.
     */
    public void setPlatAndId(String platform, String zjPosId) {
        this.platform = platform;
        this.zjPosId = zjPosId;
    }

    protected void onZjAdLoaded() {
        // Clearing the flag sends later errors, such as show errors, to the host.
        isAdLoading = false;
        if (adListener != null) adListener.onZjAdLoaded();
    }

    protected void onZjAdError(ZjAdError error) {
        // Show errors (999001, 999002) take the same route: to the dispatcher while a load is
        // pending, else to the host.
        if (isAdLoading && adapterListener != null) {
            isAdLoading = false;
            // Cleared before the callback, so a second error in the same load reaches the host.
            adapterListener.onAdLoadFail(posId, platform, error);
        } else if (adListener != null) {
            adListener.onZjAdError(error);
        }
    }

    protected void zjAdNotLoaded() {
        onZjAdError(new ZjAdError(999001, "成功加载广告后再进行广告展示！"));
    }

    protected void zjAdHasShown() {
        onZjAdError(new ZjAdError(999002, "此条广告已经展示过，请再次请求广告后进行广告展示！"));
    }
}
