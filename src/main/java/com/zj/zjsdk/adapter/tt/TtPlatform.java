package com.zj.zjsdk.adapter.tt;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.zj.zjsdk.core.AdPlatform;

import org.json.JSONObject;

/**
 * Starts the Pangle (TT) SDK with the platform config's appId.
 */
public class TtPlatform extends AdPlatform {

    public TtPlatform(Context context, JSONObject config) {
        super(context, config);
    }

    @Override
    public final boolean initSdk() {
        // Without config or context the SDK is never touched.
        if (config == null || getContext() == null) {
            return false;
        }
        try {
            // A missing appId makes getString throw, which is reported as failure.
            String appId = config.getString("appId");
            // Success is whatever TTAdSdk.init reports.
            return TTAdSdk.init(getContext(), new TTAdConfig.Builder().appId(appId).build());
        } catch (Exception e) {
            return false;
        }
    }
}
