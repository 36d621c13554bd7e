/*
 * Keeps the SDK's configuration as a lazily created singleton. The configuration is fetched from a
 * server, cached in local storage and the ad database, and handed out to ad callers as AdConfig
 * values. load() stores the context, app id and listener, opens storage, then starts a
 * ConfigFetchTask. The task reports back through requestTaskResult, which either retries or saves
 * the platforms, the ad entries and the token, notifies the listener and may start a dex download.
 * The static getAdConfig and lock helpers only go through AdConfigManager, so they do not depend
 * on load() having run.
 */
package com.zj.zjsdk.core.config;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;

import com.zj.zjsdk.core.AppInfo;
import com.zj.zjsdk.core.DeviceId.DeviceIdCache;
import com.zj.zjsdk.core.LocalStorage;
import com.zj.zjsdk.core.network.ConfigFetchTask;
import com.zj.zjsdk.core.network.GetRequestTask.ResultCallback;
import com.zj.zjsdk.core.db.ZjSdkDbManager;
import com.zj.zjsdk.dexmanager.ZjDexManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

public final class ZjSdkConfig implements ResultCallback {

    private static ZjSdkConfig instance;
    private LocalStorage storage;
    private String token = "token";
    private String xToken = "xToken";
    private JSONArray platforms;
    private JSONObject appDetail;
    WeakReference<Context> contextRef;
    /**
     * Counts fetch attempts since the last load(). Each attempt raises it, including retries
     * started from requestTaskResult.
     */
    int retryCount;
    public String zj_appId;
    private int dexVersion = 0;
    private String dexUrl = "";
    /**
     * Process-wide flags and the app id from the latest load(). Any caller can read them without
     * the instance.
     */
    public static boolean loggingEnabled;
    public static boolean hasInit;
    public static String currentAppId;
    private ConfigListener callback;

    public interface ConfigListener {
        void onConfigLoaded(JSONArray platforms);
    }

    /**
     * Flattened view of one ad slot entry. The click and interface fields keep their declared
     * defaults whenever params lacks the key or cannot be read.
     */
    public static final class AdConfig {
        public String zjAdId;
        public String type;
        public String adId;
        public String platform;
        public JSONObject params;
        public int interfaceType = 1;
        public int clickSwitch = 0;
        public int clickDelay = 500;
        public int clickDuration = 1500;
        public int ksInit;
        public int confirmDialog;
        public JSONObject extra;

        /**
         * adId, platform and params come from getString/getJSONObject, which throw when a key is
         * missing. The outer catch then abandons the rest, leaving later fields at their defaults.
         * When construction gets past that point, params is non-null.
         */
        private AdConfig(String zjAdId, String type, JSONObject data) {
            try {
                this.zjAdId = zjAdId;
                this.type = type;
                adId = data.getString("adId");
                platform = data.getString("platform");
                params = data.getJSONObject("params");
                if (params != null) {
                    // getInt throws for an absent or non-numeric key; the catch keeps
                    // interfaceType at 1.
                    try { interfaceType = params.getInt("interfaceType"); } catch (Exception e) {}
                }
                try { if (params != null) clickSwitch = params.optInt("click_switch", 0); } catch (Exception e) {}
                try { if (params != null) clickDelay = params.optInt("click_delay", 500); } catch (Exception e) {}
                if (params != null) clickDuration = params.optInt("click_duration", 1500);
                readExtras();
            } catch (Exception e) {}
        }

        /**
         * Same mapping as the private constructor, but from a stored ZjAdConfig row. Here params
         * may be null, so every read is guarded.
         */
        public AdConfig(ZjAdConfig config) {
            zjAdId = config.getZj_adID();
            type = config.getType();
            adId = config.getAdID();
            platform = config.getPlatform();
            params = config.getParams();
            if (params != null) {
                try { interfaceType = params.getInt("interfaceType"); } catch (Exception e) {}
            }
            try { if (params != null) clickSwitch = params.optInt("click_switch", 0); } catch (Exception e) {}
            try { if (params != null) clickDelay = params.optInt("click_delay", 500); } catch (Exception e) {}
            try { if (params != null) clickDuration = params.optInt("click_duration", 1500); } catch (Exception e) {}
            readExtras();
        }

