package com.zj.zjsdk.event;

/**
 * A reward the host grants for a rewarded video, as reported to the SDK's server.
 */
public final class RewardEvent {
    public String adId;
    public String userId;
    public String tradeId;
    /**
     * Public fields with no checks: the Strings may be null, and rewardAmount is 0 until it is
     * set.
     */
    public int rewardAmount;
    public String rewardName;
}
