package com.ironsource.adqualitysdk.sdk.internal;

/**
 * Told when an event handed to {@link RequestSession#sendEvent} has been stored.
 */
public interface Callback {
    void invoke();
}
