/*
 * Runs KsRewardVideoAdapter after a KsInitAdapter init in each setUp. A load and show reach the
 * listener in a fixed order. An adapter built with a null activity can still show in an activity
 * passed to showAD. The position id string must parse as a number, and 0 is reported as error
 * 88888 through the listener.
 */
package com.zj.zjsdk.kuaishou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.app.Activity;

import com.zj.zjsdk.Recorder;
import com.zj.zjsdk.Wait;
import com.zj.zjsdk.ad.ZjRewardVideoAdListener;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KsRewardVideoAdapterTest {
    private Activity activity;
    private final Recorder host = new Recorder();

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        new KsInitAdapter(activity.getApplication(), new JSONObject().put("appId", "ks_app")).init();
    }

    @Test
    public void loadShowAndRewardReachTheListenerInOrder() {
        // The position id is a numeric string; unlike the GDT wrapper's sequence, this one has no
        // onZjAdExpose.
        KsRewardVideoAdapter ad = new KsRewardVideoAdapter(activity, "1001", host.as(ZjRewardVideoAdListener.class), false);
        ad.loadAd();
        Wait.until(() -> host.has("onZjAdVideoCached"));
        ad.showAD();
        Wait.until(() -> host.has("onZjAdClose"));
        assertEquals(Arrays.asList("onZjAdLoaded", "onZjAdVideoCached", "onZjAdShow", "onZjAdVideoComplete",
                "onZjAdReward", "onZjAdClose"), host.calls);
    }

    @Test
    public void showInTheGivenActivityWhenTheFirstOneIsGone() {
        // With no activity at construction, loading still works and showAD(activity) supplies the
        // screen to show in.
        KsRewardVideoAdapter ad = new KsRewardVideoAdapter(null, "1001", host.as(ZjRewardVideoAdListener.class), false);
        ad.loadAd();
        Wait.until(() -> host.has("onZjAdVideoCached"));
        // The activity passed here is used for showing in place of the null one from construction.
        ad.showAD(activity);
        Wait.until(() -> host.has("onZjAdClose"));
        assertEquals(Arrays.asList("onZjAdLoaded", "onZjAdVideoCached", "onZjAdShow", "onZjAdVideoComplete",
                "onZjAdReward", "onZjAdClose"), host.calls);
    }

    @Test
    public void positionIdNotANumberThrowsAndNotPositiveHasNoFill() {
        ZjRewardVideoAdListener listener = host.as(ZjRewardVideoAdListener.class);
        // The id is parsed outside any try: the exception reaches the caller.
        assertThrows(NumberFormatException.class, () -> new KsRewardVideoAdapter(activity, "ks_x", listener, false).loadAd());
        // 0 parses as a number, so there is no exception; the call instead ends in onZjAdError
        // with code 88888.
        new KsRewardVideoAdapter(activity, "0", listener, false).loadAd();
        // Waiting for the first call is enough, because the error is the only call expected.
        Wait.until(() -> !host.calls.isEmpty());
        assertEquals(Arrays.asList("onZjAdError:88888"), host.calls);
    }
}
