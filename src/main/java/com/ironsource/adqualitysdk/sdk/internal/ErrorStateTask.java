/*
 * Records a failure on a tracker entry: the error type is set before the state turns FAILED, and
 * then the tracker's timer is refreshed for that entry.
 */
package com.ironsource.adqualitysdk.sdk.internal;

/**
 * Marks one entry of the state tracker as failed, with the kind of failure.
 */
public final class ErrorStateTask extends BaseRunnable {
    public final AdStateTracker tracker;
    public final String id;
    public final ErrorType errorType;

    public ErrorStateTask(AdStateTracker tracker, String id, ErrorType errorType) {
        this.tracker = tracker;
        this.id = id;
        this.errorType = errorType;
    }

    @Override
    public final void execute2() {
        ConnectorStateEntry entry = tracker.getEntry(id);
        // An id with no entry is ignored, so a failure reported before the id is registered is
        // dropped.
        if (entry != null) {
            entry.errorType = errorType;
            entry.setState(AdState.FAILED);
            AdStateTracker.refreshTimer(tracker, entry);
        }
    }
}
