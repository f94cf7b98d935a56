package com.ironsource.adqualitysdk.sdk.internal;

import android.view.View;
import android.view.ViewGroup;

/**
 * Watches the touches of a window's root view through its touch listener (for the windows that
 * take no overlay), which then needs no more watching.
 */
public final class OverlayTask extends BaseRunnable {
    public final ClickTracker tracker;
    public final ViewGroup viewGroup;
    public final OverlayCallback callback;
    public final OverlayLayoutListener listener;

    public OverlayTask(ClickTracker tracker, ViewGroup viewGroup, OverlayCallback callback, OverlayLayoutListener listener) {
        this.tracker = tracker;
        this.viewGroup = viewGroup;
        this.callback = callback;
        this.listener = listener;
    }

    @Override
    public final void execute2() {
        View.OnTouchListener existing = ListenerReflector.getOnTouchListener(viewGroup);
        if (!(existing instanceof TouchListenerWrapper)) {
            viewGroup.setOnTouchListener(new TouchListenerWrapper(existing, callback));
        }
        viewGroup.removeOnLayoutChangeListener(listener);
    }
}
