package com.ironsource.adqualitysdk.sdk.internal;

import android.media.MediaPlayer;

/**
 * Told when a wrapped media player completes (see {@link CompletionListenerWrapper}).
 */
public interface CompletionCallback {
    void onCompletion(CompletionListenerWrapper wrapper, MediaPlayer mediaPlayer);
}
