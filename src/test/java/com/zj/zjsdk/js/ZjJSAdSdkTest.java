/*
 * Tests ZjJSAdSdk, which links a WebView page to the host app. The first test sends six game
 * messages, each of which must become one ZJSDK_Message broadcast carrying the event name, the uid
 * and a value under a key that depends on the message. The second loads a rewarded video for an H5
 * position and shows it. Every ad event must reach the page as a javascript: URL calling
 * zjJSAdSdkCallBack, with the platform position id on load and reward.
 */
package com.zj.zjsdk.js;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import com.zj.zjsdk.H5Config;
import com.zj.zjsdk.Wait;
import com.zj.zjsdk.ZjUser;
import com.zj.zjsdk.gdt.GdtPlatform;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ZjJSAdSdkTest {

    @Test
    public void eachGameMessageIsBroadcastWithItsExtras() {
        Application app = RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // setJSSDKCallBack binds the activity, page and user and returns the SDK, which is cast
        // back because its declared return type is wider.
        ZjJSAdSdk sdk = (ZjJSAdSdk) new ZjJSAdSdk().setJSSDKCallBack(activity, new WebView(activity), new ZjUser());

        sdk.finishTasks("u1", 3);
        sdk.integralNotEnough("u1", 4);
        sdk.gameExit("u1");
        sdk.integralExpend("u1", 5);
        sdk.onZjAdReward("u1", 6);
        sdk.onZjUserBehavior("u1", "{\"page\":1}");

        // Each row gives the event name, the extra key holding the value and the value as text;
        // String.valueOf lets int and string extras be compared the same way.
        String[][] expected = {{"finishTasks", "finishTasks", "3"}, {"integralNotEnough", "needIntegral", "4"},
                {"gameExit", "uid", "u1"}, {"integralExpend", "expendIntegral", "5"},
                {"onZjAdReward", "rewardIntegral", "6"}, {"onZjUserBehavior", "behavior", "{\"page\":1}"}};
        // Broadcasts are recorded in the order they were sent, so the i-th intent belongs to the
        // i-th call.
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals(expected.length, sent.size());
        for (int i = 0; i < expected.length; i++) {
            Intent intent = sent.get(i);
            assertEquals("ZJSDK_Message", intent.getAction());
            assertEquals(expected[i][0], intent.getStringExtra("event"));
            assertEquals("u1", intent.getStringExtra("uid"));
            assertEquals(expected[i][2], String.valueOf(intent.getExtras().get(expected[i][1])));
        }
    }

    @Test
    public void loadAdThenShowAdPlaysARewardedVideoAndCallsThePage() throws Exception {
        // H5Config.load supplies the application that GdtPlatform is initialised with.
        Application app = H5Config.load();
        new GdtPlatform(app, new JSONObject().put("appId", "1110000001")).init();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> calls = new ArrayList<>();
        // The subclass records each URL given to loadUrl before passing it on, which gives the
        // ordered list of calls made on the page.
        WebView page = new WebView(activity) {
            @Override
            public void loadUrl(String url) {
                calls.add(url);
                super.loadUrl(url);
            }
        };
        ZjJSAdSdk sdk = (ZjJSAdSdk) new ZjJSAdSdk().setJSSDKCallBack(activity, page, new ZjUser());

        sdk.loadAd("h5_reward", "u1");
        // The first two calls, onZjAdLoaded and onZjAdVideoCached, mean the video is ready to
        // show.
        Wait.until(() -> calls.size() == 2);
        sdk.showAd();
        // Five more calls complete the sequence through onZjAdClose, seven in all.
        Wait.until(() -> calls.size() == 7);

        String call = "javascript:zjJSAdSdkCallBack('%s','%s')";
        assertEquals(List.of(String.format(call, "onZjAdLoaded", "gdt_reward_1"),
                String.format(call, "onZjAdVideoCached", ""), String.format(call, "onZjAdShow", ""),
                String.format(call, "onZjAdExpose", ""), String.format(call, "onZjAdVideoComplete", ""),
                String.format(call, "onZjAdReward", "gdt_reward_1"), String.format(call, "onZjAdClose", "")), calls);
        // The shadow's last loaded URL shows that the calls went on to the real loadUrl.
        assertEquals(String.format(call, "onZjAdClose", ""), shadowOf(page).getLastLoadedUrl());
    }
}
