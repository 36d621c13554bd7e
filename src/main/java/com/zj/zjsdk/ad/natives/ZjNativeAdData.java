/*
 * Wraps a platform's NativeAdData and passes every call straight to it, so the host deals with one
 * type whatever platform loaded the ad. The wrapper adds no state, checks or defaults of its own,
 * so return values, nulls and exceptions come from the wrapped object unchanged. Hosts receive it
 * through ZjNativeAdListener.onZjNativeAdLoaded.
 */
package com.zj.zjsdk.ad.natives;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.zj.zjsdk.base.nativead.NativeAdData;

import java.util.List;

/**
 * The host's handle on one loaded self-render native ad; forwards to the platform's ad data.
 */
public final class ZjNativeAdData implements NativeAdData {
    /**
     * Set once in the constructor and never replaced, so every call for this ad reaches the same
     * platform object.
     */
    private final NativeAdData data;

    public ZjNativeAdData(NativeAdData data) {
        this.data = data;
    }

    /**
     * The wrapper neither checks the container nor keeps the layout params or clickable views. The
     * platform object does all the binding.
     */
    @Override
    public void bindAdToView(Context context, ZjNativeAdContainer container, FrameLayout.LayoutParams params, List<View> clickableViews) {
        data.bindAdToView(context, container, params, clickableViews);
    }

    /**
     * The host's media listener is handed to the platform object as is, so video events reach the
     * host without passing through this wrapper.
     */
    @Override
    public void bindMediaView(ZjMediaView view, ZjNativeAdMediaListener listener) {
        data.bindMediaView(view, listener);
    }

    /**
     * The listener also goes straight to the platform object, so shown, click, error and status
     * events come from there.
     */
    @Override
    public void setNativeAdEventListener(ZjNativeAdEventListener listener) {
        data.setNativeAdEventListener(listener);
    }

    /**
     * The wrapper keeps its reference after destroy, so later calls still go to the destroyed
     * platform object.
     */
    @Override
    public void destroy() {
        data.destroy();
    }

    @Override
    public void resume() {
        data.resume();
    }

    /**
     * This getter and every one below return the platform's value unchanged. Nothing is cached,
     * defaulted or converted here, so getECPM, getAppPrice and getVideoDuration are in whatever
     * units the platform uses.
     */
    @Override
    public int getAdPatternType() {
        return data.getAdPatternType();
    }

    @Override
    public double getAppPrice() {
        return data.getAppPrice();
    }

    @Override
    public int getAppScore() {
        return data.getAppScore();
    }

    @Override
    public int getAppStatus() {
        return data.getAppStatus();
    }

    @Override
    public String getCTAText() {
        return data.getCTAText();
    }

    @Override
    public String getDesc() {
        return data.getDesc();
    }

    @Override
    public long getDownloadCount() {
        return data.getDownloadCount();
    }

    @Override
    public int getECPM() {
        return data.getECPM();
    }

    @Override
    public String getECPMLevel() {
        return data.getECPMLevel();
    }

    @Override
    public String getIconUrl() {
        return data.getIconUrl();
    }

    @Override
    public List<String> getImgList() {
        return data.getImgList();
    }

    @Override
    public String getImgUrl() {
        return data.getImgUrl();
    }

    @Override
    public int getPictureHeight() {
        return data.getPictureHeight();
    }

    @Override
    public int getPictureWidth() {
        return data.getPictureWidth();
    }

    @Override
    public int getProgress() {
        return data.getProgress();
    }

    @Override
    public String getTitle() {
        return data.getTitle();
    }

    @Override
    public int getVideoDuration() {
        return data.getVideoDuration();
    }

    @Override
    public boolean isAppAd() {
        return data.isAppAd();
    }
}
