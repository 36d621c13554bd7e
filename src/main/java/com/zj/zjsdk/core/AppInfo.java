package com.zj.zjsdk.core;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The host app's and the SDK's identity, sent with the SDK's requests.
 */
public final class AppInfo {
    /**
     * Sent as "sdkVer" with the config request.
     */
    private static final String SDK_VERSION = "1.0.0";

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getApplicationId(Context context) {
        return context.getApplicationInfo().packageName;
    }

    public static String getAppName(Context context) {
        // loadLabel returns a CharSequence; String.valueOf keeps only its text.
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    /**
     * The version name, or "" when the package is unknown or has none.
     */
    public static String getAppVersion(Context context) {
        try {
            String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // versionName can be null, so callers always get a string.
            return versionName != null ? versionName : "";
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getSdkVersion() {
        return SDK_VERSION;
    }
}
