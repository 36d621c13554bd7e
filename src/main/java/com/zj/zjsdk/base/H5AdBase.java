package com.zj.zjsdk.base;

import android.app.Activity;

import com.zj.zjsdk.event.AdLog;
import com.zj.zjsdk.event.LogReporter;

/**
 * Base of the ads that leave the app's screens (H5 game, mini program): they only log.
 */
public abstract class H5AdBase {

    public H5AdBase() {
    }

    /**
     * Sends the ad's log to the SDK's server.
     */
    protected void onZjPushLog(Activity activity, AdLog adLog) {
        new LogReporter(null).reportLog(adLog);
        // Marked pushed right after sending, as the reporter has no listener to confirm it.
        adLog.hasPushed = true;
    }
}
