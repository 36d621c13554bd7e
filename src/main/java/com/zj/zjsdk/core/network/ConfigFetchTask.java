package com.zj.zjsdk.core.network;

/**
 * Fetches the app's config file (platforms and ad positions) from the SDK's server.
 */
public final class ConfigFetchTask extends GetRequestTask {

    public ConfigFetchTask(String appId, ResultCallback listener) {
        // appId fills the format specifier in sdkJsonUrl. The URL is fixed here, when the task is
        // built.
        super(listener, String.format(ApiUrls.sdkJsonUrl, appId));
    }
}
