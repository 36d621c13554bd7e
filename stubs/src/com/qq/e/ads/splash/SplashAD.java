// Stand-in for the GDT (Tencent Youlianghui) ad SDK (com.qq.e): a small working replacement written
// from this project's calls, not the vendor's code.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.comm.compliance.AppDownload;
import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

/**
 * A splash ad. Fetching takes 200 ms; a fetch delay shorter than that times out (4011). Once
 * shown, it counts down from 5 seconds, ticking every second, and is then dismissed.
 */
public class SplashAD {
    private static final int FETCH_TIME_MS = 200;
    private static final long COUNTDOWN_MS = 5000;
    private static final long EXPIRE_AFTER_MS = 30 * 60 * 1000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private final String posId;
    private final SplashADListener listener;
    private final int fetchDelay;
    private final Runnable countdown = this::tick;
    private final AppDownload download;
    private long millisLeft;
    private boolean dismissed;

    public SplashAD(Activity activity, String posId, SplashADListener listener, int fetchDelay) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
        this.fetchDelay = fetchDelay;
        download = new AppDownload(activity, posId);
    }

    /** Fetches the ad and, once loaded, shows it in {@code container}. */
    public void fetchAndShowIn(ViewGroup container) {
        fetch(container);
    }

    /** Fetches the ad without showing it: onADLoaded or onNoAD. */
    public void fetchAdOnly() {
        fetch(null);
    }

    private void fetch(final ViewGroup container) {
        handler.removeCallbacksAndMessages(null);
        final AdError error = checkLoad(posId);
        if (error != null) {
            handler.post(() -> listener.onNoAD(error));
            return;
        }
        if (fetchDelay < FETCH_TIME_MS) {
            handler.postDelayed(() -> listener.onNoAD(new AdError(4011, "开屏广告拉取超时")),
                    Math.max(fetchDelay, 0));
            return;
        }
        // Every fetch succeeds after a fixed 200 ms without a request; the SDK fetches the ad over
        // the network.
        handler.postDelayed(() -> {
            listener.onADLoaded(SystemClock.elapsedRealtime() + EXPIRE_AFTER_MS);
            if (container != null) {
                present(container);
            }
        }, FETCH_TIME_MS);
    }

    private void present(ViewGroup container) {
        dismissed = false;
        FrameLayout adView = new FrameLayout(container.getContext());
        // The ad is only a text label here; the SDK shows the ad's own image or video.
        TextView content = new TextView(container.getContext());
        content.setText("Ad " + posId);
        content.setGravity(Gravity.CENTER);
        content.setOnClickListener(v -> onContentClick());
        adView.addView(content, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        TextView skip = new TextView(container.getContext());
        skip.setText("跳过");
        skip.setOnClickListener(v -> onSkip());
        adView.addView(skip, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        container.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        listener.onADPresent();
        listener.onADExposure();
        millisLeft = COUNTDOWN_MS;
        tick();
    }

    /** Reports the time left; below one second the ad is dismissed, else the next tick is due. */
    private void tick() {
        if (dismissed) {
            return;
        }
        listener.onADTick(millisLeft);
        if (millisLeft < 1000) {
            dismissed = true;
            listener.onADDismissed();
        } else {
            millisLeft -= 1000;
            handler.postDelayed(countdown, 1000);
        }
    }

    private void onSkip() {
        if (dismissed) {
            return;
        }
        dismissed = true;
        handler.removeCallbacks(countdown);
        handler.post(listener::onADDismissed);
    }

    /** An app ad's download is asked for or started first (AppDownload); then the click is reported. */
    private void onContentClick() {
        if (dismissed) {
            return;
        }
        download.onClick();
        handler.post(listener::onADClicked);
    }

    public void setDownloadConfirmListener(DownloadConfirmListener listener) {
        download.setConfirmListener(listener);
    }

    public Map<String, String> getExt() {
        Map<String, String> ext = new HashMap<>();
        ext.put("clickUrl", "https://ad.example.com/" + posId + "/click");
        return ext;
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
