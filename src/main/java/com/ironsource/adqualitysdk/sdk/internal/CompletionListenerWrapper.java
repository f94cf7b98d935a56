/*
 * Wraps a media player's completion listener. On completion, the SDK's handler runs first, and
 * then the original listener runs if there is one.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.media.MediaPlayer;

import com.ironsource.adqualitysdk.sdk.StringFog;

public final class CompletionListenerWrapper extends ListenerWrapper implements MediaPlayer.OnCompletionListener {
    public static final String TAG = StringFog.decrypt("", "");
    public final CompletionCallback handler;

    public CompletionListenerWrapper(MediaPlayer.OnCompletionListener listener, CompletionCallback handler) {
        super(listener);
        this.handler = handler;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        // A failure in the handler is caught and logged, so the app's own listener still runs.
        try {
            handler.onCompletion(this, mp);
        } catch (Throwable t) {
            ErrorReporter.logError(TAG, StringFog.decrypt("", ""), t, false);
        }
        // The listener may be null when the player had none set before wrapping.
        if (listener != null) {
            ((MediaPlayer.OnCompletionListener) listener).onCompletion(mp);
        }
    }
}
