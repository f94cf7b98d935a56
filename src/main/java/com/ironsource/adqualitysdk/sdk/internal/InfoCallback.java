package com.ironsource.adqualitysdk.sdk.internal;

import android.media.MediaPlayer;

/**
 * Told of each info event of a media player whose listener the SDK wrapped.
 */
public interface InfoCallback {
    void onInfo(InfoListenerWrapper wrapper, MediaPlayer mediaPlayer, int what, int extra);
}
