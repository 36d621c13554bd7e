/*
 * Walks a RewardVideoAdWrapper through show before load, then load, show and a second show, and
 * checks the full ordered list of listener calls kept by a Recorder. The early show fails with
 * error 999001 and the show after the close fails with 999002, while the normal show runs from
 * onZjAdShow through the reward to the close.
 */
package com.zj.zjsdk.gdt;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.zj.zjsdk.Recorder;
import com.zj.zjsdk.Wait;
import com.zj.zjsdk.ad.ZjRewardVideoAdListener;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RewardVideoAdWrapperTest {

    @Test
    public void loadsShowsRewardsAndRefusesEarlyAndSecondShows() throws Exception {
        new GdtPlatform(RuntimeEnvironment.getApplication(), new JSONObject().put("appId", "1110000001")).init();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Recorder host = new Recorder();
        RewardVideoAdWrapper ad = new RewardVideoAdWrapper(activity, "reward_pos",
                host.as(ZjRewardVideoAdListener.class), true);

        // Showing before anything is loaded records onZjAdShowError with code 999001 and nothing
        // else.
        ad.showAD();
        ad.loadAd();
        Wait.until(() -> host.has("onZjAdVideoCached"));
        ad.showAD();
        Wait.until(() -> host.has("onZjAdClose"));
        // Showing again after the close is refused with code 999002.
        ad.showAD();

        assertEquals(Arrays.asList("onZjAdShowError:999001", "onZjAdLoaded", "onZjAdVideoCached", "onZjAdShow",
                "onZjAdExpose", "onZjAdVideoComplete", "onZjAdReward", "onZjAdClose", "onZjAdShowError:999002"),
                host.calls);
    }
}
