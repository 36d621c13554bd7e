package com.zj.zjsdk.core.config;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * One item of an ad position, as stored in the SDK's database: the position (zj_adID), its type,
 * and the platform's ad id, weight and params.
 */
@Table(name = "zj_ad_config")
public final class ZjAdConfig {

    /**
     * Row key for xUtils; the parsing constructor never sets it.
     */
    @Column(name = "id", isId = true)
    private int id;

    @Column(name = "zj_adID")
    private String zj_adID;

    @Column(name = "zj_ad_type")
    private String type;

    @Column(name = "zj_ad_id")
    private String adID;

    @Column(name = "zj_ad_weight")
    private double weight;

    /**
     * Kept as JSON text; getParams and setParams read and write it as JSON.
     */
    @Column(name = "zj_ad_params")
    private String paramsJson;

    @Column(name = "zj_ad_platform")
    private String platform;

    @Column(name = "zj_update")
    private long update;

    /**
     * Epoch milliseconds until which the item is locked; 0 for a freshly parsed item.
     */
    @Column(name = "zj_lock_date")
    private long lockDate;

    /**
     * xUtils builds the rows it reads back through this no-arg constructor.
     */
    public ZjAdConfig() {
    }

    /**
     * Reads an item of the config: "adId", "platform", "weight" and "params".
     */
    public ZjAdConfig(String parentKey, String type, JSONObject item) throws JSONException {
        this.zj_adID = parentKey;
        this.type = type;
        // getString throws when "adId" or "platform" is missing, so such an item is never built.
        this.adID = item.getString("adId");
        this.platform = item.getString("platform");
        // A missing weight becomes 0.
        this.weight = item.optDouble("weight", 0);
        JSONObject params = item.optJSONObject("params");
        this.paramsJson = params != null ? params.toString() : null;
        // Stamped with the time of parsing, in milliseconds.
        this.update = System.currentTimeMillis();
    }

    public String getZj_adID() {
        return zj_adID;
    }

    public String getType() {
        return type;
    }

    public String getAdID() {
        return adID;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    /**
     * The params as JSON, or null when there are none or they cannot be read.
     */
    public JSONObject getParams() {
        try {
            // The text is parsed anew on each call, so changes to the returned object are not
            // stored.
            return paramsJson != null ? new JSONObject(paramsJson) : null;
        } catch (JSONException e) {
            return null;
        }
    }

    public void setParams(JSONObject params) {
        this.paramsJson = params != null ? params.toString() : null;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public long getUpdate() {
        return update;
    }

    public void setUpdate(long update) {
        this.update = update;
    }

    public long getLockDate() {
        return lockDate;
    }

    public void setLockDate(long lockDate) {
        this.lockDate = lockDate;
    }
}
