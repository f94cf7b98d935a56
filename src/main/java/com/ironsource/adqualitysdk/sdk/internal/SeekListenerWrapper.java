/*
 * Intercepts MediaPlayer seek-complete events: each event goes first to the SeekCallback handler,
 * then to the wrapped listener if one exists. A handler exception is logged under TAG and
 * swallowed, so the wrapped listener still runs.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.media.MediaPlayer;

import com.ironsource.adqualitysdk.sdk.StringFog;

public final class SeekListenerWrapper extends ListenerWrapper implements MediaPlayer.OnSeekCompleteListener {
    public static final String TAG = StringFog.decrypt("", "");
    public final SeekCallback handler;

    public SeekListenerWrapper(MediaPlayer.OnSeekCompleteListener listener, SeekCallback handler) {
        super(listener);
        this.handler = handler;
    }

    @Override
    public final void onSeekComplete(MediaPlayer mp) {
        try {
            handler.handle(this, mp);
        } catch (Throwable t) {
            ErrorReporter.logError(TAG, StringFog.decrypt("", ""), t, false);
        }
        // With no wrapped listener, only the handler sees the event.
        if (listener != null) {
            ((MediaPlayer.OnSeekCompleteListener) listener).onSeekComplete(mp);
        }
    }
}
