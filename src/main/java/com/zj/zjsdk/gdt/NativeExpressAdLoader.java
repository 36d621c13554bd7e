/*
 * Loads native express ads for one placement through the SDK's NativeExpressAD, using this loader
 * as the SDK listener. Each loadAd stores the requested count and builds a fresh NativeExpressAD,
 * sized from the optional size field and given the shared settings from VideoDurationConfig. The
 * SDK callbacks then flow back here: loaded views are wrapped one by one in NativeExpressAdItem
 * and delivered as a list. Render failure, exposure, click, close and no-ad events map onto the
 * base class callbacks.
 */
package com.zj.zjsdk.gdt;

import android.app.Activity;
import android.view.View;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjNativeAd;
import com.zj.zjsdk.ad.ZjNativeExpressAdListListener;
import com.zj.zjsdk.ad.ZjSize;
import com.zj.zjsdk.core.BaseNativeExpressAd;

import java.util.ArrayList;
import java.util.List;

public class NativeExpressAdLoader extends BaseNativeExpressAd implements
        NativeExpressAD.NativeExpressADListener  {
    private static final String TAG = NativeExpressAdLoader.class.getSimpleName();

    /**
     * Number of ads asked for per load, replaced by each loadAd call before the request is built.
     */
    private int adCount = 1;
    private NativeExpressAD nativeExpressAD;

    private NativeExpressADView expressAdView;

    private boolean loadRequested;

    public NativeExpressAdLoader(Activity activity, String posId, ZjNativeExpressAdListListener
            listener) {
        super(activity, posId, listener);
    }

    @Override
    public void loadAd(int adCount) {
        this.adCount = adCount;
        requestAd();
    }

    @Override
    public void setSize(ZjSize size) {
        super.setSize(size);
    }

    @Override
    public void setAutoPlay(boolean isAuto) {
        super.setAutoPlay(isAuto);
    }

    /**
     * A new NativeExpressAD is built on every call, so an earlier instance is not reused. The
     * video settings are applied before loadAD, so they are in place when the request is sent.
     */
    private void requestAd() {
        loadRequested = true;
        Activity act = getActivity();
        ADSize adSize = buildAdSize();
        nativeExpressAD = new NativeExpressAD(act, adSize, posId, this);

        // 设置视频选项
        VideoOption opt = VideoDurationConfig.buildVideoOption(isAutoPlay);
        nativeExpressAD.setVideoOption(opt);

        nativeExpressAD.setMinVideoDuration(VideoDurationConfig.minVideoDuration);
        nativeExpressAD.setMaxVideoDuration(VideoDurationConfig.maxVideoDuration);
        nativeExpressAD.setVideoPlayPolicy(VideoDurationConfig.getVideoPlayPolicy());
        nativeExpressAD.loadAD(adCount);
    }

    /**
     * Starts from -1 and -2 and replaces each only with a positive dimension from size. For
     * example, a 300x0 size gives ADSize(300, -2), and a null size keeps both defaults.
     */
    private ADSize buildAdSize() {
        int width = -1;
        int height = -2;
        if (null != size) {
            if (size.getWidth() > 0) {
                width = size.getWidth();
            }
            if (size.getHeight() > 0) {
                height = size.getHeight();
            }
        }
        return new ADSize(width, height);
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> list) {
        // An empty SDK list yields an empty list for the listener. The base loaded callback fires
        // before the listener receives the list.
        List<ZjNativeAd> nativeAds = new ArrayList<>();
        for (NativeExpressADView view : list) {
            NativeExpressAdItem item = new NativeExpressAdItem(getActivity(), view);
            nativeAds.add(item);
        }
        super.onZjAdLoaded();
        if (adListener != null) {
            adListener.onZjNativeExpressAd(nativeAds);
        }
    }

    @Override
    public void onRenderFail(NativeExpressADView nativeExpressADView) {
        zjAdRenderFail();
    }

    @Override
    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADExposure(NativeExpressADView nativeExpressADView) {
        onZjAdShow();

    }

    @Override
    public void onADClicked(NativeExpressADView nativeExpressADView) {
        onZjAdClicked();
    }

    @Override
    public void onADClosed(NativeExpressADView nativeExpressADView) {
        // Only a view that still has children is cleared, hidden and reported closed, so a close
        // for an already emptied view reports nothing more.
        if (nativeExpressADView != null) {
            if (nativeExpressADView.getChildCount() > 0) {
                nativeExpressADView.removeAllViews();
                nativeExpressADView.setVisibility(View.GONE);
                onZjAdClosed();
            }
        }
    }

    @Override
    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onNoAD(AdError adError) {
        // Copies the SDK error code and message into a ZjAdError for the base error callback.
        ZjAdError errorInfo = new ZjAdError(adError.getErrorCode(), adError.getErrorMsg());
        onZjAdError(errorInfo);
    }
}
