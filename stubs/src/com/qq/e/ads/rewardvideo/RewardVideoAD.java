// Stand-in for the GDT (Tencent Youlianghui) ad SDK (com.qq.e): a small working replacement written
// from this project's calls, not the vendor's code.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

/**
 * A rewarded video ad: load it, then show it once. A loaded ad expires 30 minutes after loading.
 */
public class RewardVideoAD {
    private static final long EXPIRE_AFTER_MS = 30 * 60 * 1000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final String posId;
    private final RewardVideoADListener listener;
    private final boolean volumeOn;
    private DownloadConfirmListener confirmListener;
    private boolean loaded;
    private boolean shown;
    private long loadTime;
    private long expireTimestamp;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
        this.volumeOn = volumeOn;
    }

    /** Loads a new ad: onADLoad then onVideoCached, or onError. */
    public void loadAD() {
        final AdError error = checkLoad(posId);
        if (error != null) {
            handler.post(() -> listener.onError(error));
            return;
        }
        handler.post(() -> {
            loaded = true;
            shown = false;
            loadTime = SystemClock.elapsedRealtime();
            expireTimestamp = loadTime + EXPIRE_AFTER_MS;
            listener.onADLoad();
        });
        handler.post(listener::onVideoCached);
    }

    public void showAD() {
        showAD(null);
    }

    /**
     * Plays the loaded ad: onADShow, onADExpose, onVideoComplete, onReward, onADClose. Showing
     * before a load, a second time, or after expiry reports onError instead.
     */
    public void showAD(Activity activity) {
        final AdError error;
        if (!loaded) {
            error = new AdError(4014, "请加载广告成功后再进行广告展示");
        } else if (shown) {
            error = new AdError(4015, "同一条广告不允许多次展示，请再次拉取后展示");
        } else if (SystemClock.elapsedRealtime() >= expireTimestamp) {
            error = new AdError(5012, "广告数据已过期，请重新拉取广告");
        } else {
            error = null;
        }
        if (error != null) {
            handler.post(() -> listener.onError(error));
            return;
        }
        shown = true;
        final Map<String, Object> reward = new HashMap<>();
        reward.put("transId", "trans_" + posId + "_" + loadTime);
        // The whole playback is reported at once with nothing shown; the SDK opens a full-screen
        // player and reports completion when it ends.
        handler.post(listener::onADShow);
        handler.post(listener::onADExpose);
        handler.post(listener::onVideoComplete);
        handler.post(() -> listener.onReward(reward));
        handler.post(listener::onADClose);
    }

    public boolean hasShown() {
        return shown;
    }

    /** SystemClock.elapsedRealtime() at load plus 30 minutes; 0 before the first load. */
    public long getExpireTimestamp() {
        return expireTimestamp;
    }

    /**
     * A fixed value in this stub; the SDK reports the loaded ad's price.
     */
    public int getECPM() {
        return 200;
    }

    public String getECPMLevel() {
        return "A";
    }

    public Map<String, String> getExts() {
        Map<String, String> exts = new HashMap<>();
        exts.put("posId", posId);
        exts.put("requestId", posId + "_" + loadTime);
        return exts;
    }

    /** Kept for app-download ads; this ad offers no click that would start a download. */
    public void setDownloadConfirmListener(DownloadConfirmListener listener) {
        confirmListener = listener;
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
