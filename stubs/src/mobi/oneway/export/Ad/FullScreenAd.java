// Stand-in for the Oneway ad SDK (mobi.oneway.export): a small working replacement written from
// this project's calls, not the vendor's code.
package mobi.oneway.export.Ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import mobi.oneway.export.enums.OnewayAdCloseType;
import mobi.oneway.export.enums.OnewaySdkError;

/**
 * Shared load/show rules of the full-screen ads: a load makes the ad ready, a show plays it once
 * (show, finish, close) and uses up the ready state, and destory() makes it unusable.
 */
abstract class FullScreenAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    final String placementId;
    boolean ready;
    private boolean destroyed;

    FullScreenAd(String placementId) {
        this.placementId = placementId;
    }

    abstract void notifyReady();

    abstract void notifyShow();

    abstract void notifyFinish(OnewayAdCloseType type, String tag);

    abstract void notifyClose(OnewayAdCloseType type);

    abstract void notifyError(OnewaySdkError error, String message);

    public void loadAd() {
        ready = false;
        if (destroyed) {
            postError(OnewaySdkError.LOAD_ERROR, "the ad has been destroyed");
        } else if (!OnewaySdk.isConfigured()) {
            postError(OnewaySdkError.INITIALIZE_FAILED, "OnewaySdk is not configured with an app id");
        } else if (TextUtils.isEmpty(placementId)) {
            postError(OnewaySdkError.INVALID_ARGUMENT, "the placement id is empty");
        } else {
            handler.post(() -> {
                if (!destroyed) {
                    ready = true;
                    notifyReady();
                }
            });
        }
    }

    public void show(Activity activity, String tag) {
        if (destroyed) {
            postError(OnewaySdkError.SHOW_ERROR, "the ad has been destroyed");
        } else if (!ready) {
            postError(OnewaySdkError.SHOW_ERROR, "the ad is not ready");
        } else if (activity == null) {
            postError(OnewaySdkError.SHOW_ERROR, "no activity to show the ad in");
        } else {
            ready = false;
            // No ad is displayed here: show, finish and close all follow at once with COMPLETED,
            // unlike the Oneway SDK, which reports finish and close only when the ad ends.
            handler.post(() -> {
                notifyShow();
                notifyFinish(OnewayAdCloseType.COMPLETED, tag);
                notifyClose(OnewayAdCloseType.COMPLETED);
            });
        }
    }

    /** Releases the ad; later loads and shows report an error. */
    public void destory() {
        destroyed = true;
        ready = false;
    }

    private void postError(OnewaySdkError error, String message) {
        handler.post(() -> notifyError(error, message));
    }
}
