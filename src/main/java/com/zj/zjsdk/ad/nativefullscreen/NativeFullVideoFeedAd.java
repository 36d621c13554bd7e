/*
 * Builds a full-screen view for one native unified ad from the com.qq.e library and bridges that
 * library's callbacks to the SDK's own listeners. The constructor inflates the layout in
 * initViews, then binds the ad once in bindAdData. Binding fills the text, switches between the
 * video player and the poster image by pattern type, registers the click and event listeners, and
 * starts the video. The interaction and play listeners are plain fields read when each event
 * fires, so they can be set after construction. render() reports success, render(parent) attaches
 * the view, and onResume/onDestroy pass through to the ad data.
 */
package com.zj.zjsdk.ad.nativefullscreen;

import android.app.Activity;
import android.graphics.Color;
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
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.zj.zjsdk.R;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.express.ZjExpressFeedFullVideoAd;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Ad view for full screen video ads of native ad.
 */
public final class NativeFullVideoFeedAd implements ZjExpressFeedFullVideoAd {
    private static final String LOG_TAG = "test";
    View adView;
    public NativeAdContainer adContainer;
    public TextView titleView, descView;
    public MediaView mediaView;
    public Button downloadButton;
    public RelativeLayout infoContainer;
    public ImageView logoImage;
    public ImageView posterImage;
    /**
     * Held weakly so this object does not keep the activity or ad data alive; the getters below
     * return null once either is collected.
     */
    WeakReference<Activity> activityRef;
    WeakReference<NativeUnifiedADData> adDataRef;
    /**
     * Both listener fields are read only when an event fires, not when it is bound, so listeners
     * set after the constructor still receive every later event.
     */
    ZjExpressFeedFullVideoAd.FeedFullVideoAdInteractionListener interactionListener;
    ZjExpressFeedFullVideoAd.FeedVideoPlayListener videoPlayListener;

    /**
     * initViews must run before bindAdData, because binding writes to the view fields it fills.
     */
    NativeFullVideoFeedAd(Activity activity, final NativeUnifiedADData ad) {
        adDataRef = new WeakReference<>(ad);
        activityRef = new WeakReference<>(activity);
        initViews();
        bindAdData(getAdData());
    }

