/*
 * Tests ZjH5Ad under Robolectric. Building one for a known position starts ZjGameActivity, whose
 * WebView loads H5Config.GAME_URL and exposes the ZjJSAppSdk and ZjJSAdSdk bridges. Game events
 * sent through the bridge, or as a ZJSDK_Message broadcast, reach the host listener of each live
 * ad until that ad's onDestory runs. An unknown position only shows a toast and starts nothing.
 * Building the ad also posts an Event_Start log to the server that StandInServer runs. Each test
 * calls H5Config.load() first, and the second test uses the Application it returns to send the
 * broadcast.
 */
package com.zj.zjsdk.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.zj.zjsdk.H5Config;
import com.zj.zjsdk.Wait;
import com.zj.zjsdk.ZjGameActivity;
import com.zj.zjsdk.ZjUser;
import com.zj.zjsdk.js.ZjJSAdSdk;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ZjH5AdTest {

    @Test
    public void startsTheGameWhoseMessagesReachTheHostUntilOnDestory() {
        H5Config.load();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Each delivered event is recorded as event:uid, so the final check shows which exits got
        // through and in what order.
        List<String> heard = new ArrayList<>();
        ZjH5Ad ad = new ZjH5Ad(activity, new ZjUser(),
                (event, extras) -> heard.add(event + ":" + extras.getString("uid")), "h5_game");

        // No show call comes before this check, so the constructor itself must start the game
        // activity.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ZjGameActivity.class.getName(), intent.getComponent().getClassName());
        // Launching ZjGameActivity with the very intent the ad sent lets the test inspect the
        // WebView it puts first in its content view.
        ZjGameActivity game = Robolectric.buildActivity(ZjGameActivity.class, intent).setup().get();
        ViewGroup content = game.findViewById(android.R.id.content);
        ShadowWebView web = shadowOf((WebView) content.getChildAt(0));
        assertEquals(H5Config.GAME_URL, web.getLastLoadedUrl());
        assertNotNull(web.getJavascriptInterface("ZjJSAppSdk"));
        ZjJSAdSdk bridge = (ZjJSAdSdk) web.getJavascriptInterface("ZjJSAdSdk");

        // The first exit is delivered asynchronously, so the test waits for it before onDestory;
        // otherwise a late u1 could look like a delivery after destruction.
        bridge.gameExit("u1");
        Wait.until(() -> !heard.isEmpty());
        ad.onDestory();
        bridge.gameExit("u2");
        // Idling the main looper flushes any pending delivery, so a u2 that still got through
        // would show up in heard before the assertion.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("gameExit:u1"), heard);
    }

    @Test
    public void oneScreensOnDestoryLeavesTheGameOfAnother() {
        Application app = H5Config.load();
        List<String> heard = new ArrayList<>();
        ZjH5Ad first = new ZjH5Ad(Robolectric.buildActivity(Activity.class).setup().get(), new ZjUser(),
                (event, extras) -> heard.add("1:" + event), "h5_game");
        new ZjH5Ad(Robolectric.buildActivity(Activity.class).setup().get(), new ZjUser(),
                (event, extras) -> heard.add("2:" + event), "h5_game");

        // Both ads share h5_game, so destroying the first must leave the second registered; one
        // broadcast then reaches only listener 2.
        first.onDestory();
        app.sendBroadcast(new Intent("ZJSDK_Message").putExtra("event", "gameExit"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("2:gameExit"), heard);
    }

    @Test
    public void unknownPositionShowsTheToast() {
        H5Config.load();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // h5_none is not a position the loaded config provides, so the constructor shows the
        // asserted toast and starts no activity; the listener can be null here.
        new ZjH5Ad(activity, new ZjUser(), null, "h5_none");

        assertEquals("未找到广告位", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void startEventReachesTheServer() throws Exception {
        StandInServer server = StandInServer.start();
        H5Config.load();
        // Clearing after H5Config.load() drops requests sent while loading, so the awaited log is
        // the one the constructor sends.
        server.clear();

        new ZjH5Ad(Robolectric.buildActivity(Activity.class).setup().get(), new ZjUser(), null, "h5_game");

        // await blocks for up to 5000 ms for a request to the log path; its form field named data
        // holds the JSON event record checked below.
        JSONObject log = new JSONObject(server.await("/api/app/v2/log", 5000).form.get("data"));
        assertEquals("h5_game", log.getString("zj_adID"));
        assertEquals("H5", log.getString("ad_type"));
        assertEquals("H5AD", log.getString("zj_pm"));
        assertEquals("Event_Start", log.getJSONObject("event").getString("event"));
    }
}
