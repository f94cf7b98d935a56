/*
 * Registers each root view with the tracker's shared layout listener and removes it again on
 * untrack.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.view.View;

/**
 * Hands the windows' root views to a {@link ViewTracker}, and follows their layouts while attached.
 */
public final class ViewVisibilityListener implements RootViewObserver {
    public final ViewTracker tracker;

    public ViewVisibilityListener(ViewTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public final void track(View view) {
        // The map of listened views is changed under the tracker's monitor; the listener calls
        // themselves run outside the lock.
        synchronized (tracker) {
            tracker.layoutListenedViews.put(view, Boolean.TRUE);
        }
        view.addOnLayoutChangeListener(tracker.layoutListener);
        // Scans the view once now; later layouts reach the tracker through layoutListener.
        tracker.trackView(view);
    }

    @Override
    public final void untrack(View view) {
        synchronized (tracker) {
            tracker.layoutListenedViews.remove(view);
        }
        // Removes the same listener instance that track added.
        view.removeOnLayoutChangeListener(tracker.layoutListener);
    }
}
