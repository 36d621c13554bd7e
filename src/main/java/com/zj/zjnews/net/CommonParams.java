package com.zj.zjnews.net;

import android.content.Context;

import com.zj.zjsdk.core.AppInfo;
import com.zj.zjsdk.core.DeviceId.DeviceIdCache;

import java.util.HashMap;
import java.util.Map;

import org.xutils.x;

/**
 * Parameters sent with every request to the ad server: the app, the SDK and the device ids.
 */
public enum CommonParams {
    INSTANCE;

    /**
     * Builds a new map on every call, so a caller may add to it without touching other requests.
     * The ids are read from the cache at call time.
     */
    public Map<String, String> getParams() {
        Context context = x.app();
        DeviceIdCache ids = DeviceIdCache.getInstance();
        Map<String, String> params = new HashMap<>();
        params.put("appPkgName", AppInfo.getPackageName(context));
        params.put("appName", AppInfo.getAppName(context));
        params.put("appVer", AppInfo.getAppVersion(context));
        params.put("sdkVer", AppInfo.getSdkVersion());
        params.put("mdid", ids.mdid);
        params.put("oaid", ids.oaid);
        return params;
    }
}
