package com.zj.zjsdk.gdt;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zj.zjsdk.Wait;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjNativeAd;
import com.zj.zjsdk.ad.ZjNativeExpressAdListListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NativeExpressAdLoaderTest {

    @Test
    public void loadsNAdsAndReportsShowClickCloseOnceAndRenderFail() throws Exception {
        // The platform is initialised with an app id before any loader is built.
        new GdtPlatform(RuntimeEnvironment.getApplication(), new JSONObject().put("appId", "1110000001")).init();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> events = new ArrayList<>();
        List<ZjNativeAd> ads = new ArrayList<>();
        new NativeExpressAdLoader(activity, "express_pos", new ZjNativeExpressAdListListener() {
            public void onZjAdLoaded() { events.add("loaded"); }
            public void onZjAdError(ZjAdError error) { events.add("error " + error.getErrorCode()); }
            public void onZjNativeExpressAd(List<ZjNativeAd> list) { ads.addAll(list); }
            public void onZjAdShow() { events.add("show"); }
            public void onZjAdClicked() { events.add("clicked"); }
            public void onZjAdClosed() { events.add("closed"); }
            public void onZjAdRenderFail() { events.add("renderFail"); }
        }).loadAd(3);
        // loadAd(3) asks for three ads; the wait ends once the list callback has delivered all
        // three.
        Wait.until(() -> ads.size() == 3);

        FrameLayout host = new FrameLayout(activity);
        host.addView(ads.get(0).getView());
        ads.get(0).render();
        // The express view holds its content, then its close view, clicked twice here.
        ViewGroup view = (ViewGroup) ads.get(0).getView();
        view.getChildAt(0).performClick();
        view.getChildAt(1).performClick();
        // The second click on the close view must not add a second closed event, since the
        // expected list holds it once.
        view.getChildAt(1).performClick();
        ads.get(1).destroy();
        // Rendering an ad that was already destroyed reports onZjAdRenderFail.
        ads.get(1).render();
        // Waiting for five events lets callbacks that arrive later still be counted; a sixth
        // event, for example from the double close, would fail the equality below.
        Wait.until(() -> events.size() == 5);

        assertEquals(Arrays.asList("loaded", "show", "clicked", "closed", "renderFail"), events);
    }
}
