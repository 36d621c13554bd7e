/*
 * Exercises SDK start-up through SdkStart against the local server. A known app id must leave
 * hasInit set, GDTADManager holding the app id from the fetched config and ad positions looked up
 * by getAdConfig. An unknown app id must be requested three times, with start.results ending at
 * the size given by start.stale.
 */
package com.zj.zjsdk.core.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.qq.e.comm.managers.GDTADManager;
import com.zj.zjsdk.SdkStart;
import com.zj.zjsdk.Wait;
import com.zj.zjsdk.core.config.ZjSdkConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SdkInitializerTest {

    @Test
    public void initStoresThePositionsStartsThePlatformsAndBroadcasts() {
        SdkStart start = new SdkStart("sdktest").loaded();

        assertEquals(Integer.valueOf(1), start.results.get(start.stale));
        assertTrue(ZjSdkConfig.hasInit);
        assertEquals("sdk_gdt_app", GDTADManager.getInstance().getAppStatus().getAPPID());
        // getAdConfig maps the SDK's own position id and ad type to the platform position id taken
        // from the fetched config.
        assertEquals("gdt_banner", ZjSdkConfig.getAdConfig("sdk_banner", "Banner").adId);
    }

    @Test
    public void aConfigThatCannotBeFetchedIsTriedThreeTimesAndNotAnnounced() {
        SdkStart start = new SdkStart("no_such_app");

        // The server's request log is the only evidence of retries: the wait ends once three
        // requests for this config path have arrived.
        Wait.until(() -> StandInServer.start().requests().stream()
                .filter(r -> r.path.equals("/sdk-json/no_such_app.json")).count() == 3);
        Wait.until(() -> true);
        assertEquals(start.stale, start.results.size());
    }
}
