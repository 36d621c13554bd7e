// Stand-in for the BMH content SDK (com.bmh.sdk): no public API of it is known, so this is the smallest
// init + content-page surface this project calls, written here; not the vendor's code.
package com.bmh.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A content page for a position: load() hands over its view (onLoaded) or fails (onError, posted
 * like every callback to the main Looper); once the view is attached to a window it reports onShow.
 */
public final class BmhContentPage {

    static final int ERROR_NOT_INITIALISED = 1001;
    static final int ERROR_INVALID_POSITION = 1002;

    public interface Listener {
        void onLoaded(View page);

        void onShow();

        void onError(int code, String msg);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private final String posId;

    public BmhContentPage(Activity activity, String posId) {
        this.activity = activity;
        this.posId = posId;
    }

    /** Fails with 1001 before {@link BmhSdk#init} succeeded, 1002 for an empty position id or no activity. */
    public void load(Listener listener) {
        if (listener == null) {
            return;
        }
        if (!BmhSdk.isInitialized()) {
            handler.post(() -> listener.onError(ERROR_NOT_INITIALISED, "BmhSdk.init has not succeeded"));
            return;
        }
        if (TextUtils.isEmpty(posId) || activity == null) {
            handler.post(() -> listener.onError(ERROR_INVALID_POSITION, "empty position id"));
            return;
        }
        PageView page = new PageView(activity);
        TextView content = new TextView(activity);
        content.setText("Content " + posId);
        page.addView(content);
        page.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                handler.post(listener::onShow);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        handler.post(() -> listener.onLoaded(page));
    }

    static final class PageView extends FrameLayout {
        PageView(Context context) {
            super(context);
        }

        PageView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }
    }
}
