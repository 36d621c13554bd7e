package com.zj.zjsdk.core.network;

import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.Map;

/**
 * POST request to the SDK's server with the first map as a form; the answer goes to the listener
 * as for BaseRequestTask.
 */
public class RequestTask extends BaseRequestTask {

    public RequestTask(TaskListener listener, String url) {
        super(listener, url);
    }

    @Override
    protected String doInBackground(Map<String, String>... maps) {
        try {
            // The form is encoded before any connection opens, so an encoding failure never
            // connects. With no map, the body is empty.
            byte[] form = (maps.length > 0 ? encode(maps[0]) : "").getBytes("UTF-8");
            HttpURLConnection conn = open(url);
            // The method and the output flag must be set before getOutputStream, because that call
            // starts the request.
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream os = conn.getOutputStream();
            os.write(form);
            os.close();
            // readAnswer applies the same 200-only rule and disconnects afterwards.
            return readAnswer(conn);
        } catch (IOException e) {
            Log.d("test", "zjsdk.post.e=" + e);
            return null;
        }
    }

    public interface TaskListener extends BaseTaskListener {
    }
}
