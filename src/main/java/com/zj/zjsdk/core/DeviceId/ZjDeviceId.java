package com.zj.zjsdk.core.DeviceId;

import android.content.Context;

/**
 * The SDK's own device id: the id of this install.
 */
public final class ZjDeviceId {

    /**
     * Delegates entirely to InstallationId; nothing is cached or checked here.
     */
    public static String getMdId(Context context) {
        return InstallationId.getInstallationId(context);
    }
}
