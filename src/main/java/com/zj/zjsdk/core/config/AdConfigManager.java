/*
 * Stores ad configs in the local xUtils database and picks one by weight. Rows are grouped by a
 * parent key (zj_adID) and a type, and each row has its own ad id (zj_ad_id), a weight and a lock
 * date. replaceConfigs and replaceAllConfigs delete a group's rows and then save the items from
 * JSON through saveConfig, which merges into a matching row or inserts a new one. queryAvailable
 * and findUnlockedByType return the rows whose lock date has passed, and the pick methods choose
 * among them by weight. lockAd hides an ad until a given time, and unlockAd makes a group
 * available again.
 */
package com.zj.zjsdk.core.config;

import android.text.TextUtils;

import com.zj.zjsdk.core.db.ZjSdkDbManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import org.xutils.common.util.KeyValue;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

public class AdConfigManager {

    /**
     * Set lazily by getInstance; the instance methods that save and replace configs are reached
     * through it.
     */
    static AdConfigManager instance = null;

    // 按权重随机选取：以累计权重作为键，随机数落入哪一段就选中该段对应的配置
    // 权重为0的配置以0为键
    public static final class WeightedPicker {
        private TreeMap<Double, ZjAdConfig> weights = new TreeMap<>();

        public WeightedPicker(List<ZjAdConfig> wrs) {
            for (ZjAdConfig wr : wrs) {
                double last = weights.size() == 0 ? 0 : weights.lastKey();
                // last + weight == last holds for a weight of 0, so that entry goes under key 0
                // instead of a running total: weights 2, 0, 3 give keys 2, 0, 5, because lastKey
                // is still 2 after the 0 is added.
                weights.put(last + wr.getWeight() == last ? 0 : last + wr.getWeight(), wr);
            }
        }

        // 根据权重pick数据
        public final ZjAdConfig pick() {
            // With an all-zero total, the item keyed 0 is answered.
            if (weights.lastKey() == 0) {
                return weights.get(0d);
            }
            // rd lies in [0, total), and tailMap with false takes the first key strictly above rd:
            // with keys 2 and 5, rd = 1.3 selects the first config and rd = 3.7 the second. Key 0
            // is never reached here.
            double rd = Math.random() * weights.lastKey();
            SortedMap<Double, ZjAdConfig> sm = weights.tailMap(rd, false);
            return weights.get(sm.firstKey());
        }

        /**
         * Rebuilds the map in place without the given ad id and then picks. Unlike the
         * constructor, it gives zero weights no key 0, and the exclusion stays in effect for later
         * picks on this picker.
         */
        private ZjAdConfig excludeAndPick(String excludedAdId) {
            Collection<ZjAdConfig> all = new ArrayList<>(weights.values());
            weights.clear();
            for (ZjAdConfig wr : all) {
                if (wr.getAdID().equals(excludedAdId))
                    continue;

                double last = weights.size() == 0 ? 0 : weights.lastKey();
                weights.put(last + wr.getWeight(), wr);
            }
            return pick();
        }
    }

    /**
     * Returns null when no row is available, so a WeightedAdGroup is only built from a non-empty
     * list.
     */
    private static WeightedAdGroup createPicker(String key,String adType,List<String> blackIds){
        List<ZjAdConfig> wrs = queryAvailable(key,adType,blackIds);

        if (wrs == null)
            return null;
        return wrs.size() > 0 ? new WeightedAdGroup(wrs) : null;
    }

    // 将配置文件刷新到数据库中
    public final synchronized void saveConfig(ZjAdConfig config) {

        ZjAdConfig existing;
        try {

            // A row matches only when parent key, type and ad id all agree. A DbException from the
            // lookup falls back to inserting, and any other Throwable still inserts before it is
            // thrown on.
            existing = ZjSdkDbManager.shared().getDb().selector(ZjAdConfig.class)
                    .where("zj_adID", "=", config.getZj_adID())
                    .and("zj_ad_type", "=", config.getType())
                    .and("zj_ad_id", "=", config.getAdID())
                    .findFirst();

        } catch (DbException e) {

            insertConfig(config);
            return;

        } catch (Throwable e) {

            insertConfig(config);
            throw e;

        }

        // A found row keeps its ids and lock date because mergeConfig writes only four columns.
        if (existing != null) {
            mergeConfig(existing, config);
            return;
        }

        insertConfig(config);

    }

    /**
     * Writes every column of the given row; a DbException is dropped.
     */
    private synchronized void updateConfig(ZjAdConfig wrc) {

        try {

            ZjSdkDbManager.shared().getDb().update(wrc);

        } catch (DbException e) {

        }
    }

