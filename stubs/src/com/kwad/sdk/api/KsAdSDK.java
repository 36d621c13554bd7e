// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): a small working replacement written from this project's calls, not the vendor's code.
package com.kwad.sdk.api;

import android.content.Context;

/** Entry point: initialise with an app id, then load ads through {@link #getLoadManager()}. */
public final class KsAdSDK {

    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager();
    private static volatile String appId;

    private KsAdSDK() {
    }

    /** Returns true (and remembers the app id) when the config carries a non-empty app id. */
    public static boolean init(Context context, SdkConfig config) {
        if (config == null || config.appId == null || config.appId.isEmpty()) {
            return false;
        }
        appId = config.appId;
        return true;
    }

    /** The one load manager; loads report themselves when the SDK is not initialised. */
    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }

    static boolean isInitialized() {
        return appId != null;
    }
}
