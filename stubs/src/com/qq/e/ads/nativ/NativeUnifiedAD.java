// Stand-in for the GDT (Tencent Youlianghui) ad SDK (com.qq.e): a small working replacement written
// from this project's calls, not the vendor's code.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads self-rendered native ads for one position id. An ad is a video ad when the position id
 * contains "video", and an app-download ad when it contains "app".
 */
public class NativeUnifiedAD {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final String posId;
    private final NativeADUnifiedListener listener;
    private int minVideoDuration;
    private int maxVideoDuration;
    private int videoPlayPolicy;
    private int videoADContainerRender;

    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    /** Shortest video wanted, in seconds. */
    public void setMinVideoDuration(int seconds) {
        minVideoDuration = seconds;
    }

    /** Longest video wanted, in seconds. */
    public void setMaxVideoDuration(int seconds) {
        maxVideoDuration = seconds;
    }

    /** One of {@link com.qq.e.ads.cfg.VideoOption.VideoPlayPolicy}. */
    public void setVideoPlayPolicy(int policy) {
        videoPlayPolicy = policy;
    }

    public void setVideoADContainerRender(int render) {
        videoADContainerRender = render;
    }

    /**
     * Requests {@code count} ads (at least one); the result arrives through onADLoaded or onNoAD.
     */
    public void loadData(int count) {
        final AdError error = checkLoad(posId);
        if (error != null) {
            handler.post(() -> listener.onNoAD(error));
            return;
        }
        final int n = Math.max(count, 1);
        // Ads are built locally without any request, and the video settings above are never read;
        // the SDK fetches ads over the network.
        handler.post(() -> {
            List<NativeUnifiedADData> ads = new ArrayList<>(n);
            for (int i = 0; i < n; i++) {
                ads.add(new UnifiedADData(posId, i));
            }
            listener.onADLoaded(ads);
        });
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
