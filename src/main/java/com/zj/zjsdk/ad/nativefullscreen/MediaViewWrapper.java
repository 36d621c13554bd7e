/*
 * Wraps a MediaView created for the given context so the shared native-ad view layer can handle it
 * as a generic ViewWrapper. It reports the view's simple class name and sizes the view to fill a
 * FrameLayout parent.
 */
package com.zj.zjsdk.ad.nativefullscreen;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.ads.nativ.MediaView;
import com.zj.zjsdk.base.nativead.ViewWrapper;

public final class MediaViewWrapper extends ViewWrapper {
    private MediaView mediaView;
    public MediaViewWrapper(Context context) {
        super(context);
        mediaView = new MediaView(context);
    }

    @Override
    public String getViewName() {
        return MediaView.class.getSimpleName();
    }

    @Override
    public ViewGroup getView() {
        return mediaView;
    }

    @Override
    public ViewGroup.LayoutParams createLayoutParams() {
        // These are FrameLayout params, so the parent must be a FrameLayout. CENTER gravity only
        // matters if the view is measured smaller than its parent.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        layoutParams.gravity = Gravity.CENTER;
        return layoutParams;
    }
}
