/*
 * Drives the host-facing dispatchers (ZjBannerAd, ZjInterstitialAd, ZjFullScreenVideoAd and
 * ZjContentAd) over positions from the sdktest config served by the local test server. Each test
 * runs after a fresh SdkStart and uses an activity whose content is a single FrameLayout
 * container, with a Recorder as the listener. It then pumps the main looper and checks the ordered
 * host events or the container's children. The cases cover falling back to the next item, a single
 * error when all items fail, showing before loading, mute carried to the adapter, parameters sent
 * to the server, and platforms without an adapter.
 */
package com.zj.zjsdk.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kwad.sdk.api.KsAdSDK;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.zj.zjsdk.Recorder;
import com.zj.zjsdk.SdkStart;
import com.zj.zjsdk.Wait;
import com.zj.zjsdk.adapter.oneway.OnewayInterstitialImageAd;
import com.zj.zjsdk.core.InterstitialAdBase;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.StandInServer;

/**
 * The dispatchers, with the SDK started for real on stubs/server/sdk-json/sdktest.json.
 */
@RunWith(RobolectricTestRunner.class)
public class ZjAdsTest {
    private Activity activity;
    private FrameLayout container;
    /**
     * JUnit creates a new test instance for each method, so calls starts empty in every test.
     */
    private final Recorder host = new Recorder();

    @Before
    public void setUp() {
        // loaded waits for the broadcast that follows the fetched config, so positions are known
        // before any dispatcher is built.
        new SdkStart("sdktest").loaded();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        // A generated id lets ZjContentAd find the container through findViewById.
        container.setId(View.generateViewId());
        activity.setContentView(container);
    }

