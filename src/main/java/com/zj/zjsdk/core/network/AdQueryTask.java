/*
 * Request task for the ad-query endpoint that adds the ad ID to the request parameters before
 * handing off to BaseRequestTask.
 */
package com.zj.zjsdk.core.network;

import java.util.Map;

public final class AdQueryTask extends BaseRequestTask {

    String adId;

    private AdQueryTask(BaseTaskListener listener) {
        super(listener, ApiUrls.adQueryUrl);
    }

    private void setAdId(String id) {
        this.adId = id;
        this.requestTag = id;
    }

    @Override
    protected final String httpGet(Map<String, String>... maps) {
        // Only the first parameter map gets the ad ID; with no map passed, the request goes out
        // without it. setAdId also uses the ID as the requestTag.
        if (adId != null && maps.length > 0) {
            maps[0].put("adId", adId);
        }
        return super.httpGet(maps);
    }

    @Override
    protected final String doInBackground(Map<String, String>... maps) {
        return httpGet(maps);
    }
}
