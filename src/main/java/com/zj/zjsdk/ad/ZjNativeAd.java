package com.zj.zjsdk.ad;

import android.view.View;

/**
 * The host's handle on one loaded express or feed ad.
 */
public interface ZjNativeAd {
    /**
     * The ad's view, for the host to add to its layout.
     */
    View getView();

    /**
     * Returns nothing. A failed render reaches the list listener's onZjAdRenderFail.
     */
    void render();

    void destroy();
}
