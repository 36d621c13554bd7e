/*
 * Shows Kuaishou's content page synchronously. showAd looks up the container by id in the
 * activity, builds a scene from the numeric position id and gets the page from the load manager.
 * It then puts the page view in place of the container's children and reports loaded. The page's
 * enter event is reported as the show, and hideAd detaches the stored view.
 */
package com.zj.zjsdk.kuaishou;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsContentPage;
import com.kwad.sdk.api.KsScene;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjContentAdListener;
import com.zj.zjsdk.base.ContentAdBase;

/**
 * Kuaishou's content page (a short video feed) shown in a view of the activity.
 */
public class KsContentAd extends ContentAdBase implements KsContentPage.PageListener {

    private View pageView;

    public KsContentAd(Activity activity, ZjContentAdListener adListener, String adId) {
        super(activity, adListener, adId);
    }

    @Override
    public void showAd(int containerId) {
        Activity activity = getActivity();
        // Precondition: containerId must name a ViewGroup in the activity's current layout,
        // because the container is used below without a check.
        ViewGroup container = activity.findViewById(containerId);
        KsScene scene;
        try {
            scene = new KsScene.Builder(Long.parseLong(posId))
                    .build();
        } catch (NumberFormatException e) {
            onZjAdError(new ZjAdError(999998, "广告参数异常"));
            return;
        }
        KsContentPage page = KsAdSDK.getLoadManager().loadContentPage(scene);
        if (page == null) {
            onZjAdError(new ZjAdError(88888, "没有获取到广告内容"));
            return;
        }
        page.setPageListener(this);
        pageView = page.getView(activity);
        container.removeAllViews();
        container.addView(pageView);
        // Here loaded is reported only after the view is in the container, unlike the banner
        // adapter, which reports before attaching.
        onZjAdLoaded();
    }

    @Override
    public void hideAd() {
        // Does nothing before showAd or after an earlier hide, since the view then has no parent.
        if (pageView != null && pageView.getParent() instanceof ViewGroup) {
            ((ViewGroup) pageView.getParent()).removeView(pageView);
        }
    }

    @Override
    public void onPageEnter() {
        onZjAdShow();
    }

    @Override
    public void onPageLeave() {

    }
}
