/*
 * Intercepts MediaPlayer prepared events, passing each first to an injected callback and then to
 * the wrapped original listener if one is set.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.media.MediaPlayer;

import com.ironsource.adqualitysdk.sdk.StringFog;

public final class PreparedListenerWrapper extends ListenerWrapper implements MediaPlayer.OnPreparedListener {
    public final static String TAG = StringFog.decrypt("", "");

    public final PreparedCallback callback;


    public PreparedListenerWrapper(MediaPlayer.OnPreparedListener originalListener, PreparedCallback callback) {
        super(originalListener);
        this.callback = callback;
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {

        // A throwing callback is only logged, so preparation still reaches the original listener.
        try {
            callback.onPrepared(this, mp);
        } catch (Throwable e) {
            ErrorReporter.logError(TAG, StringFog.decrypt("", ""), e, false);
        }

        Object webView = listener;
        // A null listener means nothing further is notified.
        if (webView != null)
            ((MediaPlayer.OnPreparedListener) webView).onPrepared(mp);
    }
}
