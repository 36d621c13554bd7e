/*
 * Adapts one NativeUnifiedADData item to the SDK's own NativeAdData interface. Binding calls
 * unwrap the SDK's container and media view types back to the ad network's NativeAdContainer and
 * MediaView. The network's media and event callbacks are relayed to Zj listeners, and each AdError
 * is rebuilt as a ZjAdError from its code and message. Property getters pass the wrapped item's
 * values through unchanged. Instances can only be built inside this package, as NativeAdLoader
 * does for each loaded item.
 */
package com.zj.zjsdk.ad.nativefullscreen;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.natives.ZjMediaView;
import com.zj.zjsdk.ad.natives.ZjNativeAdContainer;
import com.zj.zjsdk.ad.natives.ZjNativeAdEventListener;
import com.zj.zjsdk.ad.natives.ZjNativeAdMediaListener;
import com.zj.zjsdk.base.nativead.NativeAdData;

import java.util.List;

public final class NativeAdDataWrapper implements NativeAdData {
    /**
     * This is the wrapped ad item. Every method reads it, but only destroy and resume check it for
     * null first.
     */
    private NativeUnifiedADData nativeAdData;
    private ZjNativeAdEventListener eventListener;
    private ZjNativeAdMediaListener mediaListener;

    NativeAdDataWrapper(NativeUnifiedADData nativeAdData) {
        this.nativeAdData = nativeAdData;
    }

    @Override
    public void bindAdToView(Context context, ZjNativeAdContainer container, FrameLayout.LayoutParams params, List<View> clickableViews) {
        // container.getContainer() must return a NativeAdContainer, such as the one
        // NativeContainerWrapper creates. Any other view type makes this cast throw
        // ClassCastException.
        nativeAdData.bindAdToView(context, (NativeAdContainer) container.getContainer(), params, clickableViews);
    }

    @Override
    public void bindMediaView(ZjMediaView view, ZjNativeAdMediaListener listener) {
        // The callbacks below do not read this field. They capture the listener parameter, so each
        // binding keeps reporting to the listener passed in that call.
        this.mediaListener = listener;
        VideoOption.Builder builder = new VideoOption.Builder();
        // Playback starts automatically with sound, both inline and on the detail page. The
        // options request a cover image and a progress bar and leave user controls disabled.
        VideoOption videoOption = builder.setAutoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS)
                .setAutoPlayMuted(false)
                .setDetailPageMuted(false)
                .setNeedCoverImage(true)
                .setNeedProgressBar(true)
                .setEnableDetailPage(true)
                .setEnableUserControl(false)
                .build();
        // view.getContainer() must be a MediaView or the cast throws. Each callback forwards to
        // the matching onZj method only when a listener was given, so a null listener silently
        // drops video events.
        this.nativeAdData.bindMediaView((MediaView) view.getContainer(), videoOption, new NativeADMediaListener() {
            @Override
            public void onVideoStop() {
                if (listener != null) listener.onZjVideoStop();
            }

            @Override
            public void onVideoLoading() {
                if (listener != null) listener.onZjVideoLoading();
            }

            @Override
            public void onVideoLoaded(int duration) {
                if (listener != null) listener.onZjVideoLoaded(duration);
            }

            @Override
            public void onVideoInit() {
                if (listener != null) listener.onZjVideoInit();
            }

            @Override
            public void onVideoError(AdError error) {
                // The ad network's AdError is copied into a ZjAdError by code and message, so
                // listeners never see the network's own error type.
                if (listener != null) listener.onZjVideoError(new ZjAdError(error.getErrorCode(), error.getErrorMsg()));
            }

            @Override
            public void onVideoCompleted() {
                if (listener != null) listener.onZjVideoCompleted();
            }

            @Override
            public void onVideoClicked() {
                if (listener != null) listener.onZjVideoClicked();
            }

            @Override
            public void onVideoStart() {
                if (listener != null) listener.onZjVideoStart();
            }

            @Override
            public void onVideoResume() {
                if (listener != null) listener.onZjVideoResume();
            }

            @Override
            public void onVideoReady() {
                if (listener != null) listener.onZjVideoReady();
            }

            @Override
            public void onVideoPause() {
                if (listener != null) listener.onZjVideoPause();
            }
        });
    }

    @Override
    public void destroy() {
        if (this.nativeAdData != null)
            this.nativeAdData.destroy();
    }

    /**
     * Every getter from here to isAppAd delegates straight to the wrapped item and returns its
     * value without conversion.
     */
    @Override
    public int getAdPatternType() {
        return this.nativeAdData.getAdPatternType();
    }

    @Override
    public double getAppPrice() {
        return this.nativeAdData.getAppPrice();
    }

    @Override
    public int getAppScore() {
        return this.nativeAdData.getAppScore();
    }

    @Override
    public int getAppStatus() {
        return this.nativeAdData.getAppStatus();
    }

    @Override
    public String getCTAText() {
        return this.nativeAdData.getCTAText();
    }

    @Override
    public String getDesc() {
        return this.nativeAdData.getDesc();
    }

    @Override
    public long getDownloadCount() {
        return this.nativeAdData.getDownloadCount();
    }

    @Override
    public int getECPM() {
        return this.nativeAdData.getECPM();
    }

    @Override
    public String getECPMLevel() {
        return this.nativeAdData.getECPMLevel();
    }

    @Override
    public String getIconUrl() {
        return this.nativeAdData.getIconUrl();
    }

    @Override
    public List<String> getImgList() {
        return this.nativeAdData.getImgList();
    }

    @Override
    public String getImgUrl() {
        return this.nativeAdData.getImgUrl();
    }

    @Override
    public int getPictureHeight() {
        return this.nativeAdData.getPictureHeight();
    }

    @Override
    public int getPictureWidth() {
        return this.nativeAdData.getPictureWidth();
    }

    @Override
    public int getProgress() {
        return this.nativeAdData.getProgress();
    }

    @Override
    public String getTitle() {
        return this.nativeAdData.getTitle();
    }

    @Override
    public int getVideoDuration() {
        return this.nativeAdData.getVideoDuration();
    }

    @Override
    public boolean isAppAd() {
        return this.nativeAdData.isAppAd();
    }

    @Override
    public void resume() {
        if (this.nativeAdData != null)
            this.nativeAdData.resume();
    }

    @Override
    public void setNativeAdEventListener(ZjNativeAdEventListener listener) {
        // As in bindMediaView, the anonymous adapter captures the parameter. Calling this again
        // installs a fresh adapter on the wrapped item.
        this.eventListener = listener;
        this.nativeAdData.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADClicked() {
                if (listener != null)
                    listener.onZjAdClicked();
            }

            @Override
            public void onADError(AdError error) {
                if (listener != null)
                    listener.onZjAdError(new ZjAdError(error.getErrorCode(), error.getErrorMsg()));
            }

            @Override
            public void onADExposed() {
                // The ad network's exposure event is reported to SDK listeners as onZjAdShown.
                if (listener != null)
                    listener.onZjAdShown();
            }

            @Override
            public void onADStatusChanged() {
                if (listener != null)
                    listener.onZjAdStatusChanged();
            }
        });
    }
}
