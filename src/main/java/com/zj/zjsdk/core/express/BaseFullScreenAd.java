package com.zj.zjsdk.core.express;

import android.app.Activity;
import android.view.ViewGroup;

import com.zj.zjsdk.ad.ZjSize;
import com.zj.zjsdk.ad.express.ZjExpressFullVideoFeedListener;

/**
 * A native full-screen ad bound into the host's view.
 */
public abstract class BaseFullScreenAd {
    protected Activity activity;
    protected String posId;
    protected ZjSize expressSize;
    protected ViewGroup container;
    /**
     * This field is public while the others are protected, so code outside the subclasses can read
     * or replace the listener.
     */
    public ZjExpressFullVideoFeedListener adListener;

    /**
     * Every argument is stored as given. Nothing is checked or loaded until loadAd.
     */
    public BaseFullScreenAd(Activity activity, String posId, ZjSize expressSize, ViewGroup container,
                            ZjExpressFullVideoFeedListener adListener) {
        this.activity = activity;
        this.posId = posId;
        this.expressSize = expressSize;
        this.container = container;
        this.adListener = adListener;
    }

    public abstract void loadAd();

    public abstract void loadAd(int count);

    public abstract void onResume();
}
