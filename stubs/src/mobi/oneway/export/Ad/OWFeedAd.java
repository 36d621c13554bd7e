// Stand-in for the Oneway ad SDK (mobi.oneway.export): a small working replacement written from
// this project's calls, not the vendor's code.
package mobi.oneway.export.Ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import mobi.oneway.export.AdListener.feed.OWFeedAdEventListener;
import mobi.oneway.export.AdListener.feed.OWFeedAdListener;
import mobi.oneway.export.enums.OnewaySdkError;
import mobi.oneway.export.feed.IFeedAd;

/**
 * Feed ad loader. load(listener) reports onAdLoad with one ad built from the placement id.
 */
public class OWFeedAd {
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final String placementId;

    public OWFeedAd(Activity activity, String placementId) {
        this.placementId = placementId;
    }

    public void load(OWFeedAdListener listener) {
        if (!OnewaySdk.isConfigured()) {
            handler.post(() -> listener.onError(OnewaySdkError.INITIALIZE_FAILED,
                    "OnewaySdk is not configured with an app id"));
        } else if (TextUtils.isEmpty(placementId)) {
            handler.post(() -> listener.onError(OnewaySdkError.INVALID_ARGUMENT,
                    "the placement id is empty"));
        } else {
            handler.post(() -> {
                List<IFeedAd> ads = new ArrayList<>();
                ads.add(new FeedAd());
                listener.onAdLoad(ads);
            });
        }
    }

    /** The loaded ad; its content is built from the placement id. */
    private final class FeedAd implements IFeedAd {
        @Override
        public String getTitle() {
            return "Ad " + placementId;
        }

        @Override
        public String getIconImage() {
            return "assets://oneway/" + placementId + "/icon.png";
        }

        @Override
        public List<String> getImages() {
            return Collections.singletonList("assets://oneway/" + placementId + "/image.png");
        }

        @Override
        public void handleAdEvent(ViewGroup container, OWFeedAdEventListener listener) {
            if (container == null) {
                return;
            }
            container.setOnClickListener(v -> handler.post(() -> listener.onClicked(FeedAd.this)));
            handler.post(() -> listener.onExposured(FeedAd.this));
        }
    }
}
