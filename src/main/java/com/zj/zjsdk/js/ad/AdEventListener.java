package com.zj.zjsdk.js.ad;

/**
 * Hears each event of a rewarded video the game page asked for: the callback's name and a message
 * (the ad id, or the error's code and text).
 */
public interface AdEventListener {
    /**
     * event is the name of the ZjRewardVideoAdListener method. msg is "" for callbacks that carry
     * no data.
     */
    void eventCallBack(String event, String msg);
}
