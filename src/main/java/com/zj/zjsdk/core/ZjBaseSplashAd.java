package com.zj.zjsdk.core;

import android.app.Activity;
import android.view.ViewGroup;

import com.zj.zjsdk.ad.ZjSplashAdListener;
import com.zj.zjsdk.base.AdBase;
import com.zj.zjsdk.event.AdLog;

public abstract class ZjBaseSplashAd extends AdBase<ZjSplashAdListener> {
    /**
     * Where the splash shows; null while only fetching.
     */
    protected ViewGroup container;
    /**
     * Seconds the platform may take to fetch the ad.
     */
    protected int fetchTimeOut;

    public ZjBaseSplashAd(Activity activity, ZjSplashAdListener adListener, String posId, int fetchTimeOut) {
        super(activity, posId, adListener, AdLog.AD_TYPE_SPLASH);
        this.fetchTimeOut = fetchTimeOut;
    }

    /**
     * The base only records the container; subclasses do the fetch and the show.
     */
    public void fetchAndShowIn(ViewGroup container) {
        this.container = container;
    }

    public void fetchAdOnly() {
        // A null container marks a fetch without showing; showAd supplies the container later.
        this.container = null;
    }

    public void showAd(ViewGroup container) {
        this.container = container;
    }

    /**
     * Asks for the permissions the platform needs; true when nothing needed asking.
     */
    public boolean checkAndRequestPermission() {
        // Default for platforms that need no runtime permissions.
        return true;
    }

    /**
     * Reads the answer to checkAndRequestPermission's request.
     */
    public boolean hasAllPermissionsGranted(int requestCode, int[] grantResults) {
        // Matches the default above: nothing was asked, so everything counts as granted.
        return true;
    }

    protected void onZjAdShow() {
        if (adListener != null) adListener.onZjAdShow();
    }

    protected void onZjAdClicked() {
        if (adListener != null) adListener.onZjAdClicked();
    }

    protected void onZjAdTickOver() {
        if (adListener != null) adListener.onZjAdTickOver();
    }

    protected void onZjAdDismissed() {
        if (adListener != null) adListener.onZjAdDismissed();
    }

    /**
     * Kept apart from other failures so the host can tell a fetch timeout from them.
     */
    protected void onZjAdLoadTimeOut() {
        if (adListener != null) adListener.onZjAdLoadTimeOut();
    }
}
