package com.zj.zjsdk.ad;

/**
 * Not a ZjAdListener, because both its load and its reward callbacks carry an id.
 */
public interface ZjRewardVideoAdListener {
    void onZjAdLoaded(String id);

    void onZjAdVideoCached();

    void onZjAdShow();

    void onZjAdExpose();

    void onZjAdReward(String id);

    void onZjAdClick();

    void onZjAdVideoComplete();

    void onZjAdClose();

    void onZjAdError(ZjAdError error);

    /**
     * A show was refused: not loaded (999001), already shown (999002) or expired (999003).
     */
    void onZjAdShowError(ZjAdError error);
}
