/*
 * Calls a script function each time a window root view is added or removed. The call gets the
 * stored arguments merged with this listener, the view and a flag that is true on add and false on
 * remove. Any failure in the script is caught here and logged with the function's name, so it
 * never reaches the caller.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.view.View;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.List;

/**
 * A script function told of each window root view the app adds (true) or removes (false).
 */
public final class ResultNode implements RootViewListener {
    public final List args;
    public final ScriptFunction unit;
    public final AdCache cache;
    public final AdSession session;

    public ResultNode(List args, ScriptFunction unit, AdCache cache, AdSession session) {
        this.args = args;
        this.unit = unit;
        this.cache = cache;
        this.session = session;
    }

    public final void invoke(View view, boolean added) {
        try {
            unit.invokeWithArgs(cache, cache.root, session, ViewBinder.mergeArguments(null, args, this, view, added));
        } catch (Throwable t) {
            ErrorReporter.logError(session.getDebugTag(), StringFog.decrypt("", "") + unit.name, t, false);
        }
    }

    @Override
    public final void onRootViewAdded(View view) {
        invoke(view, true);
    }

    @Override
    public final void onRootViewRemoved(View view) {
        invoke(view, false);
    }
}
