/*
 * Loads and shows an interstitial ad by building a platform adapter from the position's config and
 * passing load, show, popup, close and mute settings to it. When the adapter reports a failure,
 * onAdLoadFail caches the failed id. For a first failure, executeLoad looks up a config that
 * excludes all cached ids and loads its adapter. setAdapter skips platforms it cannot build in the
 * same way. isError, set when a fallback lookup runs out, stops executeLoad from loading.
 */
package com.zj.zjsdk.ad;

import android.app.Activity;
import android.util.Log;

import com.zj.zjsdk.ZjSdk;
import com.zj.zjsdk.adapter.base.AdListenerBase.AdLoadFailListener;
import com.zj.zjsdk.adapter.gdt.GdtInterstitialAd;
import com.zj.zjsdk.kuaishou.KsInterstitialAd;
import com.zj.zjsdk.adapter.oneway.OnewayInterstitialAd;
import com.zj.zjsdk.adapter.oneway.OnewayInterstitialImageAd;
import com.zj.zjsdk.adapter.tt.TtInterstitialAd;
import com.zj.zjsdk.adapter.zj.ZjInterstitialAdapter;
import com.zj.zjsdk.core.InterstitialAdBase;
import com.zj.zjsdk.base.PlatformExtraSettable;
import com.zj.zjsdk.core.init.SdkInitializer;
import com.zj.zjsdk.core.config.ZjSdkConfig;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * 插屏广告
 */

public class ZjInterstitialAd extends InterstitialAdBase implements AdLoadFailListener {

    /**
     * Current adapter. When no usable platform was found it is null, and every forwarding method
     * does nothing.
     */
    private InterstitialAdBase adapter;

    public ZjInterstitialAd(Activity activity, String posId, ZjInterstitialAdListener adListener) {
        super(activity, posId,adListener);
        isError = false;
        SdkInitializer.init();
        // A null error means an unusable first config reports 999999 rather than a load failure.
        setAdapter(ZjSdkConfig.instance().getAdConfig(posId, adType), null);
    }
    // 当前广告位加载失败时，按配置切换到下一个平台重新加载
    private void executeLoad(String oldId, String oldPlatform, ZjAdError adError) {
        // Example: ids A (gdt) and B (ww) are configured and A fails, so the cache is {A}, this
        // lookup should give B, and loadAd starts B.
        setAdapter(ZjSdkConfig.instance().getAdConfig(posId, adType, new ArrayList<>(errorIdCache)), adError);
        // When the lookup ran out, setAdapter has already reported the error and left the previous
        // adapter in place, so loading is skipped.
        if(!isError)
        {
            loadAd();
        }

    }
    /**
     * Set only in setAdapter's failure branch; a new instance starts at false.
     */
    boolean isError = false;

