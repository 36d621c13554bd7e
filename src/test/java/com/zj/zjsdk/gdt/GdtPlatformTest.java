/*
 * Checks that GdtPlatform.init reads appId from its config, registers it with GDTADManager and
 * returns true. A second init with the same config must still return true, and a config without
 * appId makes init return false.
 */
package com.zj.zjsdk.gdt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.qq.e.comm.managers.GDTADManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GdtPlatformTest {

    @Test
    public void initsWithAnAppIdAndRefusesWithout() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JSONObject config = new JSONObject().put("appId", "1110000002");

        assertTrue(new GdtPlatform(app, config).init());
        assertEquals("1110000002", GDTADManager.getInstance().getAppStatus().getAPPID());
        assertTrue(new GdtPlatform(app, config).init());
        assertFalse(new GdtPlatform(app, new JSONObject()).init());
    }
}
