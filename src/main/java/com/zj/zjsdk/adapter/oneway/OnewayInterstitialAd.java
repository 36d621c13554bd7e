/*
 * Wraps the SDK's interstitial ad. OWInterstitialAd callbacks are forwarded to the
 * InterstitialAdBase hooks. showAd and showAsPopup share a shown flag that loadAd clears, which
 * allows one show per load. After the ad closes, the SDK object is destroyed and rebuilt for the
 * next load.
 */
package com.zj.zjsdk.adapter.oneway;

import android.app.Activity;

import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjInterstitialAdListener;
import com.zj.zjsdk.core.InterstitialAdBase;

import mobi.oneway.export.Ad.OWInterstitialAd;
import mobi.oneway.export.AdListener.OWInterstitialAdListener;
import mobi.oneway.export.enums.OnewayAdCloseType;
import mobi.oneway.export.enums.OnewaySdkError;

public class OnewayInterstitialAd extends InterstitialAdBase
        implements OWInterstitialAdListener {

    private static final String TAG = OnewayInterstitialAd.class.getSimpleName();
    private OWInterstitialAd interstitialAd;

    /**
     * Set by the first show after a load; any later show call reports zjAdHasShown instead.
     */
    private boolean shown;


    public OnewayInterstitialAd(Activity activity, String posId, ZjInterstitialAdListener adListener) {
        super(activity, posId, adListener);
        // This object is registered as the SDK listener, so the callbacks below arrive here.
        interstitialAd = new OWInterstitialAd(getActivity(), posId, this);
    }

    @Override
    public void onAdReady() {
        onZjAdLoaded();
    }

    @Override
    public void onAdClick(String placementId) {
        onZjAdClicked();
    }


    @Override
    public void onAdShow(String placementId) {
        onZjAdShow();
    }

    /**
     * The underlying ad is destroyed on close and built anew, so the next load loads a new one.
     */
    @Override
    public void onAdClose(String placementId, OnewayAdCloseType event) {
        onZjAdClosed();
        if (interstitialAd != null) {
            interstitialAd.destory();
            interstitialAd = new OWInterstitialAd(getActivity(), posId, this);
        }
    }

    /**
     * Finish events are not forwarded; only the close callback reports the end.
     */
    @Override
    public void onAdFinish(String placementId, OnewayAdCloseType event, String details) {

    }

    @Override
    public void onSdkError(OnewaySdkError event, String details) {
        // Errors use code 77777 with the event and its details joined by ": ".
        onZjAdError(new ZjAdError(77777, event+": "+details));
    }

    @Override
    public void loadAd() {
        interstitialAd.loadAd();
        // The flag is cleared on every load; the show methods check only this flag and the ad
        // object, not whether onAdReady has fired.
        shown = false;
    }

    @Override
    public void showAd() {
        if (interstitialAd != null) {
            if (!shown) {
                // "interstitial" is the tag passed to the SDK's show call.
                interstitialAd.show(getActivity(), "interstitial");
                shown = true;
            } else {
                zjAdHasShown();
            }
        } else {
            zjAdNotLoaded();
        }
    }

    @Override
    public void showAd(Activity activity) {
        // The activity argument is ignored; the ad shows in the activity given to the constructor.
        showAd();
    }

    @Override
    public void showAsPopup() {
        // Same path as showAd, including the "interstitial" tag.
        if (interstitialAd != null) {
            if (!shown) {
                interstitialAd.show(getActivity(), "interstitial");
                shown = true;
            } else {
                zjAdHasShown();
            }
        } else {
            zjAdNotLoaded();
        }
    }
}
