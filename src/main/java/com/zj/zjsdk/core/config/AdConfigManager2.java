/*
 * Holds the ad configuration the server sends down: which ad slots exist, each slot's ordered list
 * of sources with their parameters, and a token. Request parameters built from app and device
 * identifiers go out, onData stores the reply in memory and in LocalStorage, then tells the
 * callback. Lookups read the cached ad list to pick a source for a slot, either by weighted random
 * draw or by rotating the list and skipping sources in cool-down. updateLimit writes per-source
 * expiry times that the pickers and isNotLimited check, so an error reported for a source sets
 * when it may be tried again.
 */
package com.zj.zjsdk.core.config;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zj.zjsdk.core.AppInfo;
import com.zj.zjsdk.core.DeviceId.DeviceIdCache;
import com.zj.zjsdk.core.LocalStorage;
import com.zj.zjsdk.core.network.BaseRequestTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AdConfigManager2 implements BaseRequestTask.BaseTaskListener {

    /**
     * Static copy of the app id, set in init alongside the instance field.
     */
    public static String globalAppId;
    /**
     * Becomes true only after a reply has been parsed without error in onData; nothing here sets
     * it back to false.
     */
    public static boolean ready;
    public static boolean enabled;
    Context context;
    /**
     * Failed attempts counted from 1 after init, capped at 3 by incrementRetry.
     */
    int retryCount;
    /**
     * Shared scratch list refilled by each weighted AdItem constructor; it only records whether
     * any item's weights could be read.
     */
    List<Integer> weights;
    private LocalStorage storage;
    public String appId;
    private static AdConfigManager2 instance = null;
    private ConfigCallback listener;
    private JSONArray ads;
    private JSONArray platforms;
    /**
     * Sent as the token parameter; keeps this literal until a server reply or setToken replaces
     * it.
     */
    private String token = "token";
    private static HashSet<String> stringSet = new HashSet<>();
    private String xToken = "xToken";
    /**
     * Maps a source adId to the epoch millis before which it counts as in cool-down; loaded lazily
     * and saved as JSON under ZJ_AdIDLimitRules.
     */
    HashMap<String, Long> limitRules;

    /**
     * storage is still null here, so readString's lookup throws inside its try, the catch returns
     * null, and xToken keeps its default.
     */
    private AdConfigManager2() {
        weights = new ArrayList<>();
        String token = readString("token");
        if (token != null) {
            this.xToken = token;
        }
    }

    /**
     * Created on first call and reused afterwards; init must run before any method that touches
     * storage or context.
     */
    private static AdConfigManager2 getInstance() {
        if (instance == null) {
            instance = new AdConfigManager2();
        }

        return instance;
    }

    private void init(Context context, String appId, ConfigCallback callback) {
        this.context = context;
        this.appId = appId;
        this.globalAppId = appId;
        this.listener = callback;
        this.storage = LocalStorage.getInstance(context);
        this.retryCount = 0;
        // Starting from zero, this leaves retryCount at 1.
        this.incrementRetry();
    }

    private void incrementRetry() {
        if (this.retryCount < 3) {
            ++this.retryCount;
        }

    }

    // 取广告源配置列表
    private JSONArray getPlatforms() {
        // Cached after the first load, so later changes to storage made outside the setters are
        // not seen.
        if (this.platforms == null) {
            this.platforms = readJsonArray("platforms");
        }

        return this.platforms;
    }

    private JSONArray getAds() {
        if (this.ads == null) {
            this.ads = readJsonArray("ads");
        }

        return this.ads;
    }

    /**
     * Each setter updates the in-memory copy and persists it, keeping the lazy getters and storage
     * in agreement.
     */
    private void setToken(String token) {
        this.token = token;
        saveString("token", token);
    }

    private void setPlatforms(JSONArray platforms) {
        this.platforms = platforms;
        saveJsonArray("platforms", platforms);
    }

    private void setAds(JSONArray ads) {
        this.ads = ads;
        saveJsonArray("ads", ads);
    }

    private HashMap<String, Long> getLimitRules() {
        if (this.limitRules == null) {
            this.limitRules = LongMapJson.jsonToLongMap(this.readJsonObject("ZJ_AdIDLimitRules"));
        }

        return this.limitRules;
    }

    private void setLimitRules(HashMap<String, Long> limitRules) {
        this.limitRules = limitRules;
        saveString("ZJ_AdIDLimitRules", LongMapJson.mapToJson(limitRules));
    }

    // 请求参数
    private Map<String, String> buildRequestParams() {
        Map<String, String> params = new HashMap<>();
        params.put("appPkgName", AppInfo.getPackageName(context));
        params.put("applicationId", AppInfo.getApplicationId(context));
        params.put("appName", AppInfo.getAppName(context));
        params.put("appVer", AppInfo.getAppVersion(context));
        params.put("sdkVer", AppInfo.getSdkVersion());
        // Each device id is sent only when non-empty and not the text "null"; otherwise a fixed
        // literal goes in its place, so every key is always present.
        params.put("mdid",
                !TextUtils.isEmpty(DeviceIdCache.getInstance().mdid)
                && !"null".equals(DeviceIdCache.getInstance().mdid) ? DeviceIdCache.getInstance().mdid
                : "12efre63fd");
        params.put("oaid",
                !TextUtils.isEmpty(DeviceIdCache.getInstance().oaid)
                && !"null".equals(DeviceIdCache.getInstance().oaid) ? DeviceIdCache.getInstance().oaid : "2er234536");
        if (!TextUtils.isEmpty(DeviceIdCache.getInstance().vaid) && !"null".equals(DeviceIdCache.getInstance().vaid)) {
            params.put("vaid", DeviceIdCache.getInstance().vaid);
        } else {
            params.put("vaid", "335fg45fwe");
        }
        params.put("aaid",
                !TextUtils.isEmpty(DeviceIdCache.getInstance().aaid)
                && !"null".equals(DeviceIdCache.getInstance().aaid) ? DeviceIdCache.getInstance().aaid : "4sf4sdag");
        params.put("appId", appId);
        // xToken comes from the stored "token" value read at construction, while token is the
        // current in-memory one.
        params.put("xToken", xToken);
        params.put("token", this.token);
        return params;
    }

    // 配置请求结果
    @Override
    public final void onData(JSONObject response, String requestTag) {
        // A null response is the failed-request case; it only counts the retry and leaves the
        // cached config untouched.
        if (response == null) {
            // 请求失败，累加重试次数
            incrementRetry();
            return;
        }
        boolean success = true;
        try {
            // getJSONArray and getString throw when a key is missing, so any absent field lands in
            // the catch. Fields parsed before the failure stay assigned and saved, e.g. platforms
            // is kept even if ads is missing.
            JSONArray platforms = response.getJSONArray("platforms");
            this.platforms = platforms;
            if(platforms != null){
                saveJsonArray("platforms", platforms);
            }
            JSONArray ads = response.getJSONArray("ads");
            this.ads = ads;
            if(ads != null){
                setAds(ads);
            }
            String token = response.getString("token");
            if(token != null){
                this.token = token;
                saveString("token", token);
            }
        } catch(Exception e) {
            success = false;
        }
        if (!success) {
            incrementRetry();
            return;
        }
        // Reached only when all three fields parsed, so the callback fires after the new config is
        // stored.
        ready = true;
        if (listener != null) listener.onConfigReady();
    }

    public interface ConfigCallback {
        /**
         * 配置下发完成
         */
        void onConfigReady();
    }


    /**
     * 保存
     */
    private void saveJsonArray(String key, JSONArray jsonArray) {
        // A null value is skipped, so it never erases what storage already holds.
        if(jsonArray != null){
            this.storage.putString(key, jsonArray.toString());
        }
    }

    private void saveString(String key, String value) {
        if(value != null){
            this.storage.putString(key, value);
        }
    }

    /**
     * 加载
     */

    private JSONObject readJsonObject(String key) {
        // Returns null both when the key is absent and when the stored text is not valid JSON.
        try {
            String string = this.storage.getString(key);
            if (string != null) {
                return new JSONObject(string);
            }
        } catch (Exception e) {
        }
        return null;
    }

    private String readString(String key) {
        try {
            String string = this.storage.getString(key);
           if (string != null) {
               return string;
           }

        } catch (Exception e) {
        }

        return null;
    }

    private JSONArray readJsonArray(String key) {
        try {
            String string = this.storage.getString(key);
            if (string != null) {
                return new JSONArray(string);
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Every ads entry whose zj_adID matches gets items[0] replaced by params; the whole array is
     * saved again after each match. Entries missing keys are skipped by the catch.
     */
    private void updateAdConfig(String adID, JSONObject params) {
        JSONArray ads = this.getAds();
        if (ads == null) {
            return;
        }
        Log.d("test","testload.updateAdConfig="+ads.toString());
        int length = ads.length();
        for (int i = 0; i < length; ++i) {
            try {
                JSONObject jsonObject = ads.getJSONObject(i);
                String adIDValue = jsonObject.getString("zj_adID");
                if (adIDValue.equals(adID)) {
                    jsonObject.getJSONArray("items").put(0, params);
                    this.setAds(ads);
                }
            } catch (Exception e) {
            }
        }

    }

    private void updateLimit(String adId, int code, int subCode) {
        HashMap<String, Long> limitRules = this.getLimitRules();
        long coolDown;
        long currentTimeMillis;
        // Each branch leaves the expiry time in currentTimeMillis; coolDown is only an
        // intermediate value.
        if(code == 5004){
            // Five minutes from now for code 5004.
            coolDown = 5L * 60 * 1000;
            currentTimeMillis = System.currentTimeMillis() + coolDown;
        }
        else if(code == 5005){
            currentTimeMillis = System.currentTimeMillis();
            // Same midnight arithmetic as the 40020 case plus 30 minutes. With an offset of +8h
            // and a local time of 14:00, (now + offset) % day is 14h, so expiry = now - 14h + 24h
            // + 30min, which is 00:30 local tomorrow.
            coolDown = currentTimeMillis - (currentTimeMillis + TimeZone.getDefault().getOffset(currentTimeMillis)) % (24 * 60 * 60 * 1000) + (24 * 60 * 60 * 1000) + (30 * 60 * 1000);// 次日零点再加 30 分钟
            currentTimeMillis = coolDown;
        }
        else if(code == 6000 && subCode == 102006){
            coolDown = 5L * 60 * 1000;
            currentTimeMillis = System.currentTimeMillis() + coolDown;
        }
        else if(code == 40020){
            currentTimeMillis = System.currentTimeMillis();
            // Expiry is the next local midnight. (now + offset) % 86400000 is the time already
            // gone in the local day, so subtracting it and adding one day gives the start of
            // tomorrow. The offset is today's, daylight saving included.
            coolDown = currentTimeMillis - (currentTimeMillis + TimeZone.getDefault().getOffset(currentTimeMillis)) % (24 * 60 * 60 * 1000) + (24 * 60 * 60 * 1000);
            currentTimeMillis = coolDown;
        }
        else{
            // Any other code blocks the source for a full 24 hours.
            coolDown = 24L * 60 * 60 * 1000;
            currentTimeMillis = System.currentTimeMillis() + coolDown;
        }

        // Overwrites any earlier expiry for this adId, so a later, shorter rule can shorten an
        // active block.
        limitRules.put(adId,currentTimeMillis);

        this.setLimitRules(limitRules);

    }

    /**
     * True when the adId has no entry, or when the current time is strictly past its expiry; equal
     * to the expiry still counts as limited.
     */
    private boolean isNotLimited(String adId) {
        HashMap<String, Long> limitRules = getLimitRules();
        boolean allowed = false;
        if (limitRules.containsKey(adId)) {
            long expiry = limitRules.get(adId);
            if (System.currentTimeMillis() > expiry) {
                allowed = true;
            }
        } else {
            allowed = true;
        }
        return allowed;
    }

    /**
     * Returns the zj_adID of the first entry whose type matches, or "" when nothing matches or ads
     * is not loaded.
     */
    private String getAdIdByType(String type) {
        JSONArray ads = this.getAds();
        if (ads == null) {
            return "";
        }
        int length = ads.length();
        for (int i = 0; i < length; i++) {
            try {

                JSONObject jsonObject = ads.getJSONObject(i);
                String adIDValue = jsonObject.getString("zj_adID");
                String typeValue = jsonObject.getString("type");
                if (type.equals(typeValue)) {
                    return adIDValue;
                }
            } catch (Exception err) {
            }
        }
        return "";
    }

    /**
     * Matches on both zj_adID and type, then lets the AdItem constructor make a weighted random
     * choice among that entry's items.
     */
    private AdItem findAdConfig(String adId, String type) {
        JSONArray ads = this.getAds();
        if (ads == null) {
            return null;
        }
        int length = ads.length();
        for (int i = 0; i < length; i++) {
            try {
                JSONObject jsonObject = ads.getJSONObject(i);
                String adIDValue = jsonObject.getString("zj_adID");
                String typeValue = jsonObject.getString("type");
                if (adId.equals(adIDValue) && type.equals(typeValue)) {

                    return new AdItem(jsonObject);

                }
            } catch (Exception err) {
            }
        }
        return null;
    }

    /**
     * Same match as findAdConfig, but selection goes through pickAdItem, which reorders and saves
     * the items.
     */
    private AdItem findAdItem(String adId, String type, String filter) {
        JSONArray ads = this.getAds();
        if (ads == null) {
            return null;
        }
        int length = ads.length();
        String adIDValue;
        String typeValue;
        for (int i = 0; i < length; i++) {
            try {
                JSONObject jsonObject = ads.getJSONObject(i);
                adIDValue = jsonObject.getString("zj_adID");
                typeValue = jsonObject.getString("type");
                if (adId.equals(adIDValue) && type.equals(typeValue)) {
                    return pickAdItem(adId, type, jsonObject, filter, ads);
                }
            } catch (Exception e) {
            }
        }
        return null;
    }

    /**
     * Chooses one source from an ad's items, skipping the filtered adId and sources still in
     * cool-down. It returns null when nothing qualifies or parsing fails.
     */
    private AdItem pickAdItem(String adId, String type, JSONObject adItem, String filterAdId, JSONArray allAds) {
        if (adItem == null) {
            return null;
        }
        AdItem result = null;
        try {
            JSONArray items = adItem.getJSONArray("items");
            if (items == null) {
                return null;
            }
            JSONArray newItems = new JSONArray();
            int length = items.length();
            JSONObject chosen = null;
            for (int i = 0; i < length; ++i) {
                JSONObject jsonObject = items.getJSONObject(i);
                String itemAdId = jsonObject.getString("adId");
                // With no filter, the first item is chosen without a cool-down check. After that,
                // or whenever a filter is given, filtered items are kept in place and the first
                // non-filtered item not in cool-down is chosen.
                if (filterAdId != null || chosen != null) {
                    if (itemAdId.equals(filterAdId)) {
                        newItems.put(jsonObject);
                    } else {
                        boolean inCoolDown = false;
                        HashMap<String, Long> limitRules = this.getLimitRules();
                        // An item is in cool-down while now <= its expiry, the exact opposite of
                        // isNotLimited.
                        if (limitRules.containsKey(itemAdId)) {
                            long expiry = limitRules.get(itemAdId);
                            if (System.currentTimeMillis() <= expiry) {
                                inCoolDown = true;
                            }
                        }
                        if (!inCoolDown && chosen == null) {
                            Log.i("getAdItemConfig=======:",itemAdId+"<:>"+(filterAdId == null ? "null" : filterAdId));
                            result = new AdItem(adId, type, jsonObject);
                            chosen = jsonObject;
                        } else {
                            // Items not chosen keep their relative order ahead of the chosen one.
                            newItems.put(jsonObject);
                        }
                    }
                } else {
                    result = new AdItem(adId, type, jsonObject);
                    chosen = jsonObject;
                }
            }
            // 选中的广告源移到列表尾部做兜底
            if (chosen != null) {
                newItems.put(chosen);
                adItem.putOpt("items", newItems);
                this.setAds(allAds);
            }
            // Exceptions while parsing leave result as it stood, null if no item had been chosen
            // yet.
            return result;
        } catch (Exception err) {
        }
        return result;
    }

    /**
     * Inner class, so it needs an enclosing AdConfigManager2 and writes that instance's weights
     * list.
     */
    public final class AdItem {

        public String zjAdId;		// 系统唯一 ID
        public String type;		// 广告形式
        public String adId;//广告单元id

        public String platform;        // 广告平台

        public JSONObject params;    //参数

        public AdItem(JSONObject adItem) {
            try {
                this.zjAdId = adItem.getString("zj_adID");
                this.type = adItem.getString("type");
                try {
                    JSONArray items = adItem.getJSONArray("items");
                    if(items == null || items.length()<=0){
                        return;
                    }

                    int length = items.length();
                    // A single item is taken as is; params is required, so a missing params key
                    // sends control to the catch, and adId and platform stay as already read.
                    if(length == 1){
                        JSONObject jsonObject = items.getJSONObject(0);
                        this.adId = jsonObject.getString("adId");
                        this.platform = jsonObject.getString("platform");
                        this.params = jsonObject.getJSONObject("params");
                    }else{
                        // random1 is in 0..99. The first item whose inclusive [minweight,
                        // maxweight] contains it wins; with ranges 0-59 and 60-99, a draw of 72
                        // picks the second.
                        int random1 = (int) (Math.random() *100);
                        weights.clear();
                        for(int i = 0; i < items.length(); i++){
                            try {

                                int minWeight = ((JSONObject)items.get(i)).getJSONObject("params").getInt("minweight");
                                int maxWeight = ((JSONObject)items.get(i)).getJSONObject("params").getInt("maxweight");
                                weights.add(minWeight);
                                Log.d("main","random1.random<weight="+random1+",,weight="+minWeight);
                                if(random1>=minWeight &&random1<=maxWeight){
                                    JSONObject jsonObject = items.getJSONObject(i);
                                    this.adId = jsonObject.getString("adId");
                                    this.platform = jsonObject.getString("platform");
                                    this.params = jsonObject.getJSONObject("params");
                                    break;
                                }
                            }catch (Exception e){
                                Log.d("main","random1.e="+e.toString());
                            }
                        }
                        // The uniform fallback runs only when no item's weights could be read. If
                        // weights were read but none covered random1, adId and platform stay null.
                        if(weights.size()==0){
                            int random = (int)(Math.random() * items.length());
                            Log.d("main","random1="+random);
                            JSONObject jsonObject = items.getJSONObject(random);

                            this.adId = jsonObject.getString("adId");
                            this.platform = jsonObject.getString("platform");
                            this.params = jsonObject.getJSONObject("params");
                        }
                    }
                } catch (Exception e) {
                    Log.d("main","random122.e="+e.toString());
                }

            } catch (Exception e) {
                Log.d("main","random133.e="+e.toString());
            }
        }

        public AdItem(String adId, String type, JSONObject adItem) {
            try {
                this.zjAdId = adId;
                this.type = type;
                this.adId = adItem.getString("adId");
                this.platform = adItem.getString("platform");
                this.params = adItem.getJSONObject("params");
            } catch (Exception e) {
            }

        }

        /**
         * A usable pick needs both a non-empty adId and a non-empty platform; params is not
         * checked.
         */
        private boolean isValid() {
            return this.adId != null && !this.adId.equals("") && this.platform != null && !this.platform.equals("");
        }
    }
}
