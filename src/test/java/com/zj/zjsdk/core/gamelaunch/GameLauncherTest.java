/*
 * Checks that GameLauncher.launchGameActivity turns a ZjUser, a game URL, an ad id and an app id
 * into one started intent aimed at ZjGameActivity, with the user's fields copied into named
 * extras. Robolectric records the intent instead of starting a screen, so the test reads it back
 * from the activity's shadow and checks each extra.
 */
package com.zj.zjsdk.core.gamelaunch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zj.zjsdk.ZjGameActivity;
import com.zj.zjsdk.ZjUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameLauncherTest {

    @Test
    public void launchGameActivityStartsTheGameWithTheUsersExtras() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ZjUser user = new ZjUser();
        user.userID = "u1";
        user.userName = "Li";
        user.userAvatar = "http://127.0.0.1:18089/a.png";
        user.userIntegral = 120;
        user.ext = "{\"level\":3}";
        user.deviceid = "dev1";
        // ptype is an int on the user but comes back as the string "2", while userIntegral stays
        // an int extra, so the launcher converts these two fields differently.
        user.ptype = 2;

        // The ad id is passed as null on purpose: the intent must still carry adId, as an empty
        // string rather than a missing key.
        GameLauncher.launchGameActivity(activity, user, "http://127.0.0.1:18089/game/index.html", null, "app1");

        // getNextStartedActivity takes the intent the launcher gave to startActivity; it would be
        // null if nothing had been started.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ZjGameActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.hasCategory("zjSdk__GameCategory"));
        Bundle extras = intent.getExtras();
        assertEquals("u1", extras.getString("uId"));
        assertEquals("Li", extras.getString("uName"));
        assertEquals("http://127.0.0.1:18089/a.png", extras.getString("uAvatar"));
        assertEquals("{\"level\":3}", extras.getString("ext"));
        assertEquals("dev1", extras.getString("deviceid"));
        assertEquals("2", extras.getString("ptype"));
        assertEquals(120, extras.getInt("uIntegral"));
        assertEquals("http://127.0.0.1:18089/game/index.html", extras.getString("url"));
        assertEquals("", extras.getString("adId"));
        assertEquals("app1", extras.getString("appId"));
    }
}
