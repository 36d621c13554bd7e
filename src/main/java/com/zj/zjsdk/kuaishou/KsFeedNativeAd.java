/*
 * Wraps one loaded Kuaishou feed ad for the host's native-ad API. The constructor attaches a
 * listener straight away; it forwards clicks and shows to the loading adapter and, on dislike,
 * detaches the built view. The view is built lazily on the first render or getView and reused
 * after that until destroy drops the reference.
 */
package com.zj.zjsdk.kuaishou;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.kwad.sdk.api.KsFeedAd;
import com.zj.zjsdk.ad.ZjNativeAd;

/**
 * One Kuaishou feed ad as the host's ZjNativeAd; its show and click go to the adapter that loaded it.
 */
public class KsFeedNativeAd implements ZjNativeAd {

    private final Activity activity;
    private final KsFeedAd feedAd;
    private View view;

    public KsFeedNativeAd(Activity activity, KsFeedAd feedAd, final KsFeedAdapter adapter) {
        this.activity = activity;
        this.feedAd = feedAd;
        feedAd.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {
            @Override
            public void onAdClicked() {
                adapter.onZjAdClicked();
            }

            @Override
            public void onAdShow() {
                adapter.onZjAdShow();
            }

            @Override
            public void onDislikeClicked() {
                if (view != null && view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
            }
        });
    }

    @Override
    public View getView() {
        render();
        return view;
    }

    @Override
    public void render() {
        // Building once keeps getView returning the same instance, and the dislike handler relies
        // on that to find and detach it.
        if (view == null) {
            view = feedAd.getFeedView(activity);
        }
    }

    @Override
    public void destroy() {
        view = null;
    }
}
