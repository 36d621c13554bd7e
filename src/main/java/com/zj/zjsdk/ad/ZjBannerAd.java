/*
 * Loads a banner for a configured position by building a platform adapter from the position's
 * config and passing loading, container and refresh settings to it. When the adapter reports a
 * failure, onAdLoadFail adds the failed id to errorIdCache. For a first failure, executeLoad then
 * asks the config again with every cached id excluded and builds and loads the next adapter.
 * setAdapter skips platforms it cannot build in the same way. isError marks that a fallback lookup
 * ran out, which stops executeLoad from loading again.
 */
package com.zj.zjsdk.ad;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import com.zj.zjsdk.ZjSdk;
import com.zj.zjsdk.adapter.base.AdListenerBase.AdLoadFailListener;
import com.zj.zjsdk.adapter.gdt.GdtBannerAd;
import com.zj.zjsdk.kuaishou.KsBannerAd;
import com.zj.zjsdk.adapter.tt.TtBannerAd;
import com.zj.zjsdk.adapter.zj.ZjBannerAdapter;
import com.zj.zjsdk.base.BannerAdBase;
import com.zj.zjsdk.base.PlatformExtraSettable;
import com.zj.zjsdk.core.init.SdkInitializer;
import com.zj.zjsdk.core.config.ZjSdkConfig;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * 横幅广告
 */

public class ZjBannerAd extends BannerAdBase implements AdLoadFailListener {

    /**
     * The platform adapter in use, replaced on each fallback. When no platform could be built it
     * stays null, and loadAD, setBannerContainer and setRefresh then forward nothing.
     */
    private BannerAdBase adapter;
    /**
     * Last container given to setBannerContainer, kept so executeLoad can attach it to a
     * replacement adapter.
     */
    ViewGroup viewGroup;
    /**
     * Set to true by setAdapter when a failure's fallback lookup yields no usable config;
     * executeLoad then skips loadAD.
     */
    boolean isError = false;
    public ZjBannerAd(Activity activity,String posId, ZjBannerAdListener adListener) {
        // Passes a null container; one can be attached later with setBannerContainer.
        this(activity,posId,adListener,null);
    }
    public ZjBannerAd(Activity activity, String posId, ZjBannerAdListener adListener, ViewGroup bannerContainer) {
        super(activity, posId, adListener);
        isError = false;
        SdkInitializer.init();
        ZjSdkConfig.AdConfig adConfig = ZjSdkConfig.instance().getAdConfig(posId, adType);

        // A null error here means an unusable first config is reported as the not-found error
        // 999999 rather than as a load failure.
        setAdapter(adConfig, null);
        // Runs after setAdapter so the container reaches the adapter just built; calling it
        // earlier would only store it in viewGroup.
        setBannerContainer(bannerContainer);
    }

    // 当前广告位加载失败时，按配置切换到下一个平台重新加载
    private void executeLoad(String oldId, String oldPlatform, ZjAdError adError) {
        // The excluded list is a copy of errorIdCache, so it holds every id that failed or was
        // skipped. Example: ids A and B are configured and A fails, so the cache is {A} and this
        // lookup should return B's config.
        ZjSdkConfig.AdConfig adConfig = ZjSdkConfig.instance().getAdConfig(posId, adType, new ArrayList<>(errorIdCache));
        // Passing adError makes an exhausted lookup report the adapter's own failure and set
        // isError, instead of reporting 999999.
        setAdapter(adConfig, adError);
        // Reattaches the stored container to the new adapter.
        setBannerContainer(viewGroup);
        if(!isError)
        {
            Log.d("test","ZjBannerAd.adapter == adError="+isError);
            loadAD();
        }

    }

