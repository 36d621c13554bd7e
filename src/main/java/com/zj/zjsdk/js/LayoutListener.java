/*
 * Places the progress bar's fill end on each global layout, keeping the label's reserved width out
 * of the track.
 */
package com.zj.zjsdk.js;

import android.view.ViewTreeObserver;

final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private DownloadProgressBar progressBar;

    LayoutListener(DownloadProgressBar downloadProgressBar) {
        progressBar = downloadProgressBar;
    }

    public final void onGlobalLayout() {
        //计算进度线终点，为百分比文字留出空间
        float progressEnd;
        if (progressBar.currentValue < progressBar.maxValue) {
            // Example: width 500, textWidth 60, 30 of 120 gives 440 * 0.25 = 110; at or above the
            // maximum the end is 440.
            progressEnd = (progressBar.getWidth() - progressBar.textWidth) * progressBar.currentValue / progressBar.maxValue;
        } else {
            progressEnd = progressBar.getWidth() - progressBar.textWidth;
        }
        progressBar.progressX = progressEnd;
    }
}
