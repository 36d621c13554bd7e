/*
 * Runs the three network tasks against the local server, started once for the class.
 * GetRequestTask must decode a long multi-byte answer in full, ParamRequestTask must encode its
 * parameters and drop a null value, and ConfigFetchTask must report a failed fetch as null. Each
 * task answers through a (data, tag) listener, so the tests poll with Wait.until.
 */
package com.zj.zjsdk.core.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.zj.zjsdk.Wait;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class RequestTasksTest {

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    /**
     * Builds n characters by cycling through a fixed four-character Chinese string, so chinese(6)
     * is the four characters followed by the first two; each character is three bytes in UTF-8.
     */
    private static String chinese(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append("广告金币".charAt(i % 4));
        return sb.toString();
    }

    @Test
    public void getRequestTaskDecodesALongChineseAnswerWhole() throws Exception {
        // 401 characters encode to 1203 UTF-8 bytes; the round trip through the encoded query and
        // the JSON answer must give back the same string, so no character may be broken while
        // decoding.
        String adId = chinese(401);
        AtomicReference<JSONObject> result = new AtomicReference<>();
        new GetRequestTask((data, tag) -> result.set(data),
                "http://127.0.0.1:18089/api/android/v2/adload?adId=" + URLEncoder.encode(adId, "UTF-8")).execute();

        Wait.until(() -> result.get() != null);
        assertEquals(adId, result.get().getJSONObject("data").getString("adId"));
    }

    @Test
    public void paramRequestTaskEncodesItsQueryLeavesOutANullValueAndGivesTheDataOfA200() throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("zjad_id", chinese(5) + " " + chinese(3));
        params.put("user_id", "u 1&2");
        params.put("sign", "0123456789");
        // A null value must be left out of the query rather than sent as text.
        params.put("reward_name", null);
        AtomicReference<JSONObject> result = new AtomicReference<>();
        new ParamRequestTask((data, tag) -> result.set(data), ApiUrls.statisticsUrl).execute(params);

        Wait.until(() -> result.get() != null);
        // The expected trans_id joins zjad_id, user_id and the first eight characters of sign with
        // hyphens, so "0123456789" gives "01234567"; the space and ampersand arriving intact show
        // the query was encoded.
        assertEquals(chinese(5) + " " + chinese(3) + "-u 1&2-01234567", result.get().getString("trans_id"));
    }

    @Test
    public void aFailedFetchGivesTheListenerNull() {
        boolean[] called = {false};
        // The result starts as a non-null object, so the null assertion proves the listener set it
        // to null; the called flag separately proves the callback ran.
        JSONObject[] result = {new JSONObject()};
        new ConfigFetchTask("no_such_app", (data, tag) -> {
            called[0] = true;
            result[0] = data;
        }).execute();

        Wait.until(() -> called[0]);
        assertNull(result[0]);
    }
}
