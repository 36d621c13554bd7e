/*
 * Reads a typed value from a JSON object, giving a default instead of an exception when the object
 * is null or the key is missing or of the wrong type.
 */
package com.zj.zjnews.net;

import org.json.JSONObject;

public final class JsonUtils {

    /**
     * 返回一个字符串，如果一个值映射到指定key，否则，空字符串。
     */
    public static String getStringOrEmpty(JSONObject jsonObj, String key) {
        try {
            return jsonObj != null ? jsonObj.getString(key) : "";
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 返回一个 int 值映射到指定 key，或 0
     */
    private static int getIntOrZero(JSONObject jsonObj, String key) {
        try {
            // Any lookup failure, including a value that cannot be read as an int, yields 0.
            return jsonObj != null ? jsonObj.getInt(key) : 0;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 返回指定 key 的布尔值，或 false
     */
    private static boolean getBooleanOrFalse(JSONObject jsonObj, String key) {
        try {
            return jsonObj != null && jsonObj.getBoolean(key);
        } catch (Exception e) {
            return false;
        }
    }


}
