/*
 * Loads one Pangle express banner sized from the container, renders it, and swaps it into the
 * banner container. loadAD asks for the ad. onNativeExpressAdLoad keeps the first ad, registers
 * this object for its render and interaction callbacks, and renders it. onRenderSuccess puts the
 * view in the container and only then reports loaded. Load errors and render errors both go out
 * through onZjAdError.
 */
package com.zj.zjsdk.adapter.tt;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjBannerAdListener;
import com.zj.zjsdk.base.BannerAdBase;

import java.util.List;

/**
 * Pangle banner: one express ad, rendered and put into the banner container.
 */
public class TtBannerAd extends BannerAdBase
        implements TTAdNative.NativeExpressAdListener, TTNativeExpressAd.ExpressAdInteractionListener {

    private TTNativeExpressAd expressAd;

    public TtBannerAd(Activity activity, String posId, ZjBannerAdListener adListener) {
        super(activity, posId, adListener);
    }

    public TtBannerAd(Activity activity, String posId, ZjBannerAdListener adListener, ViewGroup bannerContainer) {
        this(activity, posId, adListener);
        setBannerContainer(bannerContainer);
    }

    @Override
    public void loadAD() {
        // The express size is in dp: the container's width at 600:90, or 600x90 before layout.
        float width = 600;
        float height = 90;
        if (bannerContainer != null && bannerContainer.getWidth() > 0) {
            // Example: a container 1080 px wide at density 3 gives 360 dp, and the height is 360 *
            // 90 / 600 = 54 dp.
            width = bannerContainer.getWidth() / bannerContainer.getResources().getDisplayMetrics().density;
            height = width * 90 / 600;
        }
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(posId)
                .setAdCount(1)
                .setExpressViewAcceptedSize(width, height)
                .build();
        TTAdSdk.getAdManager().createAdNative(getActivity()).loadBannerExpressAd(adSlot, this);
    }

    @Override
    public void onError(int code, String msg) {
        onZjAdError(new ZjAdError(code, msg));
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        if (ads == null || ads.isEmpty()) {
            // A null or empty list counts as a load error, with code 88888.
            onZjAdError(new ZjAdError(88888, "没有获取到广告内容"));
            return;
        }
        // A reload replaces the previous banner.
        if (expressAd != null) {
            expressAd.destroy();
        }
        expressAd = ads.get(0);
        // The listener is set before render() so the render result and the later show and click
        // events come back here.
        expressAd.setExpressInteractionListener(this);
        expressAd.render();
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        // Without a container the rendered view is dropped, but loaded is still reported.
        if (bannerContainer != null) {
            bannerContainer.removeAllViews();
            bannerContainer.addView(view);
        }
        onZjAdLoaded();
    }

    @Override
    public void onRenderFail(View view, String msg, int code) {
        onZjAdError(new ZjAdError(code, msg));
    }

    @Override
    public void onAdShow(View view, int type) {
        onZjAdShow();
    }

    @Override
    public void onAdClicked(View view, int type) {
        onZjAdClicked();
    }
}
