// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): a small working replacement written from this project's calls, not the vendor's code.
package com.kwad.sdk.api;

import android.app.Activity;

/** A loaded full-screen video ad; it can be shown once. */
public interface KsFullScreenVideoAd {

    interface FullScreenVideoAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedVideo();
    }

    void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener);

    /** Plays the ad: onVideoPlayStart, onVideoPlayEnd, onPageDismiss. */
    void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config);

    /** True until the ad has been shown. */
    boolean isAdEnable();
}
