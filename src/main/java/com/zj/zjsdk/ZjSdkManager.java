package com.zj.zjsdk;

import android.app.Activity;
import android.os.Bundle;

import com.zj.zjsdk.core.config.ZjSdkConfig;
import com.zj.zjsdk.core.gamelaunch.GameLauncher;
import com.zj.zjsdk.core.gamelaunch.ZjMessageReceiver;

/**
 * Starts the H5 game screen and passes the game's messages to the host's listener until onPause.
 */
public final class ZjSdkManager {

    private static ZjSdkManager instance;
    private ZjMessageReceiver receiver;

    private ZjSdkManager() {
    }

    public static ZjSdkManager instance() {
        if (instance == null) instance = new ZjSdkManager();
        return instance;
    }

    /**
     * url is the H5AD item's adId (the game page's address); posId goes to the page as its adId.
     * The receiver is registered on the application context, so it outlives no activity and any
     * activity's onPause can take it off again.
     */
    public void playGame(Activity activity, final ZjH5ContentListener listener, ZjUser user, String url, String posId) {
        // A new game replaces the previous game's receiver, so no message is heard twice.
        onPause(activity);
        receiver = GameLauncher.registerReceiver(activity.getApplicationContext(), new ZjMessageReceiver.Callback() {
            @Override
            public void onMessage(String event, Bundle extras) {
                if (listener != null) listener.onZjH5Message(event, extras);
            }
        });
        GameLauncher.launchGameActivity(activity, user, url, posId, ZjSdkConfig.instance().zj_appId);
    }

    /**
     * Stops passing the game's messages on.
     */
    public void onPause(Activity activity) {
        if (receiver == null) return;
        GameLauncher.unregisterReceiver(activity.getApplicationContext(), receiver);
        receiver = null;
    }
}
