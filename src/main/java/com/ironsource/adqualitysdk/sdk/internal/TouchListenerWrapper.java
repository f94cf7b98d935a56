/*
 * Intercepts view touch events: each one goes first to the TouchCallback handler, whose exceptions
 * are logged under TAG and swallowed, then to the wrapped listener. The view gets the wrapped
 * listener's result, or false when there is none, so the handler alone never consumes an event.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.view.MotionEvent;
import android.view.View;

import com.ironsource.adqualitysdk.sdk.StringFog;

public final class TouchListenerWrapper extends ListenerWrapper implements View.OnTouchListener {
    public static final String TAG = StringFog.decrypt("", "");
    public final TouchCallback handler;

    public TouchListenerWrapper(View.OnTouchListener listener, TouchCallback handler) {
        super(listener);
        this.handler = handler;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        try {
            // The handler's outcome never affects the value returned to the view.
            handler.handle(this, v, event);
        } catch (Throwable t) {
            ErrorReporter.logError(TAG, StringFog.decrypt("", ""), t, false);
        }
        // Forward the event to the wrapped listener, if any
        return listener != null && ((View.OnTouchListener) listener).onTouch(v, event);
    }
}
