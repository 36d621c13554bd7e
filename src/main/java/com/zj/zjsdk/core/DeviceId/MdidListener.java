/*
 * Collects device advertising IDs through MdidSdkHelper and persists them in LocalStorage. loadIds
 * first reloads values saved by an earlier run and refreshes mdid from ZjDeviceId. It then calls
 * initSdk, which registers this object as the IIdentifierListener. When the library answers,
 * OnSupport copies OAID, VAID and AAID from the supplier and saves them together with the flag
 * "hasMdIdLoad" that later loadIds calls check. The lazily created single instance keeps the
 * context these calls share.
 */
package com.zj.zjsdk.core.DeviceId;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.zj.zjsdk.core.LocalStorage;

public final class MdidListener implements IIdentifierListener {

    private static MdidListener instance;

    /**
     * Set by loadIds and initSdk; OnSupport uses it to reach LocalStorage, so it must be set before
     * the callback fires.
     */
    public Context context;
    public String oaid = "123234156643";
    public String vaid = "d2323f345";
    public String aaid = "23d354t";
    public String mdid = "t46gre4f34";

    public static MdidListener getInstance() {
        if (instance == null) {
            instance = new MdidListener();
        }
        return instance;
    }

    private MdidListener() {
    }

    private static int getDefaultCode() {
        return 0;
    }

    public void loadIds(Context context) {

        if (null != context) {
            this.context = context;
        }

        //1.读取缓存中的值
        LocalStorage storage = LocalStorage.getInstance(context);
        // The flag is written only by OnSupport, so on a first run the fields keep their initial
        // literals until the callback arrives.
        if (storage.getBoolean("hasMdIdLoad")) {
            oaid = storage.getString("oaId");
            vaid = storage.getString("vaId");
            aaid = storage.getString("aaId");
            mdid = storage.getString("mdId");
        }

        //2.重新获取ID并保存（确保新生效）
        mdid = ZjDeviceId.getMdId(context);
        storage.putString("mdId", mdid);


        long startTime = System.currentTimeMillis();
        // initSdk's result stays at -1 on every path, so this log line always shows -1.
        int ret = this.initSdk(context);
        long endTime = System.currentTimeMillis();
        Log.d(this.getClass().getSimpleName(), "return value: " + ret);

    }

    private void startInit(Context context) {
        long startTime = System.currentTimeMillis();
        int ret = this.initSdk(context);
        long endTime = System.currentTimeMillis();
        Log.d(this.getClass().getSimpleName(), "return value: " + ret);
    }

    @Override
    public final void OnSupport(boolean isSupport, IdSupplier supplier) {
        // A null supplier keeps the current values, cached or initial, and they are still saved
        // below with the flag set.
        if (supplier != null) {
            this.oaid = supplier.getOAID();
            this.vaid = supplier.getVAID();
            this.aaid = supplier.getAAID();
        }

        //保存ID到缓存中
        LocalStorage storage = LocalStorage.getInstance(context);
        storage.putString("oaId", oaid);
        storage.putString("vaId", vaid);
        storage.putString("aaId", aaid);

        // commit writes synchronously, so the flag is stored before this callback returns; the
        // three IDs go through LocalStorage.putString instead.
        SharedPreferences.Editor editor = storage.getPreferences(storage.context).edit();
        editor.putBoolean("hasMdIdLoad", true);
        editor.commit();
    }

    public final int initSdk(Context context) {
        int result = -1;
        boolean isLogOn = true;

        if (null != context) {
            this.context = context;
        }

        try {
            // Passes this as the listener, so results arrive in OnSupport; any exception is only
            // printed.
            MdidSdkHelper.InitSdk(context, isLogOn, this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }
}
