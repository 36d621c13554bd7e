// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): a small working replacement written from this project's calls, not the vendor's code.
package com.kwad.sdk.api;

import android.app.Activity;

final class InterstitialAdImpl implements KsInterstitialAd {

    private final long posId;
    private volatile AdInteractionListener listener;
    private volatile boolean shown;

    InterstitialAdImpl(long posId) {
        this.posId = posId;
    }

    @Override
    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    /** A second show, or a show without an activity, reports onVideoPlayError(ERROR_SHOW, 0). */
    @Override
    public void showInterstitialAd(Activity activity, KsVideoPlayConfig config) {
        if (shown || activity == null) {
            MainThread.post(() -> {
                AdInteractionListener l = listener;
                if (l != null) {
                    l.onVideoPlayError(KsLoadManager.ERROR_SHOW, 0);
                }
            });
            return;
        }
        shown = true;
        // No video plays in this stub, unlike the real SDK.
        MainThread.post(() -> {
            AdInteractionListener l = listener;
            if (l != null) {
                l.onAdShow();
                l.onVideoPlayStart();
                l.onVideoPlayEnd();
                l.onAdClosed();
                l.onPageDismiss();
            }
        });
    }

    @Override
    public boolean isAdEnable() {
        return !shown;
    }
}
