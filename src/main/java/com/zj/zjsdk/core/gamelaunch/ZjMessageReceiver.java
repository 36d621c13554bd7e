package com.zj.zjsdk.core.gamelaunch;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Hands each "ZJSDK_Message" broadcast of the game page's JS bridge to its callback.
 */
public final class ZjMessageReceiver extends BroadcastReceiver {

    public interface Callback {
        void onMessage(String event, Bundle extras);
    }

    private final Callback callback;

    public ZjMessageReceiver(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions are ignored, and so is every broadcast when no callback was given. The
        // event name is null when the intent has no "event" extra.
        if ("ZJSDK_Message".equals(intent.getAction()) && callback != null) {
            // The extras still hold the "event" entry next to the rest of the message.
            callback.onMessage(intent.getStringExtra("event"), intent.getExtras());
        }
    }
}
