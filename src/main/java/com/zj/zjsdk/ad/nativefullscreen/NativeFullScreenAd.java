/*
 * Shows a single native ad from the SDK full screen inside a caller-supplied container. The
 * constructor inflates the layout, attaches it to the container and builds the NativeUnifiedAD.
 * onADLoaded picks one ad at random and posts it to AdHandler, which calls bindAd on the handler's
 * thread. bindAd fills in the text, shows either the poster or the media view, and registers the
 * download button as clickable. It then attaches AdEventListener and, for pattern type 2,
 * MediaListener, and starts the video. Those listeners read logTag, adListener, adInfoContainer
 * and downloadButton from this object.
 */
package com.zj.zjsdk.ad.nativefullscreen;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.zj.zjsdk.R;
import com.zj.zjsdk.gdt.VideoDurationConfig;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.express.ZjExpressFullVideoFeedListener;
import com.zj.zjsdk.ad.natives.ZjNativeAdData;
import com.zj.zjsdk.core.express.BaseFullScreenAd;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Description: 优量汇原生信息流全屏视频自渲染广告
 */
public final class NativeFullScreenAd extends BaseFullScreenAd implements NativeADUnifiedListener {

    protected static final int MSG_AD_LOADED = 0;
    protected static final int MSG_SHOW_AD = 1;
    protected ZjNativeAdData currentAd;
    protected int adCount;
    /**
     * Created together with the object, so it uses the Looper of the constructing thread; the
     * no-argument Handler constructor fails on a thread without one.
     */
    protected AdHandler handler = new AdHandler(this);
    protected boolean isLoading;
    protected NativeUnifiedAD unifiedAd;
    View rootView;
    public MediaView mediaView;
    public RelativeLayout adInfoContainer;
    public ImageView logoImage;
    public ImageView posterImage;
    public TextView titleText;
    public TextView descText;
    public Button downloadButton;
    public NativeAdContainer adContainer;

    String logTag = "test";

    /**
     * This is the ad currently bound. loadAd destroys it before a new request, and onResume
     * resumes it.
     */
    NativeUnifiedADData nativeAdData;

    public NativeFullScreenAd(Activity activity, String posId, ZjExpressFullVideoFeedListener listener, ViewGroup container) {
        // Passes null as the size to the base class, which supplies activity and container for
        // initViews.
        super(activity, posId, null, container, listener);
        this.adCount = 1;

        // 初始化视图
        initViews();

        // 创建一个UnifiedAD实例
        createUnifiedAd();
    }

    private void initViews() {
        // Inflated with a null parent; the view is attached below only when container is
        // non-null, otherwise it stays detached.
        rootView = LayoutInflater.from(activity).inflate(R.layout.zj_native_unified_ad_full_screen, null);
        mediaView = rootView.findViewById(R.id.zj_gdt_media_view);
        adInfoContainer = rootView.findViewById(R.id.zj_ad_info_container);
        logoImage = rootView.findViewById(R.id.zj_img_logo);
        posterImage = rootView.findViewById(R.id.zj_img_poster);
        titleText = rootView.findViewById(R.id.zj_text_title);
        descText = rootView.findViewById(R.id.zj_text_desc);
        downloadButton = rootView.findViewById(R.id.zj_btn_download);
        adContainer = rootView.findViewById(R.id.zj_native_ad_container);
        if (container != null) {
            // Any previous content of container is cleared, so the container holds only this
            // ad's layout.
            container.removeAllViews();
            container.addView(rootView);
        }
    }

    /**
     * Non-app ads always read 浏览. App ads map getAppStatus to a label, and any status not listed
     * falls back to 浏览. For status 4 the label is the progress, so progress 37 shows "37%".
     * AdEventListener also calls this on every status change.
     */
    public static void updateDownloadButton(Button button, NativeUnifiedADData ad) {
        if (!ad.isAppAd()) {
            button.setText("浏览");
            return;
        }
        switch (ad.getAppStatus()) {
            case 0:
                button.setText("下载");
                break;
            case 1:
                button.setText("启动");
                break;
            case 2:
                button.setText("更新");
                break;
            case 4:
                button.setText(ad.getProgress() + "%");
                break;
            case 8:
                button.setText("安装");
                break;
            case 16:
                button.setText("下载失败，重新下载");
                break;
            default:
                button.setText("浏览");
                break;
        }
    }


