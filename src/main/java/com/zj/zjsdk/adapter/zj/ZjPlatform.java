package com.zj.zjsdk.adapter.zj;

import android.content.Context;

import com.zj.zjnews.net.ApiUrls;
import com.zj.zjnews.net.HttpRequester;
import com.zj.zjsdk.core.AdPlatform;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The SDK's own ad server ("ZJ"): announces the app to it.
 */
public class ZjPlatform extends AdPlatform {

    public ZjPlatform(Context context, JSONObject config) {
        super(context, config);
    }

    @Override
    public final boolean initSdk() {
        // Without config or context no request is sent.
        if (config == null || getContext() == null) {
            return false;
        }
        try {
            // A missing appId makes getString throw, which is reported as failure.
            Map<String, String> params = new HashMap<>();
            params.put("appId", config.getString("appId"));
            // Sent without waiting for a reply, so true means the request started, not that the
            // server accepted it.
            new HttpRequester(null).get(ApiUrls.INIT_URL, params);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
