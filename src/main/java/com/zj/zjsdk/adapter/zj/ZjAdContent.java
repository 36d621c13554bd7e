package com.zj.zjsdk.adapter.zj;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zj.zjnews.net.ApiUrls;
import com.zj.zjnews.net.HttpRequester;
import com.zj.zjnews.net.JsonUtils;
import com.zj.zjsdk.ad.ZjAdError;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.xutils.x;

/**
 * One ad of the SDK's own ad server: requested from ADLOAD_URL, shown as its image and title; a
 * click opens its address. Show and click are reported to EVENTS_URL.
 */
final class ZjAdContent {
    final String adId;
    final String title;
    final String image;
    final String url;

    interface Callback {
        void onLoaded(ZjAdContent ad);

        void onFailed(ZjAdError error);
    }

    private ZjAdContent(JSONObject data) {
        adId = JsonUtils.getStringOrEmpty(data, "adId");
        title = JsonUtils.getStringOrEmpty(data, "title");
        image = JsonUtils.getStringOrEmpty(data, "image");
        url = JsonUtils.getStringOrEmpty(data, "url");
    }

    /**
     * Asks the server for the ad of the platform ad id, with the SDK's position id and the
     * position item's extra params when there are.
     */
    static void load(String adId, String zjPosId, JSONObject extra, final Callback callback) {
        // zjPosId and extra are left out when null; extra goes as its JSON text.
        Map<String, String> params = new HashMap<>();
        params.put("adId", adId);
        if (zjPosId != null) params.put("zjPosId", zjPosId);
        if (extra != null) params.put("extra", extra.toString());
        new HttpRequester(new HttpRequester.ResponseListener() {
            @Override
            public void onError(String msg) {
                // Transport failures get code 999997 with the requester's message.
                callback.onFailed(new ZjAdError(999997, msg));
            }

            @Override
            public void onSuccess(JSONObject json) {
                JSONObject data = json.optJSONObject("data");
                // Success needs code 200 and a data object. Example: {"code":200} without data
                // fails with code 200; a missing code gives 0.
                if (json.optInt("code") == 200 && data != null) {
                    callback.onLoaded(new ZjAdContent(data));
                } else {
                    callback.onFailed(new ZjAdError(json.optInt("code"), JsonUtils.getStringOrEmpty(json, "msg")));
                }
            }
        }).get(ApiUrls.ADLOAD_URL, params);
    }

    /**
     * The ad's image and title; a click opens the ad's address and then runs onClick.
     */
    View createView(final Context context, final View.OnClickListener onClick) {
        LinearLayout view = new LinearLayout(context);
        ImageView imageView = new ImageView(context);
        // The image is 160 x 90 px, as layout params are in pixels.
        view.addView(imageView, new LinearLayout.LayoutParams(160, 90));
        x.image().bind(imageView, image);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        view.addView(titleView);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Order: report the click, open the address, then run the caller's handler.
                report("click");
                // NEW_TASK lets the address open from a context that is not an activity.
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                onClick.onClick(v);
            }
        });
        return view;
    }

    void report(String event) {
        Map<String, String> params = new HashMap<>();
        params.put("adId", adId);
        params.put("event", event);
        // Sent without a listener; its result is never seen.
        new HttpRequester(null).get(ApiUrls.EVENTS_URL, params);
    }
}
