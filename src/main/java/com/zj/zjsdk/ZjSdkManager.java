package com.zj.zjsdk;

import android.app.Activity;
import android.os.Bundle;

import com.zj.zjsdk.core.config.ZjSdkConfig;
import com.zj.zjsdk.core.gamelaunch.GameLauncher;
import com.zj.zjsdk.core.gamelaunch.ZjMessageReceiver;

import java.lang.ref.WeakReference;

/**
 * Starts the H5 game screen and passes the game's messages to the host's listener until onPause.
 */
public final class ZjSdkManager {

    private static ZjSdkManager instance;
    private ZjMessageReceiver receiver;
    /**
     * Weak, so the manager does not keep the activity alive. Once the activity is collected,
     * onPause can no longer match it, and the receiver stays registered.
     */
    private WeakReference<Activity> owner;

    private ZjSdkManager() {
    }

    public static ZjSdkManager instance() {
        if (instance == null) instance = new ZjSdkManager();
        return instance;
    }

    /**
     * url is the H5AD item's adId (the game page's address); posId goes to the page as its adId.
     * The receiver is registered on the application context; only the onPause of the activity
     * that started the game takes it off again.
     */
    public void playGame(Activity activity, final ZjH5ContentListener listener, ZjUser user, String url, String posId) {
        // A new game replaces the previous game's receiver, so no message is heard twice.
        GameLauncher.unregisterReceiver(activity.getApplicationContext(), receiver);
        owner = new WeakReference<>(activity);
        // Registered on the application context, so it keeps hearing messages while the game
        // screen is on top of the starting activity.
        receiver = GameLauncher.registerReceiver(activity.getApplicationContext(), new ZjMessageReceiver.Callback() {
            @Override
            public void onMessage(String event, Bundle extras) {
                // With a null listener the receiver is still registered, but the messages are
                // dropped.
                if (listener != null) listener.onZjH5Message(event, extras);
            }
        });
        GameLauncher.launchGameActivity(activity, user, url, posId, ZjSdkConfig.instance().zj_appId);
    }

    /**
     * Stops passing the game's messages on, if the given activity started the game.
     */
    public void onPause(Activity activity) {
        // receiver is null before the first game and after a matching onPause, so a second call
        // does nothing. owner is always set whenever receiver is non-null.
        if (receiver == null || owner.get() != activity) return;
        GameLauncher.unregisterReceiver(activity.getApplicationContext(), receiver);
        receiver = null;
    }
}
