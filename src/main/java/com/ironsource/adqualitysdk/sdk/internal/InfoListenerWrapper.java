/*
 * Intercepts MediaPlayer info events: each one goes first to an injected callback, then to the
 * wrapped original listener, whose return value is passed back.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.media.MediaPlayer;

import com.ironsource.adqualitysdk.sdk.StringFog;

public final class InfoListenerWrapper extends ListenerWrapper implements MediaPlayer.OnInfoListener {

    public final static String TAG = StringFog.decrypt("", "");

    public final InfoCallback callback;

    public InfoListenerWrapper(MediaPlayer.OnInfoListener originalListener, InfoCallback callback) {
        super(originalListener);
        this.callback = callback;
    }

    @Override
    public final boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
        // Callback errors are logged and swallowed so the original listener still receives the
        // event.
        try {
            callback.onInfo(this, mediaPlayer, what, extra);
        } catch (Throwable e) {
            ErrorReporter.logError(TAG, StringFog.decrypt("", ""), e, false);
        }
        Object webView = listener;
        if (webView != null)
            return ((MediaPlayer.OnInfoListener) webView).onInfo(mediaPlayer, what, extra);
        // With no wrapped listener the event is reported as not handled.
        return false;
    }
}
