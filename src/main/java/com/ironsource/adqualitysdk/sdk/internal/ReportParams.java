package com.ironsource.adqualitysdk.sdk.internal;

import java.util.ArrayList;

/**
 * The trackers a session's script started; they are stopped with the session.
 */
public final class ReportParams {
    public final ArrayList trackers = new ArrayList();

    public final synchronized void add(Object tracker) {
        trackers.add(tracker);
    }

    public final synchronized ArrayList getTrackers() {
        return new ArrayList(trackers);
    }
}
