// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): a small working replacement written from this project's calls, not the vendor's code.
package com.kwad.sdk.api;

import android.app.Activity;

final class FullScreenVideoAdImpl implements KsFullScreenVideoAd {

    private final long posId;
    private volatile FullScreenVideoAdInteractionListener listener;
    private volatile boolean shown;

    FullScreenVideoAdImpl(long posId) {
        this.posId = posId;
    }

    @Override
    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /** A second show, or a show without an activity, reports onVideoPlayError(ERROR_SHOW, 0). */
    @Override
    public void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config) {
        if (shown || activity == null) {
            MainThread.post(() -> {
                FullScreenVideoAdInteractionListener l = listener;
                if (l != null) {
                    l.onVideoPlayError(KsLoadManager.ERROR_SHOW, 0);
                }
            });
            return;
        }
        shown = true;
        // No video plays in this stub, unlike the real SDK.
        MainThread.post(() -> {
            FullScreenVideoAdInteractionListener l = listener;
            if (l != null) {
                l.onVideoPlayStart();
                l.onVideoPlayEnd();
                l.onPageDismiss();
            }
        });
    }

    @Override
    public boolean isAdEnable() {
        return !shown;
    }
}
