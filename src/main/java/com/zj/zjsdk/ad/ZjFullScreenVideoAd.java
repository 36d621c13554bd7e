/*
 * Loads and shows a full-screen video ad by building a platform adapter from the position's config
 * and passing loadAd and showAd to it. Failures arrive in onAdLoadFail, which caches the failed
 * id. For a first failure it runs executeLoad, which looks up a config excluding every cached id
 * and loads its adapter. The end of the fallback chain is marked by setting adapter to null, and
 * executeLoad loads only when an adapter exists.
 */
package com.zj.zjsdk.ad;

import android.app.Activity;
import android.util.Log;

import com.zj.zjsdk.ZjSdk;
import com.zj.zjsdk.adapter.base.AdListenerBase.AdLoadFailListener;
import com.zj.zjsdk.adapter.gdt.GdtFullScreenVideoAd;
import com.zj.zjsdk.kuaishou.KsFullScreenVideoAd;
import com.zj.zjsdk.adapter.tt.TtFullScreenVideoAd;
import com.zj.zjsdk.base.FullScreenVideoAdBase;
import com.zj.zjsdk.base.PlatformExtraSettable;
import com.zj.zjsdk.core.init.SdkInitializer;
import com.zj.zjsdk.core.config.ZjSdkConfig;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * 全屏视频广告
 */

public class ZjFullScreenVideoAd extends FullScreenVideoAdBase implements AdLoadFailListener {

    /**
     * Current platform adapter. It is null before any usable config exists and after a fallback
     * lookup runs out.
     */
    private FullScreenVideoAdBase adapter;

    public ZjFullScreenVideoAd(Activity activity, String posId, ZjFullScreenVideoAdListener adListener) {
        super(activity, posId,adListener);
        SdkInitializer.init();
        // A null error here makes an unusable first config report 999999 instead of a load
        // failure.
        setAdapter(ZjSdkConfig.instance().getAdConfig(posId, adType), null);

    }

    // 当前广告位加载失败时，按配置切换到下一个平台重新加载
    private void executeLoad(String oldId, String oldPlatform, ZjAdError adError) {
        // Example: ids A and B are configured and A fails, so errorIdCache is {A}, this lookup
        // should yield B, and B is loaded. If B also fails, the lookup excludes both and the error
        // branch clears adapter.
        setAdapter(ZjSdkConfig.instance().getAdConfig(posId, adType, new ArrayList<>(errorIdCache)), adError);
        // Relies on setAdapter leaving adapter null when nothing usable is found, so the failed
        // adapter is not loaded again.
        if (adapter != null) {
            loadAd();
        }

    }


    private void setAdapter(ZjSdkConfig.AdConfig adConfig, ZjAdError adError) {
        // A config is used only when it is present, valid and not already in errorIdCache.
        if (adConfig != null && adConfig.isValid() && (errorIdCache == null || !errorIdCache.contains(adConfig.adId))) {
            // A platform without an adapter here leaves none, not the one that failed before.
            adapter = null;
            // gdt and GDT2 both build the GDT adapter; none of these adapters takes a container.
            if (adConfig.platform.equals("gdt")) {
                Log.d("test","ZjFullScreenVideoAd.gdt="+adConfig.adId);
                adapter = new GdtFullScreenVideoAd(getActivity(), adConfig.adId, adListener);
            } else if (adConfig.platform.equals("GDT2")) {
                Log.d("test","ZjFullScreenVideoAd.gdt="+adConfig.adId);
                adapter = new GdtFullScreenVideoAd(getActivity(), adConfig.adId, adListener);
            } else if (adConfig.platform.equals("ks")) {
                Log.d("test","ZjFullScreenVideoAd.ks="+adConfig.adId);
                // Kuaishou is initialized only when ksInit is 1.
                if(adConfig.ksInit == 1)
                {
                    ZjSdk.initKs(getActivity().getApplicationContext());
                }
                adapter = new KsFullScreenVideoAd(getActivity(), adConfig.adId, adListener);
            } else if (adConfig.platform.equals("TT")) {
                Log.d("test","ZjFullScreenVideoAd.tt="+adConfig.adId);
                adapter = new TtFullScreenVideoAd(getActivity(), adConfig.adId, adListener);
            }

            if (adapter != null && PlatformExtraSettable.class.isAssignableFrom(adapter.getClass())) {
                ((PlatformExtraSettable) adapter).setExtra(adConfig.extra);
            }

            if (adapter != null) {
                // Registering this object as adapterListener sends the adapter's load failures
                // back to onAdLoadFail; a confirmDialog value of 1 turns the confirm dialog on.
                adapter.setPlatAndId(adConfig.platform,posId);
                adapter.adapterListener = this;
                adapter.confirm_dialog = adConfig.confirmDialog == 1;
            }else {
                Log.d("test","ZjSplashAd.adapter == null");
                // It is passed over like a failed one, for the position's next item.
                if (errorIdCache == null) errorIdCache = new HashSet<>();
                errorIdCache.add(adConfig.adId);
                // Each level caches one more id, so recursion ends either with a built adapter or
                // in an error branch.
                setAdapter(ZjSdkConfig.instance().getAdConfig(posId, adType, new ArrayList<>(errorIdCache)), adError);
            }

        } else if (adError != null) {
            // Dropped so that executeLoad does not reload the failed adapter.
            adapter = null;
            onZjAdError(adError);
        } else
        {
            onZjAdError(new ZjAdError(999999, "未找到广告位"));
        }
    }
    @Override
    public void loadAd() {
        if (adapter != null) {
            // With no adapter this does nothing, so calling loadAd after an exhausted fallback has
            // no effect.
            adapter.isAdLoading = true;
            adapter.loadAd();
        }
    }

    @Override
    public void showAd() {
        if (adapter != null) {
            adapter.showAd();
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

}
