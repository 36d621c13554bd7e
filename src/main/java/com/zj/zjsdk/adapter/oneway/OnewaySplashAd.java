/*
 * Adapts the SDK's splash ad to ZjBaseSplashAd. checkAndRequestPermission checks three runtime
 * permissions and requests any missing ones under code 1024, which hasAllPermissionsGranted later
 * matches. fetchAndShowIn and showAd each build a new OWSplashAd, with the timeout converted from
 * seconds to milliseconds, and start loading it. onAdReady shows the ad in the container at once,
 * so load and show happen as one step; the other callbacks are forwarded to the base hooks.
 */
package com.zj.zjsdk.adapter.oneway;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.ViewGroup;

import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjSplashAdListener;
import com.zj.zjsdk.core.ZjBaseSplashAd;

import java.util.ArrayList;
import java.util.List;

import mobi.oneway.export.Ad.OWSplashAd;
import mobi.oneway.export.AdListener.OWSplashAdListener;
import mobi.oneway.export.enums.OnewaySdkError;

public final class OnewaySplashAd extends ZjBaseSplashAd
        implements OWSplashAdListener {

    boolean adShown = false;
    private OWSplashAd splashAd;

    public OnewaySplashAd(Activity activity, ZjSplashAdListener adListener, String posId, int fetchTimeOut) {
        super(activity, adListener, posId, fetchTimeOut);
    }

    private static boolean allGranted(int[] grantResults) {
        for (int grantResult : grantResults) {
            // Any denied result fails the whole request; an empty array counts as all
            // granted.
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final boolean checkAndRequestPermission() {
        List<String> lackedPermission = new ArrayList<String>();
        // Each permission is checked on its own, and only the missing ones go into the request.
        if (!(getActivity().checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.READ_PHONE_STATE);
        }

        if (!(getActivity().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }

        if (!(getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        // 权限都已经有了，那么直接调用SDK
        if (lackedPermission.size() == 0) {
            return true;
        } else {
            // 请求所缺少的权限，在onRequestPermissionsResult中再看是否获得权限，如果获得权限就可以调用SDK，否则不要调用SDK。
            String[] requestPermissions = new String[lackedPermission.size()];
            lackedPermission.toArray(requestPermissions);
            // The request code 1024 must match the one checked in hasAllPermissionsGranted.
            getActivity().requestPermissions(requestPermissions, 1024);
        }
        // false means a request is pending; its outcome comes back through
        // hasAllPermissionsGranted.
        return false;
    }

    @Override
    public final void fetchAdOnly() {
        super.fetchAdOnly();
    }

    @Override
    public final void fetchAndShowIn(ViewGroup container) {
        super.fetchAndShowIn(container);
        Log.d("test", "ZjSplashAd.fetchAndShowIn");
        // fetchTimeOut is in seconds; for example, 5 becomes 5000 ms for the SDK.
        splashAd = new OWSplashAd(getActivity(), posId, this, fetchTimeOut * 1000);
        splashAd.loadSplashAd();
    }

    @Override
    public final boolean hasAllPermissionsGranted(int requestCode, int[] grantResults) {
        // Results for any other request code count as not granted.
        if (requestCode == 1024) {
            return allGranted(grantResults);
        }
        return false;
    }

    @Override
    public final void onAdClick() {
        super.onZjAdClicked();
    }

    @Override
    public final void onAdError(OnewaySdkError event, String details) {
        // Errors use code 77777 with the event and details joined by ": ".
        super.onZjAdError(new ZjAdError(77777, event + ": " + details));
    }

    @Override
    public final void onAdFinish() {
        // The SDK's finish event maps to the tick-over hook.
        super.onZjAdTickOver();
    }

    @Override
    public final void onAdReady() {
        super.onZjAdLoaded();
        // The ad is shown into the inherited container as soon as it loads.
        splashAd.showSplashAd(container);
    }

    @Override
    public final void onAdShow() {
        super.onZjAdShow();
    }

    @Override
    public final void showAd(ViewGroup container) {
        super.showAd(container);
        adShown = false;
        // Each call replaces any earlier splash object with a fresh one.
        splashAd = new OWSplashAd(getActivity(), posId, this, fetchTimeOut * 1000);
        splashAd.loadSplashAd();
    }
}
