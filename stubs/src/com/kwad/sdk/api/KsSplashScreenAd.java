// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): a small working replacement written from this project's calls, not the vendor's code.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

/** A loaded splash ad. */
public interface KsSplashScreenAd {

    interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowError(int code, String msg);

        void onAdShowStart();

        void onAdShowEnd();

        void onSkippedAd();
    }

    /**
     * Builds the splash view (content view and a "跳过" skip view), posts onAdShowStart and, after a
     * 5-second countdown, onAdShowEnd. Skipping stops the countdown.
     */
    View getView(Context context, SplashScreenAdInteractionListener listener);
}
