/*
 * The activity lays out a vertical root holding an empty banner frame, registers a receiver for
 * the SDK's init broadcast, and only then starts the SDK. When the broadcast reports success, the
 * receiver removes itself and calls loadAds, which loads a banner into the frame made in onCreate
 * and an interstitial that shows itself as soon as it loads. The interstitialAd field is shared
 * with that interstitial's own callback.
 */
package com.zj.example;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjBannerAd;
import com.zj.zjsdk.ad.ZjBannerAdListener;
import com.zj.zjsdk.ad.ZjInterstitialAd;
import com.zj.zjsdk.ad.ZjInterstitialAdListener;
import com.zj.zjsdk.core.init.SdkInitializer;

/**
 * A host app's part: starts the SDK with its app id, waits until the SDK is ready, then loads a
 * banner into its own layout and an interstitial, which it shows once loaded. Every callback is
 * logged under the tag "ZjExample".
 */
public class ExampleActivity extends Activity {
    /**
     * ExampleRun reads this tag to collect the log lines it waits for and prints.
     */
    static final String TAG = "ZjExample";
    static final String APP_ID = "demo";

    private FrameLayout bannerContainer;
    private ZjInterstitialAd interstitialAd;

    /**
     * A missing Result extra reads as 0, like any value other than 1, so the receiver stays
     * registered and a later success broadcast can still start the ads. It unregisters itself
     * before loadAds, so a second success broadcast does not load the ads again.
     */
    private final BroadcastReceiver sdkReady = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int result = intent.getIntExtra("Result", 0);
            Log.d(TAG, "SDK init complete, Result=" + result);
            if (result == 1) {
                unregisterReceiver(this);
                loadAds();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        bannerContainer = new FrameLayout(this);
        root.addView(bannerContainer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(root);

        // The receiver is registered before init so that a broadcast sent during or right after
        // init is not missed. RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app.
        registerReceiver(sdkReady, new IntentFilter("ZJSDK_Message_SdkInitComplete"), Context.RECEIVER_NOT_EXPORTED);
        SdkInitializer.getInstance().init(this, APP_ID);
    }

    private void loadAds() {
        // The banner goes into the frame built in onCreate. Its object is not kept, so only its
        // listener reports on it afterward.
        new ZjBannerAd(this, "demo_banner", new ZjBannerAdListener() {
            @Override
            public void onZjAdLoaded() {
                Log.d(TAG, "banner onZjAdLoaded");
            }

            @Override
            public void onZjAdShow() {
                Log.d(TAG, "banner onZjAdShow");
            }

            @Override
            public void onZjAdClicked() {
                Log.d(TAG, "banner onZjAdClicked");
            }

            @Override
            public void onZjAdClosed() {
                Log.d(TAG, "banner onZjAdClosed");
            }

            @Override
            public void onZjAdError(ZjAdError error) {
                Log.d(TAG, "banner onZjAdError " + error);
            }
        }, bannerContainer).loadAD();

        // onZjAdLoaded reads the interstitialAd field. The field is assigned here, before loadAd
        // on the last line starts the load, so the callback never sees it unset.
        interstitialAd = new ZjInterstitialAd(this, "demo_interstitial", new ZjInterstitialAdListener() {
            @Override
            public void onZjAdLoaded() {
                Log.d(TAG, "interstitial onZjAdLoaded");
                interstitialAd.showAd(ExampleActivity.this);
            }

            @Override
            public void onZjAdShow() {
                Log.d(TAG, "interstitial onZjAdShow");
            }

            @Override
            public void onZjAdClicked() {
                Log.d(TAG, "interstitial onZjAdClicked");
            }

            @Override
            public void onZjAdClosed() {
                Log.d(TAG, "interstitial onZjAdClosed");
            }

            @Override
            public void onZjAdError(ZjAdError error) {
                Log.d(TAG, "interstitial onZjAdError " + error);
            }
        });
        interstitialAd.loadAd();
    }
}
