package com.zj.zjsdk.kuaishou;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zj.zjsdk.Recorder;
import com.zj.zjsdk.Wait;
import com.zj.zjsdk.ad.ZjSplashAdListener;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KsSplashAdapterTest {

    @Test
    public void showsInTheContainerAndSkipDismisses() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new KsInitAdapter(activity.getApplication(), new JSONObject().put("appId", "ks_app")).init();
        Recorder host = new Recorder();
        FrameLayout container = new FrameLayout(activity);

        new KsSplashAdapter(activity, host.as(ZjSplashAdListener.class), "2001", 3).fetchAndShowIn(container);

        Wait.until(() -> host.has("onZjAdShow"));
        // The splash view's second child is its skip view.
        ((ViewGroup) container.getChildAt(0)).getChildAt(1).performClick();
        assertEquals(Arrays.asList("onZjAdLoaded", "onZjAdShow", "onZjAdDismissed"), host.calls);
    }

    @Test
    public void fetchAdOnlyThenShowAdShowsInTheContainer() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new KsInitAdapter(activity.getApplication(), new JSONObject().put("appId", "ks_app")).init();
        Recorder host = new Recorder();
        FrameLayout container = new FrameLayout(activity);
        KsSplashAdapter splash = new KsSplashAdapter(activity, host.as(ZjSplashAdListener.class), "2001", 3);

        splash.fetchAdOnly();
        Wait.until(() -> host.has("onZjAdLoaded"));
        splash.showAd(container);
        Wait.until(() -> host.has("onZjAdShow"));
        assertEquals(1, container.getChildCount());
    }
}
