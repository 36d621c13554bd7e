/*
 * Opens a WeChat mini program for a position. When the config's platform is mini, the constructor
 * logs a start event. It keeps the platform ad id as the WeChat app id and the extra's mini_id as
 * the mini program id. loadAd passes both to showMiniProgram, which sends a launch request through
 * the WeChat OpenSDK. If either value is empty, it reports error 999998 to the listener instead.
 */
package com.zj.zjsdk.ad;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zj.zjsdk.event.AdLog;
import com.zj.zjsdk.event.BasicAdLog;
import com.zj.zjsdk.base.H5AdBase;
import com.zj.zjsdk.core.config.ZjSdkConfig;

import java.lang.ref.WeakReference;

public class ZjMiniPrograms extends H5AdBase {

    protected String platform;
    protected WeakReference<Activity> reference;
    ZjMiniListener adListener;
    AdLog adLog;
    ZjSdkConfig.AdConfig adConfig;
    private static final String TAG =ZjMiniPrograms.class.getSimpleName();

    public  ZjMiniPrograms(Activity activity, String posId, ZjMiniListener listener)
    {
        reference = new WeakReference<>(activity);

        adLog = new BasicAdLog(platform,posId);
        adLog.adType = AdLog.AD_TYPE_WECHAT_MINI;
        // This config is checked only for null, not with isValid.
        adConfig = ZjSdkConfig.instance().getAdConfig(posId, AdLog.AD_TYPE_WECHAT_MINI);
        this.adListener = listener;
        if (adConfig != null) {
            Log.i(TAG, adConfig.platform);
            Log.i(TAG, adConfig.adId);
            // Any other platform leaves mAppId null, so a later loadAd reports the parameter error
            // 999998.
            if (adConfig.platform.equals("mini")) {
                setPlatAndId(adConfig.platform, posId);
                try {
                    if (adConfig.extra != null) {
                        try {
                            // If the key is missing, miniId keeps its default "", which loadAd
                            // treats as a parameter error.
                            miniId=adConfig.extra.getString("mini_id");
                        } catch (Exception e) {

                        }

                            // Set only when extra exists; without extra, mAppId stays null and
                            // loadAd fails with 999998.
                            mAppId=adConfig.adId;
                    }
                } catch (Exception e) {

                }
            }

        }else if(listener!=null){
            // A missing config is reported only when a listener was given.
            listener.onZjAdError(new ZjAdError(999999, "未找到广告位"));

        }
    }
    private void setPlatAndId(String platform,String zjPosId)
    {
        adLog.pm = platform;
        adLog.adId = zjPosId;
        adLog.setEventWithMessage(AdLog.EVENT_START, "onZjAdStart");
        super.onZjPushLog(getActivity(), adLog);
    }

    String mAppId;
    /**
     * Defaults to empty so that a missing mini_id is caught by the emptiness check.
     */
    String miniId="";
    private void showMiniProgram(Activity activity, String appId,String miniId){
        Log.d("test","showMiniPragrams.appid="+appId+",mini_id="+miniId);
        // Both ids must be non-empty. The request always targets the release version of the mini
        // program.
        if(!TextUtils.isEmpty(appId)&&!TextUtils.isEmpty(miniId)){
            // 通过WXAPIFactory工厂，获取IWXAPI的实例
            IWXAPI api = WXAPIFactory.createWXAPI(activity, appId);
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = miniId;  // 填小程序原始id
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
            // The boolean from sendReq is not checked, so after sending the listener hears nothing
            // from this path.
            api.sendReq(req);
        }else{
            if(adListener!=null){
                adListener.onZjAdError(new ZjAdError(999998, "广告参数异常"));

            }
        }
    }

    protected Activity getActivity()
    {
        if(reference!=null)
        {
            return reference.get();
        }
        return null;
    }

    public void loadAd(){
        // Without a config nothing happens here; the constructor already reported the error if a
        // listener existed.
        if(adConfig==null){
            return;
        }
        // The activity comes from the weak reference and is null if it has been collected.
        showMiniProgram(getActivity(),mAppId,miniId);
    }

    public void onDestory() {

    }
}
