package com.zj.zjsdk.js.ad;

import android.app.Activity;

import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjRewardVideoAdListener;
import com.zj.zjsdk.adapter.base.AdListenerBase;
import com.zj.zjsdk.adapter.oneway.OnewayRewardVideoAd;
import com.zj.zjsdk.core.config.ZjSdkConfig;
import com.zj.zjsdk.gdt.RewardVideoAdWrapper;
import com.zj.zjsdk.kuaishou.KsRewardVideoAdapter;

/**
 * A rewarded video the game page asked for: loads the RewardVideo item of a position through its
 * platform's adapter and reports each of the ad's callbacks as an event to the listener.
 */
public final class AdLoader implements ZjRewardVideoAdListener {

    private final Activity activity;
    private final String posId;
    private final AdEventListener listener;
    /**
     * Set by load(). It is null before load and when no adapter fits, and then show() does
     * nothing.
     */
    private AdListenerBase adapter;

    /**
     * The page's user data (uid here; sign, userId, gender and extractFilter in the other
     * constructor) is for a server-checked reward: the platform adapters take none of it.
     */
    public AdLoader(Activity activity, String posId, String uid, AdEventListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    /**
     * userId is passed on as uid. sign, gender and extractFilter go no further.
     */
    public AdLoader(Activity activity, String posId, String sign, String userId, int gender, String extractFilter,
                    AdEventListener listener) {
        this(activity, posId, userId, listener);
    }

    public void load() {
        ZjSdkConfig.AdConfig config = ZjSdkConfig.getAdConfig(posId, "RewardVideo");
        // Cleared first, so a failed reload cannot leave the earlier ad showable.
        adapter = null;
        if (config != null && config.isValid()) {
            // Both "gdt" and "GDT2" use the GDT wrapper. The comparison is case-sensitive, so
            // other spellings find no adapter.
            if (config.platform.equals("gdt") || config.platform.equals("GDT2")) {
                adapter = new RewardVideoAdWrapper(activity, config.adId, this, true);
            } else if (config.platform.equals("ks")) {
                adapter = new KsRewardVideoAdapter(activity, config.adId, this, true);
            } else if (config.platform.equals("ww")) {
                adapter = new OnewayRewardVideoAd(activity, config.adId, this, true);
            }
        }
        // No position, or none on a platform with a rewarded video adapter.
        if (adapter == null) {
            // Uses the same code:message form as a platform error, so the page handles both the
            // same way.
            event("onZjAdError", "999999:未找到广告位");
            return;
        }
        // config is never null here, because adapter is set only when config is valid. Only the
        // value 1 turns the dialog on.
        adapter.confirmDialog = config.confirmDialog == 1;
        // Results come back as events through the callbacks below.
        adapter.loadAd();
    }

    public void show() {
        if (adapter != null) adapter.showAD();
    }

    private void event(String name, String msg) {
        if (listener != null) listener.eventCallBack(name, msg);
    }

    private static String message(ZjAdError error) {
        // Example: code 5004 with message "no ad" gives "5004:no ad".
        return error.getErrorCode() + ":" + error.getErrorMsg();
    }

    @Override
    public void onZjAdLoaded(String id) {
        event("onZjAdLoaded", id);
    }

    @Override
    public void onZjAdVideoCached() {
        event("onZjAdVideoCached", "");
    }

    @Override
    public void onZjAdShow() {
        event("onZjAdShow", "");
    }

    @Override
    public void onZjAdExpose() {
        event("onZjAdExpose", "");
    }

    @Override
    public void onZjAdReward(String id) {
        event("onZjAdReward", id);
    }

    @Override
    public void onZjAdClick() {
        event("onZjAdClick", "");
    }

    @Override
    public void onZjAdVideoComplete() {
        event("onZjAdVideoComplete", "");
    }

    @Override
    public void onZjAdClose() {
        event("onZjAdClose", "");
    }

    @Override
    public void onZjAdError(ZjAdError error) {
        event("onZjAdError", message(error));
    }

    @Override
    public void onZjAdShowError(ZjAdError error) {
        event("onZjAdShowError", message(error));
    }
}