        /**
         * Unlike the click fields, these default to 0 and extra to null when params has no such
         * key.
         */
        private void readExtras() {
            if (params == null) return;
            ksInit = params.optInt("ks_init", 0);
            confirmDialog = params.optInt("confirm_dialog", 0);
            extra = params.optJSONObject("extra");
        }

        /**
         * Only adId and platform are checked. An entry with empty params still counts as valid.
         */
        public boolean isValid() {
            return adId != null && !adId.equals("") && platform != null && !platform.equals("");
        }
    }

    private ZjSdkConfig() {
        // readString turns any exception into null, so a failed read leaves xToken at its initial
        // value.
        String token = readString("token");
        if (token != null) {
            xToken = token;
        }
    }

    /**
     * Returns null for an absent key and also when storage has not been set yet, because the
     * exception is swallowed.
     */
    private String readString(String key) {
        try {
            return storage.getString(key);
        } catch (Exception e) { return null; }
    }

    /**
     * Null for an absent key or text that does not parse as a JSON object.
     */
    private JSONObject readJsonObject(String key) {
        try {
            String jsonStr = storage.getString(key);
            if (jsonStr != null) return new JSONObject(jsonStr);
            return null;
        } catch (Exception e) { return null; }
    }

    private JSONArray readJsonArray(String key) {
        try {
            String jsonStr = storage.getString(key);
            if (jsonStr != null) return new JSONArray(jsonStr);
            return null;
        } catch (Exception e) { return null; }
    }

    /**
     * A null value is skipped, so whatever was stored before stays in place.
     */
    private void saveValue(String key, String value) {
        if (value != null) storage.putString(key, value);
    }

    private void saveJsonArray(String key, JSONArray array) {
        if (array != null) storage.putString(key, array.toString());
    }

    /**
     * The field takes the new value even when it is null, but only a non-null token is persisted.
     * On the next load() that persisted value becomes xToken, while token starts again from its
     * initial value.
     */
    private void setToken(String token) {
        this.token = token;
        if (token != null) storage.putString("token", token);
    }

    private void setPlatforms(JSONArray platforms) {
        this.platforms = platforms;
        if (platforms != null) storage.putString("platforms", platforms.toString());
    }

    /**
     * Falls back to the stored copy once and caches it. While nothing is stored, every call reads
     * storage again.
     */
    public JSONArray getPlatforms() {
        if (platforms == null) platforms = readJsonArray("platforms");
        return platforms;
    }

    /**
     * Each device id is sent as-is only when it is non-empty and not the literal text "null".
     * Otherwise a fixed fallback string goes out under the same key, so the request always carries
     * all four ids.
     */
    private Map<String, String> buildRequestParams() {
        Map<String, String> params = new HashMap<>();
        params.put("appPkgName", AppInfo.getPackageName(getContext()));
        params.put("applicationId", AppInfo.getApplicationId(getContext()));
        params.put("appName", AppInfo.getAppName(getContext()));
        params.put("appVer", AppInfo.getAppVersion(getContext()));
        params.put("sdkVer", AppInfo.getSdkVersion());
        params.put("mdid", !TextUtils.isEmpty(DeviceIdCache.getInstance().mdid) && !"null".equals(DeviceIdCache.getInstance().mdid) ? DeviceIdCache.getInstance().mdid : "12efre63fd");
        params.put("oaid", !TextUtils.isEmpty(DeviceIdCache.getInstance().oaid) && !"null".equals(DeviceIdCache.getInstance().oaid) ? DeviceIdCache.getInstance().oaid : "2er234536");
        if (!TextUtils.isEmpty(DeviceIdCache.getInstance().vaid) && !"null".equals(DeviceIdCache.getInstance().vaid)) {
            params.put("vaid", DeviceIdCache.getInstance().vaid);
        } else {
            params.put("vaid", "335fg45fwe");
        }
        params.put("aaid", !TextUtils.isEmpty(DeviceIdCache.getInstance().aaid) && !"null".equals(DeviceIdCache.getInstance().aaid) ? DeviceIdCache.getInstance().aaid : "4sf4sdag");
        params.put("appId", zj_appId);
        params.put("xToken", xToken);
        params.put("token", token);
        return params;
    }

    // Fetches the remote config, at most three attempts per init
    private void requestConfig() {
        if (retryCount < 3) {
            // The request is only started here. Its outcome arrives asynchronously in
            // requestTaskResult with this object as callback.
            new ConfigFetchTask(zj_appId, this).execute(buildRequestParams());
            retryCount++;
        }
    }

