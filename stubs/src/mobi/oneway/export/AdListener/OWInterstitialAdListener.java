// Stand-in for the Oneway ad SDK (mobi.oneway.export): a small working replacement written from
// this project's calls, not the vendor's code.
package mobi.oneway.export.AdListener;

import mobi.oneway.export.enums.OnewayAdCloseType;
import mobi.oneway.export.enums.OnewaySdkError;

/**
 * Callbacks of the full interstitial ad, all delivered on the main thread.
 */
public interface OWInterstitialAdListener {
    void onAdReady();

    void onAdShow(String placementId);

    void onAdClick(String placementId);

    void onAdFinish(String placementId, OnewayAdCloseType event, String details);

    void onAdClose(String placementId, OnewayAdCloseType event);

    void onSdkError(OnewaySdkError event, String details);
}
