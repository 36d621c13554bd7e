// Stand-in for the Oneway ad SDK (mobi.oneway.export): a small working replacement written from
// this project's calls, not the vendor's code.
package mobi.oneway.export.Ad;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import mobi.oneway.export.AdListener.OWSplashAdListener;
import mobi.oneway.export.enums.OnewaySdkError;

/**
 * Splash ad. loadSplashAd() reports onAdReady; showSplashAd(container) adds the ad view, reports
 * onAdShow, and onAdFinish when the 5-second countdown ends. Clicking the ad reports onAdClick.
 */
public class OWSplashAd {
    private static final long COUNTDOWN_MS = 5000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private final OWSplashAdListener listener;
    private boolean ready;

    /**
     * The load completes at once, so the fetch timeout never expires.
     */
    public OWSplashAd(Activity activity, String placementId, OWSplashAdListener listener, int timeoutMs) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void loadSplashAd() {
        ready = false;
        if (!OnewaySdk.isConfigured()) {
            postError(OnewaySdkError.INITIALIZE_FAILED, "OnewaySdk is not configured with an app id");
        } else if (TextUtils.isEmpty(placementId)) {
            postError(OnewaySdkError.INVALID_ARGUMENT, "the placement id is empty");
        } else {
            handler.post(() -> {
                ready = true;
                listener.onAdReady();
            });
        }
    }

    public void showSplashAd(ViewGroup container) {
        if (!ready) {
            postError(OnewaySdkError.SHOW_ERROR, "the ad is not ready");
            return;
        }
        if (container == null) {
            postError(OnewaySdkError.SHOW_ERROR, "no container to show the ad in");
            return;
        }
        ready = false;
        Context context = container.getContext();
        // The ad view here is only a text label naming the placement id, unlike the Oneway SDK,
        // which shows the ad's own creative.
        FrameLayout adView = new FrameLayout(context);
        TextView content = new TextView(context);
        content.setText("Ad " + placementId);
        content.setOnClickListener(v -> handler.post(listener::onAdClick));
        adView.addView(content, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        container.addView(adView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        handler.post(listener::onAdShow);
        handler.postDelayed(listener::onAdFinish, COUNTDOWN_MS);
    }

    private void postError(OnewaySdkError error, String message) {
        handler.post(() -> listener.onAdError(error, message));
    }
}
