/*
 * Callbacks for video playback events (start, completion, click, close and errors), each receiving
 * the VideoData involved.
 */
package com.zalvera.promo;

public interface VideoPlayerListener {
    void onVideoStarted(VideoData videoData);

    void onVideoCompleted(VideoData videoData);

    void onClicked(VideoData videoData);

    void onClosed(VideoData videoData);

    void onException(VideoData videoData, Exception e);
}
