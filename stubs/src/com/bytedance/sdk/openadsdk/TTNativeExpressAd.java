// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk): a small working replacement written from this project's calls, not the vendor's code.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.view.View;

/** A loaded express ad: render it, then put its view on screen (or show it as an interstitial). */
public interface TTNativeExpressAd {

    interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    /** The listener of an interaction (interstitial) ad, which also hears it being dismissed. */
    interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }

    /**
     * Builds the ad's view: onRenderSuccess with the slot's express size; a banner then reports
     * onAdShow, an interaction ad does so when shown.
     */
    void render();

    /** The rendered view, null before render(). */
    View getExpressAdView();

    void setExpressInteractionListener(ExpressAdInteractionListener listener);

    void setExpressInteractionListener(AdInteractionListener listener);

    /** Puts the rendered ad over the activity's content until its "×" is clicked (onAdDismiss). */
    void showInteractionExpressAd(Activity activity);

    /** Takes the view off screen without reporting and drops the listener. */
    void destroy();
}
