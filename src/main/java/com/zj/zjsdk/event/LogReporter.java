package com.zj.zjsdk.event;

import com.zj.zjsdk.core.network.ApiUrls;
import com.zj.zjsdk.core.network.RequestTask;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends an ad's event log to the SDK's server.
 */
public final class LogReporter extends RequestTask {

    public LogReporter(TaskListener listener) {
        super(listener, ApiUrls.logUrl);
    }

    public void reportLog(AdLog adLog) {
        Map<String, String> form = new HashMap<>();
        // The whole log goes as one form field, "data", that holds its JSON text.
        form.put("data", adLog.toJson());
        // An AsyncTask runs only once, so each LogReporter sends one log. A second reportLog call
        // throws IllegalStateException.
        execute(form);
    }
}
