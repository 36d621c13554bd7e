/*
 * Events of one feed full-screen video. Unlike the other listeners, it does not extend
 * ZjAdListener, so it has no load callback, only exposure, click, show and error.
 */
package com.zj.zjsdk.ad.express;

import com.zj.zjsdk.ad.ZjAdError;

public interface ZjExpressFullVideoFeedListener {
    void onADExposed();

    void onADClicked();

    /**
     * The ad's video started loading.
     */
    void onAdShow();

    void onZjAdError(ZjAdError error);
}
