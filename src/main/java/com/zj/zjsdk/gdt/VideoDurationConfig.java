package com.zj.zjsdk.gdt;

import com.qq.e.ads.cfg.VideoOption;

/**
 * Video settings shared by the GDT native and express ads.
 */
public final class VideoDurationConfig {
    /**
     * Shortest and longest video wanted, in seconds.
     */
    public static int minVideoDuration = 5;
    /**
     * Public and mutable, so a change applies to every reader in the process.
     */
    public static int maxVideoDuration = 60;

    private VideoDurationConfig() {
    }

    /**
     * Autoplay always when autoPlay is set, else only on Wi-Fi.
     */
    static VideoOption buildVideoOption(boolean autoPlay) {
        return new VideoOption.Builder()
                .setAutoPlayPolicy(autoPlay ? VideoOption.AutoPlayPolicy.ALWAYS : VideoOption.AutoPlayPolicy.WIFI)
                .build();
    }

    /**
     * Always AUTO, whatever autoPlay flag buildVideoOption was given.
     */
    static int getVideoPlayPolicy() {
        return VideoOption.VideoPlayPolicy.AUTO;
    }
}
