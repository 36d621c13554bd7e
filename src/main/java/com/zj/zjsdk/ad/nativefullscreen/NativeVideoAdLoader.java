/*
 * Loads native ads configured for video and hands the first result on for preloading. initAd adds
 * video duration limits, an auto play policy and container rendering to the base setup. loadAd
 * guards against overlapping requests with the loading flag, which both result callbacks clear. A
 * successful load posts the first ad as MSG_AD_LOADED to the inherited handler; AdMessageHandler
 * resolves its loader and calls handleAd, which preloads the video only for pattern type 2.
 * Failures become a ZjAdError passed to onZjAdError.
 */
package com.zj.zjsdk.ad.nativefullscreen;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.VideoPreloadListener;
import com.qq.e.comm.util.AdError;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.natives.ZjNativeAdListener;
import com.zj.zjsdk.gdt.VideoDurationConfig;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Loads native full video Ad
 */
public final class NativeVideoAdLoader extends NativeAdLoader implements NativeADUnifiedListener {
    private MediaView mediaView;

    private NativeVideoAdLoader(Activity activity, String posId, ZjNativeAdListener listener) {
        super(activity, posId, listener);
    }

    /**
     * Preloads the video if it is a video Ad.
     */
    private void handleAd(NativeUnifiedADData ad) {
        if (ad.getAdPatternType() == 2) {
            ad.preloadVideo(new VideoPreloadListener() {

                @Override
                public void onVideoCached() {

                }

                @Override
                public void onVideoCacheFailed(int code, String msg) {

                }
            });
        }
    }


    @Override
    protected void initAd() {
        // The base setup runs first, then the video settings below are applied to nativeAd.
        super.initAd();
        nativeAd.setMinVideoDuration(VideoDurationConfig.minVideoDuration);
        nativeAd.setMaxVideoDuration(VideoDurationConfig.maxVideoDuration);
        nativeAd.setVideoPlayPolicy(VideoOption.VideoPlayPolicy.AUTO);
        nativeAd.setVideoADContainerRender(1);
    }

    @Override
    protected void loadData() {
        super.loadData();
    }

    @Override
    public void loadAd() {
        // A call while a request is pending returns at once; onADLoaded and onNoAD clear the flag.
        if (loading) {
            return;
        }
        loading = true;
        super.loadData();
    }

    @Override
    public void onADLoaded(List<NativeUnifiedADData> ads) {
        loading = false;
        // A null or empty list clears the flag but posts nothing; any ads after the first are
        // dropped.
        if (ads != null && ads.size() > 0) {
            // Delivers the ad through the handler instead of handling it inside this callback.
            Message message = Message.obtain();
            message.what = MSG_AD_LOADED;
            message.obj = ads.get(0);
            handler.sendMessage(message);
        }
    }

    @Override
    public void onNoAD(AdError error) {
        loading = false;
        onZjAdError(new ZjAdError(error.getErrorCode(), error.getErrorMsg()));
    }

    static final class AdMessageHandler extends Handler {
        WeakReference<NativeVideoAdLoader> ownerRef;

        private AdMessageHandler(NativeVideoAdLoader loader) {
            // Held weakly so a queued message does not keep the loader alive; if it has been
            // collected, the message is dropped.
            this.ownerRef = new WeakReference<>(loader);
        }

        @Override
        public void handleMessage(Message message) {
            // MSG_AD_LOADED is the only message kind; others are ignored.
            if (message.what == MSG_AD_LOADED) {
                NativeUnifiedADData ad = (NativeUnifiedADData) message.obj;
                NativeVideoAdLoader loader = ownerRef.get();
                if (loader != null) {
                    loader.handleAd(ad);
                }
            }
        }
    }
}
