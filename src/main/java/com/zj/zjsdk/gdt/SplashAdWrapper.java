/*
 * Adapts the SDK's SplashAD to the ZjBaseSplashAd callbacks, acting as its SplashADListener. The
 * SplashAD is built in the constructor, with the fetch delay multiplied by 1000 to give
 * milliseconds. After the base class has run, showAd and fetchAndShowIn hand it a container, and
 * fetchAdOnly starts a fetch. The tickFinished flag ties the countdown to dismissal. Once the tick
 * reaches its last second, the tick-over event is sent and the later dismissed event is
 * suppressed. The class also checks and requests three runtime permissions under request code
 * 1024.
 */
package com.zj.zjsdk.gdt;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.ViewGroup;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.zj.zjsdk.adapter.gdt.download.DownloadConfirmHelper;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjSplashAdListener;

import java.util.ArrayList;
import java.util.List;

public final class SplashAdWrapper extends com.zj.zjsdk.core.ZjBaseSplashAd
        implements SplashADListener{

    private SplashAD splashAD;
    /**
     * Reset before each show and set once the countdown drops below one second. This makes
     * onZjAdTickOver fire once and makes onADDismissed skip onZjAdDismissed.
     */
    boolean tickFinished = false;

    ViewGroup adContainer;

    public SplashAdWrapper(Activity activity, ZjSplashAdListener adListener, String posId, int fetchDelay) {
        super(activity, adListener, posId, fetchDelay);

        splashAD = new SplashAD(activity, posId, this, fetchDelay * 1000);
    }

    @Override
    public void showAd(ViewGroup adContainer) {
        super.showAd(adContainer);
        tickFinished = false;
        splashAD.fetchAndShowIn(adContainer);
    }

    @Override
    public void fetchAndShowIn(ViewGroup rootContainer) {
        super.fetchAndShowIn(rootContainer);
        Log.d("test","ZjSplashAd.fetchAndShowIn");
        tickFinished = false;
        // Shows in the container field inherited from the base class, not in rootContainer
        // directly.
        this.splashAD.fetchAndShowIn(this.container);
    }

    @Override
    public void fetchAdOnly() {
        super.fetchAdOnly();
        this.splashAD.fetchAdOnly();
    }

    /**
     * Collects only the permissions not yet granted. When all three are held, it returns true
     * without a request. Otherwise it asks for the missing ones and returns false, so the caller
     * waits for the result.
     */
    @Override
    public boolean checkAndRequestPermission() {
        final int requestCode = 1024;
        List<String> requestPermissions = new ArrayList<>();
        if (getActivity().checkSelfPermission(Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermissions.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (getActivity().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (requestPermissions.size() == 0) {
            return true;
        }
        String[] permissionArray = new String[requestPermissions.size()];
        requestPermissions.toArray(permissionArray);
        getActivity().requestPermissions(permissionArray, requestCode);
        return false;
    }

    @Override
    public boolean hasAllPermissionsGranted(int requestCode, int[] grantResults) {
        if (requestCode == 1024) {
            return allGranted(grantResults);
        }
        return false;
    }

    private static boolean allGranted(int[] grantResults) {
        for (int result : grantResults) {
            if (result == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onADExposure() {
        super.onZjAdShow();
    }

    @Override
    public void onADPresent() {
    }

    @Override
    public void onADClicked() {
        super.onZjAdClicked();
        String clickUrl = splashAD.getExt().get("clickUrl");
    }

    @Override
    public void onADTick(long millisUntilFinished) {
        // Integer division: 999 ms gives 0 and fires tick-over once, while 1000 ms gives 1 and
        // does not.
        if((millisUntilFinished / 1000 == 0) && (!tickFinished)){
            tickFinished = true;
            super.onZjAdTickOver();
        }
    }

    @Override
    public void onADDismissed() {
        if(!tickFinished){
            super.onZjAdDismissed();
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        // Error code 4011 is routed to the load-timeout callback; every other code goes to the
        // generic error callback with its code and message.
        if(adError.getErrorCode()==4011){
            super.onZjAdLoadTimeOut();
        }else{
            ZjAdError errorInfo = new ZjAdError(adError.getErrorCode(), adError.getErrorMsg());
            super.onZjAdError(errorInfo);
        }
    }

    @Override
    public void onADLoaded(long expireTimestamp) {
        super.onZjAdLoaded();
        if(confirm_dialog){//开启点击下载对话框
            splashAD.setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER);

        }
    }
}
