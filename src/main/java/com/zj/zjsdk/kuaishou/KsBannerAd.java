/*
 * Adapts Kuaishou feed-ad loading to the host banner contract. loadAD builds a one-ad scene from
 * the numeric position id and passes this object to the Kuaishou load manager, which calls back
 * onError or onFeedAdLoad here. On load, the first ad takes this object as its interaction
 * listener, loaded is reported, and the ad's view replaces whatever the banner container held. The
 * ad's clicks, shows and dislikes then become the host's click, show and close events, and adView
 * is the state that the load and the dislike handling share.
 */
package com.zj.zjsdk.kuaishou;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjBannerAdListener;
import com.zj.zjsdk.base.BannerAdBase;

import java.util.List;

/**
 * Banner on Kuaishou: one feed ad whose view goes into the banner container.
 */
public class KsBannerAd extends BannerAdBase implements KsLoadManager.FeedAdListener, KsFeedAd.AdInteractionListener {

    /**
     * Kept so that a dislike can detach the exact view that was added, from whatever parent it
     * ended up in.
     */
    private View adView;

    public KsBannerAd(Activity activity, String adId, ZjBannerAdListener adListener) {
        super(activity, adId, adListener);
    }

    public KsBannerAd(Activity activity, String adId, ZjBannerAdListener adListener, ViewGroup container) {
        super(activity, adId, adListener);
        setBannerContainer(container);
    }

    @Override
    public void loadAD() {
        KsScene scene;
        try {
            // posId must parse as a decimal long. For example, "1001" becomes scene id 1001, while
            // "abc" throws and takes the error branch below.
            scene = new KsScene.Builder(Long.parseLong(posId))
                    .adNum(1)
                    .build();
        } catch (NumberFormatException e) {
            // Reported, so the dispatcher can try the position's next platform.
            onZjAdError(new ZjAdError(999998, "广告参数异常"));
            return;
        }
        KsAdSDK.getLoadManager().loadFeedAd(scene, this);
    }

    @Override
    public void onError(int code, String msg) {
        onZjAdError(new ZjAdError(code, msg));
    }

    @Override
    public void onFeedAdLoad(List<KsFeedAd> list) {
        // A null or empty list is reported to the host as an error with code 88888 rather than
        // dropped.
        if (list == null || list.isEmpty()) {
            onZjAdError(new ZjAdError(88888, "没有获取到广告内容"));
            return;
        }
        KsFeedAd feedAd = list.get(0);
        // Set before the view is built: the view reports its show to this listener.
        feedAd.setAdInteractionListener(this);
        // Loaded is reported before the view is built and attached, so a host reacting to loaded
        // still sees the old container contents at that moment.
        onZjAdLoaded();

        adView = feedAd.getFeedView(getActivity());
        // Without a container the ad is loaded but never placed; a null view is skipped the same
        // way.
        if (bannerContainer != null && adView != null) {
            bannerContainer.removeAllViews();
            bannerContainer.addView(adView);
        }
    }

    @Override
    public void onAdClicked() {
        onZjAdClicked();
    }

    @Override
    public void onAdShow() {
        onZjAdShow();
    }

    @Override
    public void onDislikeClicked() {
        // The view's own parent is used rather than bannerContainer, so the view is removed even
        // if the host moved it elsewhere.
        if (adView != null && adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        onZjAdClosed();
    }
}
