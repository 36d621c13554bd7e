/*
 * Drives two reporters against the local server. LogReporter posts an AdLog's JSON as the form
 * field data to the log path and gives the server's answer to its listener. StatisticsReporter
 * sends signed reward parameters and passes the answer to AdRewardReporter, whose callback
 * receives a trans id, or an empty string when there is no data.
 */
package com.zj.zjsdk.event;

import static org.junit.Assert.assertEquals;

import com.zj.zjsdk.Wait;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ReportersTest {

    @Test
    public void logReporterPostsTheAdLog() throws Exception {
        StandInServer server = StandInServer.start();
        BasicAdLog log = new BasicAdLog("ks", "ks_1");
        log.adId = "zjad_log";
        log.setEventWithMessage(AdLog.EVENT_CLICK, "clicked");
        JSONObject[] answer = {null};

        new LogReporter((data, tag) -> answer[0] = data).reportLog(log);

        Wait.until(() -> answer[0] != null);
        assertEquals(200, answer[0].getInt("code"));
        // server.await waits, with a limit of 1000, for a request on the log path; its data form
        // field must parse as the same log JSON.
        JSONObject sent = new JSONObject(server.await("/api/app/v2/log", 1000).form.get("data"));
        assertEquals("zjad_log", sent.getString("zj_adID"));
        assertEquals("clicked", sent.getJSONObject("event").getString("message"));
    }

    @Test
    public void rewardReporterGivesTheSignedRequestsTransId() {
        StandInServer.start();
        AdRewardReporter reporter = new AdRewardReporter();
        String[] transId = {null};
        reporter.callback = id -> transId[0] = id;
        Map<String, String> params = new HashMap<>();
        params.put("zjad_id", "zjad_reward");
        params.put("user_id", "u1");
        params.put("reward_amount", "10");
        // buildQuery sorts the keys, so the HashMap's order does not matter; the query written out
        // below has reward_amount, user_id and zjad_id in alphabetical order.
        String sign = StatisticsReporter.sign(StatisticsReporter.buildQuery(params));
        assertEquals(StatisticsReporter.sign("reward_amount=10&user_id=u1&zjad_id=zjad_reward"), sign);
        // The sign is added after signing, so it is not part of the signed query.
        params.put("sign", sign);

        new StatisticsReporter(reporter).execute(params);

        Wait.until(() -> transId[0] != null);
        assertEquals("zjad_reward-u1-" + sign.substring(0, 8), transId[0]);
        // With null data the callback gets an empty string in place of a trans id.
        reporter.onData(null, null);
        assertEquals("", transId[0]);
    }
}
