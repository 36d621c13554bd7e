package com.zj.zjsdk.ad;

/**
 * What every host listener of an ad base hears: the load and the error.
 */
public interface ZjAdListener {
    /**
     * In the GDT adapters, this follows the platform's onADReceive callback.
     */
    void onZjAdLoaded();

    void onZjAdError(ZjAdError error);
}
