/*
 * Video events of a native ad, given through ZjNativeAdData.bindMediaView. onZjVideoLoaded carries
 * the video's duration and onZjVideoError the failure.
 */
package com.zj.zjsdk.ad.natives;

import com.zj.zjsdk.ad.ZjAdError;

public interface ZjNativeAdMediaListener {
    void onZjVideoInit();

    void onZjVideoLoading();

    void onZjVideoReady();

    void onZjVideoLoaded(int duration);

    void onZjVideoStart();

    void onZjVideoPause();

    void onZjVideoResume();

    void onZjVideoCompleted();

    void onZjVideoError(ZjAdError error);

    void onZjVideoStop();

    void onZjVideoClicked();
}
