// Stand-in for the Oneway ad SDK (mobi.oneway.export): a small working replacement written from
// this project's calls, not the vendor's code.
package mobi.oneway.export.AdListener.feed;

import mobi.oneway.export.feed.IFeedAd;

/**
 * Exposure and click events of a feed ad, delivered on the main thread.
 */
public interface OWFeedAdEventListener {
    void onExposured(IFeedAd ad);

    void onClicked(IFeedAd ad);
}
