/*
 * Tests SplashAdWrapper on the main looper, whose clock Robolectric moves forward with idleFor. A
 * fetch delay of 3 loads the ad into the given container and ends with a tick over, while a fetch
 * delay of 0 ends in a load time-out. The permission helpers must request three permissions and
 * read a grant result. setUp initialises GdtPlatform and builds a fresh activity, and each test
 * instance has its own Recorder.
 */
package com.zj.zjsdk.gdt;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.FrameLayout;

import com.zj.zjsdk.Recorder;
import com.zj.zjsdk.ad.ZjSplashAdListener;

import java.time.Duration;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SplashAdWrapperTest {
    private final Recorder host = new Recorder();
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        new GdtPlatform(RuntimeEnvironment.getApplication(), new JSONObject().put("appId", "1110000001")).init();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Lets each test choose only the fetch delay; the listener is always the recording proxy.
     */
    private SplashAdWrapper splash(int fetchDelay) {
        return new SplashAdWrapper(activity, host.as(ZjSplashAdListener.class), "splash_pos", fetchDelay);
    }

    @Test
    public void showsInTheContainerAndTicksOverOnceWithoutDismiss() {
        FrameLayout container = new FrameLayout(activity);
        splash(3).fetchAndShowIn(container);
        // Moving the looper ten seconds forward runs every callback posted in that time, including
        // the end of the countdown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));

        // The container holds exactly one child, the splash view.
        assertEquals(1, container.getChildCount());
        // The countdown ends with a dismiss, which is not reported after the tick over.
        assertEquals(Arrays.asList("onZjAdLoaded", "onZjAdShow", "onZjAdTickOver"), host.calls);
    }

    @Test
    public void zeroFetchDelayTimesOut() {
        splash(0).fetchAndShowIn(new FrameLayout(activity));
        // With a fetch delay of 0 the time-out is the only call recorded; neither loaded nor show
        // appears.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals(Arrays.asList("onZjAdLoadTimeOut"), host.calls);
    }

    @Test
    public void asksForMissingPermissionsAndReadsTheAnswer() {
        SplashAdWrapper ad = splash(3);

        // checkAndRequestPermission returns false while permissions are missing, and it also
        // requests them from the activity.
        assertFalse(ad.checkAndRequestPermission());
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
        int requestCode = request.requestCode;
        // For the same request code, one granted result gives true and one denied result gives
        // false.
        assertTrue(ad.hasAllPermissionsGranted(requestCode, new int[]{PackageManager.PERMISSION_GRANTED}));
        assertFalse(ad.hasAllPermissionsGranted(requestCode, new int[]{PackageManager.PERMISSION_DENIED}));
    }
}
