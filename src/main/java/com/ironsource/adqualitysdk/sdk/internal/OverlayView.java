package com.ironsource.adqualitysdk.sdk.internal;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * The invisible view the {@link ClickTracker} lays over a window: it sees each touch that starts
 * there and lets it through to the views below.
 */
public final class OverlayView extends FrameLayout {
    public final ClickTracker tracker;
    public final boolean testMode;

    public OverlayView(ClickTracker tracker, Context context, boolean testMode) {
        super(context);
        this.tracker = tracker;
        this.testMode = testMode;
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        ClickTracker.handleTouchEvent(tracker, event);
        return false;
    }
}
