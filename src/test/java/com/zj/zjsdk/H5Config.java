package com.zj.zjsdk;

import android.app.Application;

import com.zj.zjsdk.core.config.ZjSdkConfig;

import org.robolectric.RuntimeEnvironment;
import org.xutils.x;

import standin.StandInServer;

/**
 * Stores the positions of stubs/server/sdk-json/h5test.json (H5 game, mini programs, rewarded
 * video) as the SDK's start would.
 */
public final class H5Config {

    public static final String GAME_URL = "http://127.0.0.1:18089/game/index.html";

    /**
     * Loads the h5test config and returns once it is stored, so positions such as h5_game resolve
     * in the tests that follow.
     */
    public static Application load() {
        Application app = RuntimeEnvironment.getApplication();
        x.Ext.init(app);
        StandInServer.start();
        // A one-element array lets the callback lambda set the flag, and Wait.until runs the main
        // Looper until the config's callback has fired.
        boolean[] loaded = {false};
        ZjSdkConfig.instance().load(app, "h5test", platforms -> loaded[0] = true);
        Wait.until(() -> loaded[0]);
        return app;
    }
}
