// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): a small working replacement written from this project's calls, not the vendor's code.
package com.kwad.sdk.api;

import android.app.Activity;

/** A loaded reward video ad; it can be shown once. */
public interface KsRewardVideoAd {

    interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onRewardVerify();
    }

    /** True until the ad has been shown. */
    boolean isAdEnable();

    void setRewardAdInteractionListener(RewardAdInteractionListener listener);

    /** Plays the ad: onVideoPlayStart, onVideoPlayEnd, onRewardVerify, onPageDismiss. */
    void showRewardVideoAd(Activity activity, KsVideoPlayConfig config);
}
