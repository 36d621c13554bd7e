/*
 * Result of a self-render native load: one ZjNativeAdData handle, or an error.
 */
package com.zj.zjsdk.ad.natives;

import com.zj.zjsdk.ad.ZjAdError;

public interface ZjNativeAdListener {
    void onZjNativeAdLoaded(ZjNativeAdData adData);

    void onZjAdError(ZjAdError error);
}
