package com.zj.zjsdk.adapter.mtg;

import android.content.Context;

import com.mbridge.msdk.MBridgeSDK;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.zj.zjsdk.core.AdPlatform;

import org.json.JSONObject;

/**
 * Starts the Mintegral SDK with the platform config's appId and appKey.
 */
public class MtgPlatform extends AdPlatform {

    public MtgPlatform(Context context, JSONObject config) {
        super(context, config);
    }

    @Override
    public final boolean initSdk() {
        // Without config or context the SDK is never touched.
        if (config == null || getContext() == null) {
            return false;
        }
        try {
            // Both keys are needed; a missing one makes getString throw.
            String appId = config.getString("appId");
            String appKey = config.getString("appKey");
            // Only appId is checked for being empty; appKey is passed on as it is.
            if (appId.isEmpty()) return false;
            MBridgeSDK sdk = MBridgeSDKFactory.getMBridgeSDK();
            sdk.init(sdk.getMBConfigurationMap(appId, appKey), getContext());
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
