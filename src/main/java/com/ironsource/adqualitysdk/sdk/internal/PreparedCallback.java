package com.ironsource.adqualitysdk.sdk.internal;

import android.media.MediaPlayer;

/**
 * Told when a media player whose listener the SDK wrapped is prepared.
 */
public interface PreparedCallback {
    void onPrepared(PreparedListenerWrapper wrapper, MediaPlayer mediaPlayer);
}
