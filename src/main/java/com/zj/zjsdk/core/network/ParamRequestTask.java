/*
 * AsyncTask that sends a GET with query parameters from the first map passed to execute, and
 * delivers the "data" object of a successful JSON reply to a DataCallback on the main thread.
 * doInBackground builds the URL and returns the body, or an empty string on any failure.
 * handleResult unwraps a reply shaped like {"code":200,"data":{...}} and calls onData once with
 * requestTag and that object, or null otherwise.
 */
package com.zj.zjsdk.core.network;

import android.os.AsyncTask;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONObject;

/**
 * Get请求异步任务类
 */

public class ParamRequestTask extends AsyncTask<Map<String, String>, Integer, String> {


    protected DataCallback listener;
    protected String requestTag;
    protected String url;

    private ParamRequestTask(DataCallback listener) {
        this(listener, null);
    }

    public ParamRequestTask(DataCallback listener, String url) {
        this.listener = listener;
        this.url = url;
    }

    @Override
    protected String doInBackground(Map<String, String>... maps) {
        return this.httpGet(maps);
    }

    /**
     * At least one map must be passed; with none, maps[0] throws, the general catch handles it,
     * and the result is empty.
     */
    private String httpGet(Map<String, String>... maps) {
        StringBuilder sb = new StringBuilder();
        HttpURLConnection conn = null;
        try {
            // Values are URL-encoded as UTF-8; an empty map gives null.
            String param = buildQuery(maps[0]);
            Log.d("test", "zjsdk.initget.url=" + url);
            // Example: url U with {adId:"a b"} becomes U?adId=a+b; when buildQuery returns null, U
            // is used as it is, with no "?".
            URL requestUrl = new URL(url + (param != null ? "?" + param : ""));
            conn = (HttpURLConnection) requestUrl.openConnection();
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(50000);
            conn.setReadTimeout(50000);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

            int responseCode = conn.getResponseCode();
            // 如果是请求成功
            if (responseCode == HttpURLConnection.HTTP_OK) {
                InputStream is = conn.getInputStream();
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int len;
                while ((len = is.read(buffer)) != -1) {
                    bytes.write(buffer, 0, len);
                }
                // Decoded once, so a multibyte character split at a chunk edge stays whole.
                sb.append(bytes.toString("UTF-8"));
            } else {
                Log.d("test", "zjsdk.initget.e111=" + "HTTP GET Request Failed with Error code : " + conn.getResponseCode());
                // A non-200 status lands in the general catch below, so it gives an empty body
                // like any network error.
                throw new RuntimeException("HTTP GET Request Failed with Error code : " + conn.getResponseCode());
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
            Log.d("test", "zjsdk.initget.e=" + e.toString());
        } catch (IOException e) {
            e.printStackTrace();
            Log.d("test", "zjsdk.initget.e2=" + e.toString());
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("test", "zjsdk.initget.e333=" + e.toString());
        } finally {
            // Closes the answer's stream with the connection, whether or not the read went through.
            if (conn != null) conn.disconnect();
        }

        return sb.toString();
    }

    /**
     * Entries with null values are skipped, so {k:null, a:"1"} gives "a=1". If every value is null
     * the builder stays empty, deleteCharAt(-1) throws, and the catch returns null.
     */
    private static String buildQuery(Map<String, String> map) {
        StringBuilder query = null;
        try {
            query = new StringBuilder();
            for (Map.Entry<String, String> param : map.entrySet()) {//例 url:"xxxx?"+buildQuery(map)
                if (param.getValue() == null) continue;
                query.append(param.getKey()).append('=');
                query.append(URLEncoder.encode(param.getValue(), "UTF-8"));
                query.append('&');
            }
            query.deleteCharAt(query.length() - 1);//去掉末尾的&
        } catch (Throwable e) {
            return null;
        }
        return query.toString();
    }

    @Override
    protected void onPostExecute(String s) {
        handleResult(s);
    }

    private void handleResult(String s) {
        JSONObject data = null;
        if (s != null && !s.equals("")) {
            Log.d("test", "zjsdk.initget.result=" + s);
            try {
                JSONObject jsonObject = new JSONObject(s);
                // A missing "code" or "data" key, or a "data" value that is not an object, throws
                // and leaves data null.
                int code = jsonObject.getInt("code");
                // Any code other than 200 also reports null, the same as a failed request.
                if (code == 200) {
                    data = jsonObject.getJSONObject("data");
                }
            } catch (Exception e) {
            } finally {
                // The finally runs after success and failure alike, so a non-empty body leads to
                // exactly one dispatch.
                dispatchResult(data);
                super.onPostExecute(s);
            }
        } else {
            // A null or empty body, which is what a failed request returns, is reported as null
            // without parsing.
            dispatchResult(data);
            super.onPostExecute(s);
        }
    }

    private void dispatchResult(JSONObject data) {
        if (listener != null) {
            listener.onData(data, requestTag);
        }
    }

    public interface DataCallback {
        void onData(JSONObject data, String requestTag);
    }
}
