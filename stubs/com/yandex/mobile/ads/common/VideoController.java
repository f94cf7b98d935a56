// Stand-in for the Yandex Mobile Ads SDK's video controller: keeps the video event listener set on it.
package com.yandex.mobile.ads.common;

public class VideoController {
    private VideoEventListener videoEventListener;

    public void setVideoEventListener(VideoEventListener listener) {
        this.videoEventListener = listener;
    }

    public VideoEventListener getVideoEventListener() {
        return videoEventListener;
    }
}
