/*
 * Wraps the SDK's RewardVideoAD for one placement. getVideoAd lazily creates the SDK ad together
 * with a nested event listener that forwards each SDK callback to the wrapper's Zj-level
 * callbacks. The listener reaches the wrapper only through a weak reference and drops events once
 * the wrapper has been collected. The loaded flag is cleared by loadAd and set on load or video
 * cache. It gates showing: canShow must accept before showAD runs and the ad is marked shown.
 * destroy clears the SDK reference, so a later call to any delegating method builds a new ad.
 */
package com.zj.zjsdk.gdt;

import android.app.Activity;
import android.os.SystemClock;
import android.util.Log;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.zj.zjsdk.adapter.gdt.download.DownloadConfirmHelper;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjRewardVideoAdListener;

import java.lang.ref.WeakReference;
import java.util.Map;

public final class RewardVideoAdWrapper extends com.zj.zjsdk.adapter.base.AdListenerBase {

    /**
     * Created lazily by getVideoAd and reused across loads until destroy nulls it.
     */
    RewardVideoAD rewardVideoAD;
    /**
     * True once onADLoad or onVideoCached arrives. Reset by loadAd so that canShow rejects a new
     * request until it loads.
     */
    boolean loaded = false;

    RewardVideoEventListener listener;

    public RewardVideoAdWrapper(Activity activity, String posId,
                                ZjRewardVideoAdListener listener, boolean volumeOn){
        super(activity, posId, listener, volumeOn);

    }

    /**
     * The listener is created before the ad because the ad's constructor receives it. Both are
     * reused on later calls.
     */
    private RewardVideoAD getVideoAd() {
        if(listener == null){
            listener = new RewardVideoEventListener(this);
        }

        if(rewardVideoAD == null){
            rewardVideoAD = new RewardVideoAD(getActivity(), posId, listener, volumeOn);
        }
        return rewardVideoAD;
    }

    @Override
    public final void loadAd() {
        loaded = false;
        getVideoAd().loadAD();
    }

    @Override
    public final void showAD() {
        // markShown runs only when canShow passed and the show call was made.
        if (this.canShow()){
            getVideoAd().showAD();
            super.markShown();
        }
    }

    @Override
    public final void showAD(Activity activity) {
        if (this.canShow()) {
            getVideoAd().showAD(activity);
            super.markShown();
        }
    }

    /**
     * Being static and holding only a weak reference, this listener does not itself keep the
     * wrapper reachable while the SDK holds it.
     */
    static final class RewardVideoEventListener implements RewardVideoADListener {

        private WeakReference<RewardVideoAdWrapper> ownerRef;

        public RewardVideoEventListener(RewardVideoAdWrapper ad){
            ownerRef = new WeakReference<RewardVideoAdWrapper>(ad);
        }

        @Override
        public final void onADLoad() {
            if (ownerRef.get() != null){
                ownerRef.get().loaded = true;
                ownerRef.get().onZjAdLoaded(ownerRef.get().posId);
                // The download confirm listener is attached only after a load and only when the
                // confirmDialog flag is set.
                if(ownerRef.get().confirmDialog){
                    ownerRef.get().rewardVideoAD.setDownloadConfirmListener(
                            DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER);
                }
            }
        }

        @Override
        public final void onVideoCached() {
            if (ownerRef.get() != null){
                ownerRef.get().loaded = true;
                ownerRef.get().onZjAdVideoCached();
            }
        }

        @Override
        public final void onADShow() {
            if (ownerRef.get() != null){
                ownerRef.get().onZjAdShow();
            }
        }

        @Override
        public final void onADExpose() {
            if (ownerRef.get() != null){
                ownerRef.get().onZjAdExpose();
            }
        }

        @Override
        public final void onReward(Map<String, Object> map) {
            Log.d("test","onRewardonReward");
            if (ownerRef.get() != null){
                Log.d("test","onRewardonReward");
                ownerRef.get().onZjAdReward(ownerRef.get().posId);
            }
        }

        @Override
        public final void onADClick() {
            if (ownerRef.get() != null){
                ownerRef.get().onZjAdClick();
            }
        }

        @Override
        public final void onVideoComplete() {
            if (ownerRef.get() != null){
                ownerRef.get().onZjAdVideoComplete();
            }
        }

        @Override
        public final void onADClose() {
            if (ownerRef.get() != null){
                ownerRef.get().onZjAdClose();
            }
        }

        @Override
        public final void onError(AdError adError) {
            if (ownerRef.get() != null){
                ZjAdError errorInfo = new ZjAdError(adError.getErrorCode(), adError.getErrorMsg());
                ownerRef.get().onZjAdError(errorInfo);
            }
        }
    }

    /**
     * Delegates to the SDK ad, creating it first if none exists yet.
     */
    @Override
    public final long getExpireTimestamp() {
        return getVideoAd().getExpireTimestamp();
    }

    /**
     * Checks in order that the ad is loaded, not yet shown and not expired. Each failure reports
     * its own error code to onZjAdShowError and returns false. Expiry is compared with
     * SystemClock.elapsedRealtime, with one second of margin. With an expiry of 60000 ms, a call
     * at 58999 passes and one at 59000 fails with 999003.
     */
    private boolean canShow(){
        ZjAdError errorInfo = null;
        if (!loaded || getVideoAd() == null) {
            errorInfo = new ZjAdError(999001,"成功加载广告后再进行广告展示！");
            onZjAdShowError(errorInfo);
            return false;
        }
        if (getVideoAd().hasShown()) {
            errorInfo = new ZjAdError(999002,"此条广告已经展示过，请再次请求广告后进行广告展示！");
            onZjAdShowError(errorInfo);
            return false;
        }
        long thisTime = SystemClock.elapsedRealtime();
        if (thisTime < (getVideoAd().getExpireTimestamp() - 1 * 1000)) {
            return true;
        }
        errorInfo = new ZjAdError(999003,"激励视频广告已过期，请再次请求广告后进行广告展示！");
        onZjAdShowError(errorInfo);
        return false;
    }

    private int getEcpm(){
        return getVideoAd().getECPM();
    }

    private String getEcpmLevel(){
        return getVideoAd().getECPMLevel();
    }

    @Override
    public final boolean hasShown() {
        return getVideoAd().hasShown();
    }

    private Map<String ,String> getExts(){
        return getVideoAd().getExts();
    }

    /**
     * Only drops the SDK ad reference. The next getVideoAd call, through a load or a getter,
     * builds a new one.
     */
    @Override
    public final void destroy(){
        if(rewardVideoAD!=null){
            rewardVideoAD = null;
        }
    }
}
