package com.zj.example;

import com.zj.zjsdk.Wait;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import standin.StandInServer;

/**
 * Runs the example host app under Robolectric against the stand-in server and prints its log:
 * mvn -B -q test -Dtest=ExampleRun
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {

    @Test
    public void run() {
        StandInServer.start();
        Robolectric.buildActivity(ExampleActivity.class).setup();
        // Both show callbacks must be logged, so the run covers the whole path from SDK init to
        // display.
        Wait.until(() -> logged("banner onZjAdShow") && logged("interstitial onZjAdShow"));
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(ExampleActivity.TAG)) {
            System.out.println(item.tag + ": " + item.msg);
        }
    }

    /**
     * The whole message must match exactly, so a longer message that only starts with it does not
     * count.
     */
    private static boolean logged(String message) {
        List<ShadowLog.LogItem> items = ShadowLog.getLogsForTag(ExampleActivity.TAG);
        return items.stream().anyMatch(item -> item.msg.equals(message));
    }
}
