// Stand-in for the GDT (Tencent Youlianghui) ad SDK (com.qq.e): a small working replacement written
// from this project's calls, not the vendor's code.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.compliance.DownloadConfirmListener;

import java.util.List;

/**
 * One self-rendered native ad, delivered by {@link NativeUnifiedAD}. The app draws its content and
 * binds its views here so clicks and exposure are reported.
 */
public interface NativeUnifiedADData {
    /** 1: image ad, 2: video ad. */
    int getAdPatternType();

    String getTitle();

    String getDesc();

    String getIconUrl();

    String getImgUrl();

    List<String> getImgList();

    int getPictureWidth();

    int getPictureHeight();

    /** Video length in milliseconds, 0 for an image ad. */
    int getVideoDuration();

    String getCTAText();

    boolean isAppAd();

    /** 0: not installed, 1: installed, 2: update, 4: downloading, 8: downloaded, 16: failed. */
    int getAppStatus();

    /** Download progress in percent. */
    int getProgress();

    double getAppPrice();

    int getAppScore();

    long getDownloadCount();

    int getECPM();

    String getECPMLevel();

    /** Registers the clickable views; exposure is reported once bound with an event listener. */
    void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams params,
                      List<View> clickableViews);

    void bindMediaView(MediaView mediaView, VideoOption videoOption, NativeADMediaListener listener);

    void setNativeAdEventListener(NativeADEventListener listener);

    void setDownloadConfirmListener(DownloadConfirmListener listener);

    void setVideoMute(boolean mute);

    void startVideo();

    void preloadVideo(VideoPreloadListener listener);

    void resume();

    void destroy();
}
