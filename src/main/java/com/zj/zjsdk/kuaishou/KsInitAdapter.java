package com.zj.zjsdk.kuaishou;

import android.content.Context;
import android.util.Log;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.SdkConfig;
import com.zj.zjsdk.gdt.GdtPlatform;
import com.zj.zjsdk.core.AdPlatform;

import org.json.JSONObject;

public final class KsInitAdapter extends AdPlatform {

    private static final String TAG = GdtPlatform.class.getSimpleName();

    public KsInitAdapter(Context context, JSONObject jSONObject) {
        super(context, jSONObject);
    }

    @Override
    public final boolean initSdk() {
        if (config == null || getContext() == null) {
            return false;
        }

        boolean initialized = false;

        try {
            String objAppId = config.getString("appId");

            Log.d("main", "ZjKsSdkInitAdapter.objAppId=" + objAppId);

            if (objAppId != null) {

                initialized = KsAdSDK.init(getContext(), new SdkConfig.Builder()
                        .appId(objAppId)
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
