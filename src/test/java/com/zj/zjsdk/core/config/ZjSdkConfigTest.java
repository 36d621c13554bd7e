/*
 * Loads the SDK config for app id cfgtest from the server that StandInServer runs, through
 * ZjSdkConfig.load, and waits for its platforms callback. It then reads positions back through
 * getAdConfig. The four-argument form skips the given adId and platform and returns another entry
 * of the position with its ksInit, confirmDialog and extra values.
 */
package com.zj.zjsdk.core.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import com.zj.zjsdk.Wait;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xutils.x;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ZjSdkConfigTest {

    @Test
    public void loadStoresThePositionsThatGetAdConfigPicksFrom() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        x.Ext.init(app);
        StandInServer.start();
        JSONArray[] loaded = {null};

        // Load answers through the callback, so the test polls until the platforms array arrives
        // before reading anything.
        ZjSdkConfig.instance().load(app, "cfgtest", platforms -> loaded[0] = platforms);

        Wait.until(() -> loaded[0] != null);
        assertEquals("gdt", loaded[0].getJSONObject(0).getString("platform"));
        assertEquals("cfgtest", ZjSdkConfig.instance().zj_appId);
        String picked = ZjSdkConfig.getAdConfig("cfg_banner", "Banner").adId;
        // With nothing excluded, either configured entry can be picked, so both ids are accepted.
        assertTrue(picked.equals("cfg_gdt") || picked.equals("cfg_ks"));

        ZjSdkConfig.AdConfig other = ZjSdkConfig.getAdConfig("cfg_banner", "Banner", "cfg_ks", "ks");
        assertEquals("cfg_gdt", other.adId);
        assertEquals(1, other.ksInit);
        assertEquals(1, other.confirmDialog);
        assertEquals(1, other.extra.getInt("videoimg"));
        // The ksInit read depends on which entry is excluded: 1 with cfg_ks excluded, 0 with
        // cfg_gdt excluded.
        assertEquals(0, ZjSdkConfig.getAdConfig("cfg_banner", "Banner", "cfg_gdt", "gdt").ksInit);
        // cfg_banner has no Interstitial entry, so the lookup gives null.
        assertNull(ZjSdkConfig.getAdConfig("cfg_banner", "Interstitial"));
        // An entry without a type does not keep the ones after it from being stored.
        assertEquals("cfg_inter_gdt", ZjSdkConfig.getAdConfig("cfg_inter", "Interstitial").adId);
    }
}
