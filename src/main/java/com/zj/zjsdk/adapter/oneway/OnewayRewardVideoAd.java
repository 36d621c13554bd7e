/*
 * Adapts the SDK's rewarded video ad to AdListenerBase. loadAd clears the ready and shown state
 * and lazily builds one OWRewardedAd, whose static inner listener reaches the adapter only through
 * a weak reference. onAdReady sets ready and reports both loaded and video-cached. A show goes
 * ahead only when ready is set and the SDK also reports the ad ready; each show is then marked
 * through markShown. A completed playback grants the reward before reporting video completion.
 */
package com.zj.zjsdk.adapter.oneway;

import android.app.Activity;

import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjRewardVideoAdListener;
import com.zj.zjsdk.adapter.base.AdListenerBase;

import java.lang.ref.WeakReference;

import mobi.oneway.export.Ad.OWRewardedAd;
import mobi.oneway.export.AdListener.OWRewardedAdListener;
import mobi.oneway.export.enums.OnewayAdCloseType;
import mobi.oneway.export.enums.OnewaySdkError;

public final class OnewayRewardVideoAd extends AdListenerBase {


    /**
     * Built lazily by getRewardedAd and kept for every later load.
     */
    private OWRewardedAd rewardedAd;

    /**
     * A static class holding only a WeakReference, so the SDK's hold on the listener does not keep
     * the adapter alive; each callback does nothing once the adapter is gone.
     */
    static final class RewardAdListener implements OWRewardedAdListener {

        private WeakReference<OnewayRewardVideoAd> outer;

        public RewardAdListener(OnewayRewardVideoAd adapter) {
            outer = new WeakReference<>(adapter);
        }

        @Override
        public void onAdClick(String placementId) {
            if (outer.get() != null) {
                outer.get().onZjAdClick();
            }
        }
        @Override
        public void onAdClose(String placementId, OnewayAdCloseType event) {
            if (outer.get() != null) {
                outer.get().onZjAdClose();
            }
        }
        @Override
        public void onAdFinish(String placementId, OnewayAdCloseType event, String details) {
            // Only COMPLETED grants the reward, then reports completion; ERROR reports a 77777
            // error; any other close type is not reported here.
            if (event == OnewayAdCloseType.COMPLETED) {
                if (outer.get() != null) {
                    // The reward is reported with the adapter's posId.
                    outer.get().onZjAdReward(outer.get().posId);
                }
                if (outer.get() != null) {
                    outer.get().onZjAdVideoComplete();
                }
            } else {
                if (event == OnewayAdCloseType.ERROR) {
                    if (outer.get() != null) {
                        ZjAdError err = new ZjAdError(77777, "视频素材播放错误");
                        outer.get().onZjAdError(err);
                    }
                }
            }
        }

        @Override
        public void onAdReady() {
            //loaded
            if (outer.get() != null) {
                // ready is set before onZjAdLoaded, so a show started from the loaded callback
                // passes canShow.
                outer.get().ready = true;
                outer.get().onZjAdLoaded(outer.get().posId);
            }
            //videoCache
            if (outer.get() != null) {
                outer.get().ready = true;
                // Loaded and video-cached are both fired from the same ready event.
                outer.get().onZjAdVideoCached();
            }
        }

        @Override
        public void onAdShow(String placementId) {
            if (outer.get() != null) {
                outer.get().onZjAdShow();
            }
        }

        @Override
        public void onSdkError(OnewaySdkError event, String details) {
            if (outer.get() != null) {
                ZjAdError err = new ZjAdError(77777, event + ": " + details);
                outer.get().onZjAdError(err);
            }
        }
    }

    RewardAdListener listener;
    /**
     * Set only by onAdReady and cleared by loadAd; canShow requires it.
     */
    boolean ready = false;

    public OnewayRewardVideoAd(Activity activity, String posId, ZjRewardVideoAdListener rewardVideoADListener, boolean volumeOn) {
        super(activity, posId, rewardVideoADListener, volumeOn);
    }

    private OWRewardedAd getRewardedAd() {
        // The listener and the SDK ad are each created once and then reused by every load and
        // show.
        if (this.listener == null) {
            this.listener = new RewardAdListener(this);
        }
        if (this.rewardedAd == null) {
            this.rewardedAd = new OWRewardedAd(getActivity(), posId, listener);
        }
        return rewardedAd;
    }

    @Override
    public final boolean hasShown() {
        // shown is held by the base class and set through markShown.
        return shown;
    }

    @Override
    public final long getExpireTimestamp() {
        // 0 is returned because no expiry time is tracked for this ad.
        return 0;
    }

    @Override
    public final void loadAd() {
        ready = false;
        shown = false;
        getRewardedAd().loadAd();
    }

    /**
     * Returns false with an error when onAdReady has not fired or the SDK reports not ready.
     */
    private boolean canShow() {
        // getRewardedAd always returns an object, creating it if needed, so ready decides this
        // branch.
        if (ready && getRewardedAd() != null) {
            if (!getRewardedAd().isReady()) {
                // Both failure paths report code 999001, whether ready is unset or the SDK is not
                // ready.
                onZjAdError(new ZjAdError(999001, "成功加载广告后再进行广告展示！"));
                return false;
            }
            return true;
        } else {
            onZjAdError(new ZjAdError(999001, "成功加载广告后再进行广告展示！"));
            return false;
        }
    }

    @Override
    public final void showAD() {
        if (canShow()) {
            getRewardedAd().show(getActivity(), "reward");
            // The ad is marked shown right after the show call, without waiting for onAdShow.
            super.markShown();
        }
    }

    @Override
    public final void showAD(Activity activity) {
        if (canShow()) {
            // Unlike showAD(), this uses the supplied activity.
            getRewardedAd().show(activity, "reward");
            super.markShown();
        }
    }

    @Override
    public final void destroy() {
        // Only an SDK ad that has actually been created is destroyed.
        if (rewardedAd != null) {
            rewardedAd.destory();
        }
    }
}
