/*
 * Round-trips a map of String keys to Long values through LongMapJson.mapToJson and jsonToLongMap.
 * Values come back as Long, a string holding digits is parsed into a number, and a non-numeric
 * string is dropped. An empty or null JSONObject gives an empty map.
 */
package com.zj.zjsdk.core.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LongMapJsonTest {

    @Test
    public void roundTripKeepsNumbersAndDropsWhatIsNotOne() throws Exception {
        HashMap<String, Long> limits = new HashMap<>();
        // A value beyond int range checks that longs come back without truncation.
        limits.put("gdt_1", 1700000000000L);
        limits.put("ks_2", 5L);
        JSONObject json = new JSONObject(LongMapJson.mapToJson(limits));
        // These entries are added after serialising to test how values that are not Longs are read
        // back.
        json.put("text", "not a number");
        json.put("numeric", "42");

        HashMap<String, Long> back = LongMapJson.jsonToLongMap(json);

        assertEquals(Long.valueOf(1700000000000L), back.get("gdt_1"));
        assertEquals(Long.valueOf(5L), back.get("ks_2"));
        assertEquals(Long.valueOf(42L), back.get("numeric"));
        assertFalse(back.containsKey("text"));
        assertTrue(LongMapJson.jsonToLongMap(new JSONObject()).isEmpty());
        assertTrue(LongMapJson.jsonToLongMap(null).isEmpty());
    }
}
