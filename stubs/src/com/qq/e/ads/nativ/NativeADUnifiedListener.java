// Stand-in for the GDT (Tencent Youlianghui) ad SDK (com.qq.e): a small working replacement written
// from this project's calls, not the vendor's code.
package com.qq.e.ads.nativ;

import com.qq.e.comm.util.AdError;

import java.util.List;

/**
 * Result of {@link NativeUnifiedAD#loadData(int)}.
 */
public interface NativeADUnifiedListener {
    void onADLoaded(List<NativeUnifiedADData> ads);

    void onNoAD(AdError error);
}
