/*
 * Base of content-video ads, shown in and hidden from a view of the activity; its constructor
 * takes the listener before the position id, unlike the other bases.
 */
package com.zj.zjsdk.base;

import android.app.Activity;

import com.zj.zjsdk.ad.ZjContentAdListener;
import com.zj.zjsdk.event.AdLog;

public abstract class ContentAdBase extends AdBase<ZjContentAdListener> {

    public ContentAdBase(Activity activity, ZjContentAdListener adListener, String posId) {
        super(activity, posId, adListener, AdLog.AD_TYPE_CONTENT_VIDEO);
    }

    /**
     * Shows the content page in the activity's view with this id.
     */
    public abstract void showAd(int containerId);

    public abstract void hideAd();

    protected void onZjAdShow() {
        if (adListener != null) adListener.onZjAdShow();
    }
}
