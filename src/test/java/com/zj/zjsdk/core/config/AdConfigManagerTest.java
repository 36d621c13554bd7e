/*
 * Tests AdConfigManager against the xUtils database. Saving a config for the same position and
 * adId merges it into one row, a lock hides an item from pickAd until unlockAd, and pickAd chooses
 * among items by weight while skipping the adIds listed in its third argument. Before each test,
 * rows whose zj_adID starts with acm_ are deleted, and every position used here carries that
 * prefix, so the tests do not see each other's rows.
 */
package com.zj.zjsdk.core.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.zj.zjsdk.core.db.ZjSdkDbManager;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.x;

@RunWith(RobolectricTestRunner.class)
public class AdConfigManagerTest {

    private final AdConfigManager manager = AdConfigManager.getInstance();

    @Before
    public void openDb() {
        x.Ext.init(RuntimeEnvironment.getApplication());
        try {
            // Only rows with the acm_ prefix are removed, which leaves configs saved by other
            // tests alone.
            ZjSdkDbManager.shared().getDb().delete(ZjAdConfig.class, WhereBuilder.b("zj_adID", "like", "acm_%"));
        } catch (DbException e) {
            // no table before the first save
        }
    }

    /**
     * Builds a Banner config whose JSON holds adId, platform, weight and nested params; the
     * position is passed to the constructor separately from the JSON.
     */
    private static ZjAdConfig item(String pos, String adId, String platform, double weight, String params) throws Exception {
        return new ZjAdConfig(pos, "Banner", new JSONObject()
                .put("adId", adId).put("platform", platform).put("weight", weight).put("params", new JSONObject(params)));
    }

    @Test
    public void saveInsertsThenMergesTheSameItem() throws Exception {
        manager.saveConfig(item("acm_merge", "a1", "gdt", 5, "{\"k\":1}"));
        // A second save with the same adId overwrites platform, weight and params instead of
        // adding a row.
        manager.saveConfig(item("acm_merge", "a1", "ks", 7, "{\"k\":2}"));

        assertEquals(1, AdConfigManager.queryAvailable("acm_merge", "Banner", null).size());
        ZjAdConfig stored = AdConfigManager.pickAd("acm_merge", "Banner", null);
        assertEquals("ks", stored.getPlatform());
        assertEquals(7.0, stored.getWeight(), 0);
        assertEquals(2, stored.getParams().getInt("k"));
    }

    @Test
    public void lockHidesAnItemUntilUnlocked() throws Exception {
        manager.saveConfig(item("acm_lock", "l1", "gdt", 1, "{}"));
        // lockAd is keyed by adId and an expiry time in milliseconds, here one minute ahead, while
        // getLockDate and unlockAd take the position and the type.
        AdConfigManager.lockAd("l1", System.currentTimeMillis() + 60000);

        assertNull(AdConfigManager.pickAd("acm_lock", "Banner", null));
        assertTrue(AdConfigManager.getLockDate("acm_lock", "Banner") > System.currentTimeMillis());

        AdConfigManager.unlockAd("acm_lock", "Banner");
        // After unlocking, the item can be picked again before the minute is over.
        assertEquals("l1", AdConfigManager.pickAd("acm_lock", "Banner", null).getAdID());
    }

    @Test
    public void pickSkipsTheBlackListAndFollowsTheWeights() throws Exception {
        manager.saveConfig(item("acm_pick", "p0", "gdt", 0, "{}"));
        manager.saveConfig(item("acm_pick", "p1", "ks", 1, "{}"));
        manager.saveConfig(item("acm_pick", "p2", "TT", 3, "{}"));

        Set<String> picked = new HashSet<>();
        for (int i = 0; i < 200; i++) {
            picked.add(AdConfigManager.pickAd("acm_pick", "Banner", null).getAdID());
        }
        // Over 200 picks only p1 and p2 appear, so p0, with weight 0, is never chosen.
        assertEquals(new HashSet<>(Arrays.asList("p1", "p2")), picked);
        for (int i = 0; i < 20; i++) {
            // With p2 and p0 excluded, p1 is the only item that can be chosen.
            assertEquals("p1", AdConfigManager.pickAd("acm_pick", "Banner", Arrays.asList("p2", "p0")).getAdID());
        }
        // Excluding every adId gives null rather than an exception.
        assertNull(AdConfigManager.pickAd("acm_pick", "Banner", Arrays.asList("p0", "p1", "p2")));
    }
}
