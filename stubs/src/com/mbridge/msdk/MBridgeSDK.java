// Stand-in for the Mintegral ad SDK (com.mbridge.msdk): a small working replacement written from this project's calls, not the vendor's code.
package com.mbridge.msdk;

import android.content.Context;

import java.util.Map;

/** The SDK's start: build the configuration map from the app id and key, then init with it. */
public interface MBridgeSDK {

    Map<String, String> getMBConfigurationMap(String appId, String appKey);

    void init(Map<String, String> configuration, Context context);
}
