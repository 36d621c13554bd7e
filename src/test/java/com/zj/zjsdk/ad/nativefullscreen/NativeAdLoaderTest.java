package com.zj.zjsdk.ad.nativefullscreen;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.Button;

import com.qq.e.ads.nativ.NativeUnifiedADData;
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
    private final List<ZjNativeAdData> loaded = new ArrayList<>();
    private final List<NativeUnifiedADData> platformAds = new ArrayList<>();
    private Activity activity;
    private NativeAdLoader loader;

    @Before
    public void setUp() throws Exception {
        new GdtPlatform(RuntimeEnvironment.getApplication(), new JSONObject().put("appId", "1110000001")).init();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        loader = new NativeAdLoader(activity, "native_video", new ZjNativeAdListener() {
            public void onZjNativeAdLoaded(ZjNativeAdData adData) { loaded.add(adData); }
            public void onZjAdError(ZjAdError error) { throw new AssertionError(error.getErrorMsg()); }
        }) {
            // Keeps the GDT ad, to play its video as the GDT SDK would.
            @Override
            public void onADLoaded(List<NativeUnifiedADData> list) {
                platformAds.add(list.get(0));
                super.onADLoaded(list);
            }
        };
    }

    @Test
    public void boundAdReportsItsEventsAndAVideoErrorAfterDestroy() {
        loader.loadAd();
        Wait.until(() -> loaded.size() == 1);
        ZjNativeAdData ad = loaded.get(0);
        Recorder host = new Recorder();
        ZjMediaView mediaView = new ZjMediaView(activity);
        Button button = new Button(activity);
        ad.bindAdToView(activity, new ZjNativeAdContainer(activity), null, Collections.singletonList(button));
        ad.setNativeAdEventListener(host.as(ZjNativeAdEventListener.class));
        ad.bindMediaView(mediaView, host.as(ZjNativeAdMediaListener.class));
        button.performClick();
        mediaView.getContainer().performClick();
        Wait.until(() -> host.calls.size() == 3);

        ad.destroy();
        platformAds.get(0).startVideo();
        Wait.until(() -> host.calls.size() == 4);

        assertEquals(Arrays.asList("onZjAdShown", "onZjAdClicked", "onZjVideoClicked", "onZjVideoError:5003"),
                host.calls);
    }

    @Test
    public void secondLoadLoadsAgain() {
        loader.loadAd();
        Wait.until(() -> loaded.size() == 1);
        loader.loadAd();
        Wait.until(() -> loaded.size() == 2);
        assertEquals(2, platformAds.size());
    }
}
