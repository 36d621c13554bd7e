// Stand-in for the Oneway ad SDK (mobi.oneway.export): a small working replacement written from
// this project's calls, not the vendor's code.
package mobi.oneway.export.AdListener;

import mobi.oneway.export.enums.OnewaySdkError;

/**
 * Callbacks of the splash ad, all delivered on the main thread.
 */
public interface OWSplashAdListener {
    void onAdReady();

    void onAdShow();

    void onAdClick();

    void onAdFinish();

    void onAdError(OnewaySdkError event, String details);
}
