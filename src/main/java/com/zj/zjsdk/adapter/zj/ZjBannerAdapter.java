/*
 * Requests a banner from the SDK's own ad server through ZjAdContent and places it in the
 * container. The request carries the platform ad id, the SDK position id and any extra params set
 * beforehand. On success, loaded is reported first, then the view is built; the show, with its
 * server report, follows only when a container is set.
 */
package com.zj.zjsdk.adapter.zj;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjBannerAdListener;
import com.zj.zjsdk.base.BannerAdBase;
import com.zj.zjsdk.base.PlatformExtraSettable;

import org.json.JSONObject;

/**
 * Banner of the SDK's own ad server, shown in the container.
 */
public class ZjBannerAdapter extends BannerAdBase implements PlatformExtraSettable, ZjAdContent.Callback {
    private JSONObject extra;

    public ZjBannerAdapter(Activity activity, String posId, ZjBannerAdListener adListener) {
        super(activity, posId, adListener);
    }

    public ZjBannerAdapter(Activity activity, String posId, ZjBannerAdListener adListener, ViewGroup container) {
        this(activity, posId, adListener);
        setBannerContainer(container);
    }

    @Override
    public void setExtra(JSONObject extra) {
        this.extra = extra;
    }

    @Override
    public void loadAD() {
        ZjAdContent.load(posId, zjPosId, extra, this);
    }

    @Override
    public void onLoaded(ZjAdContent ad) {
        onZjAdLoaded();
        View adView = ad.createView(getActivity(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs after ZjAdContent has reported the click and opened the ad's address.
                onZjAdClicked();
            }
        });
        if (bannerContainer != null) {
            bannerContainer.removeAllViews();
            bannerContainer.addView(adView);
            ad.report("show");
            onZjAdShow();
        }
    }

    @Override
    public void onFailed(ZjAdError error) {
        onZjAdError(error);
    }
}
