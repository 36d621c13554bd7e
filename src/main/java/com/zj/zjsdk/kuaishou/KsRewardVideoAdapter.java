/*
 * Loads and plays a Kuaishou reward video for a numeric position id, turning SDK callbacks into
 * AdListenerBase events. loadAd clears the held ad and the shown flag, requests ads and keeps the
 * first result in rewardVideoAd. It then fires loaded and video-cached. showAD checks that an ad
 * is held and still enabled, and attaches a listener that maps click, dismiss, play error, start,
 * end and reward to events. It then plays the ad in the given or base activity and marks it shown.
 * The held ad is shared between the load callback and show, so showing works only after a load
 * completes.
 */
package com.zj.zjsdk.kuaishou;

import android.app.Activity;
import android.util.Log;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.zj.zjsdk.adapter.base.AdListenerBase;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjRewardVideoAdListener;

import java.util.List;

public final class KsRewardVideoAdapter extends AdListenerBase {

    /**
     * Null until a load succeeds, and replaced by each successful load.
     */
    KsRewardVideoAd rewardVideoAd;

    public KsRewardVideoAdapter(Activity activity, String posId, ZjRewardVideoAdListener zjRewardVideoAdListener, boolean volumeOn) {
        super(activity, posId, zjRewardVideoAdListener, volumeOn);
    }

    /**
     * Makes the same request as loadAd but leaves the shown flag as it was.
     */
    private void requestRewardVideo() {
        rewardVideoAd = null;

        KsScene scene = new KsScene.Builder(Long.parseLong(this.posId))
                .build();

        KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                Log.d("test", "ZjRewardVideoAd.onError.i==" + code + ",,ss=" + msg);
                ZjAdError adError = new ZjAdError(code, msg);
                KsRewardVideoAdapter.this.onZjAdError(adError);
            }

            @Override
            public void onRequestResult(int adNumber) {

            }

            @Override
            public void onRewardVideoAdLoad(List<KsRewardVideoAd> adList) {
                // A null or empty result is reported as error 88888 with a fixed message, and no
                // ad is kept.
                if (adList == null || adList.size() <= 0) {
                    Log.d("test", "ZjRewardVideoAd.adList=null");
                    ZjAdError adError = new ZjAdError(88888, "没有获取到广告内容");
                    KsRewardVideoAdapter.this.onZjAdError(adError);
                    return;
                }

                // Only the first ad is kept. Any further ads in the list are dropped.
                rewardVideoAd = adList.get(0);

                // Loaded is fired before video-cached, both for the same posId.
                KsRewardVideoAdapter.this.onZjAdLoaded(KsRewardVideoAdapter.this.posId);
                KsRewardVideoAdapter.this.onZjAdVideoCached();
            }
        });
    }

    private void showRewardVideo(Activity activity) {
        // Shows nothing and does not mark the ad shown when no ad is held or the SDK says it is no
        // longer enabled. It reports error 999001 instead.
        if (rewardVideoAd == null || !rewardVideoAd.isAdEnable()) {
            ZjAdError adError = new ZjAdError(999001, "暂无可用激励视频广告，请等待缓存加载或者重新刷新");
            KsRewardVideoAdapter.this.onZjAdError(adError);
            return;
        }

        // The listener is attached before showRewardVideoAd, so callbacks from this playback reach
        // it.
        rewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdClicked() {
                KsRewardVideoAdapter.this.onZjAdClick();
                Log.d("test", "ZjRewardVideoAd.onAdClicked");
            }

            @Override
            public void onPageDismiss() {
                KsRewardVideoAdapter.this.onZjAdClose();
            }

            @Override
            public void onVideoPlayError(int code, int extra) {
                // The SDK code passes through, and extra becomes the message text, so extra 3
                // gives the message "3".
                KsRewardVideoAdapter.this.onZjAdError(new ZjAdError(code, String.valueOf(extra)));
            }

            @Override
            public void onVideoPlayEnd() {
                KsRewardVideoAdapter.this.onZjAdVideoComplete();
            }

            @Override
            public void onVideoPlayStart() {
                KsRewardVideoAdapter.this.onZjAdShow();
            }

            @Override
            public void onRewardVerify() {
                // The reward is reported against this adapter's posId.
                KsRewardVideoAdapter.this.onZjAdReward(KsRewardVideoAdapter.this.posId);
            }
        });

        rewardVideoAd.showRewardVideoAd(activity, null);

        // Marked after the show call returns, not when playback actually starts.
        super.markShown();
    }

    @Override
    public boolean hasShown() {
        // Reset to false by loadAd, so it reflects only the ad from the latest load.
        return shown;
    }

    @Override
    public void loadAd() {
        // Cleared before requesting, so a show attempted while this load is pending fails with
        // 999001 instead of playing the previous ad.
        rewardVideoAd = null;
        shown = false;

        // This is outside any try, so a non-numeric posId throws NumberFormatException to loadAd's
        // caller.
        KsScene scene = new KsScene.Builder(Long.parseLong(this.posId))
                .build();

        KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                Log.d("test", "ZjRewardVideoAd.onError.i==" + code + ",,ss=" + msg);
                ZjAdError adError = new ZjAdError(code, msg);
                KsRewardVideoAdapter.this.onZjAdError(adError);
            }

            @Override
            public void onRequestResult(int adNumber) {

            }

            @Override
            public void onRewardVideoAdLoad(List<KsRewardVideoAd> adList) {
                if (adList == null || adList.size() <= 0) {
                    Log.d("test", "ZjRewardVideoAd.adList=null");
                    ZjAdError adError = new ZjAdError(88888, "没有获取到广告内容");
                    KsRewardVideoAdapter.this.onZjAdError(adError);
                    return;
                }

                rewardVideoAd = adList.get(0);

                KsRewardVideoAdapter.this.onZjAdLoaded(KsRewardVideoAdapter.this.posId);
                KsRewardVideoAdapter.this.onZjAdVideoCached();
            }
        });
    }

    @Override
    public void showAD() {
        // Plays in the activity the adapter was created with.
        showRewardVideo(getActivity());
    }

    @Override
    public void showAD(Activity activity) {
        showRewardVideo(activity);
    }

    @Override
    public void destroy() {

    }

    @Override
    public long getExpireTimestamp() {
        return 0;
    }
}
