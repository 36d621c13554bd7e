package com.zj.zjsdk.ad;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.zj.zjsdk.H5Config;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZjMiniProgramsTest {

    @Test
    public void loadAdAsksWeChatAndReportsMissingIdsOrPosition() {
        H5Config.load();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Integer> errors = new ArrayList<>();
        ZjMiniListener listener = error -> errors.add(error.getErrorCode());

        // The WeChat SDK answers false here (no WeChat installed): no error for the host.
        new ZjMiniPrograms(activity, "h5_mini", listener).loadAd();
        assertEquals(List.of(), errors);

        new ZjMiniPrograms(activity, "h5_mini_noid", listener).loadAd();
        new ZjMiniPrograms(activity, "h5_none", listener).loadAd();
        assertEquals(List.of(999998, 999999), errors);
    }
}
