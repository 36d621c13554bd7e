package com.zj.zjsdk.adapter.base;

import android.app.Activity;

import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjRewardVideoAdListener;

import java.lang.ref.WeakReference;

/**
 * Base of the rewarded video adapters: forwards the platform's callbacks to the host's listener.
 */
public abstract class AdListenerBase {
    protected String posId;
    protected ZjRewardVideoAdListener adListener;
    protected boolean volumeOn;
    /**
     * The constructor does not set this, so it stays false unless set from outside.
     */
    public boolean confirmDialog;
    /**
     * Only markShown sets this, and nothing here clears it again.
     */
    protected boolean shown;
    /**
     * Weak, so an ad the host keeps does not keep its activity alive. getActivity returns null
     * once the activity is collected.
     */
    private final WeakReference<Activity> activityRef;

    public AdListenerBase(Activity activity, String posId, ZjRewardVideoAdListener adListener, boolean volumeOn) {
        this.activityRef = new WeakReference<>(activity);
        this.posId = posId;
        this.adListener = adListener;
        this.volumeOn = volumeOn;
    }

    protected Activity getActivity() {
        return activityRef.get();
    }

    public abstract void loadAd();

    public abstract void showAD();

    public abstract void showAD(Activity activity);

    public abstract boolean hasShown();

    public abstract long getExpireTimestamp();

    public abstract void destroy();

    /**
     * Records that the ad was handed to the platform to show.
     */
    protected void markShown() {
        shown = true;
    }

    /**
     * Each forward checks for a null listener, so an adapter built without one drops its callbacks
     * instead of throwing.
     */
    protected void onZjAdLoaded(String id) {
        if (adListener != null) adListener.onZjAdLoaded(id);
    }

    protected void onZjAdVideoCached() {
        if (adListener != null) adListener.onZjAdVideoCached();
    }

    protected void onZjAdShow() {
        if (adListener != null) adListener.onZjAdShow();
    }

    protected void onZjAdExpose() {
        if (adListener != null) adListener.onZjAdExpose();
    }

    protected void onZjAdReward(String id) {
        if (adListener != null) adListener.onZjAdReward(id);
    }

    protected void onZjAdClick() {
        if (adListener != null) adListener.onZjAdClick();
    }

    protected void onZjAdVideoComplete() {
        if (adListener != null) adListener.onZjAdVideoComplete();
    }

    protected void onZjAdClose() {
        if (adListener != null) adListener.onZjAdClose();
    }

    protected void onZjAdError(ZjAdError error) {
        if (adListener != null) adListener.onZjAdError(error);
    }

    protected void onZjAdShowError(ZjAdError error) {
        if (adListener != null) adListener.onZjAdShowError(error);
    }

    /**
     * A dispatcher's hook: an adapter that failed to load hands back its platform ad id and
     * platform, so the dispatcher can try the position's next item.
     */
    public interface AdLoadFailListener {
        void onAdLoadFail(String oldId, String oldPlatform, ZjAdError adError);
    }
}
