/*
 * Removes each activity lifecycle tracker of a session from the shared AppStateRegistry listener
 * list; trackers of other kinds stay.
 */
package com.ironsource.adqualitysdk.sdk.internal;

/**
 * Stops a session's activity trackers from getting activity callbacks.
 */
public final class RequestStopTask extends BaseRunnable {
    public final ReportParams params;

    public RequestStopTask(ReportParams params) {
        this.params = params;
    }

    @Override
    public final void execute2() {
        AppStateRegistry registry = AppStateRegistry.getInstance();
        for (Object tracker : params.getTrackers()) {
            if (tracker instanceof ActivityLifecycleTracker) {
                // The listener list is changed only while holding the registry's lock.
                synchronized (registry) {
                    registry.listeners.remove(tracker);
                }
            }
        }
    }
}
