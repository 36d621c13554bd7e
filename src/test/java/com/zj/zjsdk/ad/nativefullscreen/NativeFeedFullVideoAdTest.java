/*
 * Tests NativeFeedFullVideoAd after a GdtPlatform init. The first test loads two video ads for
 * feed_app_video, attaches the interaction and video listeners to the first one inside the load
 * callback, renders it into a parent view and clicks its download button. With confirm_dialog set,
 * that click opens an alert dialog whose positive button starts the download, which the button
 * then shows as a progress label. The second test loads one image ad and checks that it reports
 * only its show. Recorder turns each listener call into a name in host.calls, so the order of
 * callbacks can be asserted.
 */
package com.zj.zjsdk.ad.nativefullscreen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.widget.Button;
import android.widget.FrameLayout;

import com.zj.zjsdk.R;
import com.zj.zjsdk.Recorder;
import com.zj.zjsdk.Wait;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.express.ZjExpressFeedFullVideoAd;
import com.zj.zjsdk.ad.express.ZjExpressFeedFullVideoListener;
import com.zj.zjsdk.gdt.GdtPlatform;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class NativeFeedFullVideoAdTest {

    @Test
    public void rendersAdsReportsEventsAndConfirmsTheDownload() throws Exception {
        new GdtPlatform(RuntimeEnvironment.getApplication(), new JSONObject().put("appId", "1110000001")).init();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Recorder host = new Recorder();
        List<ZjExpressFeedFullVideoAd> ads = new ArrayList<>();
        NativeFeedFullVideoAd loader = new NativeFeedFullVideoAd(activity, "feed_app_video", null,
                new ZjExpressFeedFullVideoListener() {
                    public void onZjAdLoaded() { host.calls.add("onZjAdLoaded"); }
                    public void onZjAdError(ZjAdError error) { host.calls.add("onZjAdError"); }
                    public void onZjFeedFullVideoLoad(List<ZjExpressFeedFullVideoAd> list) {
                        // The list is kept so render can be called later and the number of ads
                        // returned can be checked.
                        ads.addAll(list);
                        // Listeners are attached inside the load callback because the first ad's
                        // show and video start arrive before render is called and would otherwise
                        // be missed.
                        list.get(0).setExpressInteractionListener(
                                host.as(ZjExpressFeedFullVideoAd.FeedFullVideoAdInteractionListener.class));
                        list.get(0).onZjVideoPlayListener(host.as(ZjExpressFeedFullVideoAd.FeedVideoPlayListener.class));
                    }
                });
        // Set directly before loading so that a click on the download button asks for confirmation
        // first.
        loader.confirm_dialog = true;

        // Two ads are requested; the final assertion checks that both came back.
        loader.loadAd(2);
        // Three calls are expected here: onZjAdLoaded, onAdShow and onVideoStart.
        Wait.until(() -> host.calls.size() == 3);
        FrameLayout parent = new FrameLayout(activity);
        ads.get(0).render(parent);
        Button download = parent.findViewById(R.id.zj_btn_download);
        download.performClick();
        // The fourth call is onAdClicked; the dialog must also exist before its positive button
        // can be pressed.
        Wait.until(() -> host.calls.size() == 4 && ShadowAlertDialog.getLatestAlertDialog() != null);
        // Until confirmation is given, the button keeps its initial label.
        assertEquals("下载", download.getText().toString());
        // Confirming starts the app's download, which the button shows.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The label switches to 0% once the confirmed download starts.
        Wait.until(() -> download.getText().toString().equals("0%"));

        assertEquals(2, ads.size());
        // Rendering adds exactly one child view to the parent.
        assertEquals(1, parent.getChildCount());
        assertEquals(Arrays.asList("onZjAdLoaded", "onAdShow", "onVideoStart", "onAdClicked"), host.calls);
    }

    @Test
    public void anImageAdReportsItsShowToo() throws Exception {
        new GdtPlatform(RuntimeEnvironment.getApplication(), new JSONObject().put("appId", "1110000001")).init();
        Recorder host = new Recorder();
        new NativeFeedFullVideoAd(Robolectric.buildActivity(Activity.class).setup().get(), "feed_image", null,
                new ZjExpressFeedFullVideoListener() {
                    public void onZjAdLoaded() { }
                    public void onZjAdError(ZjAdError error) { }
                    public void onZjFeedFullVideoLoad(List<ZjExpressFeedFullVideoAd> list) {
                        list.get(0).setExpressInteractionListener(
                                host.as(ZjExpressFeedFullVideoAd.FeedFullVideoAdInteractionListener.class));
                    }
                }).loadAd(1);
        // Idling the main looper runs the posted callbacks; the image ad records a show and,
        // unlike the video ad, no video start.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("onAdShow"), host.calls);
    }
}
