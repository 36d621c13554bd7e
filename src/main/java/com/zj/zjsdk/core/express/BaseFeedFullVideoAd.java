package com.zj.zjsdk.core.express;

import android.app.Activity;

import com.zj.zjsdk.ad.ZjSize;
import com.zj.zjsdk.ad.express.ZjExpressFeedFullVideoAd;
import com.zj.zjsdk.ad.express.ZjExpressFeedFullVideoListener;
import com.zj.zjsdk.base.AdBase;
import com.zj.zjsdk.event.AdLog;

import java.util.List;

/**
 * Loads feed full-screen video ads; the host gets a list of ZjExpressFeedFullVideoAds to render.
 */
public abstract class BaseFeedFullVideoAd extends AdBase<ZjExpressFeedFullVideoListener> {
    /**
     * The size the host wants the express ads rendered at, kept as given with no check, so it may
     * be null.
     */
    protected ZjSize expressSize;

    public BaseFeedFullVideoAd(Activity activity, String posId, ZjSize expressSize, ZjExpressFeedFullVideoListener adListener) {
        // The ad type passed up is always the feed full-video one, whatever the position.
        super(activity, posId, adListener, AdLog.AD_TYPE_EXPRESS_FULL_VIDEO_FEED);
        this.expressSize = expressSize;
    }

    public abstract void loadAd();

    /**
     * count is the number of ads asked for. The no-argument form leaves the number to the
     * subclass.
     */
    public abstract void loadAd(int count);

    public abstract void onResume(List<ZjExpressFeedFullVideoAd> ads);
}
