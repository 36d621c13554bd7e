// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): a small working replacement written from this project's calls, not the vendor's code.
package com.kwad.sdk.api;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

final class ContentPageImpl implements KsContentPage {

    private final long posId;
    private volatile PageListener listener;

    ContentPageImpl(long posId) {
        this.posId = posId;
    }

    @Override
    public View getView(Context context) {
        if (context == null) {
            return null;
        }
        // This stub shows one text label, not the real SDK's video feed.
        ContentPageView view = new ContentPageView(context);
        TextView feed = new TextView(context);
        feed.setText("Content " + posId);
        view.addView(feed);
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                MainThread.post(() -> {
                    PageListener l = listener;
                    if (l != null) {
                        l.onPageEnter();
                    }
                });
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                MainThread.post(() -> {
                    PageListener l = listener;
                    if (l != null) {
                        l.onPageLeave();
                    }
                });
            }
        });
        return view;
    }

    @Override
    public void setPageListener(PageListener listener) {
        this.listener = listener;
    }

    static final class ContentPageView extends FrameLayout {
        ContentPageView(Context context) {
            super(context);
        }

        ContentPageView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }
    }
}