    private void bindAd(NativeUnifiedADData ad) {
        // 保存NativeUnifiedADData实例
        nativeAdData = ad;
        // 设置标题
        titleText.setText(ad.getTitle());

        // 设置描述
        descText.setText(ad.getDesc());
        // Only the download button is registered as clickable for bindAdToView.
        List<View> clickableViews = new ArrayList<>();
        // 注册点击事件
        clickableViews.add(downloadButton);

        // 如果是视频广告，则绑定视频素材
        Log.d(logTag, "ad.getAdPatternType() " + ad.getAdPatternType());

        // Pattern type 2 hides the poster, shows the media view and sets a transparent info panel
        // to GONE until playback starts. Any other type shows the poster with a grey, visible info
        // panel.
        if (ad.getAdPatternType() == 2) {
            posterImage.setVisibility(View.INVISIBLE);
            mediaView.setVisibility(View.VISIBLE);
            adInfoContainer.setBackgroundColor(Color.parseColor("#00000000"));
            adInfoContainer.setVisibility(View.GONE);
        } else {
            posterImage.setVisibility(View.VISIBLE);
            mediaView.setVisibility(View.INVISIBLE);
            adInfoContainer.setBackgroundColor(Color.parseColor("#999999"));
            adInfoContainer.setVisibility(View.VISIBLE);
        }
        // The views are bound before the event listener is set, and null is passed as the third
        // argument.
        ad.bindAdToView(activity, adContainer, null, clickableViews);
        ad.setNativeAdEventListener(new AdEventListener(this, ad));
        // nativeAdData was set to ad at the top, so this tests the same ad as the check above.
        if (nativeAdData.getAdPatternType() == 2) {
            VideoOption.Builder builder = new VideoOption.Builder();
            // The feed plays muted and always auto-plays, with the detail page unmuted and user
            // controls off. Muting is then cancelled right after binding.
            VideoOption videoOption = builder.setAutoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS)
                    .setAutoPlayMuted(true)
                    .setDetailPageMuted(false)
                    .setNeedCoverImage(true)
                    .setNeedProgressBar(true)
                    .setEnableDetailPage(true)
                    .setEnableUserControl(false).build();
            ad.bindMediaView(mediaView, videoOption, new MediaListener(this));
            // 取消静音
            ad.setVideoMute(false);
        }
        // startVideo is called for every bound ad, including non-video pattern types.
        ad.startVideo();

        // 更新下载按钮
        updateDownloadButton(downloadButton, ad);

    }

    private void createUnifiedAd() {
        unifiedAd = new NativeUnifiedAD(activity, posId, this);
        unifiedAd.setMinVideoDuration(VideoDurationConfig.minVideoDuration);
        unifiedAd.setMaxVideoDuration(VideoDurationConfig.maxVideoDuration);
        unifiedAd.setVideoPlayPolicy(VideoOption.VideoPlayPolicy.AUTO);
        // 设置视频模板
        unifiedAd.setVideoADContainerRender(1);

    }

    private void bindVideoListeners(NativeUnifiedADData ad) {
        // Performs the same listener and media-view setup that bindAd does inline, without binding
        // views or starting the video.
        ad.setNativeAdEventListener(new AdEventListener(this, ad));
        if (ad.getAdPatternType() == 2) {
            VideoOption.Builder builder = new VideoOption.Builder();
            VideoOption videoOption = builder.setAutoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS)
                    .setAutoPlayMuted(true)
                    .setDetailPageMuted(false)
                    .setNeedCoverImage(true)
                    .setNeedProgressBar(true)
                    .setEnableDetailPage(true)
                    .setEnableUserControl(false).build();
            ad.bindMediaView(mediaView, videoOption, new MediaListener(this));
            // 取消静音
            ad.setVideoMute(false);
        }
    }

    private void requestAd() {
        unifiedAd.loadData(adCount);
    }

    @Override
    public void loadAd() {
        // Ignores new requests while one is in flight; onADLoaded and onNoAD clear isLoading.
        if (isLoading) {
            return;
        }
        // The previous ad is destroyed, but the field still points at it until bindAd assigns the
        // next one.
        if (nativeAdData != null) {
            nativeAdData.destroy();
        }
        isLoading = true;
        unifiedAd.loadData(adCount);
    }

    @Override
    public void loadAd(int count) {
        this.adCount = count;
        loadAd();
    }

    @Override
    public void onADLoaded(List<NativeUnifiedADData> ads) {
        isLoading = false;
        if (ads != null && ads.size() > 0) {
            // 随机展示一条广告
            Random random = new Random();
            // One ad is picked uniformly and the rest are dropped. With 3 ads, nextInt(3) yields
            // 0, 1 or 2; with the default adCount of 1, the index is always 0. A null or empty
            // list posts nothing and notifies no one.
            int index = random.nextInt(ads.size());
            Message msg = Message.obtain();
            msg.what = MSG_AD_LOADED;
            msg.obj = ads.get(index);
            // The callback may arrive off the main thread; binding is posted to the handler, on
            // the looper of the thread that created this ad.
            handler.sendMessage(msg);
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        // Unlike the feed variant, the error goes straight to adListener, and only when it is set.
        isLoading = false;
        if (adListener != null) {
            adListener.onZjAdError(new ZjAdError(adError.getErrorCode(),adError.getErrorMsg()));
        }
    }

    @Override
    public void onResume() {
        // Does nothing until an ad has been bound.
        if (nativeAdData != null) {
            nativeAdData.resume();
        }
    }

    /**
     * The class is static and reaches the ad only through a WeakReference, so a pending message
     * does not keep the ad reachable. If the ad is collected first, the message is dropped.
     */
    protected static final class AdHandler extends Handler {
        WeakReference<NativeFullScreenAd> adRef;

        public AdHandler(NativeFullScreenAd ad) {
            super();
            this.adRef = new WeakReference<>(ad);
        }

        @Override
        public final void handleMessage(Message msg) {
            // Only MSG_AD_LOADED is acted on; any other message code is ignored.
            if (msg.what == MSG_AD_LOADED) {
                NativeUnifiedADData data = (NativeUnifiedADData) msg.obj;
                NativeFullScreenAd ad = adRef.get();
                if (ad != null) {
                    ad.bindAd(data);
                }
            }
        }
    }

}
