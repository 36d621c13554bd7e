/*
 * Helpers that open ZjGameActivity for a user and manage a receiver for SDK message broadcasts.
 * launchGameActivity copies the ZjUser fields, URL, ad ID and app ID into intent extras under
 * fixed keys. The ZjMessageReceiver that registerReceiver returns is the handle unregisterReceiver
 * takes to remove it.
 */
package com.zj.zjsdk.core.gamelaunch;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.zj.zjsdk.ZjGameActivity;
import com.zj.zjsdk.ZjUser;

public final class GameLauncher {


    public static ZjMessageReceiver registerReceiver(Context context, ZjMessageReceiver.Callback callback) {
        ZjMessageReceiver broadcastReceiver = new ZjMessageReceiver(callback);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ZJSDK_Message");
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app, with ContextCompat
        // applying the flag across Android versions; only the exact action "ZJSDK_Message"
        // matches.
        ContextCompat.registerReceiver(context, broadcastReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        return broadcastReceiver;
    }

    private static void launchGame(Context context, ZjUser zjUser, String url) {
        launchGameActivity(context, zjUser, url, null, "");
    }

    /**
     * zjUser must not be null, since its fields are read without a check.
     */
    public static void launchGameActivity(Context context, ZjUser zjUser, String url, String adId, String appId) {
        Intent intent = new Intent(context, ZjGameActivity.class);
        intent.addCategory("zjSdk__GameCategory");
        Bundle bundle = new Bundle();
        bundle.putString("uId", zjUser.userID);
        bundle.putString("uName", zjUser.userName);
        bundle.putString("uAvatar", zjUser.userAvatar);
        bundle.putInt("uIntegral", zjUser.userIntegral);
        bundle.putString("ext", zjUser.ext);
        bundle.putString("deviceid", zjUser.deviceid);
        // ptype is sent in its string form, e.g. 3 becomes "3", not as a numeric extra.
        bundle.putString("ptype", zjUser.ptype + "");
        bundle.putString("url", url);
        // A null adId is stored as "", so this extra is always present as a string.
        if (adId == null) adId = "";
        bundle.putString("adId", adId);
        bundle.putString("appId", appId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    public static void unregisterReceiver(Context context, ZjMessageReceiver broadcastReceiver) {
        if (null == context || null == broadcastReceiver) return;

        try {
            // Unregistering a receiver that is not registered throws; catching it means a repeated
            // call only prints a stack trace.
            context.unregisterReceiver(broadcastReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
