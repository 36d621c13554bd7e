/*
 * Interface that each platform's native ad implements: binding to the host's container and media
 * view, an event listener, destroy and resume, and read-only getters for the ad's content, app
 * details and ECPM.
 */
package com.zj.zjsdk.base.nativead;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.zj.zjsdk.ad.natives.ZjMediaView;
import com.zj.zjsdk.ad.natives.ZjNativeAdContainer;
import com.zj.zjsdk.ad.natives.ZjNativeAdEventListener;
import com.zj.zjsdk.ad.natives.ZjNativeAdMediaListener;

import java.util.List;

/**
 * One loaded self-render native ad: its content, and binding it to the host's views.
 */
public interface NativeAdData {
    /**
     * Binds the ad into the host's container with these layout params; the listed views are the
     * ones given for clicks.
     */
    void bindAdToView(Context context, ZjNativeAdContainer container, FrameLayout.LayoutParams params, List<View> clickableViews);

    void bindMediaView(ZjMediaView view, ZjNativeAdMediaListener listener);

    void setNativeAdEventListener(ZjNativeAdEventListener listener);

    void destroy();

    void resume();

    int getAdPatternType();

    double getAppPrice();

    int getAppScore();

    int getAppStatus();

    String getCTAText();

    String getDesc();

    long getDownloadCount();

    int getECPM();

    String getECPMLevel();

    String getIconUrl();

    List<String> getImgList();

    String getImgUrl();

    int getPictureHeight();

    int getPictureWidth();

    int getProgress();

    String getTitle();

    int getVideoDuration();

    boolean isAppAd();
}
