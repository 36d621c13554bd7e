package com.zj.zjsdk;

import android.os.Bundle;

/**
 * The host hears each message the H5 game sends through the JS bridge ("finishTasks", "gameExit",
 * "onZjAdReward"...): its event name and all its extras (uid and the event's values).
 */
public interface ZjH5ContentListener {
    /**
     * Heard only while the game's receiver is registered; ZjSdkManager.onPause ends that.
     */
    void onZjH5Message(String event, Bundle extras);
}
