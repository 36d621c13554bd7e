// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): a small working replacement written from this project's calls, not the vendor's code.
package com.kwad.sdk.api;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

final class FeedAdImpl implements KsFeedAd {

    private final long posId;
    private volatile AdInteractionListener listener;
    private volatile boolean videoSoundEnable = true;

    FeedAdImpl(long posId) {
        this.posId = posId;
    }

    /** Child 0 is the title (click: onAdClicked), child 1 the dislike view (click: onDislikeClicked). */
    @Override
    public View getFeedView(Context context) {
        if (context == null) {
            return null;
        }
        FeedAdView view = new FeedAdView(context);

        TextView title = new TextView(context);
        title.setText("Ad " + posId);
        title.setClickable(true);
        title.setOnClickListener(v -> {
            AdInteractionListener l = listener;
            if (l != null) {
                l.onAdClicked();
            }
        });
        view.addView(title);

        TextView dislike = new TextView(context);
        dislike.setText("不感兴趣");
        dislike.setClickable(true);
        dislike.setOnClickListener(v -> {
            AdInteractionListener l = listener;
            if (l != null) {
                l.onDislikeClicked();
            }
        });
        view.addView(dislike, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));

        AdInteractionListener l = listener;
        if (l != null) {
            MainThread.post(l::onAdShow);
        }
        return view;
    }

    @Override
    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void setVideoSoundEnable(boolean enable) {
        // Stored but never read: this stub plays no video, so sound has no effect, unlike the real
        // SDK.
        this.videoSoundEnable = enable;
    }

    static final class FeedAdView extends FrameLayout {
        FeedAdView(Context context) {
            super(context);
        }

        FeedAdView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }
    }
}
