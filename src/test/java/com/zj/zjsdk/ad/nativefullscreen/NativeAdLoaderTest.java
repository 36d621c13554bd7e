/*
 * Tests NativeAdLoader after a GdtPlatform init. A loaded native video ad, bound to a container,
 * one click view and a ZjMediaView, reports its show, video stages and clicks to the host
 * listeners in order, and a second load destroys the first ad. Recorder builds proxies for the
 * listener interfaces and stores each callback's name in host.calls, and Wait.until polls until
 * the loaded list or the calls reach the expected state. Any load error fails the test through the
 * AssertionError thrown by the loader's listener.
 */
package com.zj.zjsdk.ad.nativefullscreen;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.Button;

import com.zj.zjsdk.Recorder;
import com.zj.zjsdk.Wait;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.natives.ZjMediaView;
import com.zj.zjsdk.ad.natives.ZjNativeAdContainer;
import com.zj.zjsdk.ad.natives.ZjNativeAdData;
import com.zj.zjsdk.ad.natives.ZjNativeAdEventListener;
import com.zj.zjsdk.ad.natives.ZjNativeAdListener;
import com.zj.zjsdk.ad.natives.ZjNativeAdMediaListener;
import com.zj.zjsdk.gdt.GdtPlatform;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NativeAdLoaderTest {
    /**
     * Filled by the loader's callback; its size tells how many loads have answered.
     */
    private final List<ZjNativeAdData> loaded = new ArrayList<>();
    private final Recorder host = new Recorder();
    private Activity activity;
    private NativeAdLoader loader;
    private Button button;

    @Before
    public void setUp() throws Exception {
        new GdtPlatform(RuntimeEnvironment.getApplication(), new JSONObject().put("appId", "1110000001")).init();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        loader = new NativeAdLoader(activity, "native_video", new ZjNativeAdListener() {
            public void onZjNativeAdLoaded(ZjNativeAdData adData) { loaded.add(adData); }
            public void onZjAdError(ZjAdError error) { throw new AssertionError(error.getErrorMsg()); }
        });
        button = new Button(activity);
    }

    /**
     * Loads, waits for exactly one answer so that loaded.get(0) cannot run before the callback,
     * then binds the first ad's views and both host listeners.
     */
    private ZjNativeAdData loadAndBind(ZjMediaView mediaView) {
        loader.loadAd();
        Wait.until(() -> loaded.size() == 1);
        ZjNativeAdData ad = loaded.get(0);
        // The button is the only view registered as clickable for the ad.
        ad.bindAdToView(activity, new ZjNativeAdContainer(activity), null, Collections.singletonList(button));
        ad.setNativeAdEventListener(host.as(ZjNativeAdEventListener.class));
        ad.bindMediaView(mediaView, host.as(ZjNativeAdMediaListener.class));
        return ad;
    }

    @Test
    public void boundVideoAdPlaysAndReportsItsEvents() {
        ZjMediaView mediaView = new ZjMediaView(activity);
        loadAndBind(mediaView);
        button.performClick();
        mediaView.getContainer().performClick();
        // Eight callbacks are expected: the show, five video stages, then the ad click from the
        // button and the video click from the media container.
        Wait.until(() -> host.calls.size() == 8);
        assertEquals(Arrays.asList("onZjAdShown", "onZjVideoInit", "onZjVideoLoading", "onZjVideoReady",
                "onZjVideoLoaded", "onZjVideoStart", "onZjAdClicked", "onZjVideoClicked"), host.calls);
    }

    @Test
    public void secondLoadDestroysTheFirstAd() {
        ZjNativeAdData first = loadAndBind(new ZjMediaView(activity));
        Wait.until(() -> host.has("onZjVideoStart"));
        // Clearing drops the first ad's recorded events so only what follows the second load is
        // checked.
        host.calls.clear();
        loader.loadAd();
        Wait.until(() -> loaded.size() == 2);
        button.performClick();
        first.bindMediaView(new ZjMediaView(activity), host.as(ZjNativeAdMediaListener.class));
        Wait.until(() -> !host.calls.isEmpty());
        // After the second load, the button click on the first ad records nothing, and binding a
        // new media view to that ad yields only a video error with code 5003.
        assertEquals(Arrays.asList("onZjVideoError:5003"), host.calls);
    }
}
