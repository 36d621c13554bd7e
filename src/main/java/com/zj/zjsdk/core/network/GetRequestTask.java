/*
 * AsyncTask that fetches a fixed URL with HTTP GET on a background thread and hands the parsed
 * JSON to a ResultCallback on the main thread. doInBackground returns the response body, or an
 * empty string on any failure. onPostExecute parses it and calls requestTaskResult with requestTag
 * and the JSON object, or null when the body is empty or not JSON. Subclasses in the package can
 * set requestTag and reuse url and listener.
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

public class GetRequestTask extends AsyncTask<Map<String, String>, Integer, String> {


    protected ResultCallback listener;
    protected String requestTag;
    protected String url;

    private GetRequestTask(ResultCallback listener) {
        this(listener, null);
    }

    public GetRequestTask(ResultCallback listener, String url) {
        this.listener = listener;
        this.url = url;
    }

    @Override
    protected String doInBackground(Map<String, String>... maps) {
        // The parameter maps are not read; the request goes to url exactly as given.
        return httpGet();
    }

    private String httpGet() {
        StringBuilder sb = new StringBuilder();
        HttpURLConnection conn = null;
        try {
            Log.d("test", "zjsdk.initget.url=" + url);
            URL requestUrl = new URL(url);
            conn = (HttpURLConnection) requestUrl.openConnection();
            conn.setRequestMethod("GET");
            // Both timeouts are 50,000 ms, so an unresponsive server can hold the worker about 50
            // s to connect plus up to 50 s per stalled read.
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
                // A non-200 status is thrown and caught by the general catch below, so it ends
                // with an empty result just like a network error.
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
        // Empty whenever any step failed, since sb is only filled after a complete 200 read.
        return sb.toString();
    }

    /**
     * Joins entries as key=value with & and UTF-8 form encoding in map iteration order, e.g. {a:"x
     * y", b:"1"} gives "a=x+y&b=1". An empty map makes deleteCharAt(-1) throw and a null value
     * makes encode throw; both are caught and give null.
     */
    private static String buildQuery(Map<String, String> map) {
        StringBuilder query = null;
        try {
            query = new StringBuilder();
            for (Map.Entry<String, String> param : map.entrySet()) {//例 url:"xxxx?"+buildQuery(map)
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
        // A failed request yields "", which skips parsing and reports null.
        if (s != null && !s.equals("")) {
            Log.d("test", "zjsdk.initget.result=" + s);
            try {
                data = new JSONObject(s);
            } catch (Exception e) {
                data = null;
                dispatchResult(data);
                super.onPostExecute(s);
                return;
            } finally {

            }
        }
        dispatchResult(data);
        super.onPostExecute(s);
    }

    private void dispatchResult(JSONObject data) {
        // With no listener set, the result is dropped.
        if (listener != null) {
            listener.requestTaskResult(data, requestTag);
        }
    }

    public interface ResultCallback {
        void requestTaskResult(JSONObject data, String requestTag);
    }
}
