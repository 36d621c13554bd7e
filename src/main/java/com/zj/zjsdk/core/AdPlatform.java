package com.zj.zjsdk.core;

import android.content.Context;

import org.json.JSONObject;

/**
 * One ad platform from the SDK's config ("platform", "appId"...); init() starts the platform's own
 * SDK.
 */
public abstract class AdPlatform {
    /**
     * The platform's entry from the SDK config; subclasses read their own keys from it.
     */
    protected JSONObject config;
    private Context context;

    public AdPlatform(Context context, JSONObject config) {
        this.context = context;
        this.config = config;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Returns whether the platform's SDK could be started with this config.
     */
    public boolean init() {
        return initSdk();
    }

    /**
     * Subclasses start their platform's SDK here and return false when it cannot start.
     */
    public abstract boolean initSdk();
}
