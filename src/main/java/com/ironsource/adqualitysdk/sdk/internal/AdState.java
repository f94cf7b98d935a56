package com.ironsource.adqualitysdk.sdk.internal;

/**
 * The state of one ad network's connector in the {@link AdStateTracker} (ConnectorStateEntry acts on the
 * first six by their order: loading, loaded and shown times, then the states it logs).
 */
public enum AdState {
    IDLE,
    LOADING,
    LOADED,
    SHOWN,
    FAILED,
    UNAVAILABLE,
    DISABLED,
    READY,
    AVAILABLE,
    SHOWING,
    CLOSED
}
