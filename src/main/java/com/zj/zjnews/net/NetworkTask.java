/*
 * Performs one blocking HTTP GET or POST with HttpURLConnection on an AsyncTask background thread
 * and reports back through a CompletionListener. The first map passed to execute is form-encoded
 * into the query string or the body. The outcome is packed into a string map under the DATA, Code
 * and MSG keys. onPostExecute reads that map after the request and then calls the listener, so
 * subclasses change the request step by overriding requestMap.
 */
package com.zj.zjnews.net;

import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class NetworkTask extends AsyncTask<Map<String,String>,Void,Map<String,String>>{

    private static final String TAG = NetworkTask.class.getSimpleName();

    /**
     * Both timeouts are in milliseconds, as HttpURLConnection expects.
     */
    protected static final int READ_TIMEOUT = 8000;
    protected static final int CONNECT_TIMEOUT = 8000;


    public interface CompletionListener{
        void onComplete();
    }

    protected CompletionListener listener;
    protected String url;

    protected String method;

    public String userData;


    public NetworkTask(CompletionListener listener){
        this.listener = listener;
    }

    private NetworkTask setGetUrl(String url){
        this.url = url;
        this.method = "GET";
        return this;
    }

    private NetworkTask setPostUrl(String url){
        this.url = url;
        this.method = "POST";
        return this;
    }


    /**
     * Builds key=value pairs joined by '&' in the map's iteration order, encoding values as UTF-8
     * but leaving keys as given; for {a=1, b=null, c=x y} the result is a=1&c=x+y. The final '&'
     * is removed, and on an exception the partial string built so far is returned.
     */
    private static String encodeParams(Map<String,String>params){
        StringBuilder sb = new StringBuilder();
        try {
            Set<String> keys = params.keySet();
            for(String key : keys){
                // A null value is left out.
                if(params.get(key) == null) continue;
                sb.append(key);
                sb.append("=");
                sb.append(java.net.URLEncoder.encode(params.get(key),"UTF-8"));
                sb.append("&");
            }

            if(sb.length()>1){
                sb.deleteCharAt(sb.length()-1);
            }
        }catch (Exception e){
                Log.d(TAG,"zj_dsp_sdk.getParametersStr.e="+e.toString());
            }
        return sb.toString();
    }

    /**
     * url and method must be set beforehand; if either is missing the exception is caught and the
     * map carries code 0 with the exception message. Only the first map argument is used.
     */
    protected Map<String,String> requestMap(Map<String,String>... params){
        HttpURLConnection connection =  null;
        BufferedReader reader = null;
        Map<String,String> resultMap = new HashMap<String,String>();
        int code = 0;

        try {
            URL requestUrl = new URL(url);
            String strParams = null;
            // GET params are sent as the URL's query, POST params as the body.
            if(params.length>0){
                strParams = encodeParams(params[0]);
                // With an empty map the URL still gets a trailing '?'.
                if(this.method.equals("GET")) requestUrl = new URL(url + "?" + strParams);
            }
            connection = (HttpURLConnection)requestUrl.openConnection();
            connection.setRequestMethod(this.method);
            connection.setDoInput(true);
            // Only a POST writes a body; with output on, a GET would be sent as a POST.
            connection.setDoOutput(this.method.equals("POST"));
            connection.setUseCaches(false);
            connection.setConnectTimeout(CONNECT_TIMEOUT);
            connection.setReadTimeout(READ_TIMEOUT);
            connection.setRequestProperty("Content-Type",
                    "application/x-www-form-urlencoded");
            if(strParams!=null&&this.method.equals("POST")) {
                byte[] data = strParams.getBytes();
                connection.setRequestProperty("Content-Length", "" + data.length);
                connection.getOutputStream().write(data);
            }

            // DATA is filled only on 200, with the body's lines joined without line breaks; MSG is
            // the code followed by OK for any status that arrives, such as 404OK.
            code = connection.getResponseCode();
            if(code == HttpURLConnection.HTTP_OK){
                InputStream is = connection.getInputStream();
                reader = new BufferedReader(new InputStreamReader(is));
                String line = null;
                StringBuilder result = new StringBuilder();
                while ((line = reader.readLine())!=null){
                    result.append(line);
                }
                resultMap.put(KEY_DATA,result.toString());
            }
            resultMap.put(KEY_MSG,code+"OK");
        }catch (MalformedURLException e){
            e.printStackTrace();
            resultMap.put(KEY_MSG,e.getMessage());
        }catch (IOException e){
            e.printStackTrace();
            resultMap.put(KEY_MSG,e.getMessage());
        }catch (Exception e){
            e.printStackTrace();
            resultMap.put(KEY_MSG,e.getMessage());
        }finally {
            // Set in finally so Code is always present, even when the connection failed before any
            // status was read.
            resultMap.put(KEY_CODE,String.valueOf(code));
            if(reader != null){
                try{
                    reader.close();
                }catch (Exception e){

                }
            }
            if(connection !=null){
                connection.disconnect();
            }
        }
        return resultMap;
    }

    @Override
    protected Map<String, String> doInBackground(Map<String, String>... params) {
        return requestMap(params);
    }

    protected static final String KEY_DATA = "DATA";
    protected static final String KEY_CODE = "Code";
    protected static final String KEY_MSG = "MSG";




    @Override
    protected void onPostExecute(Map<String, String> result) {
        int code = Integer.parseInt(result.get(KEY_CODE));
        if (code == HttpURLConnection.HTTP_OK) {
            String data = result.get(KEY_DATA);
            if (data != null && !data.equals("")) {
                try {
                    JSONObject object = new JSONObject(data);
                    if (object.getInt("code") == 200) object.getJSONObject("data");
                    object.getString("status");
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        }else {
            result.get(KEY_MSG);
        }

        // Reached after every request, whatever its status or body, since JSON errors are caught
        // above.
        if (listener != null) listener.onComplete();
        super.onPostExecute(result);
    }
}
