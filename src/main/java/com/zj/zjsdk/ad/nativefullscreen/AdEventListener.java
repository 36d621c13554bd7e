/*
 * Relays the ad SDK's events for one bound native ad to the owning NativeFullScreenAd. Exposure,
 * click and error events go to outer's adListener, and status changes refresh outer's download
 * button. Fields of outer are read when each callback runs, so it sees whatever they hold at that
 * moment.
 */
package com.zj.zjsdk.ad.nativefullscreen;

import android.util.Log;

import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;
import com.zj.zjsdk.ad.ZjAdError;

final class AdEventListener implements NativeADEventListener {
    final NativeFullScreenAd outer;
    final NativeUnifiedADData adData;

    AdEventListener(NativeFullScreenAd outer, NativeUnifiedADData adData) {
        this.outer = outer;
        this.adData = adData;
    }

    @Override
    public final void onADExposed() {
        // Every callback that forwards to adListener checks it for null first, so events
        // arriving after it is cleared do nothing.
        Log.d(outer.logTag, "onADExposed: " + adData.getTitle());
        if (outer.adListener != null) {
            outer.adListener.onADExposed();
        }
    }

    @Override
    public final void onADClicked() {
        Log.d(outer.logTag, "onADClicked: " + adData.getTitle());
        if (outer.adListener != null) {
            outer.adListener.onADClicked();
        }
    }

    @Override
    public final void onADError(AdError error) {
        Log.d(outer.logTag, "onADError error code :" + error.getErrorCode() + "  error msg: " + error.getErrorMsg());
        if (outer.adListener != null) {
            // The SDK's code and message are copied into a ZjAdError, so listeners get the
            // SDK-neutral error type.
            outer.adListener.onZjAdError(new ZjAdError(error.getErrorCode(),error.getErrorMsg()));
        }

    }

    @Override
    public final void onADStatusChanged() {
        // Relabels the button from adData's current app status through the shared static helper,
        // for example to show a new download percentage.
        NativeFullScreenAd.updateDownloadButton(outer.downloadButton, adData);
    }

}
