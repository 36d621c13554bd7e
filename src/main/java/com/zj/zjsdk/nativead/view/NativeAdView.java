/*
 * Full-screen native ad view that inflates a fixed layout, looks up its media, poster, text and
 * button views, and adds the layout as its single child. bindAd fills in the title and description
 * and switches between poster and media view by pattern type. It also registers the download
 * button and text views as clickable in the ad container. For video ads, setAdListener then binds
 * the media view with auto-play options and a listener that logs each video event and reveals the
 * info panel when playback starts.
 */
package com.zj.zjsdk.nativead.view;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.zj.zjsdk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 这里是开发者放置原生视频广告的容器
 */
public class NativeAdView extends FrameLayout {
    private static final String TAG = NativeAdView.class.getSimpleName();
    public NativeAdContainer adContainer;
    public ImageView coverImage;
    public VideoView videoView;
    public RelativeLayout adInfoContainer;
    public ImageView logoImage;
    public TextView  titleText;
    public TextView  descText;
    public Button downloadButton;
    public CheckBox checkBox;

    NativeUnifiedADData adData;
    View rootView;


    public MediaView mediaView;
    public ImageView  posterImage;

    NativeAdView(Context context) {
        super(context);
        // Inflating with a null parent discards the layout root's own layout params. addView then
        // gives it FrameLayout defaults, which fill this view.
        rootView = LayoutInflater.from(context).inflate(R.layout.zj_native_unified_ad_full_screen, null);
        // Each lookup needs the matching id in the inflated layout. A missing id leaves the field
        // null, and later use throws NullPointerException.
        mediaView = rootView.findViewById(R.id.zj_gdt_media_view);
        adInfoContainer = rootView.findViewById(R.id.zj_ad_info_container);
        logoImage = rootView.findViewById(R.id.zj_img_logo);
        posterImage = rootView.findViewById(R.id.zj_img_poster);
        titleText = rootView.findViewById(R.id.zj_text_title);
        descText = rootView.findViewById(R.id.zj_text_desc);
        downloadButton = rootView.findViewById(R.id.zj_btn_download);
        adContainer = rootView.findViewById(R.id.zj_native_ad_container);
        addView(rootView);
    }

    /**
     * 为 View 树中的各个 View 绑定数据，注册点击事件与曝光事件
     */
    private void bindAd(NativeUnifiedADData ad){
        adData = ad;
        titleText.setText(ad.getTitle());
        descText.setText(ad.getDesc());
        // Only these three views are registered as clickable. The poster and media view are not in
        // the list.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(downloadButton);
        clickableViews.add(titleText);
        clickableViews.add(descText);
        // pattern type 2 is a video ad
        if(ad.getAdPatternType()== 2){
            posterImage.setVisibility(View.INVISIBLE);
            downloadButton.setVisibility(View.INVISIBLE);
            mediaView.setVisibility(View.VISIBLE);
            // Video ads start with a transparent, hidden info panel. onVideoStart in setAdListener
            // makes it visible once playback begins.
            adInfoContainer.setBackgroundColor(Color.parseColor("#00000000"));
            adInfoContainer.setVisibility(View.GONE);
        } else {
            posterImage.setVisibility(View.VISIBLE);
            mediaView.setVisibility(View.INVISIBLE);
            // Non-video ads show the poster and a visible grey info panel instead. The download
            // button's visibility is not changed in this branch.
            adInfoContainer.setBackgroundColor(Color.parseColor("#999999"));
            adInfoContainer.setVisibility(View.VISIBLE);
        }

        // No layout params are passed. bindAdToView runs before setAdListener, so the media view
        // is bound only after the container holds the ad.
        ad.bindAdToView(getContext(),adContainer,null,clickableViews);
        setAdListener(ad);
    }

    /**
     * 设置监听广告事件监听器
     */
    void setAdListener(NativeUnifiedADData ad){
        // Non-video ads get no media binding and no video listener.
        if(ad.getAdPatternType()==2) {
            VideoOption.Builder videoOptionBuilder = new VideoOption.Builder();
            // Auto-play is always on, with a cover image, a progress bar and a detail page with
            // sound. User controls are left disabled.
            videoOptionBuilder.setAutoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS)
                    .setAutoPlayMuted(true)//静音播放
                    .setDetailPageMuted(false)
                    .setNeedCoverImage(true)//需要封面图
                    .setNeedProgressBar(true)
                    .setEnableDetailPage(true)//需要详情页内使用
                    .setEnableUserControl(false);
            VideoOption videoOption = videoOptionBuilder.build();
            ad.bindMediaView(mediaView, videoOption, new NativeADMediaListener() {
                @Override
                public void onVideoInit() {
                    Log.d(TAG, "onVideoInit: ");
                }

                @Override
                public void onVideoLoading() {
                    Log.d(TAG, "onVideoLoading: ");
                }

                @Override
                public void onVideoReady() {
                    Log.d(TAG, "onVideoReady ");
                }

                @Override
                public void onVideoStart() {
                    Log.d(TAG, "onVideoStart ");
                    // Reveals the info panel that bindAd hid for video ads.
                    adInfoContainer.setVisibility(View.VISIBLE);
                }

                @Override
                public void onVideoPause() {
                    Log.d(TAG, "onVideoPause: ");
                }

                @Override
                public void onVideoResume() {
                    Log.d(TAG, "onVideoResume: ");
                }

                @Override
                public void onVideoCompleted() {
                    Log.d(TAG, "onVideoCompleted: ");
                }

                @Override
                public void onVideoError(AdError error) {
                    // Only the event name is logged. The error's code and message are not
                    // recorded.
                    Log.d(TAG, "onVideoError: ");
                }

                @Override
                public void onVideoClicked() {
                    Log.d(TAG, "onVideoClicked");
                }

                @Override
                public void onVideoStop() {
                    Log.d(TAG, "onVideoStop");
                }

                @Override
                public void onVideoLoaded(int videoDuration) {
                    Log.d(TAG, "onVideoLoaded: ");
                }


            });
            // This runs after bindMediaView and turns sound on, overriding the muted auto-play
            // option set above.
            ad.setVideoMute(false);
        }
    }
}
