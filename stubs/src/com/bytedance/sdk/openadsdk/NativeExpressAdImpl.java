// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk): a small working replacement written from this project's calls, not the vendor's code.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

final class NativeExpressAdImpl implements TTNativeExpressAd {

    /** The interaction type reported with show and click: the ad opens a landing page. */
    static final int INTERACTION_TYPE_LANDING_PAGE = 3;
    static final int ERROR_NOT_RENDERED = 40003;

    private final Context context;
    private final String codeId;
    private final float width;
    private final float height;
    private final boolean interaction;
    private volatile ExpressAdInteractionListener listener;
    private ExpressView view;

    NativeExpressAdImpl(Context context, AdSlot slot, boolean interaction) {
        this.context = context;
        this.codeId = slot.codeId;
        this.width = slot.expressWidth;
        this.height = slot.expressHeight;
        this.interaction = interaction;
    }

    @Override
    public void render() {
        if (view == null) {
            view = buildView();
        }
        View rendered = view;
        // Rendering never fails here, while the real SDK can report onRenderFail.
        MainThread.post(() -> {
            ExpressAdInteractionListener l = listener;
            if (l != null) {
                l.onRenderSuccess(rendered, width, height);
                if (!interaction) {
                    l.onAdShow(rendered, INTERACTION_TYPE_LANDING_PAGE);
                }
            }
        });
    }

    @Override
    public View getExpressAdView() {
        return view;
    }

    @Override
    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void setExpressInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    /** Without a rendered view (or an activity) it reports onRenderFail instead. */
    @Override
    public void showInteractionExpressAd(Activity activity) {
        View shown = view;
        if (shown == null || activity == null) {
            MainThread.post(() -> {
                ExpressAdInteractionListener l = listener;
                if (l != null) {
                    l.onRenderFail(shown, "render the ad before showing it", ERROR_NOT_RENDERED);
                }
            });
            return;
        }
        if (shown.getParent() != null) {
            return; // already on screen
        }
        activity.addContentView(shown, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        MainThread.post(() -> {
            ExpressAdInteractionListener l = listener;
            if (l != null) {
                l.onAdShow(shown, INTERACTION_TYPE_LANDING_PAGE);
            }
        });
    }

    @Override
    public void destroy() {
        removeView();
        view = null;
        listener = null;
    }

    /** The "×" of a shown interaction ad: off screen, then onAdDismiss. */
    private void dismiss() {
        if (!removeView()) {
            return;
        }
        MainThread.post(() -> {
            ExpressAdInteractionListener l = listener;
            if (l instanceof AdInteractionListener) {
                ((AdInteractionListener) l).onAdDismiss();
            }
        });
    }

    private boolean removeView() {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
            return true;
        }
        return false;
    }

    /**
     * The real SDK renders ad content fetched from its servers; this stub shows only a text label
     * with the code id.
     */
    private ExpressView buildView() {
        ExpressView ad = new ExpressView(context);
        View.OnClickListener click = v -> MainThread.post(() -> {
            ExpressAdInteractionListener l = listener;
            if (l != null) {
                l.onAdClicked(ad, INTERACTION_TYPE_LANDING_PAGE);
            }
        });
        ad.setOnClickListener(click);
        TextView title = new TextView(context);
        title.setText("Ad " + codeId);
        title.setGravity(Gravity.CENTER);
        title.setBackgroundColor(Color.WHITE);
        title.setOnClickListener(click);
        ad.addView(title, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        if (interaction) {
            ad.setBackgroundColor(Color.argb(160, 0, 0, 0));
            TextView close = new TextView(context);
            close.setText("×");
            close.setOnClickListener(v -> dismiss());
            ad.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
        return ad;
    }

    static final class ExpressView extends FrameLayout {
        ExpressView(Context context) {
            super(context);
        }

        ExpressView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }
    }
}