    public final Context getContext() {
        return contextRef != null ? contextRef.get() : null;
    }

    /**
     * Must run before anything that uses storage. getPlatforms, setToken and the save helpers call
     * storage directly and would fail on a null storage.
     */
    public void load(Context context, String appId, ConfigListener callback) {
        contextRef = new WeakReference<>(context);
        this.zj_appId = appId;
        currentAppId = appId;
        this.callback = callback;
        storage = LocalStorage.getInstance(context);
        // The constructor ran before there was a storage to read the saved token from.
        String token = readString("token");
        if (token != null) xToken = token;
        // Resetting here gives each load() a fresh budget of three attempts.
        retryCount = 0;
        requestConfig();
    }

    /**
     * Created on first call. The constructor does not set storage; load() does.
     */
    public static ZjSdkConfig instance() {
        if (instance == null) instance = new ZjSdkConfig();
        return instance;
    }

    /**
     * With more than one candidate, a weighted pick chooses one; with exactly one, it is taken as
     * is. An empty list triggers getLockDate and yields null, and so does a null list.
     */
    public static AdConfig getAdConfig(String zjAdId, String adType) {
        List<ZjAdConfig> configs = AdConfigManager.getInstance().queryAvailable(zjAdId, adType, null);
        ZjAdConfig config = null;
        if (configs != null) {
            if (configs.size() > 1) {
                config = new AdConfigManager.WeightedPicker(configs).pick();
            } else if (configs.size() == 1) {
                config = configs.get(0);
            } else {
                AdConfigManager.getInstance().getLockDate(zjAdId, adType);
            }
        }
        if (config != null) {
            return new AdConfig(config);
        }
        return null;
    }

    private static WeightedAdGroup loadConfigList(String key, String adType, List<String> excludedAdIds) {
        List<ZjAdConfig> configs = AdConfigManager.getInstance().queryAvailable(key, adType, excludedAdIds);
        if (configs != null && configs.size() > 0) {
            return new WeightedAdGroup(configs);
        }
        return null;
    }

    /**
     * Selection is delegated entirely to pickAd. The log lines only record whether a config was
     * found.
     */
    public static AdConfig getAdConfig(String key, String adType, List<String> excludedAdIds) {
        ZjAdConfig config = AdConfigManager.getInstance().pickAd(key, adType, excludedAdIds);
        if (config != null) {
            Log.d("test", "getAdConfig!=null");
            return new AdConfig(config);
        }
        Log.d("test", "getAdConfig==null");
        return null;
    }

    /**
     * Excludes the given adId from the candidates and picks like the two-argument overload. An
     * empty list returns null without the getLockDate call.
     */
    public static AdConfig getAdConfig(String zjAdId, String adType, String adId, String oldPlatform) {
        List<String> ids = new ArrayList<>();
        ids.add(adId);
        List<ZjAdConfig> configs = AdConfigManager.getInstance().queryAvailable(zjAdId, adType, ids);
        ZjAdConfig config = null;
        if (configs != null) {
            if (configs.size() > 1) {
                config = new AdConfigManager.WeightedPicker(configs).pick();
            } else if (configs.size() == 1) {
                config = configs.get(0);
            }
        }
        if (config != null) {
            Log.d("test", "getAdConfig!=null");
            return new AdConfig(config);
        }
        Log.d("test", "getAdConfig==null");
        return null;
    }

    /**
     * Returns an empty string when no unlocked config of that type exists.
     */
    private static String getAdIdByType(String type) {
        List<ZjAdConfig> configs = AdConfigManager.getInstance().findUnlockedByType(type);
        ZjAdConfig config = null;
        if (configs != null) {
            if (configs.size() > 1) {
                config = new AdConfigManager.WeightedPicker(configs).pick();
            } else if (configs.size() == 1) {
                config = configs.get(0);
            }
        }
        return config != null ? config.getZj_adID() : "";
    }

    private static void unlockAd(String zjAdId, String type) {
        AdConfigManager.getInstance().unlockAd(zjAdId, type);
    }

