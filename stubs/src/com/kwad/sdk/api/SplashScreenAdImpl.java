// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): a small working replacement written from this project's calls, not the vendor's code.
package com.kwad.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

final class SplashScreenAdImpl implements KsSplashScreenAd {

    static final long COUNTDOWN_MILLIS = 5000;

    private final long posId;

    SplashScreenAdImpl(long posId) {
        this.posId = posId;
    }

    /** Child 0 is the content (click: onAdClicked), child 1 the skip view (click: onSkippedAd). */
    @Override
    public View getView(Context context, SplashScreenAdInteractionListener listener) {
        if (context == null) {
            if (listener != null) {
                MainThread.post(() -> listener.onAdShowError(KsLoadManager.ERROR_SHOW, "context is null"));
            }
            return null;
        }
        SplashView view = new SplashView(context);
        Countdown countdown = new Countdown(listener);

        // The content is only a text label naming the position id, where the real SDK shows the
        // ad's own image or video.
        TextView content = new TextView(context);
        content.setText("Ad " + posId);
        content.setClickable(true);
        content.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClicked();
            }
        });
        view.addView(content, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

        TextView skip = new TextView(context);
        skip.setText("跳过");
        skip.setClickable(true);
        skip.setOnClickListener(v -> countdown.skip());
        view.addView(skip, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));

        countdown.start();
        return view;
    }

    /** One showing of the splash: start, then end after the countdown unless skipped first. */
    private static final class Countdown implements Runnable {
        private final SplashScreenAdInteractionListener listener;
        private final Handler handler = new Handler(Looper.getMainLooper());
        private boolean finished;

        Countdown(SplashScreenAdInteractionListener listener) {
            this.listener = listener;
        }

        void start() {
            handler.post(() -> {
                if (listener != null) {
                    listener.onAdShowStart();
                }
            });
            handler.postDelayed(this, COUNTDOWN_MILLIS);
        }

        /** Countdown over: onAdShowEnd. */
        @Override
        public void run() {
            if (finished) {
                return;
            }
            finished = true;
            if (listener != null) {
                listener.onAdShowEnd();
            }
        }

        /** Skip clicked: stop the countdown and report onSkippedAd at once. */
        void skip() {
            if (finished) {
                return;
            }
            finished = true;
            handler.removeCallbacks(this);
            if (listener != null) {
                listener.onSkippedAd();
            }
        }
    }

    static final class SplashView extends FrameLayout {
        SplashView(Context context) {
            super(context);
        }

        SplashView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }
    }
}
