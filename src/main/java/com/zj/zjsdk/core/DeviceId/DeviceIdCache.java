/*
 * Process-wide holder of four device ID strings. getInstance creates the single instance lazily.
 * loadIds copies values from LocalStorage only once the flag "hasMdIdLoad" has been stored. It
 * then always replaces mdid with ZjDeviceId.getMdId and writes it back under "mdId".
 */
package com.zj.zjsdk.core.DeviceId;

import android.content.Context;

import com.zj.zjsdk.core.LocalStorage;

/**
 * 设备ID缓存类
 */
public final class DeviceIdCache {

    private static DeviceIdCache instance;
    public String mdid = "t46gre4f34";
    public String oaid = "123234156643";
    public String vaid = "d2323f345";
    public String aaid = "23d354t";

    private Context appContext;

    public static DeviceIdCache getInstance() {
        if (instance == null) {
            instance = new DeviceIdCache();
        }
        return instance;
    }

    private DeviceIdCache() {

    }

    private static void noOp() {

    }

    public void loadIds(Context context) {

        if (null != context) {
            // A null context keeps the earlier appContext, but that same null is still passed on
            // to LocalStorage and ZjDeviceId.
            appContext = context;
        }

        //1.读取缓存中的值
        LocalStorage storage = LocalStorage.getInstance(context);
        // The cached mdId read here is overwritten at once by the refresh below; only the other
        // three keep their cached values.
        if (storage.getBoolean("hasMdIdLoad")) {
            oaid = storage.getString("oaId");
            vaid = storage.getString("vaId");
            aaid = storage.getString("aaId");
            mdid = storage.getString("mdId");
        }

        //2.重新获取ID并保存（确保新生效）
        mdid = ZjDeviceId.getMdId(context);
        storage.putString("mdId", mdid);
    }
}
