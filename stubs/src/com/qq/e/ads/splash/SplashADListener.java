// Stand-in for the GDT (Tencent Youlianghui) ad SDK (com.qq.e): a small working replacement written
// from this project's calls, not the vendor's code.
package com.qq.e.ads.splash;

import com.qq.e.comm.util.AdError;

/**
 * Events of a {@link SplashAD}.
 */
public interface SplashADListener {
    /** @param expireTimestamp SystemClock.elapsedRealtime() after which the ad may not be shown */
    void onADLoaded(long expireTimestamp);

    void onADPresent();

    void onADExposure();

    void onADClicked();

    /** @param millisUntilFinished time left on the countdown */
    void onADTick(long millisUntilFinished);

    void onADDismissed();

    void onNoAD(AdError error);
}
