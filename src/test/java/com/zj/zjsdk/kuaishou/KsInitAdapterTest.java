/*
 * Checks that KsInitAdapter.init returns true when its config has an appId and false when the
 * config has none.
 */
package com.zj.zjsdk.kuaishou;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class KsInitAdapterTest {

    @Test
    public void initNeedsAnAppId() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(new KsInitAdapter(app, new JSONObject().put("appId", "ks_app")).init());
        // A config with no appId key returns false rather than throwing.
        assertFalse(new KsInitAdapter(app, new JSONObject()).init());
    }
}
