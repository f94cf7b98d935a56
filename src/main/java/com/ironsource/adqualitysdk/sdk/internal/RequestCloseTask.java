/*
 * Goes through a session's trackers: view trackers are disposed, child-view trackers are
 * unregistered from the shared ListenerRegistry, and other kinds are left alone.
 */
package com.ironsource.adqualitysdk.sdk.internal;

/**
 * Detaches a session's view trackers from the views they watch.
 */
public final class RequestCloseTask extends BaseRunnable {
    public final ReportParams params;

    public RequestCloseTask(ReportParams params) {
        this.params = params;
    }

    @Override
    public final void execute2() {
        // getTrackers returns a copy made under the lock, so trackers added meanwhile do not
        // disturb this loop.
        for (Object tracker : params.getTrackers()) {
            if (tracker instanceof ViewTracker) {
                ((ViewTracker) tracker).dispose();
            } else if (tracker instanceof ChildViewTracker) {
                ListenerRegistry.getInstance().unregister((ChildViewTracker) tracker);
            }
        }
    }
}
