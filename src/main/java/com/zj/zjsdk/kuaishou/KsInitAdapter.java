/*
 * Initialises the Kuaishou SDK from a JSON config carrying appId and reports whether
 * initialisation succeeded.
 */
package com.zj.zjsdk.kuaishou;

import android.content.Context;
import android.util.Log;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.SdkConfig;
import com.zj.zjsdk.core.AdPlatform;

import org.json.JSONObject;

public final class KsInitAdapter extends AdPlatform {

    private static final String TAG = KsInitAdapter.class.getSimpleName();

    public KsInitAdapter(Context context, JSONObject config) {
        super(context, config);
    }

    @Override
    public final boolean initSdk() {
        // Returns false without touching the SDK when the config or context is missing.
        if (config == null || getContext() == null) {
            return false;
        }

        boolean initialized = false;

        try {
            // getString throws JSONException when appId is absent, and the catch turns that into
            // false.
            String appId = config.getString("appId");

            Log.d("main", "ZjKsSdkInitAdapter.objAppId=" + appId);

            if (appId != null) {

                // Notifications and debug mode are switched on. The result is KsAdSDK.init's own
                // boolean.
                initialized = KsAdSDK.init(getContext(), new SdkConfig.Builder()
                        .appId(appId)
                        .showNotification(true)
                        .debug(true)
                        .build());
            }
        } catch (Exception e) {

            Log.d("main", "ZjKsSdkInitAdapter.e=" + e.toString());

            initialized = false;
        }

        return initialized;
    }
}
