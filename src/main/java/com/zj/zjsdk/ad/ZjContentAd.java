/*
 * Creates a content ad for a position by looking up its ContentAD config; for the ks or BMH
 * platform it builds the matching adapter, which showAd and hideAd call. There is no fallback. A
 * missing or invalid config is reported once as error 999999. A valid config for any other
 * platform leaves adapter null, so later calls do nothing and report no error.
 */
package com.zj.zjsdk.ad;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.zj.zjsdk.ZjSdk;
import com.zj.zjsdk.adapter.bmh.BmhContentAd;
import com.zj.zjsdk.kuaishou.KsContentAd;
import com.zj.zjsdk.base.ContentAdBase;
import com.zj.zjsdk.core.init.SdkInitializer;
import com.zj.zjsdk.core.config.ZjSdkConfig;

public class ZjContentAd extends ContentAdBase {

    /**
     * Null when the config was missing or invalid, or named a platform other than ks or BMH.
     */
    private ContentAdBase adapter;
    private static final String TAG = ZjContentAd.class.getSimpleName();
    public ZjContentAd(Activity context, ZjContentAdListener adListener, String posId) {
        super(context, adListener,posId);
        SdkInitializer.init();
        ZjSdkConfig.AdConfig adConfig = ZjSdkConfig.instance().getAdConfig(posId, "ContentAD");
        if (adConfig != null && adConfig.isValid()) {
            Log.i(TAG, adConfig.platform);
            Log.i(TAG, adConfig.adId);
            if (adConfig.platform.equals("ks")) {
                Log.d("test", "ZjContentAd.ks");
                // Kuaishou is initialized with the application context only when ksInit is 1.
                if(adConfig.ksInit == 1)
                {
                    ZjSdk.initKs(context.getApplicationContext());
                }
                adapter = new KsContentAd(context, adListener, adConfig.adId);
            } else if (adConfig.platform.equals("BMH")) {
                Log.d("test", "ZjContentAd.ks");
                adapter = new BmhContentAd(context, adListener, adConfig.adId);
            }
        } else {
            onZjAdError(new ZjAdError(999999, "未找到广告位"));
        }
    }


    @Override
    public void showAd(int containerId) {
        if (adapter != null) {
            adapter.showAd(containerId);
        }
    }

    @Override
    public void hideAd() {
        if (adapter != null) {
            adapter.hideAd();
        }
    }

    public void regContentAd(Context context, String key)
    {
    }
}
