// Stand-in for the Mintegral ad SDK (com.mbridge.msdk): a small working replacement written from this project's calls, not the vendor's code.
package com.mbridge.msdk.out;

import com.mbridge.msdk.MBridgeSDK;

/** Hands out the one SDK instance. */
public final class MBridgeSDKFactory {

    private static final MBridgeSDK SDK = new MBridgeSDKImpl();

    private MBridgeSDKFactory() {
    }

    public static MBridgeSDK getMBridgeSDK() {
        return SDK;
    }
}
