/*
 * Tests ZjJSAppSdk, which lets a page download an APK and start its installer, check whether a
 * package is installed and open other apps by package or by scheme. The fields build a fresh
 * activity, page and SDK for each test. Download results reach the page as zjJSAppSdkCallBack
 * javascript URLs, and started activities are read from the activity's shadow.
 */
package com.zj.zjsdk.js;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.webkit.WebView;

import com.zj.zjsdk.Wait;
import com.zj.zjsdk.ZjUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ZjJSAppSdkTest {

    /**
     * JUnit creates a new test instance for each test, so no activity, WebView or SDK is shared
     * between tests.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final WebView page = new WebView(activity);
    private final ZjJSAppSdk sdk = (ZjJSAppSdk) new ZjJSAppSdk().setJSSDKCallBack(activity, page, new ZjUser());
    private final ShadowActivity shadow = shadowOf(activity);

    @Test
    public void downloadApkDownloadsThenStartsTheInstaller() {
        StandInServer.start();
        // With the storage permission granted, no permission request comes before the download.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);

        sdk.downloadApk("game.apk", "http://127.0.0.1:18089/download/game.apk");

        // The download finishes asynchronously, so the test waits for the install intent with a
        // peek that leaves it in place for the next line.
        Wait.until(() -> shadow.peekNextStartedActivity() != null);
        Intent install = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The APK is offered as a content URI from the file provider under zj_download/Download
        // rather than as a file path, which is why the intent must also grant read permission on
        // it.
        assertEquals("content://com.zj.zjsdk.fileprovider/zj_download/Download/game.apk", install.getData().toString());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertEquals("javascript:zjJSAppSdkCallBack('apkDownloadSucceed','')", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void downloadApkWithoutPermissionAsksForIt() {
        // With the permission denied, the SDK requests WRITE_EXTERNAL_STORAGE alone and tells the
        // page apkDownloadFailure straight away, with no wait.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(WRITE_EXTERNAL_STORAGE);

        sdk.downloadApk("game.apk", "http://127.0.0.1:18089/download/game.apk");

        assertArrayEquals(new String[]{WRITE_EXTERNAL_STORAGE}, shadow.getLastRequestedPermission().requestedPermissions);
        assertEquals("javascript:zjJSAppSdkCallBack('apkDownloadFailure','')", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void hasInstallApkAndWakeApp() {
        // The app's own package counts as installed; an unknown package does not.
        assertTrue(sdk.hasInstallApk(activity.getPackageName()));
        assertFalse(sdk.hasInstallApk("com.example.absent"));

        // The package is registered with an exported main activity, so wakeAppByPkgName can start
        // it with ACTION_MAIN and an explicit component.
        ActivityInfo open = new ActivityInfo();
        open.name = "com.example.game.Main";
        open.packageName = "com.example.game";
        open.exported = true;
        PackageInfo game = new PackageInfo();
        game.packageName = open.packageName;
        game.activities = new ActivityInfo[]{open};
        shadowOf(activity.getPackageManager()).installPackage(game);
        sdk.wakeAppByPkgName("com.example.game", "com.example.game.Main");
        Intent main = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, main.getAction());
        assertEquals("com.example.game.Main", main.getComponent().getClassName());
        // The host's own screens that are not exported stay closed to the page.
        sdk.wakeAppByPkgName(activity.getPackageName(), "com.zj.zjsdk.ZjGameActivity");
        // A package that is not installed starts nothing either, so the shadow has no further
        // started activity.
        sdk.wakeAppByPkgName("com.example.absent", "com.example.absent.Main");
        assertNull(shadow.getNextStartedActivity());

        sdk.wakeAppBySchema("zjgame://open?level=3");
        // wakeAppBySchema starts an activity whose data is the parsed scheme URI.
        assertEquals(Uri.parse("zjgame://open?level=3"), shadow.getNextStartedActivity().getData());
        // A scheme that no app handles is not an error for the host.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // With checkActivities on, Robolectric throws when no activity resolves a started intent,
        // so returning normally here is the check.
        sdk.wakeAppBySchema("nohandler://open");
    }
}
