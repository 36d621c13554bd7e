package com.zj.zjsdk;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.zj.zjsdk.core.config.ZjSdkConfig;
import com.zj.zjsdk.core.init.SdkInitializer;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/**
 * Starts the SDK for an app id against the stand-in server, as a host does, and records the
 * "ZJSDK_Message_SdkInitComplete" broadcasts. A config stored by an earlier test of the same
 * sandbox makes init broadcast once at once, before the fetched config's broadcast.
 */
public final class SdkStart {
    public final List<Integer> results = new ArrayList<>();
    /**
     * Read as a field initialiser, before the constructor runs init. A config stored by an earlier
     * test means one early broadcast that loaded() must skip.
     */
    public final int stale = ZjSdkConfig.instance().getPlatforms() != null ? 1 : 0;

    public SdkStart(String appId) {
        Application app = RuntimeEnvironment.getApplication();
        // Clearing the server's recorded requests lets a test await only the requests made after
        // this start.
        StandInServer.start().clear();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // -1 marks a broadcast that carries no Result extra.
                results.add(intent.getIntExtra("Result", -1));
            }
        }, new IntentFilter("ZJSDK_Message_SdkInitComplete"), Context.RECEIVER_EXPORTED);
        SdkInitializer.getInstance().init(app, appId);
    }

    /**
     * Waits for the broadcast that follows the fetched config.
     */
    public SdkStart loaded() {
        // More than stale, so the early broadcast from a stored config is not taken as the fetched
        // one.
        Wait.until(() -> results.size() > stale);
        return this;
    }
}
