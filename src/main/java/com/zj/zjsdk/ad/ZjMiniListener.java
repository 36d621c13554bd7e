package com.zj.zjsdk.ad;

/**
 * What the host of a WeChat mini program hears: a missing position (999999) or missing ids
 * (999998).
 */
public interface ZjMiniListener {
    /**
     * Only errors are reported. A successful start has no callback.
     */
    void onZjAdError(ZjAdError error);
}
