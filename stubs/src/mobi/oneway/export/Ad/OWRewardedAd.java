// Stand-in for the Oneway ad SDK (mobi.oneway.export): a small working replacement written from
// this project's calls, not the vendor's code.
package mobi.oneway.export.Ad;

import android.app.Activity;

import mobi.oneway.export.AdListener.OWRewardedAdListener;
import mobi.oneway.export.enums.OnewayAdCloseType;
import mobi.oneway.export.enums.OnewaySdkError;

/**
 * Rewarded video ad; a completed play (onAdFinish with COMPLETED) earns the reward. loadAd()
 * reports onAdReady; show(activity, tag) then reports onAdShow, onAdFinish and onAdClose in that
 * order.
 */
public class OWRewardedAd extends FullScreenAd {
    private final OWRewardedAdListener listener;

    public OWRewardedAd(Activity activity, String placementId, OWRewardedAdListener listener) {
        super(placementId);
        this.listener = listener;
    }

    /** True between onAdReady and the next show (or destory). */
    public boolean isReady() {
        return ready;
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
