// Stand-in for the GDT (Tencent Youlianghui) ad SDK (com.qq.e): a small working replacement written
// from this project's calls, not the vendor's code.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.comm.compliance.AppDownload;
import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.AdError;

/**
 * A banner ad that shows itself: each successful load replaces its content with a clickable title
 * and a close button. With a refresh interval set, it loads again every interval.
 */
public class UnifiedBannerView extends FrameLayout {
    private static final int MIN_REFRESH_SECONDS = 30;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String posId;
    private final UnifiedBannerADListener listener;
    private final Runnable refresh = this::loadAD;
    private final AppDownload download;
    private int refreshSeconds;
    private int loadCount;
    private boolean destroyed;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
        download = new AppDownload(activity, posId);
    }

    /** Loads an ad: fills the view, then onADReceive and onADExposure; or onNoAD. */
    public void loadAD() {
        if (destroyed) {
            return;
        }
        // Fails only when the SDK is not initialised or the position id is empty, unlike the real
        // SDK, which fetches an ad over the network.
        final AdError error = checkLoad(posId);
        if (error != null) {
            handler.post(() -> listener.onNoAD(error));
            return;
        }
        handler.post(() -> {
            loadCount++;
            fill();
            scheduleRefresh();
            listener.onADReceive();
            listener.onADExposure();
        });
    }

    private void fill() {
        removeAllViews();
        TextView content = new TextView(getContext());
        content.setText("Ad " + posId + " #" + loadCount);
        content.setOnClickListener(v -> {
            download.onClick();
            handler.post(listener::onADClicked);
        });
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        TextView close = new TextView(getContext());
        close.setText("×");
        close.setOnClickListener(v -> onCloseClick());
        addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.END));
    }

    /** Closing empties the banner and stops refreshing. */
    private void onCloseClick() {
        handler.removeCallbacks(refresh);
        removeAllViews();
        handler.post(listener::onADClosed);
    }

    /**
     * Sets the refresh interval: 0 (or less) turns refreshing off, other values below 30 count
     * as 30 seconds.
     */
    public void setRefresh(int seconds) {
        refreshSeconds = seconds <= 0 ? 0 : Math.max(seconds, MIN_REFRESH_SECONDS);
        if (loadCount > 0) {
            scheduleRefresh();
        } else {
            handler.removeCallbacks(refresh);
        }
    }

    private void scheduleRefresh() {
        handler.removeCallbacks(refresh);
        if (refreshSeconds > 0 && !destroyed) {
            handler.postDelayed(refresh, refreshSeconds * 1000L);
        }
    }

    /** Asked before an app ad's download starts (AppDownload). */
    public void setDownloadConfirmListener(DownloadConfirmListener listener) {
        download.setConfirmListener(listener);
    }

    /** Empties the banner, stops refreshing and drops pending callbacks; later loads are ignored. */
    public void destroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
        removeAllViews();
    }

    private static AdError checkLoad(String posId) {
        if (!GDTADManager.getInstance().isInitialized()) {
            return new AdError(2003, "SDK未初始化，请先调用GDTADManager.initWith");
        }
        if (TextUtils.isEmpty(posId)) {
            return new AdError(4001, "广告位ID为空");
        }
        return null;
    }
}
