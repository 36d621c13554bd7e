package com.zj.zjsdk.adapter.tt;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.zj.zjsdk.adapter.bmh.BmhPlatform;
import com.zj.zjsdk.adapter.mtg.MtgPlatform;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Platform init (TT, MTG, BMH) as PlatformLoader runs it: true with the config's ids, false without.
 */
@RunWith(RobolectricTestRunner.class)
public class TtPlatformTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void ttInitsWithAnAppIdOnly() throws Exception {
        assertFalse(new TtPlatform(context, new JSONObject()).init());
        assertFalse(new TtPlatform(context, new JSONObject("{\"appId\":\"\"}")).init());
        assertTrue(new TtPlatform(context, new JSONObject("{\"platform\":\"TT\",\"appId\":\"5001121\"}")).init());
    }

    @Test
    public void mtgInitsWithAppIdAndAppKey() throws Exception {
        assertFalse(new MtgPlatform(context, new JSONObject("{\"appId\":\"118690\"}")).init());
        assertTrue(new MtgPlatform(context,
                new JSONObject("{\"platform\":\"MTG\",\"appId\":\"118690\",\"appKey\":\"7c22942b749fe6a6\"}")).init());
    }

    @Test
    public void bmhInitsWithAnAppIdOnly() throws Exception {
        assertFalse(new BmhPlatform(context, new JSONObject("{\"platform\":\"BMH\"}")).init());
        assertTrue(new BmhPlatform(context, new JSONObject("{\"platform\":\"BMH\",\"appId\":\"bmh01\"}")).init());
    }
}
