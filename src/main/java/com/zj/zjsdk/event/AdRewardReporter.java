package com.zj.zjsdk.event;

import android.util.Log;

import com.zj.zjsdk.core.config.ZjSdkConfig;
import com.zj.zjsdk.core.network.BaseRequestTask;
import com.zj.zjsdk.core.network.ParamRequestTask;
import com.zj.zjsdk.core.network.RequestTask;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class AdRewardReporter implements ParamRequestTask.DataCallback, BaseRequestTask.BaseTaskListener, RequestTask.TaskListener {
    public ResultCallback callback;
    public String transId = "";

    private void submitReward(RewardEvent zjBigVRewardData, ResultCallback resultCallback) {
        this.callback = resultCallback;

        StatisticsReporter statisticsReporter = new StatisticsReporter(this);

        Map hashMap = new HashMap();
        hashMap.put("zjad_id", zjBigVRewardData.adId);
        hashMap.put("user_id", zjBigVRewardData.userId2);
        hashMap.put("zj_id", ZjSdkConfig.instance().zj_appId);
        hashMap.put("trans_id", zjBigVRewardData.tradeId);
        hashMap.put("reward_amount", "" + zjBigVRewardData.rewardAmount);
        hashMap.put("reward_name", zjBigVRewardData.rewardName);
        String format = StatisticsReporter.buildQuery(hashMap);

        Log.d("test", "sign.formatmap=" + format);

        String sign = StatisticsReporter.handleResult(format);

        Log.d("test", "sign=" + sign);

        hashMap.put("sign", sign);

        try {
            statisticsReporter.execute(hashMap);
            return;
        } catch (Exception exception) {
            return;
        }
    }

    @Override
    public void onData(JSONObject jSONObject, String str) {

        if (jSONObject != null) {
            Log.i("requestTaskResult", jSONObject.toString());

            str = jSONObject.toString();
        } else {
            Log.i("requestTaskResult", "requestTaskResult=null");

            str = "";
        }

        handleResponse(str);
    }

    private void handleResponse(String str) {
        try {
            this.transId = new JSONObject(str).getString("trans_id");

            notifyCallback(transId);
        } catch (Exception exception) {
            notifyCallback("");

            return;
        }
    }

    private boolean startTask(AdLog adlog, ResultCallback resultCallback) {
        this.callback = resultCallback;

        new LogReporter(this).reportLog(adlog);

        return true;
    }

    private void notifyCallback(String str) {
        ResultCallback resultCallback = this.callback;
        if (resultCallback != null) {
            resultCallback.onResult(str);
        }
    }

    public interface ResultCallback {
        void onResult(String str);
    }
}
