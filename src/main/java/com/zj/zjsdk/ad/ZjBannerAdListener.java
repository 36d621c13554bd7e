/*
 * Banner events the host hears beyond load and error: show, click and close.
 */
package com.zj.zjsdk.ad;

public interface ZjBannerAdListener extends ZjAdListener {
    void onZjAdShow();

    void onZjAdClicked();

    void onZjAdClosed();
}
