/*
 * Checks that Kuaishou can be started from the stored config alone. The test loads the kstest
 * config from the local test server and calls ZjSdk.initKs. It then loads a reward video through a
 * Kuaishou adapter and expects loaded as the host's first event.
 */
package com.zj.zjsdk;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;

import com.zj.zjsdk.ad.ZjRewardVideoAdListener;
import com.zj.zjsdk.core.config.ZjSdkConfig;
import com.zj.zjsdk.kuaishou.KsRewardVideoAdapter;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xutils.x;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ZjSdkTest {

    @Test
    public void initKsStartsKuaishouFromTheStoredConfig() {
        Application app = RuntimeEnvironment.getApplication();
        x.Ext.init(app);
        StandInServer.start();
        JSONArray[] platforms = {null};
        // The callback's array is null until the load finishes, so it also serves as the wait
        // condition.
        ZjSdkConfig.instance().load(app, "kstest", loaded -> platforms[0] = loaded);
        Wait.until(() -> platforms[0] != null);

        ZjSdk.initKs(app);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Recorder host = new Recorder();
        new KsRewardVideoAdapter(activity, "1001", host.as(ZjRewardVideoAdListener.class), false).loadAd();
        // Any first event ends the wait, so an error would also stop it and then fail the
        // assertion below.
        Wait.until(() -> !host.calls.isEmpty());
        assertEquals("onZjAdLoaded", host.calls.get(0));
    }
}
