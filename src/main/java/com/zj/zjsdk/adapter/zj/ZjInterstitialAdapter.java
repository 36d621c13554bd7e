/*
 * Requests an ad from the SDK's own server and shows it in a Dialog as an interstitial. loadAd
 * clears the previous ad and the shown flag, onLoaded keeps the new ad, and showAd allows one show
 * per load. The dialog's dismiss listener reports closed, whether close() or the user dismissed
 * it.
 */
package com.zj.zjsdk.adapter.zj;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjInterstitialAdListener;
import com.zj.zjsdk.base.PlatformExtraSettable;
import com.zj.zjsdk.core.InterstitialAdBase;

import org.json.JSONObject;

/**
 * Interstitial of the SDK's own ad server: the ad in a dialog, one show per load.
 */
public class ZjInterstitialAdapter extends InterstitialAdBase implements PlatformExtraSettable, ZjAdContent.Callback {
    private JSONObject extra;
    private ZjAdContent ad;
    private Dialog dialog;
    private boolean shown;

    public ZjInterstitialAdapter(Activity activity, String posId, ZjInterstitialAdListener adListener) {
        super(activity, posId, adListener);
    }

    @Override
    public void setExtra(JSONObject extra) {
        this.extra = extra;
    }

    @Override
    public void loadAd() {
        // Clearing ad here makes a show during the request report not loaded rather than show the
        // old ad.
        ad = null;
        shown = false;
        ZjAdContent.load(posId, zjPosId, extra, this);
    }

    @Override
    public void onLoaded(ZjAdContent ad) {
        this.ad = ad;
        onZjAdLoaded();
    }

    @Override
    public void onFailed(ZjAdError error) {
        onZjAdError(error);
    }

    @Override
    public void showAd() {
        showAd(getActivity());
    }

    @Override
    public void showAd(Activity activity) {
        if (ad == null) {
            zjAdNotLoaded();
        } else if (shown) {
            zjAdHasShown();
        } else {
            shown = true;
            // A new dialog is built for each show, on the activity passed in.
            dialog = new Dialog(activity);
            dialog.setContentView(ad.createView(activity, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onZjAdClicked();
                }
            }));
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface d) {
                    onZjAdClosed();
                }
            });
            dialog.show();
            // The show is reported to the server and to the host right after dialog.show().
            ad.report("show");
            onZjAdShow();
        }
    }

    @Override
    public void showAsPopup() {
        // The dialog already pops up, so popup is the same as showAd.
        showAd(getActivity());
    }

    @Override
    public void close() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
