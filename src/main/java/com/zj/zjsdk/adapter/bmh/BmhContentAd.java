/*
 * Adapts the BMH content page to ContentAdBase. showAd looks up the container in the activity and
 * starts the load. onLoaded puts the page into that container and reports the load, and the page's
 * show and error callbacks pass to the host. hideAd takes the page out of whatever parent holds it
 * and drops it.
 */
package com.zj.zjsdk.adapter.bmh;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bmh.sdk.BmhContentPage;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjContentAdListener;
import com.zj.zjsdk.base.ContentAdBase;

/**
 * BMH content page, shown in the activity's view with the id showAd gets.
 */
public class BmhContentAd extends ContentAdBase implements BmhContentPage.Listener {

    private ViewGroup container;
    private View page;

    public BmhContentAd(Activity activity, ZjContentAdListener adListener, String adId) {
        super(activity, adListener, adId);
    }

    @Override
    public void showAd(int containerId) {
        // The container is looked up now and kept, because the page arrives later in onLoaded.
        container = getActivity().findViewById(containerId);
        new BmhContentPage(getActivity(), posId).load(this);
    }

    @Override
    public void onLoaded(View page) {
        this.page = page;
        // Clearing the container first leaves the page as its only child.
        container.removeAllViews();
        container.addView(page);
        onZjAdLoaded();
    }

    @Override
    public void onShow() {
        onZjAdShow();
    }

    @Override
    public void onError(int code, String msg) {
        onZjAdError(new ZjAdError(code, msg));
    }

    @Override
    public void hideAd() {
        if (page != null && page.getParent() instanceof ViewGroup) {
            ((ViewGroup) page.getParent()).removeView(page);
        }
        page = null;
    }
}
