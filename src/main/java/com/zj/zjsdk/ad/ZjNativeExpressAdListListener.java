/*
 * Events of a load that returns several express ads. The list itself arrives through its own
 * callback, and show, click, close and render failure come on top of load and error.
 */
package com.zj.zjsdk.ad;

import java.util.List;

public interface ZjNativeExpressAdListListener extends ZjAdListener {
    /**
     * The loaded ads, after onZjAdLoaded.
     */
    void onZjNativeExpressAd(List<ZjNativeAd> ads);

    void onZjAdShow();

    void onZjAdClicked();

    void onZjAdClosed();

    void onZjAdRenderFail();
}
