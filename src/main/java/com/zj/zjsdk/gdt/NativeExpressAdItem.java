package com.zj.zjsdk.gdt;

import android.app.Activity;
import android.view.View;

import com.qq.e.ads.nativ.NativeExpressADView;
import com.zj.zjsdk.ad.ZjNativeAd;

/**
 * The host's handle on one GDT express ad view.
 */
public class NativeExpressAdItem implements ZjNativeAd {
    private final NativeExpressADView adView;

    /**
     * The activity is not kept. Only the GDT view is held.
     */
    public NativeExpressAdItem(Activity activity, NativeExpressADView adView) {
        this.adView = adView;
    }

    @Override
    public View getView() {
        return adView;
    }

    @Override
    public void render() {
        adView.render();
    }

    @Override
    public void destroy() {
        // getView still returns this same view after destroy, because no destroyed state is kept.
        adView.destroy();
    }
}
