/*
 * Adapts GDT's UnifiedBannerView to BannerAdBase. Each loadAD builds a new view and destroys the
 * previous one, places the new view in the banner container when one is set, applies the refresh
 * interval and then starts the load. setBannerContainer and setRefresh also update a view that was
 * already built. GDT's receive, no-ad, exposure, close and click callbacks map to the host's load,
 * error, show, close and click.
 */
package com.zj.zjsdk.adapter.gdt;

import android.app.Activity;
import android.view.ViewGroup;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjBannerAdListener;
import com.zj.zjsdk.adapter.gdt.download.DownloadConfirmHelper;
import com.zj.zjsdk.base.BannerAdBase;

/**
 * GDT banner: a UnifiedBannerView shown in the banner container.
 */
public class GdtBannerAd extends BannerAdBase implements UnifiedBannerADListener {
    private UnifiedBannerView bannerView;

    public GdtBannerAd(Activity activity, String adId, ZjBannerAdListener adListener) {
        super(activity, adId, adListener);
    }

    /**
     * This is the same as the three-argument constructor, plus a container set before any load, so
     * the first loadAD can place the banner.
     */
    public GdtBannerAd(Activity activity, String adId, ZjBannerAdListener adListener, ViewGroup container) {
        this(activity, adId, adListener);
        this.bannerContainer = container;
    }

    @Override
    public void loadAD() {
        // Each load builds a new banner view; the earlier one is destroyed.
        if (bannerView != null) {
            bannerView.destroy();
            removeFromParent();
        }
        bannerView = new UnifiedBannerView(getActivity(), posId, this);
        // The download-confirm listener is set on each new view, since it belongs to the view
        // built just above.
        if (confirm_dialog) {
            bannerView.setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER);
        }
        // The view is placed and given its refresh interval before GDT's load starts.
        putInContainer();
        bannerView.setRefresh(refresh);
        bannerView.loadAD();
    }

    @Override
    public void setBannerContainer(ViewGroup bannerContainer) {
        super.setBannerContainer(bannerContainer);
        // A banner already built moves into the new container.
        if (bannerView != null) {
            // The view is removed from its old parent first, because Android throws when a view
            // that still has a parent is added to another.
            removeFromParent();
            putInContainer();
        }
    }

    @Override
    public void setRefresh(int refresh) {
        super.setRefresh(refresh);
        // Before the first loadAD the value is only stored, and loadAD applies it to the view it
        // builds.
        if (bannerView != null) {
            bannerView.setRefresh(refresh);
        }
    }

    /**
     * Without a container, the view is built and loaded but not attached. A later
     * setBannerContainer attaches it.
     */
    private void putInContainer() {
        if (bannerContainer != null) {
            // The container holds only the banner.
            bannerContainer.removeAllViews();
            bannerContainer.addView(bannerView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * The parent may be an earlier container rather than the current bannerContainer, so the view
     * is taken out of whatever parent holds it.
     */
    private void removeFromParent() {
        if (bannerView.getParent() instanceof ViewGroup) {
            ((ViewGroup) bannerView.getParent()).removeView(bannerView);
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        onZjAdError(new ZjAdError(adError.getErrorCode(), adError.getErrorMsg()));
    }

    @Override
    public void onADReceive() {
        onZjAdLoaded();
    }

    @Override
    public void onADExposure() {
        onZjAdShow();
    }

    @Override
    public void onADClosed() {
        onZjAdClosed();
    }

    @Override
    public void onADClicked() {
        onZjAdClicked();
    }

    @Override
    public void onADLeftApplication() {
        // no Zj counterpart
    }
}
