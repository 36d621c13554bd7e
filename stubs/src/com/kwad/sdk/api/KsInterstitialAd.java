// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): a small working replacement written from this project's calls, not the vendor's code.
package com.kwad.sdk.api;

import android.app.Activity;

/** A loaded interstitial ad; it can be shown once. */
public interface KsInterstitialAd {

    interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdClosed();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedAd();
    }

    void setAdInteractionListener(AdInteractionListener listener);

    /** Shows the ad: onAdShow, onVideoPlayStart, onVideoPlayEnd, onAdClosed, onPageDismiss. */
    void showInterstitialAd(Activity activity, KsVideoPlayConfig config);

    /** True until the ad has been shown. */
    boolean isAdEnable();
}
