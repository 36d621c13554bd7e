// Stand-in for the GDT (Tencent Youlianghui) ad SDK (com.qq.e): a small working replacement written
// from this project's calls, not the vendor's code.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.compliance.AppDownload;
import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.AdError;

/**
 * An interstitial or full-screen video ad: load it, then show it once. An interstitial shown with
 * show()/showAsPopupWindow() covers the activity until {@link #close()} (or its close button);
 * showFullScreenAD plays through and closes by itself.
 */
public class UnifiedInterstitialAD {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private final AppDownload download;
    private VideoOption videoOption;
    private ViewGroup openView;
    private boolean loaded;
    private boolean shown;
    private boolean open;
    private boolean destroyed;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
        download = new AppDownload(activity, posId);
    }

    /** Loads an interstitial: onADReceive then onVideoCached, or onNoAD. */
    public void loadAD() {
        load();
    }

    /** Loads a full-screen video: onADReceive then onVideoCached, or onNoAD. */
    public void loadFullScreenAD() {
        load();
    }

    private void load() {
        if (destroyed) {
            return;
        }
        // Fails only for an uninitialised SDK or an empty position id, unlike the real SDK, which
        // fetches an ad over the network.
        final AdError error = checkLoad(posId);
        if (error != null) {
            handler.post(() -> listener.onNoAD(error));
            return;
        }
        handler.post(() -> {
            loaded = true;
            shown = false;
            listener.onADReceive();
        });
        handler.post(listener::onVideoCached);
    }

    /** Asked before an app ad's download starts (AppDownload). */
    public void setDownloadConfirmListener(DownloadConfirmListener listener) {
        download.setConfirmListener(listener);
    }

    public void setVideoOption(VideoOption option) {
        videoOption = option;
    }

    /** Loaded, not yet shown and not destroyed. */
    public boolean isValid() {
        return loaded && !shown && !destroyed;
    }

    public void show() {
        show(activity);
    }

    public void showAsPopupWindow() {
        show(activity);
    }

    /** Covers the activity with the ad: onADOpened, onADExposure; it stays until closed. */
    public void show(Activity showActivity) {
        if (!startShow()) {
            return;
        }
        open = true;
        if (showActivity != null) {
            openView = buildView(showActivity);
            showActivity.addContentView(openView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        handler.post(listener::onADOpened);
        handler.post(listener::onADExposure);
    }

    /** Plays the full-screen video: onADOpened, onADExposure, onVideoComplete, onADClosed. */
    public void showFullScreenAD(Activity showActivity) {
        if (!startShow()) {
            return;
        }
        // No video plays: all four events post at once, where the real SDK plays the video first.
        handler.post(listener::onADOpened);
        handler.post(listener::onADExposure);
        handler.post(listener::onVideoComplete);
        handler.post(listener::onADClosed);
    }

    /** Showing needs a loaded ad that was not shown yet; otherwise onNoAD reports why. */
    private boolean startShow() {
        final AdError error;
        if (!loaded || destroyed) {
            error = new AdError(4014, "请加载广告成功后再进行广告展示");
        } else if (shown) {
            error = new AdError(4015, "同一条广告不允许多次展示，请再次拉取后展示");
        } else {
            shown = true;
            return true;
        }
        handler.post(() -> listener.onNoAD(error));
        return false;
    }

    private ViewGroup buildView(Activity showActivity) {
        FrameLayout view = new FrameLayout(showActivity);
        view.setBackgroundColor(Color.argb(160, 0, 0, 0));
        TextView content = new TextView(showActivity);
        content.setText("Ad " + posId);
        content.setBackgroundColor(Color.WHITE);
        content.setGravity(Gravity.CENTER);
        content.setOnClickListener(v -> {
            download.onClick();
            handler.post(listener::onADClicked);
        });
        view.addView(content, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        TextView close = new TextView(showActivity);
        close.setText("×");
        close.setOnClickListener(v -> close());
        view.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        return view;
    }

    /** Closes an open interstitial: onADClosed. Does nothing when none is open. */
    public void close() {
        if (!open) {
            return;
        }
        removeOpenView();
        handler.post(listener::onADClosed);
    }

    private void removeOpenView() {
        open = false;
        if (openView != null && openView.getParent() instanceof ViewGroup) {
            ((ViewGroup) openView.getParent()).removeView(openView);
        }
        openView = null;
    }

    /** Removes an open interstitial without reporting and drops pending callbacks. */
    public void destroy() {
        destroyed = true;
        loaded = false;
        removeOpenView();
        handler.removeCallbacksAndMessages(null);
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
