// Stand-in for the Mintegral ad SDK (com.mbridge.msdk): a small working replacement written from this project's calls, not the vendor's code.
package com.mbridge.msdk.out;

import android.content.Context;
import android.text.TextUtils;

import com.mbridge.msdk.MBridgeSDK;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

final class MBridgeSDKImpl implements MBridgeSDK {

    static final String KEY_APP_ID = "appId";
    static final String KEY_APP_KEY = "appKey";

    private volatile String appId;
    private volatile String appKey;

    @Override
    public Map<String, String> getMBConfigurationMap(String appId, String appKey) {
        Map<String, String> map = new HashMap<>();
        map.put(KEY_APP_ID, appId);
        map.put(KEY_APP_KEY, appKey);
        return Collections.unmodifiableMap(map);
    }

    /** Keeps the app id and key when the map carries both (non-empty) and there is a context. */
    @Override
    public void init(Map<String, String> configuration, Context context) {
        if (configuration == null || context == null) {
            return;
        }
        String id = configuration.get(KEY_APP_ID);
        String key = configuration.get(KEY_APP_KEY);
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(key)) {
            return;
        }
        // Only records the id and key, unlike the real SDK, which starts up its services.
        appId = id;
        appKey = key;
    }
}
