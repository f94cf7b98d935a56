package com.ironsource.adqualitysdk.sdk.internal;

import java.util.ArrayList;

/**
 * Runs a script function for a view attached to or detached from its window, off the main thread.
 */
public final class ViewAttachTask extends BaseRunnable {
    public final ViewAttachListener listener;
    public final ScriptFunction unit;
    public final ArrayList args;

    public ViewAttachTask(ViewAttachListener listener, ScriptFunction unit, ArrayList args) {
        this.listener = listener;
        this.unit = unit;
        this.args = args;
    }

    @Override
    public final void execute2() {
        AdCache cache = listener.cache;
        unit.invokeWithArgs(cache, cache.root, listener.session, args);
    }
}
