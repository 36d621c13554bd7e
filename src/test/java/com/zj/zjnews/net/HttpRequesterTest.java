/*
 * Exercises HttpRequester and NetworkTask under Robolectric against the local test server
 * (StandInServer). Each test sends a request and pumps the main looper with Wait.until until the
 * listener fills the one-slot success or error array. It then checks the answer and, through the
 * request the server recorded, the query string that was sent. Before each test, setup initialises
 * xUtils with the test application and starts the server.
 */
package com.zj.zjnews.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import org.robolectric.RuntimeEnvironment;

import com.zj.zjsdk.SdkStart;
import com.zj.zjsdk.Wait;
import com.zj.zjsdk.core.DeviceId.ZjDeviceId;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xutils.x;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class HttpRequesterTest {

    /**
     * One-element arrays let the anonymous listener store results for the test methods to read.
     * JUnit builds a fresh instance per test method, so these start null in each test.
     */
    private final JSONObject[] success = {null};
    private final String[] error = {null};
    private final HttpRequester requester = new HttpRequester(new HttpRequester.ResponseListener() {
        @Override
        public void onError(String msg) {
            error[0] = msg;
        }

        @Override
        public void onSuccess(JSONObject json) {
            success[0] = json;
        }
    });

    @Before
    public void setUp() {
        x.Ext.init(RuntimeEnvironment.getApplication());
        StandInServer.start();
    }

    @Test
    public void getSendsTheCommonParamsWithThisInstallsMdidAndGivesTheAnswer() throws Exception {
        // The test waits for the SDK start to finish before requesting, because the assertions
        // below check the common params sent with the request.
        new SdkStart("sdktest").loaded();
        Map<String, String> params = new HashMap<>();
        params.put("adId", "zj_ad_1");
        requester.get(ApiUrls.ADLOAD_URL, params);

        Wait.until(() -> success[0] != null);
        JSONObject data = success[0].getJSONObject("data");
        assertEquals("zj_ad_1", JsonUtils.getStringOrEmpty(data, "adId"));
        // A key absent from the JSON gives an empty string from getStringOrEmpty, not null or an
        // exception.
        assertEquals("", JsonUtils.getStringOrEmpty(data, "missing"));
        // The server records each request, and await, with a limit of 1000, returns the one for
        // the adload path together with its parsed query.
        Map<String, String> query = StandInServer.start().await("/api/android/v2/adload", 1000).query;
        assertEquals("com.zj.zjsdk", query.get("appPkgName"));
        assertEquals(ZjDeviceId.getMdId(RuntimeEnvironment.getApplication()), query.get("mdid"));
    }

    @Test
    public void anErrorStatusReachesOnError() {
        // The test expects the server to answer this bare request with an error status, which
        // reaches onError as the fixed message below, with no success.
        requester.get(ApiUrls.ADLOAD_URL, new HashMap<>());

        Wait.until(() -> error[0] != null);
        assertEquals("网络错误", error[0]);
        assertTrue(success[0] == null);
    }

    @Test
    public void aNonJsonAnswerReachesOnError() {
        // This path serves a non-JSON file, so onError is expected, with no particular message
        // asserted.
        requester.get("http://127.0.0.1:18089/download/app.apk", new HashMap<>());

        Wait.until(() -> error[0] != null);
        assertTrue(success[0] == null);
    }

    @Test
    public void networkTaskGetSendsItsParamsAndTellsItsListenerWhenDone() throws Exception {
        boolean[] done = {false};
        // The task's callback is the only completion signal; the query it sent is then read back
        // from the server.
        NetworkTask task = new NetworkTask(() -> done[0] = true);
        task.url = ApiUrls.INIT_URL;
        task.method = "GET";
        Map<String, String> params = new HashMap<>();
        params.put("appId", "nt01");
        task.execute(params);

        Wait.until(() -> done[0]);
        assertEquals("nt01", StandInServer.start().await("/api/android/v1/init", 1000).query.get("appId"));
    }
}
