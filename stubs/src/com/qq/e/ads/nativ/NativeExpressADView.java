// Stand-in for the GDT (Tencent Youlianghui) ad SDK (com.qq.e): a small working replacement written
// from this project's calls, not the vendor's code.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * One express ad. {@link #render()} fills it with a clickable title and a close button; a view
 * not delivered by {@link NativeExpressAD} has no ad and renders nothing.
 */
public class NativeExpressADView extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ADSize size;
    private String posId;
    private int index;
    private NativeExpressAD.NativeExpressADListener listener;
    private boolean exposed;
    private boolean destroyed;

    public NativeExpressADView(Context context) {
        super(context);
    }

    public NativeExpressADView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    NativeExpressADView(Context context, ADSize size, String posId, int index,
                        NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.size = size;
        this.posId = posId;
        this.index = index;
        this.listener = listener;
    }

    /**
     * Builds the content, then reports onRenderSuccess and (the first time) onADExposure. A
     * destroyed view reports onRenderFail.
     */
    public void render() {
        if (listener == null) {
            return;
        }
        if (destroyed) {
            handler.post(() -> listener.onRenderFail(this));
            return;
        }
        removeAllViews();
        TextView content = new TextView(getContext());
        content.setText("Ad " + posId + " #" + (index + 1));
        content.setOnClickListener(v -> {
            if (!destroyed) {
                handler.post(() -> listener.onADClicked(this));
            }
        });
        addView(content, new LayoutParams(toPixels(size == null ? -1 : size.width, LayoutParams.MATCH_PARENT),
                toPixels(size == null ? -2 : size.height, LayoutParams.WRAP_CONTENT)));

        TextView close = new TextView(getContext());
        close.setText("×");
        close.setOnClickListener(v -> {
            if (!destroyed) {
                handler.post(() -> listener.onADClosed(this));
            }
        });
        addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.END));

        handler.post(() -> listener.onRenderSuccess(this));
        // Exposure is reported at render here, whether or not the view is on screen; the SDK waits
        // until it is visible.
        if (!exposed) {
            exposed = true;
            handler.post(() -> listener.onADExposure(this));
        }
    }

    /** A size in dp, or the fallback layout size when it is not positive. */
    private int toPixels(int dp, int fallback) {
        if (dp <= 0) {
            return fallback;
        }
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Empties the view and drops pending callbacks; it reports nothing afterwards. */
    public void destroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
        removeAllViews();
    }
}
