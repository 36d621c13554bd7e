// Stand-in for the GDT (Tencent Youlianghui) ad SDK (com.qq.e): a small working replacement written
// from this project's calls, not the vendor's code.
package com.qq.e.comm.compliance;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * The download of an app ad (position id containing "app") that is clicked: the confirm listener,
 * when one is set, is asked first and the download starts only on onConfirm. The download is only
 * a state.
 */
public final class AppDownload {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private final String posId;
    private DownloadConfirmListener confirmListener;
    private boolean downloading;

    public AppDownload(Activity activity, String posId) {
        this.activity = activity;
        this.posId = posId;
    }

    public void setConfirmListener(DownloadConfirmListener listener) {
        confirmListener = listener;
    }

    /** A click on the ad: an app ad that is not yet downloading asks or starts its download. */
    public void onClick() {
        if (!posId.contains("app") || downloading) {
            return;
        }
        final DownloadConfirmListener confirm = confirmListener;
        if (confirm == null) {
            downloading = true;
            return;
        }
        handler.post(() -> confirm.onDownloadConfirm(activity, 0,
                "https://ad.example.com/" + posId + "/app-info", new DownloadConfirmCallBack() {
                    private boolean answered;

                    @Override
                    public void onConfirm() {
                        if (!answered) {
                            answered = true;
                            downloading = true;
                        }
                    }

                    @Override
                    public void onCancel() {
                        answered = true;
                    }
                }));
    }
}
