package com.zj.zjsdk.ad.natives;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zj.zjsdk.ad.nativefullscreen.NativeContainerWrapper;
import com.zj.zjsdk.base.nativead.ContainerWrapper;

/**
 * The host's view for a native ad: holds the platform's ad container, which records exposure and
 * clicks.
 */
public class ZjNativeAdContainer extends FrameLayout {
    private ContainerWrapper wrapper;

    public ZjNativeAdContainer(Context context) {
        this(context, null);
    }

    public ZjNativeAdContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The platform's container sits inside this view, and both constructors add it.
        // getContainer returns that inner view rather than the ZjNativeAdContainer itself.
        wrapper = new NativeContainerWrapper(context);
        addView(wrapper.getView(), wrapper.createLayoutParams());
    }

    public ViewGroup getContainer() {
        return wrapper.getView();
    }
}
