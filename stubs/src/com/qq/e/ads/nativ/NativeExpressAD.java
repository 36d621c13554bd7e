// Stand-in for the GDT (Tencent Youlianghui) ad SDK (com.qq.e): a small working replacement written
// from this project's calls, not the vendor's code.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads template-rendered (express) ads; each arrives as a {@link NativeExpressADView} to render.
 */
public class NativeExpressAD {
    /** Events of the load and of every view it delivered. */
    public interface NativeExpressADListener {
        void onADLoaded(List<NativeExpressADView> views);

        void onNoAD(AdError error);

        void onRenderFail(NativeExpressADView view);

        void onRenderSuccess(NativeExpressADView view);

        void onADExposure(NativeExpressADView view);

        void onADClicked(NativeExpressADView view);

        void onADClosed(NativeExpressADView view);

        void onADLeftApplication(NativeExpressADView view);

        void onADOpenOverlay(NativeExpressADView view);

        void onADCloseOverlay(NativeExpressADView view);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final ADSize size;
    private final String posId;
    private final NativeExpressADListener listener;
    /**
     * The video settings are stored but never read in this stub; the SDK sends them with the ad
     * request.
     */
    private VideoOption videoOption;
    private int minVideoDuration;
    private int maxVideoDuration;
    private int videoPlayPolicy;

    public NativeExpressAD(Context context, ADSize size, String posId, NativeExpressADListener listener) {
        this.context = context;
        this.size = size;
        this.posId = posId;
        this.listener = listener;
    }

    public void setVideoOption(VideoOption option) {
        videoOption = option;
    }

    /** Shortest video wanted, in seconds. */
    public void setMinVideoDuration(int seconds) {
        minVideoDuration = seconds;
    }

    /** Longest video wanted, in seconds. */
    public void setMaxVideoDuration(int seconds) {
        maxVideoDuration = seconds;
    }

    /** One of {@link VideoOption.VideoPlayPolicy}. */
    public void setVideoPlayPolicy(int policy) {
        videoPlayPolicy = policy;
    }

    /**
     * Requests {@code count} ads (at least one); the result arrives through onADLoaded or onNoAD.
     */
    public void loadAD(int count) {
        final AdError error = checkLoad(posId);
        if (error != null) {
            handler.post(() -> listener.onNoAD(error));
            return;
        }
        final int n = Math.max(count, 1);
        // No request is made here: the views are built locally and always number count, while the
        // SDK fetches them over the network.
        handler.post(() -> {
            List<NativeExpressADView> views = new ArrayList<>(n);
            for (int i = 0; i < n; i++) {
                views.add(new NativeExpressADView(context, size, posId, i, listener));
            }
            listener.onADLoaded(views);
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
