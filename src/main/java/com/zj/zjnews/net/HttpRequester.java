/*
 * Sends form requests through the xUtils HTTP client and hands each response to one
 * ResponseListener, either as a parsed JSON object or as an error message. A request method first
 * stores the target in the url field. It then builds RequestParams from a string map, placing
 * entries by HTTP method, and starts an asynchronous request whose callbacks lead to deliverJson
 * or to the listener's onError. Only get is public, and it merges the common parameters into the
 * caller's map before building.
 */
package com.zj.zjnews.net;

import android.util.Log;

import java.util.Map;

import org.json.JSONObject;

import org.xutils.common.Callback;
import org.xutils.ex.HttpException;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

public final class HttpRequester {

     /**
      * May be null; every delivery path checks it first, so a requester without a listener still
      * sends requests but drops the outcome.
      */
     HttpRequester.ResponseListener listener;

    public interface ResponseListener {

        void onError(String msg);

        void onSuccess(JSONObject json);

    }

    /**
     * Passed to xUtils as the maximum retry count; stays 0 unless setRetryCount is given a
     * positive value.
     */
    int  retryCount = 0;

    /**
     * Read by buildRequestParams, so each request method assigns it before building the
     * parameters.
     */
    String url;

    public HttpRequester(ResponseListener listener) {
        this.listener = listener;
    }

    private HttpRequester setRetryCount(int count) {
        if (count > 0) retryCount = count;
        return this;
    }

    /**
     * A GET of {id=7} to u yields u?id=7, while a POST of the same map puts id=7 in the form body;
     * any method other than POST, GET or PUT adds no entries.
     */
    private RequestParams buildRequestParams(HttpMethod method, Map<String, String> params) {
        RequestParams requestParams = new RequestParams(url);

        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (method.equals(HttpMethod.POST)) {
                requestParams.addBodyParameter(entry.getKey(), entry.getValue());

            } else if (method.equals(HttpMethod.GET)) {
                requestParams.addQueryStringParameter(entry.getKey(), entry.getValue());

            } else if (method.equals(HttpMethod.PUT)) {
                requestParams.addParameter(entry.getKey(), entry.getValue());
            }
        }
        requestParams.setMaxRetryCount(retryCount);
        return requestParams;
    }

    /**
     * Like deliverJson, but takes the requester explicitly and drops a body that is not JSON.
     */
    private static void deliverSuccess(HttpRequester requester, String result) {
        if (null != requester.listener) {
            try {
                requester.listener.onSuccess(new JSONObject(result));
            } catch (Exception ignored) {
            }
        }
    }

    private void deliverJson(final String result) {
        if (null != this.listener) {
            JSONObject json = null;
            try {
                json = new JSONObject(result);
                this.listener.onSuccess(json);
            } catch (Exception ignored) {
                // A body that is not a JSON object is reported as an error.
                if (json == null) this.listener.onError("数据解析错误");
            }
        }
    }

    private void sendRequest(final HttpMethod method, RequestParams requestParams) {
        x.http().request(method, requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                deliverJson(result);
            }


            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // If the listener throws while handling the first network message, it is called
                // once more with a second message, and a throw from that call escapes; the
                // cancellation and completion callbacks do nothing.
                if (null != listener) {
                    if (ex instanceof HttpException) {
                        try {
                            listener.onError("网络错误");
                        } catch (Exception e) {
                            listener.onError("网络错误11");
                        }

                    } else {
                        listener.onError("其他请求错误");
                    }
                }

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {

            }
        });
    }

    private HttpRequester post(String url, Map<String, String> params) {
        this.url = url;
        RequestParams requestParams = buildRequestParams(HttpMethod.POST, params);
        sendRequest(HttpMethod.POST, requestParams);
        return this;
    }

     public HttpRequester get(String url, Map<String, String> params) {
        this.url = url;
        // The common parameters are copied into the caller's map, so that map must be mutable and
        // is changed, and on a shared key the common value wins.
        params.putAll(CommonParams.INSTANCE.getParams());
        RequestParams requestParams = buildRequestParams(HttpMethod.GET, params);
        Log.d("main","mapparams="+requestParams.toString());
        sendRequest(HttpMethod.GET, requestParams);
        return this;
    }

    private HttpRequester put(String url, Map<String, String> params) {
        this.url = url;
        RequestParams requestParams = buildRequestParams(HttpMethod.PUT, params);
        sendRequest(HttpMethod.PUT, requestParams);
        return this;
    }


    private static  boolean isEnabled() {
        return true;
    }


    private static boolean isAvailable() {
        return true;
    }
}