    private void setAdapter(ZjSdkConfig.AdConfig adConfig, ZjAdError adError) {

        // A config is used only when it is present, valid and not already cached as failed or
        // skipped.
        if (adConfig != null && adConfig.isValid() && (errorIdCache == null || !errorIdCache.contains(adConfig.adId))) {
        // A platform without an adapter here leaves none, not the one that failed before.
        adapter = null;
        if (adConfig.platform.equals("gdt")) {

            Log.d("test","ZjInterstitialAd.gdt");
            adapter = new GdtInterstitialAd(getActivity(), adConfig.adId, adListener);
        } else if (adConfig.platform.equals("GDT2")) {
            Log.d("test","ZjInterstitialAd.GDT2");
            adapter = new GdtInterstitialAd(getActivity(), adConfig.adId, adListener);
        } else if (adConfig.platform.equals("TT")) {
            Log.d("test","ZjInterstitialAd.TT");
            adapter = new TtInterstitialAd(getActivity(), adConfig.adId, adListener );
        } else if (adConfig.platform.equals("ZJ")) {
            Log.d("test","ZjInterstitialAd.ZJ");
            adapter = new ZjInterstitialAdapter(getActivity(), adConfig.adId, adListener );
            // Only the ZJ adapter is given the outer position id directly.
            adapter.zjPosId = posId;
        }else if (adConfig.platform.equals("ks")) {
            Log.d("test","ZjInterstitialAd.ks");
            if(adConfig.ksInit == 1)
            {
                ZjSdk.initKs(getActivity().getApplicationContext());
            }
            adapter = new KsInterstitialAd(getActivity(), adConfig.adId, adListener );
        }
        else if (adConfig.platform.equals("ww")) {
            Log.d("test","ZjInterstitialAd.ww");
            // A value of 1 selects OnewayInterstitialImageAd; any other value, including 0 when
            // the key is missing, selects OnewayInterstitialAd.
            int videoimg = 0;
            try {
                if(adConfig.extra != null){
                     videoimg = adConfig.extra.getInt("videoimg");
                }
            }
            catch (Exception e)
            {
                // 缺少或无法解析时按 0 处理
            }
            if(videoimg==1) {
                adapter = new OnewayInterstitialImageAd(getActivity(), adConfig.adId, adListener);
            }
            else{
                adapter = new OnewayInterstitialAd(getActivity(), adConfig.adId, adListener);
            }
        }

        else if (adConfig.platform.equals("ym")) {
            // ym logs but builds nothing, so its id is skipped like any unsupported platform.
            Log.d("test","ZjInterstitialAd.ym");
        }

        if (adapter != null && PlatformExtraSettable.class.isAssignableFrom(adapter.getClass())) {
            ((PlatformExtraSettable) adapter).setExtra(adConfig.extra);
        }

        if (adapter != null) {
            adapter.setPlatAndId(adConfig.platform,posId);
            adapter.adapterListener = this;
            // The mute setting stored on this wrapper is applied to each new adapter, so it
            // carries across fallbacks.
            adapter.setAutoPlayMuted(autoPlayMuted);
            adapter.confirm_dialog = adConfig.confirmDialog == 1;

        }else {
            Log.d("test","ZjSplashAd.adapter == null");
            // It is passed over like a failed one, for the position's next item.
            if (errorIdCache == null) errorIdCache = new HashSet<>();
            errorIdCache.add(adConfig.adId);
            // Each recursion level caches one more id, so it ends either with a built adapter or
            // in an error branch.
            setAdapter(ZjSdkConfig.instance().getAdConfig(posId, adType, new ArrayList<>(errorIdCache)), adError);
        }

        } else if (adError != null) {
            // Marks the chain as exhausted so executeLoad does not call loadAd.
            isError = true;
            onZjAdError(adError);
        } else
        {

            // Reached only without a load failure, from the constructor or a skip recursion.
            onZjAdError(new ZjAdError(999999, "未找到广告位"));
        }
    }

    @Override
    public void showAd(Activity activity) {
        if (adapter != null) {
            adapter.showAd(activity);
        }
    }

    @Override
    public void showAd() {
        if (adapter != null) {
            adapter.showAd();
        }
    }

    @Override
    public void loadAd() {
        if (adapter != null) {
            // The adapter is marked as loading before its load starts.
            adapter.isAdLoading = true;
            adapter.loadAd();
        }
    }

    /**
     * Lazily created set of failed or skipped ids, copied into every fallback lookup.
     */
    HashSet<String> errorIdCache;

    @Override
    public void onAdLoadFail(String oldId, String oldPlatform, ZjAdError adError) {
        if (errorIdCache == null) {
            errorIdCache = new HashSet<>();
        }
        // Only the first failure of an id triggers a fallback; a repeat goes straight to the
        // listener.
        if (!errorIdCache.contains(oldId)) {
            errorIdCache.add(oldId);
            executeLoad(oldId, oldPlatform, adError);
        } else {
            onZjAdError(adError);
        }
    }
    @Override
    public void showAsPopup()
    {
        if (adapter != null) {
            adapter.showAsPopup();
        }
    }

    @Override
    public void setAutoPlayMuted(boolean autoPlayMuted) {
        // Stored on the base, so setAdapter hands it to a later adapter, and forwarded to the
        // current one.
        super.setAutoPlayMuted(autoPlayMuted);
        if (adapter != null) {
            adapter.setAutoPlayMuted(autoPlayMuted);
        }
    }

    @Override
    public void close() {
        if (adapter != null) {
            adapter.close();
        }
    }
}
