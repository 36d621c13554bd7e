/*
 * Tests NativeFullScreenAd after a GdtPlatform init. Each load binds an ad into the given
 * container and reports exposure and show to a Recorder proxy of ZjExpressFullVideoFeedListener. A
 * second load destroys the first ad, so only the click listener currently on the download button
 * records a click. After two loads, the title and description views show the text of ad #1.
 */
package com.zj.zjsdk.ad.nativefullscreen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zj.zjsdk.R;
import com.zj.zjsdk.Recorder;
import com.zj.zjsdk.Wait;
import com.zj.zjsdk.ad.express.ZjExpressFullVideoFeedListener;
import com.zj.zjsdk.gdt.GdtPlatform;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NativeFullScreenAdTest {

    @Test
    public void loadsTwiceAndBindsTheAdIntoTheContainer() throws Exception {
        new GdtPlatform(RuntimeEnvironment.getApplication(), new JSONObject().put("appId", "1110000001")).init();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        Recorder host = new Recorder();
        NativeFullScreenAd ad = new NativeFullScreenAd(activity, "full_video",
                host.as(ZjExpressFullVideoFeedListener.class), container);

        ad.loadAd();
        Wait.until(() -> host.calls.size() == 2);
        View download = container.findViewById(R.id.zj_btn_download);
        // The first ad's click listener is kept so it can be invoked after that ad has been
        // destroyed.
        View.OnClickListener firstAdClick = shadowOf(download).getOnClickListener();
        // A second load loads again once the first has answered, and destroys the first ad.
        ad.loadAd();
        // Four calls are expected: exposure and show for each of the two ads.
        Wait.until(() -> host.calls.size() == 4);
        // Calling the old listener adds no call; only the click through the button's current
        // listener records onADClicked, the fifth and last entry.
        firstAdClick.onClick(download);
        download.performClick();
        Wait.until(() -> host.calls.size() >= 5);

        assertEquals(Arrays.asList("onADExposed", "onAdShow", "onADExposed", "onAdShow", "onADClicked"), host.calls);
        assertEquals("Ad full_video #1", ((TextView) container.findViewById(R.id.zj_text_title)).getText().toString());
        assertEquals("Description of ad #1 for full_video",
                ((TextView) container.findViewById(R.id.zj_text_desc)).getText().toString());
    }
}
