/*
 * Loads feed full-screen video ads through the SDK's NativeUnifiedAD and hands them out as a list
 * of wrappers. loadAd asks for adCount ads, guarded by isLoading. The SDK answers through
 * onADLoaded or onNoAD on this same object, and both clear the flag. On success, each raw ad is
 * wrapped in a NativeFullVideoFeedAd, the base class is told of the load, and the list goes to
 * adListener. On failure, the error goes to the base class as a ZjAdError.
 */
package com.zj.zjsdk.ad.nativefullscreen;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.zj.zjsdk.gdt.VideoDurationConfig;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjSize;
import com.zj.zjsdk.ad.express.ZjExpressFeedFullVideoAd;
import com.zj.zjsdk.ad.express.ZjExpressFeedFullVideoListener;
import com.zj.zjsdk.ad.natives.ZjNativeAdData;
import com.zj.zjsdk.core.express.BaseFeedFullVideoAd;

import java.util.ArrayList;
import java.util.List;

/**
 * 信息流全屏视频自渲染对外Api
 *
 */
public final class NativeFeedFullVideoAd extends BaseFeedFullVideoAd implements NativeADUnifiedListener {

    protected static final int MSG_AD_LOADED = 0;
    protected static final int MSG_SHOW_AD = 1;
    protected ZjNativeAdData currentAd;
    protected int adCount;
    protected boolean isLoading;
    protected NativeUnifiedAD unifiedAd;
    View rootView;
    public MediaView mediaView;
    public RelativeLayout adInfoContainer;
    public ImageView logoImage;
    public ImageView posterImage;
    public TextView titleText;
    public TextView descText;
    public Button downloadButton;
    public NativeAdContainer adContainer;

    String logTag = "test";

    NativeUnifiedADData nativeAdData;

    public NativeFeedFullVideoAd(Activity activity, String posId, ZjSize expressSize,
                                 ZjExpressFeedFullVideoListener nativeAdLoadListener) {
        super(activity, posId, expressSize, nativeAdLoadListener);
        // adCount starts at 1; the unified ad is built once here and reused by every later loadAd.
        this.adCount = 1;
        // 创建一个UnifiedAD实例
        createUnifiedAd();
    }

    private void createUnifiedAd() {
        // This object is registered as the NativeADUnifiedListener, so load results come back to
        // its own onADLoaded and onNoAD.
        unifiedAd = new NativeUnifiedAD(getActivity(), posId, this);
        // Duration bounds are read from the static VideoDurationConfig only once, at construction,
        // so later changes there do not reach this instance.
        unifiedAd.setMinVideoDuration(VideoDurationConfig.minVideoDuration);
        unifiedAd.setMaxVideoDuration(VideoDurationConfig.maxVideoDuration);
        unifiedAd.setVideoPlayPolicy(VideoOption.VideoPlayPolicy.AUTO);
        // 设置视频模板
        unifiedAd.setVideoADContainerRender(1);

    }

    private void requestAd() {
        unifiedAd.loadData(adCount);
    }

    @Override
    public void loadAd() {
        // A call while a request is pending is dropped, even if it asks for a different count.
        if (isLoading) {
            return;
        }
        if (currentAd != null) {
            currentAd.destroy();
        }
        isLoading = true;
        // Both callbacks reset isLoading, so it can load again after a result.
        unifiedAd.loadData(adCount);
    }

    @Override
    public void loadAd(int count) {
        // The count is stored before delegating, so it persists for later no-argument loads; if a
        // load is in flight, it is stored but no request goes out.
        this.adCount = count;
        loadAd();
    }


    @Override
    public void onADLoaded(List<NativeUnifiedADData> ads) {
        isLoading = false;
        // A null or empty result clears the flag and notifies no one: neither onZjAdLoaded nor the
        // listener runs.
        if (ads == null || ads.isEmpty()) return;
        List<ZjExpressFeedFullVideoAd> adList = new ArrayList<>();
        for (NativeUnifiedADData ad: ads){
            // When confirm_dialog is set, every ad in the batch gets the shared download-confirm
            // listener before it is wrapped.
            if(confirm_dialog){
                ad.setDownloadConfirmListener(com.zj.zjsdk.adapter.gdt.download.DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER);
            }
            final NativeFullVideoFeedAd wrapper = new NativeFullVideoFeedAd(getActivity(), ad);
            adList.add(wrapper);
        }
        super.onZjAdLoaded();
        if (adListener != null) {
            adListener.onZjFeedFullVideoLoad(adList);
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        isLoading = false;
        // The error is routed through the base class's onZjAdError rather than to adListener
        // directly.
        super.onZjAdError(new ZjAdError(adError.getErrorCode(),adError.getErrorMsg()));
    }

    /**
     * 恢复所有广告
     * @param ads ads
     */
    @Override
    public void onResume(List<ZjExpressFeedFullVideoAd> ads) {
        // Null entries are skipped, but a null list itself would throw on iteration.
        for (ZjExpressFeedFullVideoAd ad : ads) {
            if (ad != null) {
                ad.onResume();
            }
        }
    }

    /**
     * 销毁广告
     */
    private static void destroyAds(final List<ZjExpressFeedFullVideoAd> ads) {
        // As in onResume, null entries are skipped and a null list would throw.
        for (ZjExpressFeedFullVideoAd ad : ads) {
            if (ad != null) {
                ad.onDestroy();
            }
        }
    }


}
