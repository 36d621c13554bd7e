/*
 * Load result of feed full-screen videos: onZjAdLoaded, then the list of ZjExpressFeedFullVideoAd
 * handles, or an error.
 */
package com.zj.zjsdk.ad.express;

import com.zj.zjsdk.ad.ZjAdListener;

import java.util.List;

public interface ZjExpressFeedFullVideoListener extends ZjAdListener {
    /**
     * The loaded ads, after onZjAdLoaded.
     */
    void onZjFeedFullVideoLoad(List<ZjExpressFeedFullVideoAd> ads);
}
