package com.zj.zjsdk.adapter.bmh;

import android.content.Context;

import com.bmh.sdk.BmhSdk;
import com.zj.zjsdk.core.AdPlatform;

import org.json.JSONObject;

/**
 * Starts the BMH content SDK with the platform config's appId.
 */
public class BmhPlatform extends AdPlatform {

    public BmhPlatform(Context context, JSONObject config) {
        super(context, config);
    }

    @Override
    public final boolean initSdk() {
        // A missing config or context is reported as failure, not as an exception.
        if (config == null || getContext() == null) {
            return false;
        }
        try {
            // A missing appId makes getString throw, which is reported as failure.
            return BmhSdk.init(getContext(), config.getString("appId"));
        } catch (Exception e) {
            // Any exception from BmhSdk.init is also reported as false.
            return false;
        }
    }
}