    // Locks the ad until a time that depends on the returned error code
    private static void saveExpiry(String adId, int errorCode, int subCode) {
        // Adding the zone offset to now gives local epoch millis, and the modulo by a day gives
        // millis since local midnight. Subtracting that from a day therefore gives the time to the
        // next local midnight. Example: at 22:00 local, 40020 locks for 2 h and 5005 for 2 h 30
        // min. 5004, or 6000 with sub-code 102006, locks for 300000 ms (5 min). Any other code
        // locks for a full 24 h.
        long delay;
        if (errorCode == 40020) {
            long now = System.currentTimeMillis();
            delay = DateUtils.DAY_IN_MILLIS - (TimeZone.getDefault().getOffset(now) + now) % DateUtils.DAY_IN_MILLIS;
        } else if (errorCode == 5004) {
            delay = 300000;
        } else if (errorCode == 5005) {
            long now = System.currentTimeMillis();
            delay = 1800000 + (DateUtils.DAY_IN_MILLIS - (TimeZone.getDefault().getOffset(now) + now) % DateUtils.DAY_IN_MILLIS);
        } else if (errorCode == 6000 && subCode == 102006) {
            delay = 300000;
        } else {
            delay = DateUtils.DAY_IN_MILLIS;
        }
        AdConfigManager.getInstance().lockAd(adId, System.currentTimeMillis() + delay);
    }

    private static void noop() {}

    /**
     * Runs on a new thread so the caller is not blocked. A failed download is only printed, so the
     * caller never learns of it.
     */
    private void startDexDownload(final String url) {
        new Thread() {
            @Override
            public final void run() {
                try {
                    ZjDexManager.downloadFile(getContext(), url, "out.dex");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    @Override
    public final void requestTaskResult(JSONObject result, String requestTag) {
        // A null result means the fetch failed; another attempt follows while the retry budget
        // lasts.
        if (result == null) {
            requestConfig();
            return;
        }
        try {
            // getJSONArray throws when "platforms" or "ads" is missing. Control then jumps to the
            // outer catch, which retries and skips the listener. Platforms saved just before a
            // missing "ads" stay saved.
            JSONArray platforms = result.getJSONArray("platforms");
            setPlatforms(platforms);
            JSONArray ads = result.getJSONArray("ads");
            if (ads != null) {
                AdConfigManager mgr = AdConfigManager.getInstance();
                for (int i = 0; i < ads.length(); i++) {
                    // An entry that lacks a field is passed over; the entries after it are still saved.
                    try {
                        JSONObject adEntry = ads.getJSONObject(i);
                        String zjAdId = adEntry.getString("zj_adID");
                        String type = adEntry.getString("type");
                        JSONArray items = adEntry.getJSONArray("items");
                        try {
                            try {
                                // Old rows for this slot are deleted before the new items are
                                // saved, so a slot's stored items are replaced, not merged. A
                                // failed delete is ignored and the new rows are added anyway.
                                WhereBuilder where = WhereBuilder.b("zj_adID", "=", zjAdId);
                                ZjSdkDbManager.shared().getDb().delete(ZjAdConfig.class, where);
                            } catch (DbException e) {}
                            List<String> adIds = new ArrayList<>();
                            for (int j = 0; j < items.length(); j++) {
                                // A bad item stops this slot's loop, but items saved before it
                                // remain, while the old rows are already gone.
                                JSONObject item = items.getJSONObject(j);
                                ZjAdConfig config = new ZjAdConfig(zjAdId, type, item);
                                adIds.add(config.getAdID());
                                mgr.saveConfig(config);
                            }
                        } catch (JSONException e) {}
                    } catch (JSONException e) {}
                }
            }
            // The token and app_detail fields are optional. Missing ones leave the previous values
            // in place, including appDetail from an earlier response.
            try {
                String token = result.getString("token");
                if (token != null) setToken(token);
            } catch (Exception e) {}
            try {
                appDetail = result.getJSONObject("app_detail");
            } catch (Exception e) {}
            try {
                if (appDetail != null) dexVersion = appDetail.getInt("dex_ver");
            } catch (Exception e) {}
            try {
                if (appDetail != null) dexUrl = appDetail.getString("dex_url");
            } catch (Exception e) {}
        } catch (Exception e) {
            requestConfig();
            return;
        }
        // Reached only after a successful parse. The listener receives the field that setPlatforms
        // just updated.
        if (callback != null) callback.onConfigLoaded(platforms);
        // A positive dex_ver starts a download of the current dexUrl. Because dexVersion is a
        // field, a value from an earlier response still counts here.
        if (dexVersion > 0) {
            try {
                startDexDownload(dexUrl);
            } catch (Exception e) {}
        }
    }
}
