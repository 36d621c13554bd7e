/*
 * Adapts a native feed ad from the Oneway SDK to the ZjBaseFeedAd contract. The constructor builds
 * one OWFeedAd for the position id, and loadAd asks it to load with this object as the listener.
 * onAdLoad then inflates a layout for the first returned ad, fills it and places it in the
 * container. Exposure, click and error callbacks go straight to the base class hooks. An exception
 * thrown while starting a load is swallowed, so no callback follows it.
 */
package com.zj.zjsdk.adapter.oneway;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zj.zjsdk.R;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjNativeExpressAdListener;
import com.zj.zjsdk.ad.ZjSize;
import com.zj.zjsdk.core.ZjBaseFeedAd;

import java.util.List;

import mobi.oneway.export.Ad.OWFeedAd;
import mobi.oneway.export.AdListener.feed.OWFeedAdEventListener;
import mobi.oneway.export.AdListener.feed.OWFeedAdListener;
import mobi.oneway.export.enums.OnewaySdkError;
import mobi.oneway.export.feed.IFeedAd;

import org.xutils.x;

public class OnewayFeedAd extends ZjBaseFeedAd
        implements OWFeedAdEventListener, OWFeedAdListener {

    private static final String TAG = OnewayFeedAd.class.getSimpleName();

    private OWFeedAd feedAd;
    private boolean loading;

    public OnewayFeedAd(Activity activity, String posId, ZjNativeExpressAdListener adListener, ViewGroup container) {
        super(activity, posId, adListener, container);
        // The SDK ad object is created once here and is reused for every later load.
        feedAd = new OWFeedAd(getActivity(), posId);
    }

    @Override
    public void onExposured(IFeedAd ad) {
        onZjAdShow();
    }

    @Override
    public void onClicked(IFeedAd ad) {
        onZjAdClicked();
    }


    @Override
    public void onError(OnewaySdkError error, String details) {
        // SDK errors are reported under code 77777, with the error and its details joined by ": ",
        // for example "X: timeout".
        onZjAdError(new ZjAdError(77777, error+": "+details));
    }

    private void loadFeed() {
        loading = true;
        try {
            feedAd.load(this);
        } catch (Exception e) {
        }
    }

    @Override
    public void loadAd() {
        loading = true;
        try {
            // Any exception thrown by load is discarded, so the caller then gets neither a loaded
            // nor an error callback.
            feedAd.load(this);
        } catch (Exception e) {
        }
    }

    @Override
    public void onAdLoad(List<IFeedAd> ads) {
        // The container is made visible before the list is checked, so it stays visible even when
        // the empty-list path returns.
        if (container.getVisibility() != View.VISIBLE) {
            container.setVisibility(View.VISIBLE);
        }
        // Only the first returned ad is used; an empty list is reported as no ad.
        if (ads == null || ads.isEmpty()) {
            onZjAdError(new ZjAdError(88888, "没有获取到广告内容"));
            return;
        }
        IFeedAd ad = ads.get(0);
        // onZjAdLoaded fires before the view is built, so listeners hear of the load before the
        // content is in the container.
        onZjAdLoaded();
        //render the item view
        View convertView = LayoutInflater.from(getActivity()).inflate(R.layout.zj_oneway_feed_ad, null);
        TextView titleView = convertView.findViewById(R.id.zj_onewaytv_title);
        ImageView iconView = convertView.findViewById(R.id.zj_oneway_img_icon);
        ImageView imageView = convertView.findViewById(R.id.zj_oneway_img_bg);
        titleView.setText(ad.getTitle());
        // xUtils binds the icon URL to the view and loads the image into it.
        x.image().bind(iconView, ad.getIconImage());
        // The cover is bound only when there is at least one image; otherwise the view keeps what
        // the layout gives it.
        if (ad.getImages() != null && !ad.getImages().isEmpty()) {
            x.image().bind(imageView, ad.getImages().get(0));
        }
        // register the click event
        ad.handleAdEvent(container, this);
        if (convertView != null) {
            // Old children are removed first, so a repeated load replaces the ad view rather than
            // stacking a second one.
            container.removeAllViews();
            container.addView(convertView);
        }
    }

    @Override
    public void setSize(ZjSize size) {
        super.setSize(size);
    }
}
