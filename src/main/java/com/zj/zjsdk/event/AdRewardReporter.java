/*
 * Reports a reward or an ad log and passes a returned transaction id to a single ResultCallback.
 * submitReward gathers the reward's fields into a parameter map, signs their query string and
 * hands the map to a StatisticsReporter. startTask gives an AdLog to a LogReporter. Both store the
 * caller's callback in a shared field. onData, the DataCallback method, parses trans_id from a
 * reply and invokes that callback.
 */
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
    /**
     * Holds the last successfully parsed trans_id. A failed parse leaves it unchanged.
     */
    public String transId = "";

    private void submitReward(RewardEvent reward, ResultCallback resultCallback) {
        // Replaces any earlier callback, so a reply to an older request reaches the newest caller.
        this.callback = resultCallback;

        StatisticsReporter statisticsReporter = new StatisticsReporter(this);

        Map params = new HashMap();
        params.put("zjad_id", reward.adId);
        params.put("user_id", reward.userId);
        params.put("zj_id", ZjSdkConfig.instance().zj_appId);
        params.put("trans_id", reward.tradeId);
        params.put("reward_amount", "" + reward.rewardAmount);
        params.put("reward_name", reward.rewardName);
        String query = StatisticsReporter.buildQuery(params);

        Log.d("test", "sign.formatmap=" + query);

        // The signature covers only the six fields above. "sign" is added to the map afterwards,
        // so it is not part of its own input.
        String sign = StatisticsReporter.sign(query);

        Log.d("test", "sign=" + sign);

        params.put("sign", sign);

        // Any exception from execute is swallowed, and this method then invokes no callback.
        try {
            statisticsReporter.execute(params);
            return;
        } catch (Exception exception) {
            return;
        }
    }

    @Override
    public void onData(JSONObject data, String str) {

        // A null reply becomes "", which JSONObject rejects, so the callback receives "".
        if (data != null) {
            Log.i("requestTaskResult", data.toString());

            str = data.toString();
        } else {
            Log.i("requestTaskResult", "requestTaskResult=null");

            str = "";
        }

        handleResponse(str);
    }

    private void handleResponse(String response) {
        try {
            // A reply without trans_id, such as {"code":0}, makes getString throw, and the
            // callback receives "".
            this.transId = new JSONObject(response).getString("trans_id");

            notifyCallback(transId);
        } catch (Exception exception) {
            notifyCallback("");

            return;
        }
    }

    private boolean startTask(AdLog adlog, ResultCallback resultCallback) {
        this.callback = resultCallback;

        new LogReporter(this).reportLog(adlog);

        // Returns true whatever the report's outcome.
        return true;
    }

    private void notifyCallback(String transId) {
        ResultCallback resultCallback = this.callback;
        // With no callback registered, the parsed id is only kept in transId.
        if (resultCallback != null) {
            resultCallback.onResult(transId);
        }
    }

    public interface ResultCallback {
        void onResult(String transId);
    }
}
