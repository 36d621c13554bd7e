// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk): a small working replacement written from this project's calls, not the vendor's code.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

/** Creates ad loaders; a load made before TTAdSdk.init has succeeded reports error 40001. */
public final class TTAdManager {

    TTAdManager() {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
