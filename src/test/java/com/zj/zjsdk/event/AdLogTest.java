/*
 * Checks the JSON form of a BasicAdLog: the constructor's two strings become zj_pm and zj_pm_id,
 * adId and adType become zj_adID and ad_type, and the event object holds the last event set, with
 * its message and a positive times value.
 */
package com.zj.zjsdk.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdLogTest {

    @Test
    public void jsonCarriesTheLastEventWithItsMessage() throws Exception {
        BasicAdLog log = new BasicAdLog("gdt", "gdt_banner_1");
        log.adId = "zjad_banner";
        log.adType = AdLog.AD_TYPE_BANNER;
        log.setEvent(AdLog.EVENT_LOAD);
        // This call comes after the load event, and the event object must end up holding the error
        // and its message.
        log.setEventWithMessage(AdLog.EVENT_ERROR, "no fill 5004");

        JSONObject json = new JSONObject(log.toJson());

        assertEquals("zjad_banner", json.getString("zj_adID"));
        // AD_TYPE_BANNER is written out as the string Banner.
        assertEquals("Banner", json.getString("ad_type"));
        assertEquals("gdt", json.getString("zj_pm"));
        assertEquals("gdt_banner_1", json.getString("zj_pm_id"));
        JSONObject event = json.getJSONObject("event");
        assertEquals(AdLog.EVENT_ERROR, event.getString("event"));
        assertEquals("no fill 5004", event.getString("message"));
        assertTrue(event.getLong("times") > 0);
    }
}
