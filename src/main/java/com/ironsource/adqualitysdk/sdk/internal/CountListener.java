package com.ironsource.adqualitysdk.sdk.internal;

/**
 * Hears the count of stored events for a session, to set when its queue is flushed next.
 */
public final class CountListener {
    public final RequestSession session;

    public CountListener(RequestSession session) {
        this.session = session;
    }
}
