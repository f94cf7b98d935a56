/*
 * On each layout change of the container it watches, asks the ClickTracker to handle that
 * container, passing itself along so the tracker can drop it, unless the SDK has shut down.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.view.View;
import android.view.ViewGroup;

import com.ironsource.adqualitysdk.sdk.StringFog;

public final class OverlayLayoutListener implements View.OnLayoutChangeListener {
    public final ClickTracker tracker;
    public final ViewGroup container;

    public OverlayLayoutListener(ClickTracker tracker, ViewGroup container) {
        this.tracker = tracker;
        this.container = container;
    }

    @Override
    public final void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        LockState impl = LockState.getInstance();
        boolean shutdown;
        // The shutdown flag is read while holding the LockState lock, so the check sees the value
        // other threads set under that lock.
        synchronized (impl) {
            shutdown = impl.shutdown;
        }
        if (!shutdown) {
            // Failures are logged through ErrorReporter and caught here, so they do not propagate
            // into the view's layout pass.
            try {
                ClickTracker.handleViewGroup(this.tracker, this.container, this);
            } catch (Throwable th) {
                ErrorReporter.logError(StringFog.decrypt("", ""), StringFog.decrypt("", ""), th, false);
            }
        }
    }
}
