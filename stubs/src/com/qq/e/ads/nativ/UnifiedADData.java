// Stand-in for the GDT (Tencent Youlianghui) ad SDK (com.qq.e): a small working replacement written
// from this project's calls, not the vendor's code.
package com.qq.e.ads.nativ;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.compliance.DownloadConfirmCallBack;
import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.util.AdError;

import java.util.Collections;
import java.util.List;

/**
 * The ad built by {@link NativeUnifiedAD}: content comes from the position id and the ad's index.
 */
final class UnifiedADData implements NativeUnifiedADData {
    private static final int PATTERN_IMAGE = 1;
    private static final int PATTERN_VIDEO = 2;
    private static final int STATUS_NOT_INSTALLED = 0;
    private static final int STATUS_DOWNLOADING = 4;
    /**
     * Every video ad reports this fixed 15000 ms length, both from getVideoDuration and in
     * onVideoLoaded, whereas the SDK reports the length of the video it served.
     */
    private static final int VIDEO_DURATION_MS = 15000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String posId;
    private final int index;
    private final boolean video;
    private final boolean app;

    private Context context;
    private NativeADEventListener eventListener;
    private NativeADMediaListener mediaListener;
    private DownloadConfirmListener confirmListener;
    private boolean bound;
    private boolean exposed;
    private boolean destroyed;
    private boolean muted = true;
    private boolean resumed;
    private boolean playing;
    private volatile int appStatus = STATUS_NOT_INSTALLED;

    UnifiedADData(String posId, int index) {
        this.posId = posId;
        this.index = index;
        // The pattern and the app flag come from the text of the position id here, while the SDK
        // takes them from the ad it served. For example, an id containing "app_video" gives a
        // video app ad.
        this.video = posId.contains("video");
        this.app = posId.contains("app");
    }

    private String baseUrl() {
        return "https://ad.example.com/" + posId + "/" + index + "/";
    }

    @Override
    public int getAdPatternType() {
        return video ? PATTERN_VIDEO : PATTERN_IMAGE;
    }

    @Override
    public String getTitle() {
        return "Ad " + posId + " #" + (index + 1);
    }

    @Override
    public String getDesc() {
        return "Description of ad #" + (index + 1) + " for " + posId;
    }

    @Override
    public String getIconUrl() {
        return baseUrl() + "icon.png";
    }

    @Override
    public String getImgUrl() {
        return baseUrl() + "image.jpg";
    }

    @Override
    public List<String> getImgList() {
        return Collections.singletonList(getImgUrl());
    }

    /**
     * Every ad, image or video, claims a fixed 1280 by 720 picture, while the SDK gives the served
     * picture's size.
     */
    @Override
    public int getPictureWidth() {
        return 1280;
    }

    @Override
    public int getPictureHeight() {
        return 720;
    }

    @Override
    public int getVideoDuration() {
        return video ? VIDEO_DURATION_MS : 0;
    }

    @Override
    public String getCTAText() {
        return app ? "立即下载" : "查看详情";
    }

    @Override
    public boolean isAppAd() {
        return app;
    }

    @Override
    public int getAppStatus() {
        return appStatus;
    }

    /**
     * Progress stays 0 even after startDownload sets the status to downloading, since no download
     * runs.
     */
    @Override
    public int getProgress() {
        return 0;
    }

    @Override
    public double getAppPrice() {
        return 0.0;
    }

    @Override
    public int getAppScore() {
        return app ? 4 : 0;
    }

    @Override
    public long getDownloadCount() {
        return app ? 10000L : 0L;
    }

    /**
     * ECPM 100 and level "A" are fixed for every ad, while the SDK reports the served ad's values.
     */
    @Override
    public int getECPM() {
        return 100;
    }

    @Override
    public String getECPMLevel() {
        return "A";
    }

