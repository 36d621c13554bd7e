// Stand-in for the GDT (Tencent Youlianghui) ad SDK (com.qq.e): a small working replacement written
// from this project's calls, not the vendor's code.
package com.qq.e.comm.managers;

import android.content.Context;
import android.text.TextUtils;

import com.qq.e.comm.managers.status.APPStatus;

/**
 * SDK entry point. Every ad load checks isInitialized() first.
 */
public class GDTADManager {
    private static final GDTADManager INSTANCE = new GDTADManager();

    private Context context;
    private APPStatus appStatus = new APPStatus(null);
    private boolean initialized;

    private GDTADManager() {
    }

    public static GDTADManager getInstance() {
        return INSTANCE;
    }

    /**
     * Initialises the SDK with the given app id; an empty app id is refused (false) and changes
     * nothing. Initialising again with another app id replaces it.
     */
    public synchronized boolean initWith(Context context, String appId) {
        if (TextUtils.isEmpty(appId)) {
            return false;
        }
        this.context = context == null ? null : context.getApplicationContext();
        this.appStatus = new APPStatus(appId);
        this.initialized = true;
        return true;
    }

    public synchronized boolean isInitialized() {
        return initialized;
    }

    public synchronized APPStatus getAppStatus() {
        return appStatus;
    }
}
