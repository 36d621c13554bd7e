/*
 * Initializes the GDT ad SDK from a JSON config that holds an appId, and returns whether the SDK
 * is ready. It skips initialization when the manager is already set up with the same id.
 */
package com.zj.zjsdk.gdt;

import android.content.Context;

import com.qq.e.ads.cfg.MultiProcessFlag;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.managers.status.APPStatus;

import org.json.JSONObject;

public class GdtPlatform extends com.zj.zjsdk.core.AdPlatform {
    private static final String TAG = GdtPlatform.class.getSimpleName();

    public GdtPlatform(Context context, JSONObject config) {
        super(context, config);
    }

    @Override
    public final boolean initSdk() {
        if (null != config && null != getContext()) {
            try {
                // If appId is absent, org.json's getString throws JSONException, which the catch
                // below turns into a false result.
                String appId = config.getString("appId");
                if (null != appId) {
                    GDTADManager adManager = GDTADManager.getInstance();
                    APPStatus appStatus = adManager.getAppStatus();
                    // Only a matching id reuses the current setup; any other id falls through to
                    // initWith with the new id.
                    if (adManager.isInitialized()
                            && appStatus.getAPPID().equals(appId)) {
                        return true;
                    } else {
                        MultiProcessFlag.setMultiProcess(true);
                        adManager.initWith(getContext(), appId);
                        return true;
                    }
                }
            } catch (Exception e) {
                // initialization failure is reported by returning false
            }
        }
        return false;
    }
}
