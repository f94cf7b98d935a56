package com.ironsource.adqualitysdk.sdk.internal;

/**
 * Moves one entry of the state tracker (a descriptor's or an ad unit's) to a new state.
 */
public final class StateChangeTask extends BaseRunnable {
    public final AdStateTracker tracker;
    public final String id;
    public final AdState state;

    public StateChangeTask(AdStateTracker tracker, String id, AdState state) {
        this.tracker = tracker;
        this.id = id;
        this.state = state;
    }

    @Override
    public final void execute2() {
        ConnectorStateEntry entry = tracker.getEntry(id);
        if (entry != null) {
            entry.setState(state);
            AdStateTracker.refreshTimer(tracker, entry);
        }
    }
}
