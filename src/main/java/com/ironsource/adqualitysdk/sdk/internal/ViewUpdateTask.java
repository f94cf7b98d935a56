package com.ironsource.adqualitysdk.sdk.internal;

import java.util.ArrayList;

/**
 * Runs a script function for a view whose layout changed, off the main thread.
 */
public final class ViewUpdateTask extends BaseRunnable {
    public final LayoutChangeListener listener;
    public final ArrayList args;

    public ViewUpdateTask(LayoutChangeListener listener, ArrayList args) {
        this.listener = listener;
        this.args = args;
    }

    @Override
    public final void execute2() {
        AdCache cache = listener.event;
        listener.tracker.invokeWithArgs(cache, cache.root, listener.adapter, args);
    }
}