    /**
     * A DbException from the save is dropped.
     */
    private synchronized void insertConfig(ZjAdConfig wrc) {

        try {
            ZjSdkDbManager.shared().getDb().save(wrc);
        } catch (DbException e) {

        }
    }

    /**
     * Copies update, weight, params and platform from the new config onto the stored row and
     * updates only those columns. These methods synchronize on the manager, so calls made through
     * the singleton run one at a time.
     */
    private synchronized void mergeConfig(ZjAdConfig existing, ZjAdConfig config) {

        try {

            existing.setUpdate(config.getUpdate());
            existing.setWeight(config.getWeight());
            existing.setParams(config.getParams());
            existing.setPlatform(config.getPlatform());
            ZjSdkDbManager.shared().getDb()
                    .update(existing, "zj_update", "zj_ad_weight", "zj_ad_params", "zj_ad_platform");

        } catch (DbException e) {

        }


    }

    /**
     * Returns true when the table has at least one row; any Throwable from the lookup gives false.
     */
    private static boolean hasConfigs() {

        try {

            ZjAdConfig existing = ZjSdkDbManager.shared().getDb().selector(ZjAdConfig.class)
                    .findFirst();

            return existing != null;

        } catch (Throwable e) {

        }

        return false;
    }


    /**
     * Sets the lock date on the first row with this ad id. queryAvailable and findUnlockedByType
     * skip rows whose lock date is not before the current time, so a future date hides the ad
     * until then.
     */
    public static void lockAd(String adID, long date) {

        try {

            ZjAdConfig config = ZjSdkDbManager.shared().getDb().selector(ZjAdConfig.class)
                    .where("zj_ad_id", "=", adID).findFirst();

            if (config != null) {

                config.setLockDate(date);
                ZjSdkDbManager.shared().getDb().update(config, "zj_lock_date");
            }

        } catch (DbException e) {

        }

    }

    // 去掉lock锁的功能
    public static void unlockAd(String zjAdId,String type) {

        try {

            WhereBuilder builder = WhereBuilder.b("zj_adID","=",zjAdId);

            if (!TextUtils.isEmpty(type)) {
                builder.and("zj_ad_type", "=", type);
            }
            // Setting each matching row's lock date 10 ms in the past lets the "<" now check in
            // queryAvailable pass at once. With an empty type, every type under the parent key is
            // unlocked.
            ZjSdkDbManager.shared().getDb().update(ZjAdConfig.class,
                    builder,
                    new KeyValue("zj_lock_date", System.currentTimeMillis() - 10L));

        } catch (DbException e) {

        }

    }

    public static long getLockDate(String zjAdId, String type) {

        ZjAdConfig config = null;
        try {

            WhereBuilder builder = WhereBuilder.b("zj_adID","=",zjAdId);

            if (!TextUtils.isEmpty(type)) {
                builder.and("zj_ad_type", "=", type);
            }

            // orderBy with true sorts descending, so the row with the latest lock date is read.
            // The method returns 0 when no row matches or the query fails.
            config = ZjSdkDbManager.shared().getDb().selector(ZjAdConfig.class).where(builder)
                    .orderBy("zj_lock_date", true)
                    .findFirst();

            if (config != null)
                return config.getLockDate();

        } catch (DbException e) {

        }

        return 0;
    }

    /**
     * A single available config is returned without looking at its weight. More than one goes
     * through WeightedPicker, and none gives null.
     */
    public static ZjAdConfig pickAd(String parentKey,String adType,List<String> blackIds){

        List<ZjAdConfig> wrs = queryAvailable(parentKey,adType,blackIds);

        if (wrs == null)
            return null;

        if (wrs.size() > 1)
            return new WeightedPicker(wrs).pick();
        else if (wrs.size() == 1)
            return wrs.get(0);

        return null;
    }



    /**
     * 按权重随机选取一个可用的广告
     */
    private static ZjAdConfig pickAvailable(String key,String type) {

        // Same choice as pickAd, but with no black list.
        List<ZjAdConfig> wrs = queryAvailable(key, type, null);

        if (wrs == null)
            return null;

        if (wrs.size() > 1)
            return new WeightedPicker(wrs).pick();
        else if (wrs.size() == 1)
            return wrs.get(0);

        getLockDate(key, type);

        return null;
    }

