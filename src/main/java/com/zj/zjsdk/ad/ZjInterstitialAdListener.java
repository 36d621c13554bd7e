/*
 * Interstitial events beyond load and error: show, click and close. ExampleActivity shows its ad
 * from onZjAdLoaded.
 */
package com.zj.zjsdk.ad;

public interface ZjInterstitialAdListener extends ZjAdListener {
    void onZjAdShow();

    void onZjAdClicked();

    void onZjAdClosed();
}
