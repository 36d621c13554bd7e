package com.zj.zjsdk.ad.natives;

import com.zj.zjsdk.ad.ZjAdError;

public interface ZjNativeAdEventListener {
    void onZjAdShown();

    void onZjAdClicked();

    /**
     * Errors after the ad has loaded, apart from ZjNativeAdListener's load error.
     */
    void onZjAdError(ZjAdError error);

    /**
     * The app ad's download or install state changed.
     */
    void onZjAdStatusChanged();
}
