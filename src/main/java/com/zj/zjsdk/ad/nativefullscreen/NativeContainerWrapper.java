package com.zj.zjsdk.ad.nativefullscreen;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.zj.zjsdk.base.nativead.ContainerWrapper;

/**
 * Its view must be a NativeAdContainer, because NativeAdDataWrapper.bindAdToView casts the
 * container to that type. The layout params fill the parent.
 */
public final class NativeContainerWrapper extends ContainerWrapper {
    private NativeAdContainer container;

    public NativeContainerWrapper(Context context) {
        super(context);
        container = new NativeAdContainer(context);
    }

    @Override
    public ViewGroup getView() {
        return container;
    }

    @Override
    public ViewGroup.LayoutParams createLayoutParams() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
