package com.zj.zjsdk;

import android.content.Context;

import com.zj.zjsdk.core.config.ZjSdkConfig;
import com.zj.zjsdk.kuaishou.KsInitAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Platform starts the ad classes run themselves, outside the SDK's start.
 */
public final class ZjSdk {

    /**
     * Holds only static starts and is never instantiated.
     */
    private ZjSdk() {
    }

    /**
     * Inits Kuaishou from the "ks" entry of the stored config's platforms; nothing when there is none.
     */
    public static void initKs(Context context) {
        JSONArray platforms = ZjSdkConfig.instance().getPlatforms();
        if (platforms == null) {
            return;
        }
        for (int i = 0; i < platforms.length(); i++) {
            JSONObject entry = platforms.optJSONObject(i);
            // Only the first "ks" entry is used and later ones are ignored. Entries that are not
            // JSON objects are skipped.
            if (entry != null && "ks".equals(entry.optString("platform"))) {
                new KsInitAdapter(context, entry).init();
                return;
            }
        }
    }
}
