// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk): a small working replacement written from this project's calls, not the vendor's code.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Loads ads for an {@link AdSlot}; every result is posted to the main Looper. A load fails with
 * 40001 before {@link TTAdSdk#init} succeeded and with 40002 for an empty code id (or no context).
 */
public final class TTAdNative {

    static final int ERROR_NOT_INITIALISED = 40001;
    static final int ERROR_INVALID_REQUEST = 40002;

    public interface NativeExpressAdListener {
        void onError(int code, String msg);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String msg);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();
    }

    /** Receives a load failure. */
    private interface ErrorSink {
        void onError(int code, String msg);
    }

    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    /** Loads the slot's count of banner express ads (at least one). */
    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener, false);
    }

    /** Loads one interaction (interstitial) express ad, shown with showInteractionExpressAd. */
    public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener, true);
    }

    /**
     * No network request is made in this stub: ads are built locally and always fill, unlike the
     * real SDK, which can report no fill.
     */
    private void loadExpress(AdSlot slot, NativeExpressAdListener listener, boolean interaction) {
        if (listener == null || failed(slot, listener::onError)) {
            return;
        }
        int count = interaction ? 1 : Math.max(1, slot.adCount);
        List<TTNativeExpressAd> ads = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            ads.add(new NativeExpressAdImpl(context, slot, interaction));
        }
        MainThread.post(() -> listener.onNativeExpressAdLoad(Collections.unmodifiableList(ads)));
    }

    /** Loads a full-screen video: onFullScreenVideoAdLoad, then onFullScreenVideoCached. */
    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        if (listener == null || failed(slot, listener::onError)) {
            return;
        }
        TTFullScreenVideoAd ad = new TTFullScreenVideoAd();
        MainThread.post(() -> {
            listener.onFullScreenVideoAdLoad(ad);
            listener.onFullScreenVideoCached();
        });
    }

    private boolean failed(AdSlot slot, ErrorSink sink) {
        if (!TTAdSdk.isInitialized()) {
            MainThread.post(() -> sink.onError(ERROR_NOT_INITIALISED, "sdk not initialised, call TTAdSdk.init first"));
            return true;
        }
        if (slot == null || TextUtils.isEmpty(slot.codeId) || context == null) {
            MainThread.post(() -> sink.onError(ERROR_INVALID_REQUEST, "invalid request: empty code id"));
            return true;
        }
        return false;
    }
}
