/*
 * Tests that ZjMiniPrograms.loadAd launches a mini program through the WeChat SDK, and that it
 * reports an error code to its listener when the position has no ids or does not exist. The test
 * installs a fake WeChat package signed with the signature the SDK itself holds. It registers a
 * content provider under the SDK's authority that records each query's last path segment and first
 * two selection args, which stand for the launch request the SDK would make.
 */
package com.zj.zjsdk.ad;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.Uri;

import com.zj.zjsdk.H5Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;

@RunWith(RobolectricTestRunner.class)
public class ZjMiniProgramsTest {

    @Test
    public void loadAdAsksWeChatAndReportsMissingIdsOrPosition() throws Exception {
        H5Config.load();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Integer> errors = new ArrayList<>();
        // Only error codes are kept, so both the codes and their order can be compared exactly.
        ZjMiniListener listener = error -> errors.add(error.getErrorCode());
        // WeChat installed with the signature the WeChat SDK checks, and its provider recording requests.
        Field sign = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        // Reflection reads the private static signature from the SDK so the installed package
        // passes the SDK's check without repeating the value here.
        sign.setAccessible(true);
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature((String) sign.get(null))};
        shadowOf(activity.getPackageManager()).installPackage(weChat);
        List<String> asked = new ArrayList<>();
        ShadowContentResolver.registerProviderInternal("com.tencent.mm.sdk.comm.provider", new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri uri, String[] p, String s, String[] args, String o) {
                asked.add(uri.getLastPathSegment() + ":" + args[0] + ":" + args[1]);
                // Returning null gives the SDK no cursor back; the test relies only on the request
                // that was recorded.
                return null;
            }
            public String getType(Uri uri) { return null; }
            public Uri insert(Uri uri, ContentValues v) { return null; }
            public int delete(Uri uri, String s, String[] a) { return 0; }
            public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
        });

        new ZjMiniPrograms(activity, "h5_mini", listener).loadAd();
        // The recorded entry carries the ids configured for h5_mini as the query's two args, and
        // no error is reported.
        assertEquals(List.of("launchWXMiniprogram:wx0123456789abcdef:gh_123"), asked);
        assertEquals(List.of(), errors);

        new ZjMiniPrograms(activity, "h5_mini_noid", listener).loadAd();
        new ZjMiniPrograms(activity, "h5_none", listener).loadAd();
        // Neither bad position reaches the provider, since asked keeps its single entry; the codes
        // arrive in call order, 999998 for h5_mini_noid and then 999999 for h5_none.
        assertEquals(List.of(999998, 999999), errors);
        assertEquals(1, asked.size());
    }
}
