/*
 * Requests one unified native ad per loadAd call, using the activity and position id held by the
 * base loader. The ad network answers through onADLoaded or onNoAD. A successful result is routed
 * through AdHandler, so the first item is wrapped and delivered via onZjNativeAdLoaded on the
 * handler's looper thread. Failures go to onZjAdError directly from the callback. The loading flag
 * blocks overlapping requests, and either callback clears it.
 */
package com.zj.zjsdk.ad.nativefullscreen;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.natives.ZjNativeAdData;
import com.zj.zjsdk.ad.natives.ZjNativeAdListener;
import com.zj.zjsdk.base.nativead.BaseNativeAdLoader;
import com.zj.zjsdk.gdt.VideoDurationConfig;

import java.lang.ref.WeakReference;
import java.util.List;

public class NativeAdLoader extends BaseNativeAdLoader implements NativeADUnifiedListener {
    /**
     * AdHandler acts only on MSG_AD_LOADED. Messages with any other what value are ignored.
     */
    protected static final int MSG_AD_LOADED = 0;
    protected static final int MSG_AD_ERROR = 1;
    protected static final int MSG_AD_READY = 1;

    /**
     * Handler's no-argument constructor runs during field initialization. The handler is therefore
     * bound to the looper of the thread that constructs the loader, and construction throws if
     * that thread has no Looper.
     */
    protected AdHandler handler = new AdHandler(this);
    protected NativeUnifiedAD nativeAd;
    protected ZjNativeAdData adData;
    protected boolean loading;

    public NativeAdLoader(Activity activity, String posId, ZjNativeAdListener listener) {
        super(activity, posId, listener);
        // initAd runs from the constructor, so a subclass override executes before that subclass's
        // own field initializers have run.
        initAd();
    }

    private void handleAd(NativeUnifiedADData data) {
        NativeAdDataWrapper adDataWrapper = new NativeAdDataWrapper(data);
        adData = new ZjNativeAdData(adDataWrapper);
        onZjNativeAdLoaded(adData);
    }

    protected void initAd() {
        Log.d("gdt", "nativead.posId==" + posId);
        nativeAd = new NativeUnifiedAD(getActivity(), posId, this);
        nativeAd.setMinVideoDuration(VideoDurationConfig.minVideoDuration);
        nativeAd.setMaxVideoDuration(VideoDurationConfig.maxVideoDuration);
        nativeAd.setVideoPlayPolicy(VideoOption.VideoPlayPolicy.AUTO);
        nativeAd.setVideoADContainerRender(1);
    }

    protected void loadData() {
        // This asks for a single ad, which matches onADLoaded keeping only the first list element.
        nativeAd.loadData(1);
    }

    @Override
    public void loadAd() {
        if (loading) return;
        // Any ad from the previous load is destroyed before the new request starts.
        if (adData != null) adData.destroy();
        loading = true;
        loadData();
    }

    @Override
    public void onADLoaded(List<NativeUnifiedADData> list) {
        loading = false;
        // A null or empty list clears loading but sends no callback to the listener.
        if (list != null && list.size() > 0) {
            Message message = Message.obtain();
            message.what = MSG_AD_LOADED;
            message.obj = list.get(0);
            handler.sendMessage(message);
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        loading = false;
        onZjAdError(new ZjAdError(adError.getErrorCode(), adError.getErrorMsg()));
    }

    protected static final class AdHandler extends Handler {
        WeakReference<NativeAdLoader> ownerRef;

        public AdHandler(NativeAdLoader owner) {
            // The weak reference lets the loader be garbage-collected while messages are still
            // queued. If the owner has been collected, the message does nothing.
            this.ownerRef = new WeakReference<NativeAdLoader>(owner);
        }

        @Override
        public final void handleMessage(Message msg) {
            if (msg.what == MSG_AD_LOADED) {
                NativeUnifiedADData adData = (NativeUnifiedADData) msg.obj;
                NativeAdLoader owner = ownerRef.get();
                if (owner != null) owner.handleAd(adData);
            }
        }
    }
}
