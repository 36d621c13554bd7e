// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): a small working replacement written from this project's calls, not the vendor's code.
package com.kwad.sdk.api;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Loads ads for a {@link KsScene}. Every result is posted to the main Looper. A load fails with
 * 40001 before {@link KsAdSDK#init} succeeded (40002 for a null scene); a position id that is not
 * positive has no fill (empty list, or 40003 for splash).
 */
public final class KsLoadManager {

    static final int ERROR_NOT_INITIALISED = 40001;
    static final int ERROR_INVALID_SCENE = 40002;
    static final int ERROR_NO_FILL = 40003;
    /**
     * Reported when an ad is shown twice or without an activity (onVideoPlayError), or a splash
     * view is asked for without a context (onAdShowError).
     */
    static final int ERROR_SHOW = 40004;

    public interface FeedAdListener {
        void onError(int code, String msg);

        void onFeedAdLoad(List<KsFeedAd> adList);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> adList);
    }

    public interface SplashScreenAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onSplashScreenAdLoad(KsSplashScreenAd splashScreenAd);
    }

    public interface InterstitialAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onInterstitialAdLoad(List<KsInterstitialAd> adList);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> adList);
    }

    /** Receives a load failure. */
    private interface ErrorSink {
        void onError(int code, String msg);
    }

    KsLoadManager() {
    }

    public void loadFeedAd(KsScene scene, FeedAdListener listener) {
        if (listener == null || failed(scene, listener::onError)) {
            return;
        }
        int count = countFor(scene);
        List<KsFeedAd> ads = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            ads.add(new FeedAdImpl(scene.posId));
        }
        MainThread.post(() -> listener.onFeedAdLoad(Collections.unmodifiableList(ads)));
    }

    public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
        if (listener == null || failed(scene, listener::onError)) {
            return;
        }
        int count = countFor(scene);
        List<KsRewardVideoAd> ads = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            ads.add(new RewardVideoAdImpl(scene.posId));
        }
        MainThread.post(() -> {
            listener.onRequestResult(count);
            listener.onRewardVideoAdLoad(Collections.unmodifiableList(ads));
        });
    }

    public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener) {
        if (listener == null || failed(scene, listener::onError)) {
            return;
        }
        if (scene.posId <= 0) {
            MainThread.post(() -> listener.onError(ERROR_NO_FILL, "no ad fill for position " + scene.posId));
            return;
        }
        KsSplashScreenAd ad = new SplashScreenAdImpl(scene.posId);
        MainThread.post(() -> {
            listener.onRequestResult(1);
            listener.onSplashScreenAdLoad(ad);
        });
    }

    public void loadInterstitialAd(KsScene scene, InterstitialAdListener listener) {
        if (listener == null || failed(scene, listener::onError)) {
            return;
        }
        int count = countFor(scene);
        List<KsInterstitialAd> ads = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            ads.add(new InterstitialAdImpl(scene.posId));
        }
        MainThread.post(() -> {
            listener.onRequestResult(count);
            listener.onInterstitialAdLoad(Collections.unmodifiableList(ads));
        });
    }

    public void loadFullScreenVideoAd(KsScene scene, FullScreenVideoAdListener listener) {
        if (listener == null || failed(scene, listener::onError)) {
            return;
        }
        int count = countFor(scene);
        List<KsFullScreenVideoAd> ads = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            ads.add(new FullScreenVideoAdImpl(scene.posId));
        }
        MainThread.post(() -> {
            listener.onRequestResult(count);
            listener.onFullScreenVideoAdLoad(Collections.unmodifiableList(ads));
        });
    }

    /** Synchronous; null when the SDK is not initialised or the position id is not positive. */
    public KsContentPage loadContentPage(KsScene scene) {
        if (!KsAdSDK.isInitialized() || scene == null || scene.posId <= 0) {
            return null;
        }
        return new ContentPageImpl(scene.posId);
    }

    /** Posts the error and returns true when the SDK is not initialised or the scene is missing. */
    private static boolean failed(KsScene scene, ErrorSink sink) {
        if (!KsAdSDK.isInitialized()) {
            MainThread.post(() -> sink.onError(ERROR_NOT_INITIALISED, "SDK not initialised"));
            return true;
        }
        if (scene == null) {
            MainThread.post(() -> sink.onError(ERROR_INVALID_SCENE, "scene is null"));
            return true;
        }
        return false;
    }

    /** Number of ads filled: none for a position id that is not positive, else adNum (at least 1). */
    private static int countFor(KsScene scene) {
        // Fill is worked out from the scene alone in this stub; the real SDK requests ads over the
        // network.
        return scene.posId <= 0 ? 0 : Math.max(1, scene.adNum);
    }
}
