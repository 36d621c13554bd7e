/*
 * A FrameLayout, whether built in code or inflated from XML, that holds a MediaViewWrapper's view
 * as its only child, sized by the wrapper's own layout params. getContainer returns that inner
 * view, which is where the platform's video goes, not this frame itself.
 */
package com.zj.zjsdk.ad.natives;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zj.zjsdk.ad.nativefullscreen.MediaViewWrapper;
import com.zj.zjsdk.base.nativead.ViewWrapper;

/**
 * Where the host shows a native ad's video: holds the platform's media view.
 */
public class ZjMediaView extends FrameLayout {
    private ViewWrapper wrapper;

    public ZjMediaView(Context context) {
        this(context, null);
    }

    public ZjMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        wrapper = new MediaViewWrapper(context);
        addView(wrapper.getView(), wrapper.createLayoutParams());
    }

    public ViewGroup getContainer() {
        return wrapper.getView();
    }
}
