// Stand-in for the Oneway ad SDK (mobi.oneway.export): a small working replacement written from
// this project's calls, not the vendor's code.
package mobi.oneway.export.Ad;

import android.content.Context;
import android.text.TextUtils;

/**
 * SDK entry point. Every ad load checks that it was configured with a non-empty app id.
 */
public final class OnewaySdk {
    private static String appId;

    private OnewaySdk() {
    }

    public static synchronized void configure(Context context, String appId) {
        OnewaySdk.appId = appId;
    }

    static synchronized boolean isConfigured() {
        return !TextUtils.isEmpty(appId);
    }
}