    @Override
    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams params,
                             List<View> clickableViews) {
        this.context = context;
        if (clickableViews != null) {
            for (View view : clickableViews) {
                if (view != null) {
                    view.setOnClickListener(v -> onClick());
                }
            }
        }
        bound = true;
        exposeIfReady();
    }

    @Override
    public void setNativeAdEventListener(NativeADEventListener listener) {
        eventListener = listener;
        exposeIfReady();
    }

    /** Exposure is reported once, when the ad is both bound and has an event listener. */
    private void exposeIfReady() {
        if (bound && eventListener != null && !exposed && !destroyed) {
            exposed = true;
            handler.post(() -> {
                if (eventListener != null) {
                    eventListener.onADExposed();
                }
            });
        }
    }

    /**
     * A click on a bound view. An app ad that is not yet downloading first asks the confirm
     * listener (or starts downloading when there is none); the click is reported after that.
     */
    private void onClick() {
        if (destroyed) {
            return;
        }
        if (app && appStatus != STATUS_DOWNLOADING) {
            final DownloadConfirmListener confirm = confirmListener;
            if (confirm != null) {
                final Activity activity = context instanceof Activity ? (Activity) context : null;
                handler.post(() -> confirm.onDownloadConfirm(activity, 0, baseUrl() + "app-info",
                        new DownloadConfirmCallBack() {
                            private boolean answered;

                            @Override
                            public void onConfirm() {
                                if (!answered) {
                                    answered = true;
                                    startDownload();
                                }
                            }

                            @Override
                            public void onCancel() {
                                answered = true;
                            }
                        }));
            } else {
                startDownload();
            }
        }
        handler.post(() -> {
            if (eventListener != null) {
                eventListener.onADClicked();
            }
        });
    }

    /** The download is only a state: the app status becomes "downloading" and that is reported. */
    private void startDownload() {
        if (destroyed || appStatus == STATUS_DOWNLOADING) {
            return;
        }
        appStatus = STATUS_DOWNLOADING;
        handler.post(() -> {
            if (eventListener != null) {
                eventListener.onADStatusChanged();
            }
        });
    }

    @Override
    public void setDownloadConfirmListener(DownloadConfirmListener listener) {
        confirmListener = listener;
    }

    /** A video ad bound with the auto-play policy ALWAYS plays at once, as startVideo(). */
    @Override
    public void bindMediaView(MediaView mediaView, VideoOption videoOption, NativeADMediaListener listener) {
        this.mediaListener = listener;
        if (mediaView != null) {
            mediaView.setOnClickListener(v -> {
                final NativeADMediaListener l = mediaListener;
                if (!destroyed && l != null) {
                    handler.post(l::onVideoClicked);
                }
            });
        }
        if (videoOption != null && videoOption.getAutoPlayPolicy() == VideoOption.AutoPlayPolicy.ALWAYS) {
            startVideo();
        }
    }

    @Override
    public void setVideoMute(boolean mute) {
        muted = mute;
    }

    /**
     * Plays a video ad: init, loading, ready, loaded(duration), start. A destroyed ad reports a
     * video error instead; an image ad, or a video already playing, does nothing.
     */
    @Override
    public void startVideo() {
        final NativeADMediaListener l = mediaListener;
        if (l == null) {
            return;
        }
        if (destroyed) {
            handler.post(() -> l.onVideoError(new AdError(5003, "广告已销毁，视频无法播放")));
            return;
        }
        if (!video || playing) {
            return;
        }
        playing = true;
        handler.post(l::onVideoInit);
        handler.post(l::onVideoLoading);
        handler.post(l::onVideoReady);
        handler.post(() -> l.onVideoLoaded(VIDEO_DURATION_MS));
        handler.post(l::onVideoStart);
    }

    @Override
    public void preloadVideo(VideoPreloadListener listener) {
        if (listener == null) {
            return;
        }
        if (destroyed) {
            handler.post(() -> listener.onVideoCacheFailed(5003, "广告已销毁，视频无法缓存"));
        } else {
            handler.post(listener::onVideoCached);
        }
    }

    @Override
    public void resume() {
        resumed = true;
    }

    /** Drops every pending callback; later calls report nothing except a video error. */
    @Override
    public void destroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
    }
}
