package com.ironsource.adqualitysdk.sdk.internal;

import android.media.MediaPlayer;

/**
 * Told of each seek completed by a media player whose listener the SDK wrapped.
 */
public interface SeekCallback {
    void handle(SeekListenerWrapper wrapper, MediaPlayer mediaPlayer);
}
