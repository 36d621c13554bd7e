/*
 * Turns the ad-platform list from the SDK config into adapter objects and initializes each one in
 * array order. initPlatforms is static and holds no state; the singleton from getInstance carries
 * nothing it uses. Each JSON entry's "platform" value selects an AdPlatform class, which gets the
 * context and the whole entry, and init is called on it at once.
 */
package com.zj.zjsdk.core.init;

import android.content.Context;
import android.util.Log;

import com.zj.zjsdk.adapter.bmh.BmhPlatform;
import com.zj.zjsdk.gdt.GdtPlatform;
import com.zj.zjsdk.kuaishou.KsInitAdapter;
import com.zj.zjsdk.adapter.mtg.MtgPlatform;
import com.zj.zjsdk.adapter.oneway.OnewayInitializer;
import com.zj.zjsdk.adapter.tt.TtPlatform;
import com.zj.zjsdk.adapter.zj.ZjPlatform;
import com.zj.zjsdk.core.AdPlatform;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 根据获取到的广告厂商数据进行广告平台加载和初始化
 */

public final class PlatformLoader {

    private static PlatformLoader instance;

    public static PlatformLoader getInstance() {
        if (instance == null) {
            instance = new PlatformLoader();
        }
        return instance;
    }

    private PlatformLoader() {

    }

    /**
     * Returns false for a null array or at the first entry that throws, and true otherwise,
     * including for an empty array. On failure, adapters for earlier entries stay initialized and
     * later entries are never reached. Example: [{"platform":"TT"},{"platform":"xx"},{}]
     * initializes TT and skips xx; the third entry has no "platform" key, so getString throws and
     * the result is false.
     */
    public static boolean initPlatforms(JSONArray platforms, Context context) {

        if (platforms == null) {
            return false;
        }

        for (int j = 0; j < platforms.length(); j++) {

            try {

                JSONObject platform = platforms.getJSONObject(j);

                // Matching is exact and case-sensitive: "gdt" and "GDT2" both map to GdtPlatform,
                // while "tt" or "Gdt" match nothing.
                String platformType = platform.getString("platform");
                AdPlatform adPlatform = null;
                if ("gdt".equals(platformType)) {
                    adPlatform = new GdtPlatform(context, platform);
                } else if ("GDT2".equals(platformType)) {
                    adPlatform = new GdtPlatform(context, platform);
                } else if ("TT".equals(platformType)) {
                    adPlatform = new TtPlatform(context, platform);
                } else if ("ZJ".equals(platformType)) {
                    adPlatform = new ZjPlatform(context, platform);
                } else if ("ks".equals(platformType)) {
                    adPlatform = new KsInitAdapter(context, platform);
                } else if ("BMH".equals(platformType)) {
                    adPlatform = new BmhPlatform(context, platform);
                } else if ("MTG".equals(platformType)) {
                    adPlatform = new MtgPlatform(context, platform);
                } else if ("ww".equals(platformType)) {
                    adPlatform = new OnewayInitializer(context, platform);
                } else if ("ym".equals(platformType)) {
                } else {
                }

                Log.d("test", "platform===" + platformType);
                // Unrecognized types, "ym" included, leave adPlatform null and are skipped without
                // counting as failure.
                if (adPlatform != null) {
                    adPlatform.init();
                }
            } catch (Exception e) {
                // JSON errors and exceptions from an adapter's constructor or init are treated
                // alike and end the whole loop.
                return false;
            }
        }

        return true;
    }
}
