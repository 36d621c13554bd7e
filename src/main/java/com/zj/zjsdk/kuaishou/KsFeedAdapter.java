/*
 * Loads Kuaishou feed ads for a numeric position id and hands them to the listener as ZjNativeAd
 * objects. loadAd stores the requested count, builds a KsScene and registers this object as the
 * FeedAdListener. onFeedAdLoad wraps each returned KsFeedAd in a KsFeedNativeAd, reports loaded to
 * the base class, then passes the list to adListener. onError, and any exception raised while
 * requesting, become ZjAdError reports.
 */
package com.zj.zjsdk.kuaishou;

import android.app.Activity;
import android.util.Log;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjNativeAd;
import com.zj.zjsdk.ad.ZjNativeExpressAdListListener;
import com.zj.zjsdk.ad.ZjSize;
import com.zj.zjsdk.core.BaseNativeExpressAd;

import java.util.ArrayList;
import java.util.List;

public class KsFeedAdapter extends BaseNativeExpressAd implements KsLoadManager.FeedAdListener {

    private KsFeedAd feedAd;
    private boolean loading;
    private static final String TAG = KsFeedAdapter.class.getSimpleName();

    private int adNum = 1;

    public KsFeedAdapter(Activity activity, String posId, ZjNativeExpressAdListListener adListener) {
        super(activity, posId, adListener);
    }

    /**
     * Issues the same request as loadAd but reuses the current adNum instead of taking a new
     * count.
     */
    private void requestFeedAd() {

        loading = true;
        try {
            KsScene scene = new KsScene.Builder(Long.parseLong(posId))
                    .adNum(adNum)
                    .build();
            KsAdSDK.getLoadManager().loadFeedAd(scene, this);
        } catch (Exception e) {
            onZjAdError(new ZjAdError(88888, e.toString()));
        }
    }

    @Override
    public void loadAd(int adCount) {
        // Stored before the scene is built, so the request asks for this many ads, and later
        // requests reuse it.
        adNum = adCount;

        loading = true;
        try {
            KsScene scene = new KsScene.Builder(Long.parseLong(posId))
                    .adNum(adNum)
                    .build();
            KsAdSDK.getLoadManager().loadFeedAd(scene, this);
        } catch (Exception e) {
            onZjAdError(new ZjAdError(88888, e.toString()));
        }
    }

    @Override
    public void onZjAdClicked() {
        super.onZjAdClicked();
    }

    @Override
    public void onZjAdShow() {
        super.onZjAdShow();
    }

    @Override
    public void setAutoPlay(boolean autoPlay) {
        super.setAutoPlay(autoPlay);
    }

    @Override
    public void setSize(ZjSize size) {
        super.setSize(size);
    }

    @Override
    public void onError(int code, String msg) {
        Log.d("main", "KsNative.onError=" + msg);
        onZjAdError(new ZjAdError(code, msg));
    }

    @Override
    public void onFeedAdLoad(List<KsFeedAd> list) {

        List<ZjNativeAd> zjNativeAdList = new ArrayList<>();
        for (KsFeedAd ad : list) {
            // Sound follows isAutoPlay as it stands when the ads arrive, so setAutoPlay only
            // affects ads if it is called before this callback.
            ad.setVideoSoundEnable(isAutoPlay);
            zjNativeAdList.add(new KsFeedNativeAd(getActivity(),ad,this));
        }

        // Loaded is reported before the listener receives the list. An empty list still triggers
        // both, and a null list would already have thrown in the loop.
        super.onZjAdLoaded();
        if (adListener != null) {
            adListener.onZjNativeExpressAd(zjNativeAdList);
        }
    }
}
