// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): a small working replacement written from this project's calls, not the vendor's code.
package com.kwad.sdk.api;

import android.app.Activity;

final class RewardVideoAdImpl implements KsRewardVideoAd {

    private final long posId;
    private volatile RewardAdInteractionListener listener;
    private volatile boolean shown;

    RewardVideoAdImpl(long posId) {
        this.posId = posId;
    }

    @Override
    public boolean isAdEnable() {
        return !shown;
    }

    @Override
    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /** A second show, or a show without an activity, reports onVideoPlayError(ERROR_SHOW, 0). */
    @Override
    public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
        if (shown || activity == null) {
            MainThread.post(() -> {
                RewardAdInteractionListener l = listener;
                if (l != null) {
                    l.onVideoPlayError(KsLoadManager.ERROR_SHOW, 0);
                }
            });
            return;
        }
        shown = true;
        // Fires all four events at once without showing a video, unlike the real SDK.
        MainThread.post(() -> {
            RewardAdInteractionListener l = listener;
            if (l != null) {
                l.onVideoPlayStart();
                l.onVideoPlayEnd();
                l.onRewardVerify();
                l.onPageDismiss();
            }
        });
    }
}
