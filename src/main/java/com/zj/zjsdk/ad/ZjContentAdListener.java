package com.zj.zjsdk.ad;

/**
 * The BMH content page reports its load only after the page is placed in its container.
 */
public interface ZjContentAdListener extends ZjAdListener {
    /**
     * The content page is on screen.
     */
    void onZjAdShow();
}
