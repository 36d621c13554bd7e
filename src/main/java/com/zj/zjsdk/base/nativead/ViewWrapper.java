/*
 * Base for a platform view wrapped by an SDK view: supplies the platform's view group, its layout
 * params, and a view name.
 */
package com.zj.zjsdk.base.nativead;

import android.content.Context;
import android.view.ViewGroup;

/**
 * A platform's view that an SDK view holds.
 */
public abstract class ViewWrapper {
    protected Context context;

    public ViewWrapper(Context context) {
        this.context = context;
    }

    public abstract String getViewName();

    public abstract ViewGroup getView();

    public abstract ViewGroup.LayoutParams createLayoutParams();
}