    /**
     * 获得配置的可用的广告列表
     */
     static List<ZjAdConfig> queryAvailable(String key, String type, List<String> blackIds) {

        try {
            //仅仅可以选择parent key下的广告
            WhereBuilder builder = WhereBuilder.b("zj_adID", "=", key);

            if (!TextUtils.isEmpty(type)) {
                builder.and("zj_ad_type", "=", type);
            }

            // Only rows whose lock date is before now count as available; lockAd and unlockAd move
            // this date.
            builder.and("zj_lock_date", "<", System.currentTimeMillis());

            // Each black-listed id is left out with its own "!=" (xUtils' WhereBuilder reads "in"
            // but not "not in"), so a null or empty list excludes nothing.
            if (blackIds != null && blackIds.size() > 0) {
                for (String blackId : blackIds) {
                    builder.and("zj_ad_id", "!=", blackId);
                }
            }

            // Ascending weight order sets the order in which the pickers add running totals. Any
            // Throwable gives an empty list.
            return ZjSdkDbManager.shared().getDb().selector(ZjAdConfig.class).where(builder)
                    .orderBy("zj_ad_weight")
                    .findAll();

        } catch (Throwable e) {

        }

        return new ArrayList<>();
    }

    private static ZjAdConfig pickAdByType(String type) {

        // Unlike queryAvailable, this is not limited to one parent key.
        List<ZjAdConfig> wrs = findUnlockedByType(type);


        if (wrs == null)
            return null;

        if (wrs.size() > 1)
            return new WeightedPicker(wrs).pick();
        else if (wrs.size() == 1)
            return wrs.get(0);

        return null;
    }

    static List<ZjAdConfig> findUnlockedByType(String type) {

        List<ZjAdConfig> list = new ArrayList<>();

        try {
            // Returns rows of this type across all parent keys whose lock date has passed,
            // lightest first. Any Throwable gives the empty list.
            return ZjSdkDbManager.shared().getDb().selector(ZjAdConfig.class).
                    where("zj_ad_type", "=", type)
                    .and("zj_lock_date", "<", System.currentTimeMillis())
                    .orderBy("zj_ad_weight")
                    .findAll();


        } catch (Throwable e) {

            return list;

        }

    }

    public static AdConfigManager getInstance() {

        // The unsynchronized test skips the lock once the instance exists. The second test inside
        // the lock stops two threads that both saw null from each creating one.
        if (instance == null) {

            synchronized (AdConfigManager.class) {

                if (instance == null) {
                    instance = new AdConfigManager();
                }

            }
        }

        return instance;

    }

    private void replaceConfigs(String parentKey, String type, JSONArray items) {

        try {

            // clear configs by parentKey
            try {

                WhereBuilder builder = WhereBuilder.b("zj_adID","=",parentKey);
                // Because the group is deleted first, saveConfig below usually finds no match and
                // inserts, so lock dates on the old rows are dropped. If the delete fails,
                // matching old rows are merged instead.
                ZjSdkDbManager.shared().getDb().delete(ZjAdConfig.class, builder);

            } catch (DbException e) {

            }

            List<String> newKeys = new ArrayList<>();

            for (int i = 0; i < items.length(); i++) {

                // A JSONException on any item ends the loop, and the items saved before it stay in
                // the table.
                JSONObject json = items.getJSONObject(i);

                ZjAdConfig config = new ZjAdConfig(parentKey, type, json);
                newKeys.add(config.getAdID());

                saveConfig(config);


            }




        } catch (JSONException e) {

        }

    }

    /**
     * Each element carries zj_adID, type and an items array, and is replaced as one group the same
     * way replaceConfigs does it.
     */
    private void replaceAllConfigs(JSONArray items) {

        try {

            for (int i = 0; i < items.length(); i++) {

                JSONObject json = items.getJSONObject(i);

                // A missing field here throws into the outer catch and stops all remaining groups.
                // A bad sub-item only stops its own group.
                String parentKey = json.getString("zj_adID");
                String type = json.getString("type");
                JSONArray subs = json.getJSONArray("items");

                try {

                    // clear configs by parentKey
                    try {

                        WhereBuilder builder = WhereBuilder.b("zj_adID","=",parentKey);

                        ZjSdkDbManager.shared().getDb().delete(ZjAdConfig.class, builder);

                    } catch (DbException e) {


                    }

                    List<String> newKeys = new ArrayList<>();

                    for (int j = 0; j < subs.length(); j++) {

                        JSONObject subJson = subs.getJSONObject(j);
                        ZjAdConfig config = new ZjAdConfig(parentKey, type, subJson);
                        newKeys.add(config.getAdID());
                        saveConfig(config);
                    }

                } catch (JSONException e) {

                }
            }

        } catch (JSONException e) {

        }

    }

}
