package com.zj.zjsdk.event;

import com.zj.zjsdk.core.network.ApiUrls;
import com.zj.zjsdk.core.network.ParamRequestTask;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * Reports a reward to the SDK's statistics endpoint; the request is signed with the MD5 of its
 * sorted parameters.
 */
public final class StatisticsReporter extends ParamRequestTask {

    public StatisticsReporter(DataCallback listener) {
        super(listener, ApiUrls.statisticsUrl);
    }

    /**
     * "k=v&..." with the keys in order, the text that is signed.
     */
    public static String buildQuery(Map<String, String> map) {
        StringBuilder query = new StringBuilder();
        // TreeMap sorts the keys, so the signed text does not depend on the map's order: {b=2,
        // a=1} gives "a=1&b=2". Values are not URL-encoded, a null value prints as "null", and a
        // null key throws.
        for (Map.Entry<String, String> entry : new TreeMap<>(map).entrySet()) {
            if (query.length() > 0) query.append('&');
            query.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return query.toString();
    }

    /**
     * The sign of a query: its MD5 as 32 lower-case hex digits.
     */
    public static String sign(String query) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(query.getBytes("UTF-8"));
            // %032x puts back the leading zeros that BigInteger drops, so the sign is always 32
            // characters long.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            // Both failures give an empty sign instead of throwing to the caller.
            return "";
        }
    }
}
