package com.ironsource.adqualitysdk.sdk.internal;

import android.view.MotionEvent;
import android.view.View;

/**
 * Hands the touches a wrapped touch listener sees to the {@link ClickTracker}.
 */
public final class OverlayCallback implements TouchCallback {
    public final ClickTracker tracker;

    public OverlayCallback(ClickTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public final void handle(TouchListenerWrapper wrapper, View view, MotionEvent event) {
        ClickTracker.handleTouchEvent(tracker, event);
    }
}
