// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk): a small working replacement written from this project's calls, not the vendor's code.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

/** Entry point: initialise with an app id, then create loaders through {@link #getAdManager()}. */
public final class TTAdSdk {

    private static final TTAdManager AD_MANAGER = new TTAdManager();
    private static volatile String appId;

    private TTAdSdk() {
    }

    /** Returns true (and remembers the app id) for a context and a config with a non-empty app id. */
    public static boolean init(Context context, TTAdConfig config) {
        if (context == null || config == null || config.appId == null || config.appId.isEmpty()) {
            return false;
        }
        appId = config.appId;
        return true;
    }

    public static TTAdManager getAdManager() {
        return AD_MANAGER;
    }

    static boolean isInitialized() {
        return appId != null;
    }
}
