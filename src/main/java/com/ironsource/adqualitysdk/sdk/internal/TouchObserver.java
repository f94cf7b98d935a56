package com.ironsource.adqualitysdk.sdk.internal;

import android.view.View;
import android.view.ViewGroup;

/**
 * Hands each window root view to the {@link ClickTracker}, now and on its later layouts, so that
 * it can put its touch overlay on it.
 */
public final class TouchObserver implements RootViewObserver {
    public final ClickTracker tracker;

    public TouchObserver(ClickTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public final void track(View view) {
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            OverlayLayoutListener listener = new OverlayLayoutListener(tracker, viewGroup);
            viewGroup.addOnLayoutChangeListener(listener);
            ClickTracker.handleViewGroup(tracker, viewGroup, listener);
        }
    }

    @Override
    public final void untrack(View view) {
    }
}
