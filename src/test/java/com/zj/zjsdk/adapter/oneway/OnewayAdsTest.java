/*
 * Tests the Oneway adapter ads: reward video, splash, feed, video interstitial and image
 * interstitial. Each test runs on a fresh activity, and setUp first initialises OnewayInitializer
 * with an appId. Every listener is a Recorder proxy, so each test asserts the ordered names of the
 * host callbacks, with error codes appended after a colon. idle() runs whatever the main looper
 * has queued, so each load or show is followed by it before checking. The last test covers how a
 * load error is routed to adapterListener while isAdLoading is set, and to the host afterwards.
 */
package com.zj.zjsdk.adapter.oneway;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zj.zjsdk.R;
import com.zj.zjsdk.Recorder;
import com.zj.zjsdk.ad.ZjInterstitialAdListener;
import com.zj.zjsdk.ad.ZjNativeExpressAdListener;
import com.zj.zjsdk.ad.ZjRewardVideoAdListener;
import com.zj.zjsdk.ad.ZjSplashAdListener;
import com.zj.zjsdk.core.InterstitialAdBase;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xutils.x;

@RunWith(RobolectricTestRunner.class)
public class OnewayAdsTest {
    private Activity activity;
    private final Recorder host = new Recorder();

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // setUp asserts that init succeeds, so every test starts with the Oneway SDK initialised.
        assertTrue(new OnewayInitializer(activity, new JSONObject().put("appId", "ww_app")).init());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void initializerNeedsAnAppId() throws Exception {
        assertFalse(new OnewayInitializer(activity, new JSONObject()).init());
        assertFalse(new OnewayInitializer(activity, new JSONObject().put("appId", "")).init());
        // A null config makes init return false rather than throw.
        assertFalse(new OnewayInitializer(activity, null).init());
    }

    @Test
    public void rewardVideoShowsOnlyWhenReady() {
        OnewayRewardVideoAd ad = new OnewayRewardVideoAd(activity, "ww_reward", host.as(ZjRewardVideoAdListener.class), false);
        ad.showAD();
        // Showing before any load yields error 999001 and nothing else.
        assertEquals(Arrays.asList("onZjAdError:999001"), host.calls);

        ad.loadAd();
        idle();
        ad.showAD();
        idle();
        // One load followed by one show produces the full sequence from load to close, including
        // the reward and the completion.
        assertEquals(Arrays.asList("onZjAdError:999001", "onZjAdLoaded", "onZjAdVideoCached", "onZjAdShow",
                "onZjAdReward", "onZjAdVideoComplete", "onZjAdClose"), host.calls);

        host.calls.clear();
        // A second show without a new load fails again with 999001, so a shown ad cannot be shown
        // twice.
        ad.showAD();
        idle();
        assertEquals(Arrays.asList("onZjAdError:999001"), host.calls);
    }

    @Test
    public void splashShowsInTheContainerAndCountsDown() {
        FrameLayout container = new FrameLayout(activity);
        new OnewaySplashAd(activity, host.as(ZjSplashAdListener.class), "ww_splash", 3).fetchAndShowIn(container);
        idle();
        assertEquals(1, container.getChildCount());
        assertEquals(Arrays.asList("onZjAdLoaded", "onZjAdShow"), host.calls);

        // Advancing the looper clock by five seconds runs the delayed countdown tasks until
        // onZjAdTickOver is recorded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(host.has("onZjAdTickOver"));
    }

    @Test
    public void splashAsksOnlyForMissingPermissionsAndReadsTheAnswer() {
        // READ_PHONE_STATE is granted in advance, so the request must list only the two remaining
        // permissions, in this order.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        OnewaySplashAd ad = new OnewaySplashAd(activity, host.as(ZjSplashAdListener.class), "ww_splash", 3);

        // A false result means a permission was missing and a request was made.
        assertFalse(ad.checkAndRequestPermission());
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        // With request code 1024, results that are all PERMISSION_GRANTED (0) count as granted; a
        // PERMISSION_DENIED (-1) result or any other request code gives false.
        assertTrue(ad.hasAllPermissionsGranted(1024, new int[]{0, 0}));
        assertFalse(ad.hasAllPermissionsGranted(1024, new int[]{0, -1}));
        assertFalse(ad.hasAllPermissionsGranted(1, new int[]{0, 0}));
    }

    @Test
    public void feedRendersItsAdIntoTheContainer() {
        x.Ext.init(RuntimeEnvironment.getApplication());
        FrameLayout container = new FrameLayout(activity);
        new OnewayFeedAd(activity, "ww_feed", host.as(ZjNativeExpressAdListener.class), container).loadAd();
        idle();
        // The title text is built from the position id passed to the feed.
        assertEquals("Ad ww_feed", ((TextView) container.findViewById(R.id.zj_onewaytv_title)).getText().toString());

        // A click on the container itself is reported as an ad click.
        container.performClick();
        idle();
        assertEquals(Arrays.asList("onZjAdLoaded", "onZjAdShow", "onZjAdClicked"), host.calls);

        // The SDK's answer without an ad is reported, not a crash.
        new OnewayFeedAd(activity, "ww_feed", host.as(ZjNativeExpressAdListener.class), container).onAdLoad(new ArrayList<>());
        // The three calls from the first feed come first, so this error is the fourth entry.
        assertEquals("onZjAdError:88888", host.calls.get(3));
    }

    @Test
    public void interstitialsShowOncePerLoad() {
        for (InterstitialAdBase ad : Arrays.asList(
                new OnewayInterstitialAd(activity, "ww_video", host.as(ZjInterstitialAdListener.class)),
                new OnewayInterstitialImageAd(activity, "ww_image", host.as(ZjInterstitialAdListener.class)))) {
            // Calls are reset for each ad type, so both interstitial types must produce the same
            // list.
            host.calls.clear();
            // A closed ad loads and shows again.
            for (int load = 0; load < 2; load++) {
                ad.loadAd();
                idle();
                ad.showAd();
                idle();
            }
            // showAd(activity) after the second close, with no new load, gives 999002.
            ad.showAd(activity);
            assertEquals(Arrays.asList("onZjAdLoaded", "onZjAdShow", "onZjAdClosed", "onZjAdLoaded", "onZjAdShow",
                    "onZjAdClosed", "onZjAdError:999002"), host.calls);
        }
        // A fresh interstitial shown without any load records 77777.
        new OnewayInterstitialAd(activity, "ww_video", host.as(ZjInterstitialAdListener.class)).showAd();
        idle();
        assertTrue(host.has("onZjAdError:77777"));
    }

    @Test
    public void aLoadErrorGoesToTheDispatcherWhileLoadingAndThenToTheHost() {
        Recorder dispatcher = new Recorder();
        OnewayInterstitialAd ad = new OnewayInterstitialAd(activity, "", host.as(ZjInterstitialAdListener.class));
        ad.setPlatAndId("ww", "zj_pos");
        // The dispatcher records the oldPlatform it is given and the error code, so a call routed
        // here appears as ww:77777.
        ad.adapterListener = (oldId, oldPlatform, error) -> dispatcher.calls.add(oldPlatform + ":" + error.getErrorCode());
        // With isAdLoading set, the first failing load goes to the dispatcher and not to the host;
        // the second load's failure then reaches the host instead.
        ad.isAdLoading = true;

        ad.loadAd();
        idle();
        assertEquals(Arrays.asList("ww:77777"), dispatcher.calls);
        assertTrue(host.calls.isEmpty());

        ad.loadAd();
        idle();
        assertEquals(Arrays.asList("onZjAdError:77777"), host.calls);
    }
}
