package com.zj.zjsdk.core.network;

import android.os.AsyncTask;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * GET request to the SDK's server with the first map as query; the answer's JSON, or null when
 * there is none, goes to the listener with the request tag.
 */
public class BaseRequestTask extends AsyncTask<Map<String, String>, Integer, String> {

    protected BaseTaskListener listener;
    /**
     * Handed back unchanged to the listener. This class never sets it, so it is null unless a
     * subclass does.
     */
    protected String requestTag;
    protected String url;

    public BaseRequestTask(BaseTaskListener listener, String url) {
        this.listener = listener;
        this.url = url;
    }

    @Override
    protected String doInBackground(Map<String, String>... maps) {
        return httpGet(maps);
    }

    /**
     * Only maps[0] is used; further maps are ignored. Any IOException gives null, so the listener
     * gets the same null data for a network failure and for a non-200 answer.
     */
    protected String httpGet(Map<String, String>... maps) {
        try {
            String query = maps.length > 0 ? encode(maps[0]) : "";
            // An empty query, from no map or from a map of only null values, leaves the URL
            // without a '?'. Otherwise {a=1} turns the URL into URL?a=1.
            return readAnswer(open(query.isEmpty() ? url : url + "?" + query));
        } catch (IOException e) {
            Log.d("test", "zjsdk.request.e=" + e);
            return null;
        }
    }

    /**
     * "k=v&..." with keys and values URL-encoded as UTF-8; null values are left out.
     */
    static String encode(Map<String, String> map) throws UnsupportedEncodingException {
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            // Example: {"a b"="x&y", "c"=null} gives "a+b=x%26y". The null entry adds neither a
            // pair nor a '&'.
            if (entry.getValue() == null) continue;
            if (query.length() > 0) query.append('&');
            query.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        }
        return query.toString();
    }

    static HttpURLConnection open(String address) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(address).openConnection();
        // Both values are in milliseconds: up to 50 s to connect and 50 s for each wait on a read,
        // all on the background thread.
        conn.setConnectTimeout(50000);
        conn.setReadTimeout(50000);
        return conn;
    }

    /**
     * The body of a 200 answer as UTF-8 text, else null.
     */
    static String readAnswer(HttpURLConnection conn) throws IOException {
        try {
            // Any other status returns null without reading the body. The finally block still
            // disconnects.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) return null;
            InputStream is = conn.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            while ((len = is.read(buffer)) != -1) {
                bytes.write(buffer, 0, len);
            }
            is.close();
            // The bytes are decoded only after the whole body is read, so a multi-byte character
            // split across two 1024-byte chunks still decodes whole.
            return bytes.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }

    @Override
    protected void onPostExecute(String s) {
        // This runs on the main thread. A null answer and text that isn't a JSON object, such as
        // an array, both reach the listener as null data.
        JSONObject data = null;
        if (s != null) {
            try {
                data = new JSONObject(s);
            } catch (JSONException e) {
                data = null;
            }
        }
        // With no listener the result is dropped.
        if (listener != null) {
            listener.onData(data, requestTag);
        }
    }

    public interface BaseTaskListener {
        void onData(JSONObject data, String requestTag);
    }
}
