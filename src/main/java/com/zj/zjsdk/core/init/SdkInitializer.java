/*
 * Drives SDK start-up. init sets up xUtils, loads device IDs, and asks ZjSdkConfig to load the
 * config with this object as listener. It then initializes ad platforms from whatever list the
 * config already holds. onConfigLoaded runs PlatformLoader again on the delivered list.
 * notifyInitComplete records the outcome in ZjSdkConfig.hasInit and broadcasts it; init calls it
 * only on success, onConfigLoaded on either outcome.
 */
package com.zj.zjsdk.core.init;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.zj.zjsdk.core.DeviceId.DeviceIdCache;
import com.zj.zjsdk.core.DeviceId.MdidListener;
import com.zj.zjsdk.core.config.ZjSdkConfig;

import org.json.JSONArray;
import org.xutils.x;

/**
 * SDK各广告平台SDK的初始化管理类
 * 这些初始化应在SDK其他功能使用之前进行
 * 每个SDK仅需要初始化一次，所以该管理类设计为单例，初始化完成后发送广播通知
 */
public final class SdkInitializer implements ZjSdkConfig.ConfigListener {
    public Context context;
    public String appId;

    public ZjSdkConfig config;

    PlatformLoader platformLoader;

    private static SdkInitializer instance;
    public boolean initialized;

    public static SdkInitializer getInstance() {
        if (instance == null) {
            instance = new SdkInitializer();
        }
        return instance;
    }

    private SdkInitializer() {
        config = ZjSdkConfig.instance();
        platformLoader = PlatformLoader.getInstance();
    }

    /**
     * Starts the SDK; the host app calls it once with its app id.
     */
    public void init(Context context, String appId) {
        x.Ext.init((Application) context.getApplicationContext());
        this.context = context;
        this.appId = appId;
        // MdidListener runs first because it starts the identifier SDK whose callback saves the
        // IDs and flag that DeviceIdCache reads on later runs.
        MdidListener.getInstance().loadIds(context);
        DeviceIdCache.getInstance().loadIds(context);

        config.load(context, appId, this);

        // The assignment inside the condition updates initialized even when the result is false,
        // which is what lets the static init retry.
        if (initialized = PlatformLoader.initPlatforms(config.getPlatforms(), context)) {
            notifyInitComplete(initialized);
        }
    }

    /**
     * Called by the ad classes: runs init again when it was started but has not completed.
     */
    public static void init() {
        SdkInitializer sdk = getInstance();
        // Does nothing before the first init call, while context is still null, and nothing once
        // initialized is true.
        if (sdk.context != null && !sdk.initialized) {
            sdk.init(sdk.context, sdk.appId);
        }
    }

    @Override
    public final void onConfigLoaded(JSONArray platforms) {
        initialized = PlatformLoader.initPlatforms(platforms, this.context);
        notifyInitComplete(initialized);
    }

    public final void notifyInitComplete(boolean result) {
        ZjSdkConfig.hasInit = result;
        Intent intent = new Intent();
        intent.setAction("ZJSDK_Message_SdkInitComplete");
        intent.putExtra("Result", result ? 1 : 0);
        // Result is 1 for success and 0 for failure; context must already be set by init, or this
        // call throws.
        context.sendBroadcast(intent);
    }
}
