/*
 * Wraps the SDK's image interstitial ad. Its callbacks are forwarded to the InterstitialAdBase
 * hooks. A shown flag, cleared by loadAd, allows one show per load through either showAd or
 * showAsPopup. On close, the SDK object is destroyed and a fresh one is built for the next load.
 */
package com.zj.zjsdk.adapter.oneway;

import android.app.Activity;

import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjInterstitialAdListener;
import com.zj.zjsdk.core.InterstitialAdBase;

import mobi.oneway.export.Ad.OWInterstitialImageAd;
import mobi.oneway.export.AdListener.OWInterstitialImageAdListener;
import mobi.oneway.export.enums.OnewayAdCloseType;
import mobi.oneway.export.enums.OnewaySdkError;

public class OnewayInterstitialImageAd extends InterstitialAdBase
        implements OWInterstitialImageAdListener {

    private static final String TAG = OnewayInterstitialImageAd.class.getSimpleName();
    private OWInterstitialImageAd imageAd;

    /**
     * Set by the first show after a load; later show calls report zjAdHasShown.
     */
    private boolean shown;


    public OnewayInterstitialImageAd(Activity activity, String posId, ZjInterstitialAdListener adListener) {
        super(activity, posId, adListener);
        // This object becomes the SDK listener for every callback below.
        imageAd = new OWInterstitialImageAd(getActivity(), posId, this);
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
     * The underlying ad is destroyed after close and built anew, so the next load loads a new one.
     */
    @Override
    public void onAdClose(String placementId, OnewayAdCloseType event) {
        onZjAdClosed();
        if (imageAd != null) {
            imageAd.destory();
            imageAd = new OWInterstitialImageAd(getActivity(), posId, this);
        }
    }

    /**
     * Finish events are ignored; the close callback alone reports the end.
     */
    @Override
    public void onAdFinish(String placementId, OnewayAdCloseType event, String details) {

    }

    @Override
    public void onSdkError(OnewaySdkError event, String details) {
        // Errors use code 77777 with the event and details joined by ": ".
        onZjAdError(new ZjAdError(77777, event+": "+details));
    }

    @Override
    public void loadAd() {
        imageAd.loadAd();
        // Cleared on each load; the show methods check only this flag, not whether onAdReady has
        // fired.
        shown = false;
    }

    @Override
    public void showAd() {
        if (imageAd != null) {
            if (!shown) {
                // showAd passes the tag "interstitial", while showAsPopup passes
                // "interstitialImage".
                imageAd.show(getActivity(), "interstitial");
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
        // The given activity is ignored; the constructor's activity is used.
        showAd();
    }

    @Override
    public void showAsPopup() {
        if (imageAd != null) {
            if (!shown) {
                imageAd.show(getActivity(), "interstitialImage");
                shown = true;
            } else {
                zjAdHasShown();
            }
        } else {
            zjAdNotLoaded();
        }
    }
}
