// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk): a small working replacement written from this project's calls, not the vendor's code.
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;

/** Posts app callbacks to the main Looper. */
final class MainThread {

    private MainThread() {
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
