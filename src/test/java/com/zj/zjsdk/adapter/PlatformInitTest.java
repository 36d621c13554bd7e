/*
 * Each test builds a platform from a JSONObject config and asserts the boolean that init returns.
 * The ZJ test also starts the server that StandInServer runs and checks that init's request
 * carries the appId as a query parameter.
 */
package com.zj.zjsdk.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.zj.zjsdk.adapter.bmh.BmhPlatform;
import com.zj.zjsdk.adapter.mtg.MtgPlatform;
import com.zj.zjsdk.adapter.tt.TtPlatform;
import com.zj.zjsdk.adapter.zj.ZjPlatform;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xutils.x;

import standin.StandInServer;

/**
 * Platform init (TT, ZJ, MTG, BMH) as PlatformLoader runs it: true with the config's ids, false without.
 */
@RunWith(RobolectricTestRunner.class)
public class PlatformInitTest {

    /**
     * The Robolectric application context, shared by every platform under test.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void ttInitsWithAnAppIdOnly() throws Exception {
        assertFalse(new TtPlatform(context, new JSONObject()).init());
        // An empty appId string fails just like a missing key.
        assertFalse(new TtPlatform(context, new JSONObject("{\"appId\":\"\"}")).init());
        assertTrue(new TtPlatform(context, new JSONObject("{\"platform\":\"TT\",\"appId\":\"5001121\"}")).init());
    }

    @Test
    public void zjAnnouncesTheAppToTheAdServer() throws Exception {
        x.Ext.init(RuntimeEnvironment.getApplication());
        StandInServer server = StandInServer.start();
        // The server is cleared so that await sees the init request from this test, not one from
        // an earlier test.
        server.clear();
        assertFalse(new ZjPlatform(context, new JSONObject()).init());
        assertTrue(new ZjPlatform(context, new JSONObject("{\"platform\":\"ZJ\",\"appId\":\"zj01\"}")).init());
        // await waits up to 5000 ms for a request to the init path and exposes its query
        // parameters.
        assertEquals("zj01", server.await("/api/android/v1/init", 5000).query.get("appId"));
    }

    @Test
    public void mtgInitsWithAppIdAndAppKey() throws Exception {
        // appId alone is not enough, and an empty appId still fails even when appKey is set.
        assertFalse(new MtgPlatform(context, new JSONObject("{\"appId\":\"118690\"}")).init());
        assertFalse(new MtgPlatform(context, new JSONObject("{\"appId\":\"\",\"appKey\":\"7c898e00080c6919\"}")).init());
        assertTrue(new MtgPlatform(context,
                new JSONObject("{\"platform\":\"MTG\",\"appId\":\"118690\",\"appKey\":\"7c898e00080c6919\"}")).init());
    }

    @Test
    public void bmhInitsWithAnAppIdOnly() throws Exception {
        // A config holding only the platform key does not satisfy init.
        assertFalse(new BmhPlatform(context, new JSONObject("{\"platform\":\"BMH\"}")).init());
        assertTrue(new BmhPlatform(context, new JSONObject("{\"platform\":\"BMH\",\"appId\":\"bmh01\"}")).init());
    }
}
