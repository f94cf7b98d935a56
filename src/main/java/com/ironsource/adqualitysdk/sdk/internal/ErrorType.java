package com.ironsource.adqualitysdk.sdk.internal;

/**
 * Why a connector of the {@link AdStateTracker} failed (ConnectorStateEntry.describeError acts on them by their order).
 */
public enum ErrorType {
    NONE,
    SHOW_FAILURE,
    LOAD_FAILURE,
    UNKNOWN,
    INIT_FAILED,
    REQUEST_FAILED,
    VERSION_MISMATCH
}