    /**
     * Binds ad data with views.
     */
    private void bindAdData(final NativeUnifiedADData ad) {
        // If the ad data was already collected, nothing is bound and the views keep their layout
        // defaults.
        if (ad != null) {
            titleView.setText(ad.getTitle());
            descView.setText(ad.getDesc());
            // Only the download button is registered as clickable here.
            List<View> clickableViews = new ArrayList<View>();
            clickableViews.add(downloadButton);// The download / browse button
            Log.d(LOG_TAG, "ad.getAdPatternType() " + ad.getAdPatternType());
            // Pattern type 2 shows the media view and hides the info bar until playback starts;
            // any other type shows the poster and a visible grey info bar.
            if (ad.getAdPatternType() == 2) {// Video ad
                posterImage.setVisibility(View.INVISIBLE);
                mediaView.setVisibility(View.VISIBLE);// Show the video
                infoContainer.setBackgroundColor(Color.parseColor("#00000000"));// Set the info bar transparent
                infoContainer.setVisibility(View.GONE);
            } else {
                posterImage.setVisibility(View.VISIBLE);// Show the static ad image
                mediaView.setVisibility(View.INVISIBLE);// Hide the video area
                infoContainer.setBackgroundColor(Color.parseColor("#999999"));// Set a grey bar
                infoContainer.setVisibility(View.VISIBLE);
            }
            // Bind views to the Ad
            ad.bindAdToView(getActivity(), adContainer, null, clickableViews);
            // Registered after bindAdToView; exposure, click and error events are each forwarded
            // only when an interaction listener is set.
            ad.setNativeAdEventListener(new NativeADEventListener() {

                @Override
                public void onADExposed() {
                    Log.d(LOG_TAG, "onADExposed: " + ad.getTitle());
                    if (interactionListener != null) {
                        // Reported once per exposure, for image and video ads alike.
                        interactionListener.onAdShow(adView, ad.getAdPatternType());
                    }
                }

                @Override
                public void onADClicked() {
                    Log.d(LOG_TAG, "onADClicked: " + ad.getTitle());
                    if (interactionListener != null) {
                        // Clicks report mediaView as the view, while exposure and errors report
                        // the whole adView.
                        interactionListener.onAdClicked(mediaView, ad.getAdPatternType());
                    }
                }

                @Override
                public void onADError(AdError error) {
                    Log.d(LOG_TAG, "onADError error code :" + error.getErrorCode() + "  error msg: "
                            + error.getErrorMsg());
                    if (interactionListener != null) {
                        interactionListener.onRenderFail(adView, new ZjAdError(error.getErrorCode(),
                                error.getErrorMsg()));
                    }
                }

                @Override
                public void onADStatusChanged() {
                    // Re-labels the button whenever the SDK reports a change, so download progress
                    // and install state stay current.
                    updateDownloadButton(downloadButton, ad);
                }
            });
            if (ad.getAdPatternType() == 2) {
                // Autoplay starts muted in the feed while the detail page plays with sound; cover
                // image, progress bar and user controls are enabled.
                VideoOption option = new VideoOption.Builder()
                        .setAutoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS)
                        .setAutoPlayMuted(true)
                        .setDetailPageMuted(false)
                        .setNeedCoverImage(true)
                        .setNeedProgressBar(true)
                        .setEnableDetailPage(true)
                        .setEnableUserControl(true)
                        .build();// The video playing options
                // Bind the views to the video player
                ad.bindMediaView(mediaView, option, new NativeADMediaListener() {

                    @Override
                    public void onVideoInit() {
                        Log.d(LOG_TAG, "onVideoInit: ");
                    }

                    @Override
                    public void onVideoLoading() {
                        Log.d(LOG_TAG, "onVideoLoading: ");
                    }

                    @Override
                    public void onVideoReady() {
                        Log.d(LOG_TAG, "onVideoReady ");
                    }

                    @Override
                    public void onVideoLoaded(int videoDuration) {
                        Log.d(LOG_TAG, "onVideoLoaded: ");
                    }

                    @Override
                    public void onVideoStart() {
                        Log.d(LOG_TAG, "onVideoStart ");
                        // Shows the info bar that bindAdData hid for video ads, once playback
                        // actually begins.
                        infoContainer.setVisibility(View.VISIBLE);
                        if (videoPlayListener != null) {
                            videoPlayListener.onVideoStart();
                        }
                    }

                    @Override
                    public void onVideoPause() {
                        Log.d(LOG_TAG, "onVideoPause: ");
                        if (videoPlayListener != null) {
                            videoPlayListener.onVideoPause();
                        }
                    }

                    @Override
                    public void onVideoResume() {
                        Log.d(LOG_TAG, "onVideoResume: ");
                        if (videoPlayListener != null) {
                            videoPlayListener.onVideoResume();
                        }
                    }

                    @Override
                    public void onVideoCompleted() {
                        Log.d(LOG_TAG, "onVideoCompleted: ");
                        if (videoPlayListener != null) {
                            videoPlayListener.onVideoCompleted();
                        }
                    }

                    @Override
                    public void onVideoStop() {
                        Log.d(LOG_TAG, "onVideoStop");
                    }

                    @Override
                    public void onVideoClicked() {
                        Log.d(LOG_TAG, "onVideoClicked");
                    }

                    @Override
                    public void onVideoError(AdError error) {
                        Log.d(LOG_TAG, "onVideoError: ");
                        if (videoPlayListener != null) {
                            videoPlayListener.onVideoError(new ZjAdError(error.getErrorCode(), error.getErrorMsg()));
                        }
                    }
                });
                // Turns sound on for this ad after the player is bound, overriding the muted
                // autoplay option.
                ad.setVideoMute(false);// Play with sound
            }
            // Called for every pattern type, not only when a media view was bound.
            ad.startVideo();// Start video play
            // Sets the first label; later changes arrive through onADStatusChanged.
            updateDownloadButton(downloadButton, ad);// Update the button status
        }
    }

    /**
     * Initializes views.
     */
    private void initViews() {
        adView = LayoutInflater.from(getActivity()).inflate(R.layout.zj_native_unified_ad_full_screen, null);
        mediaView = adView.findViewById(R.id.zj_gdt_media_view);
        infoContainer = adView.findViewById(R.id.zj_ad_info_container);
        logoImage = adView.findViewById(R.id.zj_img_logo);
        posterImage = adView.findViewById(R.id.zj_img_poster);
        titleView = adView.findViewById(R.id.zj_text_title);
        descView = adView.findViewById(R.id.zj_text_desc);
        downloadButton = adView.findViewById(R.id.zj_btn_download);
        adContainer = adView.findViewById(R.id.zj_native_ad_container);
    }

    /**
     * Updates app button.
     */
    public static void updateDownloadButton(Button downloadBtn,
                                            final NativeUnifiedADData ad) {
        // Non-app ads always get the same label as the fallback case below, whatever their status.
        if (!ad.isAppAd()) {// Show the button with 'Browse' text for non-app Ad
            downloadBtn.setText("浏览");
            return;
        }
        String title;
        // Each status picks a fixed label, except status 4, which shows live progress.
        switch (ad.getAppStatus()) {
            case 0:
                title = "下载";
                break;
            case 1:
                title = "启动";
                break;
            case 2:
                title = "更新";
                break;
            case 4:
                // For example, a progress of 37 gives the label "37%".
                title = ad.getProgress() + "%";
                break;
            case 8:
                title = "安装";
                break;
            case 16:
                title = "下载失败，重新下载";
                break;
            // Any status not listed above falls back to the non-app label.
            default:
                title = "浏览";
        }
        downloadBtn.setText(title);
    }

    private Activity getActivity() {
        return activityRef != null ? activityRef.get() : null;
    }

    private NativeUnifiedADData getAdData() {
        return adDataRef != null ? adDataRef.get() : null;
    }

    @Override
    public View getExpressAdView() {
        return null;
    }

    @Override
    public void setExpressInteractionListener(ZjExpressFeedFullVideoAd.FeedFullVideoAdInteractionListener listener) {
        this.interactionListener = listener;
    }

    @Override
    public void setCanInterruptVideoPlay(boolean can) {

    }

    @Override
    public void render() {
        if (interactionListener != null) {
            // Reports a fixed 1080 by 1920 size, not a measured one; nothing is reported when no
            // listener is set.
            interactionListener.onRenderSuccess(adView, 1080, 1920);
        }
    }

    @Override
    public void render(ViewGroup parent) {
        if (null != parent) {
            // Clears the parent first so it holds only this ad view; a null parent is ignored.
            parent.removeAllViews();
            parent.addView(adView);
        }
    }

    @Override
    public void onDestroy() {
        // Skipped when the ad data has already been collected.
        if (getAdData() != null) {
            getAdData().destroy();
        }
    }

    @Override
    public void onResume() {
        if (getAdData() != null) {
            getAdData().resume();
        }
    }

    @Override
    public void onZjVideoPlayListener(ZjExpressFeedFullVideoAd.FeedVideoPlayListener listener) {
        this.videoPlayListener = listener;
    }
}