    /**
     * This only runs work already posted to the main looper; tests whose work goes over the
     * network use Wait.until instead.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bannerShowsInTheGivenContainer() {
        new ZjBannerAd(activity, "sdk_banner", host.as(ZjBannerAdListener.class), container).loadAD();
        idle();
        assertTrue(container.getChildAt(0) instanceof UnifiedBannerView);
        // Loaded then show, and nothing else, is the whole expected sequence for a successful
        // banner.
        assertEquals(Arrays.asList("onZjAdLoaded", "onZjAdShow"), host.calls);
    }

    @Test
    public void bannerFallsBackToTheNextItemWhenOneFails() {
        // Here the container is set after construction rather than passed to the constructor.
        ZjBannerAd banner = new ZjBannerAd(activity, "sdk_banner_fallback", host.as(ZjBannerAdListener.class));
        banner.setBannerContainer(container);
        banner.loadAD();
        idle();
        // The failing item leaves no error for the host; only the later success is recorded.
        assertTrue(container.getChildAt(0) instanceof UnifiedBannerView);
        assertEquals(Arrays.asList("onZjAdLoaded", "onZjAdShow"), host.calls);
    }

    @Test
    public void bannerTriesEveryItemOnceAndPicksAmongZeroWeights() {
        // A position with three items and one with zero weights each yield exactly one load and
        // one show.
        new ZjBannerAd(activity, "sdk_banner_three", host.as(ZjBannerAdListener.class), container).loadAD();
        idle();
        assertEquals(Arrays.asList("onZjAdLoaded", "onZjAdShow"), host.calls);
        new ZjBannerAd(activity, "sdk_banner_zero", host.as(ZjBannerAdListener.class), container).loadAD();
        idle();
        assertEquals(Arrays.asList("onZjAdLoaded", "onZjAdShow", "onZjAdLoaded", "onZjAdShow"), host.calls);
    }

    @Test
    public void confirmDialogAsksBeforeAnAppAdsDownload() {
        new ZjBannerAd(activity, "sdk_banner_app", host.as(ZjBannerAdListener.class), container).loadAD();
        idle();
        ((ViewGroup) container.getChildAt(0)).getChildAt(0).performClick();
        idle();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void anUnknownPositionIsReported() {
        // An unknown position reports code 999999 from the constructor itself, before any load
        // call.
        new ZjBannerAd(activity, "sdk_nowhere", host.as(ZjBannerAdListener.class));
        assertEquals(Arrays.asList("onZjAdError:999999"), host.calls);
    }

    @Test
    public void zjBannerShowsTheServersAdAndSendsItsExtra() throws Exception {
        new ZjBannerAd(activity, "sdk_banner_zj", host.as(ZjBannerAdListener.class), container).loadAD();
        // The zj platform loads over the network, so the looper is pumped until show arrives
        // instead of being idled once.
        Wait.until(() -> host.has("onZjAdShow"));
        assertTrue(container.getChildCount() == 1);
        StandInServer.Request request = StandInServer.start().await("/api/android/v2/adload", 1000);
        // The extra query parameter carries a JSON string from the position's config, here with
        // theme dark.
        assertEquals("dark", new JSONObject(request.query.get("extra")).getString("theme"));
    }

    @Test
    public void interstitialsLoadShowAndClose() throws Exception {
        ZjInterstitialAd gdt = new ZjInterstitialAd(activity, "sdk_inter_gdt", host.as(ZjInterstitialAdListener.class));
        gdt.loadAd();
        idle();
        gdt.showAd();
        idle();
        // close on the dispatcher gives the host its closed event after load and show.
        gdt.close();
        idle();
        assertEquals(Arrays.asList("onZjAdLoaded", "onZjAdShow", "onZjAdClosed"), host.calls);

        // The private adapter field is read by reflection to check which adapter class the
        // sdk_inter_ww position picks, without loading an ad.
        Field adapter = ZjInterstitialAd.class.getDeclaredField("adapter");
        adapter.setAccessible(true);
        ZjInterstitialAd ww = new ZjInterstitialAd(activity, "sdk_inter_ww", host.as(ZjInterstitialAdListener.class));
        assertTrue(adapter.get(ww) instanceof OnewayInterstitialImageAd);

        new ZjInterstitialAd(activity, "sdk_inter_zj", host.as(ZjInterstitialAdListener.class)).loadAd();
        // Waits for the zj_inter request, then checks that the dispatcher's position id is sent
        // along as zjPosId.
        Wait.until(() -> StandInServer.start().requests().stream().anyMatch(r -> "zj_inter".equals(r.query.get("adId"))));
        assertEquals("sdk_inter_zj", StandInServer.start().await("/api/android/v2/adload", 1000).query.get("zjPosId"));
    }

    @Test
    public void interstitialGivesOneErrorWhenEveryItemFails() {
        new ZjInterstitialAd(activity, "sdk_inter_fail", host.as(ZjInterstitialAdListener.class)).loadAd();
        idle();
        // Only one error reaches the host when all items fail; the failures along the way are not
        // passed on.
        assertEquals(1, host.calls.size());
        assertTrue(host.calls.get(0).startsWith("onZjAdError"));
    }

    @Test
    public void showBeforeLoadGoesToTheHostAndAFallbackKeepsMute() throws Exception {
        ZjInterstitialAd inter = new ZjInterstitialAd(activity, "sdk_inter_fallback", host.as(ZjInterstitialAdListener.class));
        inter.setAutoPlayMuted(true);
        // A show before load reports 999001 and does not block the later load and show.
        inter.showAd();
        inter.loadAd();
        idle();
        inter.showAd();
        idle();
        assertEquals(Arrays.asList("onZjAdError:999001", "onZjAdLoaded", "onZjAdShow"), host.calls);
        Field adapter = ZjInterstitialAd.class.getDeclaredField("adapter");
        adapter.setAccessible(true);
        Field muted = InterstitialAdBase.class.getDeclaredField("autoPlayMuted");
        muted.setAccessible(true);
        // Mute is set on the dispatcher before load, yet it reaches the adapter that served the
        // fallback position.
        assertTrue(muted.getBoolean(adapter.get(inter)));

        host.calls.clear();
        ZjFullScreenVideoAd full = new ZjFullScreenVideoAd(activity, "sdk_full_ks", host.as(ZjFullScreenVideoAdListener.class));
        full.showAd();
        full.loadAd();
        idle();
        full.showAd();
        idle();
        // Only the first three events are fixed; show is checked anywhere in the list, since other
        // events may come around it.
        assertEquals(Arrays.asList("onZjAdError:999001", "onZjAdLoaded", "onZjAdVideoCached"), host.calls.subList(0, 3));
        assertTrue(host.has("onZjAdShow"));
    }

    @Test
    public void fullScreenVideoFallsBackAndShows() {
        ZjFullScreenVideoAd ad = new ZjFullScreenVideoAd(activity, "sdk_full", host.as(ZjFullScreenVideoAdListener.class));
        ad.loadAd();
        idle();
        ad.showAd();
        idle();
        // The whole run from load to close comes from the fallback item's callbacks.
        assertEquals(Arrays.asList("onZjAdLoaded", "onZjAdVideoCached", "onZjAdShow", "onZjAdVideoComplete",
                "onZjAdClosed"), host.calls);
    }

    @Test
    public void fullScreenVideoGivesOneErrorWhenEveryItemFails() {
        new ZjFullScreenVideoAd(activity, "sdk_full_fail", host.as(ZjFullScreenVideoAdListener.class)).loadAd();
        idle();
        assertEquals(1, host.calls.size());
        assertTrue(host.calls.get(0).startsWith("onZjAdError"));
    }

    @Test
    public void aPlatformWithoutAnAdapterIsPassedOver() {
        // Whichever of the failing ks item and the ym item is picked first, the gdt item loads.
        new ZjBannerAd(activity, "sdk_banner_ym", host.as(ZjBannerAdListener.class), container).loadAD();
        new ZjInterstitialAd(activity, "sdk_inter_ym", host.as(ZjInterstitialAdListener.class)).loadAd();
        new ZjFullScreenVideoAd(activity, "sdk_full_ym", host.as(ZjFullScreenVideoAdListener.class)).loadAd();
        idle();
        // Three loads and no error across the three dispatchers show that the ym item is skipped
        // rather than reported.
        assertEquals(3, host.calls.stream().filter("onZjAdLoaded"::equals).count());
        assertTrue(host.calls.stream().noneMatch(call -> call.startsWith("onZjAdError")));
    }

    @Test
    public void contentPagesShowInTheContainerAndHide() throws Exception {
        // Kuaishou as if not started: only the ks position's ks_init starts it.
        Field ksAppId = KsAdSDK.class.getDeclaredField("appId");
        ksAppId.setAccessible(true);
        // The field is static, so null is passed as the target object.
        ksAppId.set(null, null);
        for (String posId : Arrays.asList("sdk_content_ks", "sdk_content_bmh")) {
            ZjContentAd ad = new ZjContentAd(activity, host.as(ZjContentAdListener.class), posId);
            ad.showAd(container.getId());
            idle();
            // The position id is the assertion message, so a failure names which of the two
            // positions broke.
            assertEquals(posId, 1, container.getChildCount());
            ad.hideAd();
            // hideAd detaches the page view synchronously, so no looper pump is needed before this
            // check.
            assertEquals(posId, 0, container.getChildCount());
        }
        // Each position records loaded then show, in that order, one after the other.
        assertEquals(Arrays.asList("onZjAdLoaded", "onZjAdShow", "onZjAdLoaded", "onZjAdShow"), host.calls);
    }
}
