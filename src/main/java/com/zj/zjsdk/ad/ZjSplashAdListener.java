package com.zj.zjsdk.ad;

public interface ZjSplashAdListener extends ZjAdListener {
    void onZjAdShow();

    void onZjAdClicked();

    /**
     * The countdown ran out.
     */
    void onZjAdTickOver();

    /**
     * The user left the ad before the countdown ran out.
     */
    void onZjAdDismissed();

    /**
     * Kept apart from onZjAdError, so a load time-out carries no error object.
     */
    void onZjAdLoadTimeOut();
}
