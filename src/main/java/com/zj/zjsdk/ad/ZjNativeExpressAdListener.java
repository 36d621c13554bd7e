/*
 * Express ad events beyond load and error: only show and click, with no close callback.
 */
package com.zj.zjsdk.ad;

public interface ZjNativeExpressAdListener extends ZjAdListener {
    void onZjAdShow();

    void onZjAdClicked();
}
