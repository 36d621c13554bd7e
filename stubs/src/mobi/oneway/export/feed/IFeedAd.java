// Stand-in for the Oneway ad SDK (mobi.oneway.export): a small working replacement written from
// this project's calls, not the vendor's code.
package mobi.oneway.export.feed;

import android.view.ViewGroup;

import java.util.List;

import mobi.oneway.export.AdListener.feed.OWFeedAdEventListener;

/**
 * One loaded feed ad: its content, and the hook that reports its exposure and clicks.
 */
public interface IFeedAd {
    String getTitle();

    /** Address of the icon image. */
    String getIconImage();

    /** Addresses of the ad images. */
    List<String> getImages();

    /**
     * Reports the exposure and makes a click on the container report onClicked.
     */
    void handleAdEvent(ViewGroup container, OWFeedAdEventListener listener);
}
