/*
 * Starts an H5 content session for a position. The constructor looks up the H5AD config, and when
 * the platform is H5AD it logs a start event. It then hands the user, listener and platform ad id
 * to the shared ZjSdkManager. A missing or invalid config only shows a short toast, and onDestory
 * pauses the manager if the activity is still alive.
 */
package com.zj.zjsdk.ad;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.zj.zjsdk.ZjH5ContentListener;
import com.zj.zjsdk.ZjSdkManager;
import com.zj.zjsdk.ZjUser;
import com.zj.zjsdk.event.AdLog;
import com.zj.zjsdk.event.BasicAdLog;
import com.zj.zjsdk.base.H5AdBase;
import com.zj.zjsdk.core.config.ZjSdkConfig;

import java.lang.ref.WeakReference;

public class ZjH5Ad extends H5AdBase {

    protected String platform;
    /**
     * Held weakly so this object does not keep the activity alive; getActivity returns null once
     * the activity is gone.
     */
    protected WeakReference<Activity> reference;
    private static final String TAG = ZjH5Ad.class.getSimpleName();
    ZjSdkManager zjSdkManager;
    public ZjH5Ad(Activity activity, ZjUser zjUser, ZjH5ContentListener listener, String posId){
        reference = new WeakReference<>(activity);

        // The platform field is not assigned at this point; setPlatAndId fills in pm later.
        adLog = new BasicAdLog(platform,posId);
        adLog.adType = AdLog.AD_TYPE_H5;
        ZjSdkConfig.AdConfig adConfig = ZjSdkConfig.instance().getAdConfig(posId, "H5AD");
        if (adConfig != null && adConfig.isValid()) {
            Log.i(TAG, adConfig.platform);
            Log.i(TAG, adConfig.adId);
            // Any other platform for a valid config starts nothing and shows no message.
            if (adConfig.platform.equals("H5AD")) {
                setPlatAndId(adConfig.platform, posId);
                showH5(activity, zjUser, listener,adConfig.adId,posId);

            }

        } else {
            Toast.makeText(activity, "未找到广告位", Toast.LENGTH_SHORT).show();

        }
    }

    private void showH5(Activity activity, ZjUser zjUser,  ZjH5ContentListener listener,String adId,String posId) {

        zjSdkManager=ZjSdkManager.instance();
        zjSdkManager.playGame(activity,listener,zjUser,adId,posId);

    }

    protected Activity getActivity()
    {
        if(reference!=null)
        {
            return reference.get();
        }
        return null;
    }
    public void onDestory(){

        // Skipped when showH5 never ran or the activity has already been collected.
        if (zjSdkManager != null && getActivity() != null) {
            zjSdkManager.onPause(getActivity());
        }

    }

    AdLog adLog;
    public void setPlatAndId(String platform,String zjPosId)
    {
        adLog.pm = platform;
        adLog.adId = zjPosId;
        // Records the start event with the platform and outer position id, then pushes it through
        // the base class.
        adLog.setEventWithMessage(AdLog.EVENT_START, "onZjAdStart");
        super.onZjPushLog(getActivity(), adLog);
    }


}
