/*
 * Intercepts clicks on a view: each click goes first to the click handler, then to the wrapped
 * original listener if there is one.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.view.View;

import com.ironsource.adqualitysdk.sdk.StringFog;

public final class ClickListenerWrapper extends ListenerWrapper implements View.OnClickListener {
    public static final String TAG = StringFog.decrypt("", "");
    public final ClickHandler clickHandler;

    public ClickListenerWrapper(View.OnClickListener listener, ClickHandler clickHandler) {
        super(listener);
        this.clickHandler = clickHandler;
    }

    @Override
    public final void onClick(View v) {
        // Any Throwable from the handler is caught and logged, so the app's own listener still
        // runs.
        try {
            clickHandler.handleClick(this, v);
        } catch (Throwable e) {
            ErrorReporter.logError(TAG, StringFog.decrypt("", ""), e, false);
        }
        final View.OnClickListener listener = (View.OnClickListener) this.listener;
        // A null listener means there is nothing to delegate to, and only the handler sees the
        // click.
        if (listener != null) {
            listener.onClick(v);
        }
    }

}
