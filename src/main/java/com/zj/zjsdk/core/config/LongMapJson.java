/*
 * Converts between a map of string keys to long values and a JSON object.
 */
package com.zj.zjsdk.core.config;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class LongMapJson {

    public static String mapToJson(HashMap<String, Long> params) {

        return new JSONObject(params).toString();

    }

    /**
     * Reads every key of the object through getLong. A null object gives an empty map, and a key
     * whose value getLong cannot turn into a long is printed and left out.
     */
    public static HashMap<String, Long> jsonToLongMap(JSONObject params) {

        HashMap<String, Long> map = new HashMap<>();
        if (params != null) {

            JSONArray keys = params.names();

            // names() is null for an empty object
            if (keys != null) {
                for (int i = 0; i < keys.length(); i++) {
                    try {
                        String key = keys.getString(i);
                        map.put(key, params.getLong(key));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

        }

        return map;

    }
}
