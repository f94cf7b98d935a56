package com.ironsource.adqualitysdk.sdk.internal;

/**
 * What a {@link SessionFlusher} reports on: the ad states of the session.
 */
public final class SessionConfig {
    public final AdStateTracker stateTracker;

    public SessionConfig(AdStateTracker stateTracker) {
        this.stateTracker = stateTracker;
    }
}