    private void setAdapter(ZjSdkConfig.AdConfig adConfig, ZjAdError adError) {
        // A config is used only if it exists, passes isValid and its id has not already failed or
        // been skipped; otherwise one of the error branches below runs.
        if (adConfig != null && adConfig.isValid() && (errorIdCache == null || !errorIdCache.contains(adConfig.adId))) {
            // A platform without an adapter here leaves none, not the one that failed before.
            adapter = null;
            // gdt and GDT2 build the same adapter class. Every branch uses the container-taking
            // constructor when a container is already set.
            if (adConfig.platform.equals("gdt")) {
                Log.d("test","ZjBannerAd.gdt");
                if (bannerContainer != null) {
                    adapter = new GdtBannerAd(getActivity(), adConfig.adId, adListener, bannerContainer
                    );
                } else {
                    adapter = new GdtBannerAd(getActivity(), adConfig.adId, adListener);
                }
            } else if (adConfig.platform.equals("GDT2")) {
                Log.d("test","ZjBannerAd.GDT2");
                if (bannerContainer != null) {
                    adapter = new GdtBannerAd(getActivity(), adConfig.adId, adListener, bannerContainer
                    );
                } else {
                    adapter = new GdtBannerAd(getActivity(), adConfig.adId, adListener);
                }
            } else if (adConfig.platform.equals("ks")) {
                Log.d("test","ZjBannerAd.ks");
                // Kuaishou is initialized with the application context only when the config sets
                // ksInit to 1.
                if(adConfig.ksInit == 1)
                {
                    ZjSdk.initKs(getActivity().getApplicationContext());
                }
                if (bannerContainer != null) {
                    adapter = new KsBannerAd(getActivity(), adConfig.adId, adListener, bannerContainer);
                } else {
                    adapter = new KsBannerAd(getActivity(), adConfig.adId, adListener);
                }
            } else if (adConfig.platform.equals("TT")) {
                Log.d("test","ZjBannerAd.tt");
                if (bannerContainer != null) {
                    adapter = new TtBannerAd(getActivity(), adConfig.adId, adListener, bannerContainer);
                } else {
                    adapter = new TtBannerAd(getActivity(), adConfig.adId, adListener);
                }
            } else if (adConfig.platform.equals("ZJ")) {
                Log.d("test","ZjBannerAd.ZJ");
                if (bannerContainer != null) {
                    adapter = new ZjBannerAdapter(getActivity(), adConfig.adId, adListener, bannerContainer);
                } else {
                    adapter = new ZjBannerAdapter(getActivity(), adConfig.adId, adListener);
                }
            } else if (adConfig.platform.equals("ym")) {

            }

            // Adapters that accept platform extras receive the config's extra data.
            if (adapter != null && PlatformExtraSettable.class.isAssignableFrom(adapter.getClass())) {
                ((PlatformExtraSettable) adapter).setExtra(adConfig.extra);
            }

            if (adapter != null) {
                // The adapter is tagged with the platform and the outer position id, not the
                // platform ad id. Registering this object as adapterListener sends its load
                // failures to onAdLoadFail.
                adapter.setPlatAndId(adConfig.platform,posId);
                adapter.adapterListener = this;
                // A confirmDialog value of 1 turns the confirm dialog on; any other value turns it
                // off.
                adapter.confirm_dialog = adConfig.confirmDialog == 1;

            }else {
                Log.d("test","ZjBannerAd.adapter == null");
                // It is passed over like a failed one, for the position's next item.
                if (errorIdCache == null) errorIdCache = new HashSet<>();
                errorIdCache.add(adConfig.adId);
                // Each recursion level caches one more id. It stops when an adapter is built or
                // when the lookup returns an unusable or already cached config, which lands in an
                // error branch.
                setAdapter(ZjSdkConfig.instance().getAdConfig(posId, adType, new ArrayList<>(errorIdCache)), adError);
            }

        } else if (adError != null) {
            // The lookup ran out during a fallback, so the last adapter's error is reported and
            // executeLoad will not load.
            isError = true;
            Log.d("test","ZjBannerAd.adapter == adError");
            onZjAdError(adError);
        } else
        {
            // Reached without a load failure, from the constructor or a skip recursion, when no
            // usable config exists.
            onZjAdError(new ZjAdError(999999, "未找到广告位"));
        }
    }

    @Override
    public void loadAD() {
        if (adapter != null) {
            // The adapter is marked as loading before its load starts.
            adapter.isAdLoading = true;
            adapter.loadAD();
        }
    }

    /**
     * Platform ad ids that failed or could not be built for this position. The set is created
     * lazily, so null means none yet.
     */
    HashSet<String> errorIdCache;

    @Override
    public void onAdLoadFail(String oldId, String oldPlatform, ZjAdError adError) {
        if (errorIdCache == null) {
            errorIdCache = new HashSet<>();
        }
        // A first failure for an id triggers a fallback; a repeated failure for the same id goes
        // straight to the listener without another lookup.
        if (!errorIdCache.contains(oldId)) {
            errorIdCache.add(oldId);
            executeLoad(oldId, oldPlatform, adError);
        } else {
            onZjAdError(adError);
        }

    }


    @Override
    public void setBannerContainer(ViewGroup bannerContainer) {
        // Stored even when no adapter exists, so a later fallback adapter still gets it.
        this.viewGroup = bannerContainer;
        if(adapter != null){
            adapter.setBannerContainer(bannerContainer);
        }
    }

    @Override
    public void setRefresh(int refresh) {
        if(adapter != null){
            // This method does not store the value, so only the current adapter receives it.
            adapter.setRefresh(refresh);
        }
    }
}
