/*
 * Loads two feed ads through KsFeedAdapter after KsInitAdapter has run, then attaches the second
 * ad's view to a layout. It checks the ordered listener calls for load, list, show and click, and
 * then that a dislike removes the view from its parent. The listener is a dynamic proxy that keeps
 * the delivered list and forwards each call to a Recorder.
 */
package com.zj.zjsdk.kuaishou;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zj.zjsdk.Recorder;
import com.zj.zjsdk.Wait;
import com.zj.zjsdk.ad.ZjNativeAd;
import com.zj.zjsdk.ad.ZjNativeExpressAdListListener;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KsFeedAdapterTest {

    @Test
    public void loadedAdsShowInTheHostsViewAndReportShowAndClick() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new KsInitAdapter(activity.getApplication(), new JSONObject().put("appId", "ks_app")).init();
        Recorder host = new Recorder();
        List<?>[] ads = {null};
        // The handler keeps the onZjNativeExpressAd argument for the test and forwards each call,
        // that one included, to the Recorder for the ordered log.
        ZjNativeExpressAdListListener listener = (ZjNativeExpressAdListListener) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{ZjNativeExpressAdListListener.class}, (p, m, a) -> {
                    if (m.getName().equals("onZjNativeExpressAd")) ads[0] = (List<?>) a[0];
                    return host.invoke(p, m, a);
                });

        new KsFeedAdapter(activity, "3001", listener).loadAd(2);

        Wait.until(() -> ads[0] != null);
        assertEquals(2, ads[0].size());
        FrameLayout parent = new FrameLayout(activity);
        View view = ((ZjNativeAd) ads[0].get(1)).getView();
        parent.addView(view);
        // The show is awaited after the view is attached and before its content child is clicked.
        Wait.until(() -> host.has("onZjAdShow"));
        ((ViewGroup) view).getChildAt(0).performClick();
        assertEquals(Arrays.asList("onZjAdLoaded", "onZjNativeExpressAd", "onZjAdShow", "onZjAdClicked"), host.calls);
        // Dislike takes the view out of the host's layout.
        ((ViewGroup) view).getChildAt(1).performClick();
        // After the dislike the parent has no children left.
        assertEquals(0, parent.getChildCount());
    }
}
