/*
 * Configures the SDK at startup from a JSON config. initSdk reads "appId" and passes it, together
 * with the context, to OnewaySdk.configure, returning true only once configure has been called
 * without throwing.
 */
package com.zj.zjsdk.adapter.oneway;

import android.content.Context;
import android.util.Log;

import com.zj.zjsdk.core.AdPlatform;

import mobi.oneway.export.Ad.OnewaySdk;

import org.json.JSONObject;

public class OnewayInitializer extends AdPlatform {
    private static final String TAG = OnewayInitializer.class.getSimpleName();

    public OnewayInitializer(Context context, JSONObject config) {
        super(context, config);
    }

    @Override
    public final boolean initSdk() {
        // A missing config or context fails without touching the SDK.
        if (config == null || getContext() == null) {
            return false;
        }
        try {
            // getString throws when the key is absent; the catch below turns that into a false
            // result.
            String appId = config.getString("appId");
            // An empty id counts as failure, the same as a missing one.
            if (appId != null && !appId.isEmpty()) {
                Log.d("test", "init.oneway.objAppId=" + appId);
                OnewaySdk.configure(getContext(), appId);
                return true;
            }
        } catch (Exception ignored) {
        }
        // Reached on an empty id or on any exception, including one thrown by configure.
        return false;
    }
}
