package com.zj.zjsdk.base.nativead;

import android.content.Context;
import android.view.ViewGroup;

/**
 * A platform's ad container that an SDK container holds.
 */
public abstract class ContainerWrapper {
    /**
     * The context given at construction, kept as it is.
     */
    protected Context context;

    public ContainerWrapper(Context context) {
        this.context = context;
    }

    public abstract ViewGroup getView();

    public abstract ViewGroup.LayoutParams createLayoutParams();
}
