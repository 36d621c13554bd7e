package com.zj.zjsdk.ad.express;

import android.view.View;
import android.view.ViewGroup;

import com.zj.zjsdk.ad.ZjAdError;

/**
 * One loaded feed full-screen video ad, rendered by the host.
 */
public interface ZjExpressFeedFullVideoAd {
    View getExpressAdView();

    void setExpressInteractionListener(FeedFullVideoAdInteractionListener listener);

    void setCanInterruptVideoPlay(boolean can);

    /**
     * Reports the rendered view through onRenderSuccess.
     */
    void render();

    /**
     * Puts the ad's view into the parent.
     */
    void render(ViewGroup parent);

    void onDestroy();

    void onResume();

    void onZjVideoPlayListener(FeedVideoPlayListener listener);

    /**
     * Render failures come here with an error. Video errors go to FeedVideoPlayListener instead.
     */
    interface FeedFullVideoAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, ZjAdError error);

        /**
         * Gives the rendered view's width and height, reported after the render() call without a
         * parent.
         */
        void onRenderSuccess(View view, int width, int height);
    }

    interface FeedVideoPlayListener {
        void onVideoStart();

        void onVideoPause();

        void onVideoResume();

        void onVideoCompleted();

        /**
         * Playback failures come here, separate from onRenderFail.
         */
        void onVideoError(ZjAdError error);
    }
}
