// Stand-in for the Yandex Mobile Ads SDK's video controller: no video plays here, so the video event
// listener set on it is never called and is not kept.
package com.yandex.mobile.ads.common;

public class VideoController {
    public void setVideoEventListener(VideoEventListener listener) {
    }
}
