// Stand-in for the BMH content SDK (com.bmh.sdk): no public API of it is known, so this is the smallest
// init + content-page surface this project calls, written here; not the vendor's code.
package com.bmh.sdk;

import android.content.Context;
import android.text.TextUtils;

/** Entry point: initialise with an app id before loading content pages. */
public final class BmhSdk {

    private static volatile String appId;

    private BmhSdk() {
    }

    /** Returns true (and remembers the app id) for a context and a non-empty app id. */
    public static boolean init(Context context, String appId) {
        if (context == null || TextUtils.isEmpty(appId)) {
            return false;
        }
        BmhSdk.appId = appId;
        return true;
    }

    static boolean isInitialized() {
        return appId != null;
    }
}
