// Stand-in for the GDT (Tencent Youlianghui) ad SDK (com.qq.e): a small working replacement written
// from this project's calls, not the vendor's code.
package com.qq.e.ads.nativ;

import com.qq.e.comm.util.AdError;

/**
 * Events of a bound native ad.
 */
public interface NativeADEventListener {
    void onADExposed();

    void onADClicked();

    void onADError(AdError error);

    /** The app download or install state changed. */
    void onADStatusChanged();
}
