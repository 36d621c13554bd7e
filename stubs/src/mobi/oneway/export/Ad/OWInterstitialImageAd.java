// Stand-in for the Oneway ad SDK (mobi.oneway.export): a small working replacement written from
// this project's calls, not the vendor's code.
package mobi.oneway.export.Ad;

import android.app.Activity;

import mobi.oneway.export.AdListener.OWInterstitialImageAdListener;
import mobi.oneway.export.enums.OnewayAdCloseType;
import mobi.oneway.export.enums.OnewaySdkError;

/**
 * Image interstitial ad. loadAd() reports onAdReady; show(activity, tag) then reports onAdShow, onAdFinish and
 * onAdClose in that order.
 */
public class OWInterstitialImageAd extends FullScreenAd {
    private final OWInterstitialImageAdListener listener;

    public OWInterstitialImageAd(Activity activity, String placementId, OWInterstitialImageAdListener listener) {
        super(placementId);
        this.listener = listener;
    }

    @Override
    void notifyReady() {
        listener.onAdReady();
    }

    @Override
    void notifyShow() {
        listener.onAdShow(placementId);
    }

    @Override
    void notifyFinish(OnewayAdCloseType type, String tag) {
        listener.onAdFinish(placementId, type, tag);
    }

    @Override
    void notifyClose(OnewayAdCloseType type) {
        listener.onAdClose(placementId, type);
    }

    @Override
    void notifyError(OnewaySdkError error, String message) {
        listener.onSdkError(error, message);
    }
}
